/*
 * Shows recharge records in a grid or list, drawing each row with its status, cost, balance and
 * date, and lets the user share a record or file a complaint about it. getView binds a row and
 * wires its share and complain buttons. The complaint dialog's submit button shows a progress
 * dialog and starts a thread that calls mobile_recharge3 with a dispute URL. mobile_recharge3
 * hands that URL to WebService, stores the reply in responseMobile and sends message 1 to handler.
 * handler parses the first data element of the XML reply and, on Success, closes the complaint
 * dialog and shows a message whose OK button opens the recharge history screen; the fields dialog,
 * etRemarks, customProgress and responseMobile carry state between these steps.
 */
package com.mobile.androidapprecharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class GridViewAdapter11  extends ArrayAdapter<GridItem13> {
    private Context mContext;
    private int layoutResourceId;
    /**
     * getCount and getView both read this field, not the superclass's list, so after setGridData
     * the grid shows whatever list was set last.
     */
    private ArrayList<GridItem13> mGridData = new ArrayList<GridItem13>();
    /**
     * customProgress, etRemarks and dialog are set when a complaint is opened or submitted and are
     * read later by handler, so they belong to the most recently opened complaint dialog.
     */
    CustomProgress customProgress;
    SharedPreferences SharedPrefs;
    EditText etRemarks;
    String rechargeid="";

    AlertDialog dialog;
    /**
     * Uses the no-argument Handler constructor, so it is bound to the Looper of the thread that
     * builds the adapter and handleMessage runs there. This is how the reply from the background
     * request reaches the views and dialogs.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                // Case 0 parses responseMobile the same way as case 1 and shows the reply's
                // message when the status is not Success.
                case 0:
                    customProgress.hideProgress();
                    Document doc = null;
                    try {
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder builder = factory.newDocumentBuilder();
                        // responseMobile is turned into bytes with the platform default charset
                        // before parsing. Any parse or lookup exception goes to the catch below,
                        // which shows the exception's message.
                        doc = builder.parse(new InputSource(new ByteArrayInputStream(responseMobile.getBytes())));
                        doc.getDocumentElement().normalize();
                        // Only the first data element is read. If the reply has none, no dialog
                        // appears, though the progress dialog has already been hidden.
                        NodeList listOfPersons = doc.getElementsByTagName("data");

                        if (listOfPersons.getLength() > 0)
                        {
                            Node node = listOfPersons.item(0);
                            Element element = (Element) node;
                            String strstatus=getValue("status", element);
                            String strmessage=getValue("message", element);

                            if(strstatus.equals("Success")) {

                                Intent i= new Intent(mContext,DeleteBene.class);

                            }
                            else {
                                showCustomDialog(strmessage);
                            }
                        }

                    }
                    catch (Exception ex) {
                        showCustomDialog(ex.getMessage());
                    }
                    break;


                // Message 1 is what mobile_recharge3 sends after the dispute request returns, or
                // after starting it threw.
                case 1:
                    System.out.println("output: " + responseMobile);
                    customProgress.hideProgress();
                    try
                    {
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder builder = factory.newDocumentBuilder();
                        doc = builder.parse(new InputSource(new ByteArrayInputStream(responseMobile.getBytes())));
                        doc.getDocumentElement().normalize();
                        NodeList listOfPersons = doc.getElementsByTagName("data");
                        if (listOfPersons.getLength() > 0) {
                            Node node = listOfPersons.item(0);
                            Element element = (Element) node;
                            String strstatus=getValue("status", element);
                            String strmessage=getValue("message", element);
                            // The status match is exact and case-sensitive, so a status of success
                            // or SUCCESS takes the else branch and shows the message as an error.
                            if(strstatus.equals("Success")) {
                                // Closes the complaint dialog and empties its remarks box before
                                // showing the success message. That message's OK button then
                                // leaves for the history screen.
                                dialog.cancel();
                                etRemarks.getText().clear();
                                showCustomDialog2(strmessage);


                            }
                            else {
                                showCustomDialog(strmessage);
                            }
                        }
                    }
                    catch (Exception ex) {
                        showCustomDialog(ex.getMessage());
                    }
                    break;
            }
        }
    };

    /**
     * mGridData goes to ArrayAdapter and is also kept here, because getCount and getView use this
     * field.
     */
    public GridViewAdapter11(Context mContext, int layoutResourceId, ArrayList<GridItem13> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.mGridData = mGridData;
    }

    /**
     * Updates grid data and refresh grid items.
     */
    public void setGridData(ArrayList<GridItem13> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    /**
     * Written by mobile_recharge3, either with the request's reply or with an exception message,
     * and read by handler. It holds the reply to the latest submitted request.
     */
    String responseMobile="";

    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        // A null convertView means no recycled row is available. A new row is inflated, its views
        // are looked up once and kept in a ViewHolder tag, and recycled rows reuse that holder.
        if (row == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.titleTextView = row.findViewById(R.id.grid_item_title);
            holder.tvStatus = row.findViewById(R.id.tvStatus);
            holder.tvCost = row.findViewById(R.id.tvCost);
            holder.tvBalance = row.findViewById(R.id.tvBalance);
            holder.tvDate = row.findViewById(R.id.tvDate);
            holder.bttnComplain = row.findViewById(R.id.bttnComplain);
            holder.bttnDetails = row.findViewById(R.id.bttnDetails);
            holder.imageView = row.findViewById(R.id.grid_item_image);
            holder.imgShare = row.findViewById(R.id.imgShare);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        final GridItem13 item = mGridData.get(position);

        // Status is checked first, then the dispute flag. For example, status Failure hides both
        // buttons: details becomes INVISIBLE and keeps its space, while complain becomes GONE.
        // Success with dispute True shows only details, and Success with dispute False shows only
        // complain. Each branch sets both buttons because a recycled row may still show another
        // item's state.
        if (item.getStatus().equals("Failure")) {
            holder.bttnDetails.setVisibility(View.INVISIBLE);
            holder.bttnComplain.setVisibility(View.GONE);
        } else if (item.getDispute().equals("True")) {
            holder.bttnDetails.setVisibility(View.VISIBLE);
            holder.bttnComplain.setVisibility(View.GONE);
            System.out.println(item.getDispute() + " bttndetails");
        } else {
            holder.bttnComplain.setVisibility(View.VISIBLE);
            holder.bttnDetails.setVisibility(View.GONE);
            System.out.println(item.getDispute() + " bttncomplain");
        }


        // The title is HTML: operator and service type, then the number in bold, a blank line, and
        // then operator id, commission and amount, each on its own line.
        holder.titleTextView.setText(Html.fromHtml(item.getOpname() + " (" + item.getServicetype() + ")" + "<br/><b>" + item.getNumber() + "</b>" + "<br/><br/>OperatorId: " + item.getOperatorid() + "<br/>CommAmt: " + item.getCommamt() + "<br/>Amount: " + item.getAmount()));
        holder.tvCost.setText(Html.fromHtml("<font color='#007239'>" + "\u20B9" + " " + item.getCost() + "</font>"));
        // Success is shown green and bold, Failure red, and any other status orange.
        if (item.getStatus().equals("Success")) {
            holder.tvStatus.setText(Html.fromHtml("<b><font color='#007239'>" + item.getStatus() + "</font></b>"));

        } else if (item.getStatus().equals("Failure")) {
            holder.tvStatus.setText(Html.fromHtml("<font color='#ff0000'>" + item.getStatus() + "</font></b>"));

        } else {
            holder.tvStatus.setText(Html.fromHtml("<font color='#ff7f00'>" + item.getStatus() + "</font></b>"));

        }

        holder.tvBalance.setText(Html.fromHtml("<font color='#00abea'>" + "\u20B9" + " " + item.getBalance() + "</font></b>"));
        holder.tvDate.setText(Html.fromHtml(item.getRechargedate()));

        // Picasso loads the image URL asynchronously into the row's ImageView, which may be a
        // recycled view.
        Picasso.get().load(item.getImage()).into(holder.imageView);

        // Builds a plain-text ACTION_SEND share with the recharge id in the subject and the
        // record's fields, one per line, in the body.
        holder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(Intent.ACTION_SEND);
                myIntent.setType("text/plain");
                String shareBody = "Operator: " + item.getOpname() + " (" + item.getServicetype() + ")" + "\n" +
                        "Number: " + item.getNumber() + "\n" + "Amount: " + item.getAmount() + "\n" +
                        "OperatorId: " + item.getOperatorid() + "\n" +
                        "Balance: " + item.getBalance() + "\n" +
                        "Date: " + item.getRechargedate();
                String sharesub = "Recharge details for RechargeId: " + item.getRechargeid();
                myIntent.putExtra(Intent.EXTRA_SUBJECT, sharesub);
                myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                mContext.startActivity(myIntent);
            }
        });
        // Each click builds a new non-cancelable dialog and overwrites the dialog, etRemarks and
        // rechargeid fields, so handler acts on the dialog that was opened last.
        holder.bttnComplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.input_dailog, null);
                TextView tvDetails = dialogView.findViewById(R.id.tvDetails);
                etRemarks= dialogView.findViewById(R.id.etRemarks);
                rechargeid=item.getRechargeid();
                tvDetails.setText("Complain for recharge id: " + item.getRechargeid() + "\n" + "Number: " + item.getNumber());
                builder.setCancelable(false);
                builder.setView(dialogView);
                Button bttnCancel = dialogView.findViewById(R.id.bttnCancel);
                Button bttnSubmit = dialogView.findViewById(R.id.bttnSubmit);
                dialog = builder.create();
                bttnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Preferences and the progress dialog are fetched here on the UI thread
                        // before the request thread starts, because handler later hides this
                        // customProgress when the reply arrives.
                        SharedPrefs = mContext.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                        customProgress = CustomProgress.getInstance();
                        customProgress.showProgress(mContext, mContext.getString(R.string.title_pleasewait), false);
                        new Thread(new Runnable() {
                            public void run()
                            {
                                try
                                {
                                    // Username, password and remarks are URL-encoded as UTF-8, and
                                    // the recharge id is appended as it is. If building the URL
                                    // throws, the catch only prints the stack trace and no message
                                    // reaches handler.
                                    mobile_recharge3(clsVariables.DomailUrl(getContext()) + "dispute.aspx?UserName=" + URLEncoder.encode(SharedPrefs.getString("Username", null), "UTF-8") + "&Password=" + URLEncoder.encode(SharedPrefs.getString("Password", null), "UTF-8") + "&message=" + URLEncoder.encode(etRemarks.getText().toString(), "UTF-8") + "&rechargeId=" + item.getRechargeid());
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                            }

                        }).start();
                    }
                });
                // Cancel clears the typed remarks and dismisses the dialog without sending a
                // request.
                bttnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        etRemarks.getText().clear();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        return row;
    }

    /**
     * On a reply, the reply is stored in responseMobile and message 1 is posted, so parsing and
     * dialogs happen in handler. onError instead hides the progress and shows a short Error toast.
     * If creating or executing the WebService throws, the exception message takes the place of the
     * reply. Case 1 then tries to parse that message as XML, and any failure is shown through its
     * catch.
     */
    private void mobile_recharge3(String myurl)
    {
        try {
            WebService output = new WebService(mContext, myurl, new OnTaskDoneListener()
            {
                @Override
                public void onTaskDone(String responseData)
                {
                    responseMobile=responseData;
                    handler.sendEmptyMessage(1);
                }
                @Override
                public void onError() {
                    customProgress.hideProgress();
                    Toast.makeText(mContext, "Error", Toast.LENGTH_SHORT).show();
                }

            });
            output.execute();
        }
        catch (Exception ex) {
            responseMobile=ex.getMessage();
            handler.sendEmptyMessage(1);
        }
    }



    /**
     * Returns the text of the first child of the first descendant named tag. For example,
     * <status>Success</status> gives Success, and <message/> gives an empty string because it has
     * no child node.
     */
    private static String getValue(String tag, Element element)
    {
        NodeList nodeList = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodeList.item(0);
        String val ="";
        if(node !=null)
            val = nodeList.item(0).getNodeValue();
        return val;
    }

    /**
     * Shows messagetxt in the my_dialog layout, and OK only dismisses it. mContext must be an
     * Activity for the cast used to find the content view.
     */
    private void showCustomDialog(String messagetxt) {
        ViewGroup viewGroup = ((Activity) mContext).findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.my_dialog, viewGroup, false);

        TextView tvDialogText = dialogView.findViewById(R.id.tvDialogText);
        tvDialogText.setText(messagetxt);

        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Uses the same dialog as showCustomDialog, but OK also starts Rechargehistory and finishes
     * the current activity, so the user leaves this screen after a successful complaint.
     */
    private void showCustomDialog2(String messagetxt) {
        ViewGroup viewGroup = ((Activity) mContext).findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.my_dialog, viewGroup, false);

        TextView tvDialogText = dialogView.findViewById(R.id.tvDialogText);
        tvDialogText.setText(messagetxt);

        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Intent intent = new Intent(mContext, Rechargehistory.class);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        });
    }


    /**
     * Caches one row's views in the row's tag, so getView looks them up only once per inflated
     * row.
     */
    static class ViewHolder {
        TextView titleTextView;
        TextView tvStatus;
        TextView tvCost;
        TextView tvBalance;
        TextView tvDate;
        Button bttnComplain;
        Button bttnDetails;
        ImageView imageView;
        ImageView imgShare;
        EditText etRemarks;
    }
}
