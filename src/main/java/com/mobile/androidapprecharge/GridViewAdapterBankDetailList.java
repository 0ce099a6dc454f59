/*
 * Backs a list of bank-account rows, each showing six text fields from a GridItem5 with edit and
 * delete buttons, and runs the server requests those buttons start. Edit opens a dialog prefilled
 * from the row's text views, fetches the bank list on a background thread, and on Update sends the
 * edited values. Delete asks for confirmation, then sends a delete request. Each request goes
 * through a WebService whose callback stores the reply in responseMobile and posts a code (0
 * delete, 1 update, 2 bank list) to handler. The handler parses the XML reply on the thread that
 * created the adapter and shows a result dialog. The dialog widgets, the chosen bank and account
 * type, and the reply string are instance fields shared by the listeners, the callbacks and the
 * handler, so each new edit dialog replaces what the handler writes to.
 */
package com.mobile.androidapprecharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Adapter whose rows are bound through a ViewHolder and whose button listeners are set again on
 * every bind.
 */
public class GridViewAdapterBankDetailList extends ArrayAdapter<GridItem5> {
    /**
     * Cast to Activity to get a layout inflater, and to BankDetalisList when a success dialog is
     * closed, so the context passed in must be that activity for both paths to work.
     */
    private Context mContext;
    private int layoutResourceId;
    /**
     * getCount and getView read this field, so setGridData changes what is shown by swapping this
     * reference.
     */
    private ArrayList<GridItem5> mGridData = new ArrayList<GridItem5>();
SharedPreferences SharedPrefs;
    CustomProgress customProgress;
    /**
     * Index 0 is a placeholder that the account-type listener ignores; picking it leaves
     * AccountType at its previous value.
     */
    static final String[] accountTypes = new String[] { " - Select AccountType - ", "Current","Saving"};
    /**
     * responseMobile is written by the WebService callbacks or their catch blocks and read by the
     * handler; AccountType and BankId are set by the spinner listeners and read when the update
     * URL is built, and BankId stays null until a bank item is selected.
     */
    String responseMobile = "", AccountType = "", BankName="", BankId;
    TextView tvDetails;
    EditText etAccountname, etAccountNo, etIFSC, etBranch;
    Spinner spAccountType, spBanks;
    ArrayAdapter<String> adapter, adapter3;
    LinearLayout linearLayout;
    /**
     * Set to the row position just before the delete, update and bank-list requests respectively;
     * being static, they are shared by every instance of this adapter.
     */
    static int index=-1, index2=-1, index3 = -1;
ImageView imgErrow, imgpack;
    /**
     * Kept parallel to bankNames: spinner position i maps to griditem entry i, and entry 0 is the
     * placeholder with opcode "0".
     */
    ArrayList<GridItem> griditem;
    ArrayList<String> bankNames;
    /**
     * The most recently opened edit dialog; the update branch of the handler dismisses this one.
     */
    AlertDialog dialog;
    /**
     * Used to find the content root, which gives the result dialogs their layout parameters.
     */
    Activity activity;
/**
 * Stores the list given to the superclass and the activity used for the result dialogs.
 */
public GridViewAdapterBankDetailList(Context mContext, int layoutResourceId, ArrayList<GridItem5> mGridData, Activity act) {
        super(mContext, layoutResourceId, mGridData);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.mGridData = mGridData;
        this.activity = act;
    }
    /**
     * Updates grid data and refresh grid items.
     * @param mGridData
     */
    public void setGridData(ArrayList<GridItem5> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }
    /**
     * Captured when Edit is tapped so the spinners can be preselected later, the bank spinner only
     * after the bank list arrives asynchronously.
     */
    static String oldBankName = "";
    static String oldAccounttype = "";
    static String shopid = "";
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        // Only a fresh row is inflated and looked up; a recycled row already carries its holder as
        // its tag.
        if (row == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.tvBank = row.findViewById(R.id.tvBank);
            holder.tvAccountType = row.findViewById(R.id.tvAccountType);
            holder.tvAccountName = row.findViewById(R.id.tvAccountName);
            holder.tvAccountNo = row.findViewById(R.id.tvAccountNo);
            holder.tvIFSC = row.findViewById(R.id.tvIFSC);
            holder.tvBranch= row.findViewById(R.id.tvBranch);
            holder.bttnEdit =  row.findViewById(R.id.bttnEdit);
            holder.bttnDelete =  row.findViewById(R.id.bttnDelete);
            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }
        // Captured as final so the click listeners created below use this position's item,
        // including its id for the update and delete URLs.
        final GridItem5 item = mGridData.get(position);
        // Values pass through Html.fromHtml, so markup in them is rendered; the edit dialog later
        // copies this rendered plain text, not the raw values.
        holder.tvBank.setText(Html.fromHtml(item.getName()));
        holder.tvAccountType.setText(Html.fromHtml(item.getDmr()));
        holder.tvAccountName.setText(Html.fromHtml(item.getUsername()));
        holder.tvAccountNo.setText(Html.fromHtml(item.getNumber()));
        holder.tvIFSC.setText(Html.fromHtml(item.getCreditid()));
        holder.tvBranch.setText(Html.fromHtml(item.getBalance()));
        // A final copy is needed because holder is assigned in both branches and so cannot be
        // captured by the listener directly.
        final ViewHolder finalHolder = holder;
        holder.bttnEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
         // Read from the displayed text before the dialog is built; getIndex later matches these
         // strings against the spinner entries.
         oldBankName = finalHolder.tvBank.getText().toString();
         oldAccounttype = finalHolder.tvAccountType.getText().toString();
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    mContext);
            LayoutInflater inflater2 = ((Activity)mContext)
                    .getLayoutInflater();
            View dialogView2 = inflater2.inflate(
                    R.layout.bank_details_edit, null);
            tvDetails = dialogView2
                    .findViewById(R.id.tvDetails);
            etAccountname = dialogView2
                    .findViewById(R.id.etAccountname);
            etAccountNo = dialogView2
                    .findViewById(R.id.etAccountNo);
            etIFSC = dialogView2
                    .findViewById(R.id.etIFSC);
             linearLayout = dialogView2
                    .findViewById(R.id.lin);
             imgErrow = dialogView2
                    .findViewById(R.id.imgErrow);
             imgpack = dialogView2
                    .findViewById(R.id.imgpack);

            etBranch = dialogView2
                    .findViewById(R.id.etBranch);
            spAccountType = dialogView2
                    .findViewById(R.id.spAccountType);
            spBanks = dialogView2
                    .findViewById(R.id.spBanks);

            // With cancel disabled, the dialog closes only through the Cancel button or a
            // successful update in the handler.
            builder.setCancelable(false);

            adapter = new ArrayAdapter<String>(
                    mContext,android.R.layout.simple_spinner_item,accountTypes);

            // The arrow image opens the bank spinner, and the image below opens the account-type
            // spinner.
            imgErrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    spBanks.performClick();
                }
            });

            adapter.setDropDownViewResource(R.layout.simple_dialog);
            spAccountType.setAdapter(adapter);

            imgpack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    spAccountType.performClick();
                }
            });


            // Records the chosen account type; the placeholder entry is skipped, so AccountType is
            // not reset to it.
            spAccountType.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> arg0,
                                                   View arg1, int position, long arg3) {
                            if (!arg0
                                    .getItemAtPosition(position)
                                    .toString()
                                    .equals(" - Select AccountType - ")) {
                                System.out
                                        .println("AccountType: "
                                                + arg0.getItemAtPosition(position)
                                                .toString());
                                AccountType = arg0
                                        .getItemAtPosition(position)
                                        .toString();
                            }
                        }

                        public void onNothingSelected(
                                AdapterView<?> arg0) {

                        }
                    });
            // The position indexes griditem, which matches the spinner because adapter3 is built
            // from bankNames in the same order; choosing the placeholder sets BankId to "0".
            spBanks.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> arg0,
                                                   View arg1, int position, long arg3) {

                            BankId = griditem.get(position).getOpcode();
                            BankName = griditem.get(position).getTitle();

                        }
                        public void onNothingSelected(
                                AdapterView<?> arg0) {
                        }
                    });
            // getIndex returns 0 when the old text is not an entry, which selects the placeholder;
            // for example "Saving" gives index 2.
            spAccountType
                    .setSelection(getIndex(
                            spAccountType,
                            oldAccounttype));

            // The dialog is prefilled from the row's text views, so it shows the same rendered
            // text as the row.
            tvDetails.setText(finalHolder.tvAccountName
                    .getText().toString());
            etAccountname.setText(finalHolder.tvAccountName
                    .getText().toString());
            etAccountNo.setText(finalHolder.tvAccountNo
                    .getText().toString());
            etIFSC.setText(finalHolder.tvIFSC
                    .getText().toString());
            etBranch.setText(finalHolder.tvBranch
                    .getText().toString());

            // "MyPrefs" supplies the Username and Password that every request sends as query
            // parameters.
            SharedPrefs = mContext.getSharedPreferences(
                    "MyPrefs", Context.MODE_PRIVATE);
            // The progress indicator is shown before the thread starts and is hidden by the
            // handler or by the WebService onError callback.
            customProgress = CustomProgress.getInstance();
            customProgress.showProgress(mContext,
                    mContext.getString(R.string.title_pleasewait),
                    false);
            // The URL is built off the main thread; any exception here, such as encoding a missing
            // preference, is only printed and no handler message follows.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        index3 = position;
                        // Requests the bank list; its reply reaches the handler as code 2, which
                        // fills spBanks.
                        mobile_recharge4(
                                clsVariables.DomailUrl(getContext())
                                        + "banklist.aspx?UserName="
                                        + URLEncoder.encode(
                                        SharedPrefs
                                                .getString(
                                                        "Username",
                                                        null),
                                        "UTF-8")
                                        + "&Password="
                                        + URLEncoder.encode(
                                        SharedPrefs
                                                .getString(
                                                        "Password",
                                                        null),
                                        "UTF-8")
                        );
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }).start();

            // The view must be set before create so the dialog built below contains these widgets.
            builder.setView(dialogView2);

            Button bttnUpdate = dialogView2
                    .findViewById(R.id.bttnUpdate);
            Button bttnCancel = dialogView2
                    .findViewById(R.id.bttnCancel);
            dialog = builder.create();

            // Sends the edited values; the dialog stays open until the handler sees a "Success"
            // status in the reply.
            bttnUpdate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                        SharedPrefs = mContext.getSharedPreferences(
                                "MyPrefs", Context.MODE_PRIVATE);
                        customProgress = CustomProgress.getInstance();
                        customProgress.showProgress(mContext,
                                mContext.getString(R.string.title_pleasewait),
                                false);
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    index2 = position;
                                    // Text fields are URL-encoded as UTF-8, while AccountType,
                                    // BankId and the item id are appended as they are; BankId is
                                    // the selected bank's opcode.
                                    mobile_recharge3(
                                            clsVariables.DomailUrl(getContext())
                                                    + "updatebankdetails.aspx?UserName="
                                                    + URLEncoder.encode(
                                                    SharedPrefs
                                                            .getString(
                                                                    "Username",
                                                                    null),
                                                    "UTF-8")
                                                    + "&Password="
                                                    + URLEncoder.encode(
                                                    SharedPrefs
                                                            .getString(
                                                                    "Password",
                                                                    null),
                                                    "UTF-8")
                                                    + "&AccountName="
                                                    + URLEncoder.encode(
                                                    etAccountname.getText().toString(),
                                                    "UTF-8")
                                                    + "&AccountType="
                                                    + AccountType + "&Bankid="
                                                    + BankId
                                                    + "&AccountNo="
                                                    + URLEncoder.encode(
                                                    etAccountNo.getText().toString(),
                                                    "UTF-8")
                                                    + "&IFSCode="
                                                    + URLEncoder.encode(
                                                    etIFSC.getText().toString(),
                                                    "UTF-8")
                                                    + "&id="+item.getId()
                                                    + "&Branch="
                                                    + URLEncoder.encode(
                                                    etBranch.getText()
                                                            .toString(),
                                                    "UTF-8")
                                    );
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }).start();

                }
            });
            // Closes the dialog without sending anything; the fields and spinner choices are left
            // as they are.
            bttnCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Shown right away while the bank-list request may still be running, so spBanks has no
            // entries until case 2 runs.
            dialog.show();




            }
        });

        // Asks for confirmation, showing the value from the item's getUsername, before any request
        // is sent.
        holder.bttnDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                new AlertDialog.Builder(mContext)
                        .setTitle("Are you sure?")
                        .setMessage("Want to delete bank details: "+item.getUsername())
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        SharedPrefs = mContext
                                                .getSharedPreferences(
                                                        "MyPrefs", Context.MODE_PRIVATE);
                                        customProgress = CustomProgress
                                                .getInstance();
                                        customProgress.showProgress(
                                                mContext,
                                                mContext.getString(R.string.title_pleasewait),
                                                false);
                                        new Thread(new Runnable() {
                                            public void run() {
                                                try {
                                                    index = position;
                                                    // Only the credentials and item id are sent; the
                                                    // reply reaches the handler as code 0.
                                                    mobile_recharge2(
                                                            clsVariables.DomailUrl(
                                                                    getContext())
                                                                    + "deletebankdetails.aspx?UserName="
                                                                    + URLEncoder
                                                                    .encode(SharedPrefs
                                                                                    .getString(
                                                                                            "Username",
                                                                                            null),
                                                                            "UTF-8")
                                                                    + "&Password="
                                                                    + URLEncoder
                                                                    .encode(SharedPrefs
                                                                                    .getString(
                                                                                            "Password",
                                                                                            null),
                                                                            "UTF-8")
                                                                    + "&id="
                                                                    + item.getId());
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        }).start();
                                        // continue with delete
                                    }
                                })
                        .setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        // Closes the confirmation without starting a request.
                                        dialog.cancel();
                                    }
                                }).show();


            }
        });



        return row;
    }



    /**
     * Caches the row's view lookups; the edit and delete controls are ImageViews used as buttons.
     */
    static class ViewHolder {
        TextView tvBank, tvAccountType, tvAccountName, tvAccountNo, tvIFSC, tvBranch;
        ImageView bttnEdit, bttnDelete;
    }



    /**
     * Sends the update request. The listener stores the reply, then posts code 1, so the handler
     * always reads the value just written. onError only hides progress and shows a toast without
     * posting. If construction or execute throws, the exception message is stored and code 1
     * posted, so the handler's parser fails on it and shows the parse error instead.
     */
    private void mobile_recharge3(String myurl) {
        try {
            WebService ws=new WebService(mContext,myurl,new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {
                    responseMobile=responseData;
                    handler.sendEmptyMessage(1);
                }
                @Override
                public void onError() {
                    customProgress.hideProgress();
                    Toast.makeText(mContext, "Error", Toast.LENGTH_SHORT).show();
                }
            });
            ws.execute();
        } catch (Exception ex) {
            responseMobile = ex.getMessage();
            handler.sendEmptyMessage(1);
        }
    }


    /**
     * Same flow as the update request, but posts code 0, which the handler treats as a delete
     * result.
     */
    private void mobile_recharge2(String myurl) {
        try {
            WebService ws=new WebService(mContext,myurl,new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {
                    responseMobile=responseData;
                    handler.sendEmptyMessage(0);
                }
                @Override
                public void onError() {
                    customProgress.hideProgress();
                    Toast.makeText(mContext, "Error", Toast.LENGTH_SHORT).show();
                }
            });
            ws.execute();
        } catch (Exception ex) {
            responseMobile = ex.getMessage();
            handler.sendEmptyMessage(0);
        }
    }
    /**
     * Same flow again, posting code 2 so the handler builds the bank spinner from the reply.
     */
    private void mobile_recharge4(String myurl) {
        try {
            WebService ws=new WebService(mContext,myurl,new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {
                    responseMobile=responseData;
                    handler.sendEmptyMessage(2);
                }
                @Override
                public void onError() {
                    customProgress.hideProgress();
                    Toast.makeText(mContext, "Error", Toast.LENGTH_SHORT).show();
                }
            });
            ws.execute();
        } catch (Exception ex) {
            responseMobile = ex.getMessage();
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Linear search comparing each entry's toString with the given text; the first match wins, and
     * 0 (the placeholder) is returned when nothing matches or the spinner is empty.
     */
    private int getIndex(Spinner spinner, String myString) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(myString)) {
                return i;
            }
        }

        return 0;
    }





    /**
     * Returns the text of the first child of the first element with the tag, or "" when that
     * element has no children; a missing tag throws, which the handler's catch turns into an error
     * dialog.
     */
    private static String getValue(String tag, Element element) {
        NodeList nodeList =
                element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodeList.item(0);
        String val = "";
        if (node != null) {
            val = nodeList.item(0).getNodeValue();
        }
        return val;
    }
    // 0: delete result, 1: update result, 2: bank list
    final Handler handler = new Handler()
    {
        // Runs on the looper of the thread that created the adapter, since the handler is built
        // with the no-argument constructor; each case first hides the progress indicator.
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Update result: reads status and message from the first data element. The status
                // must equal "Success" exactly, case included. On success the fields and spinners
                // are reset, the edit dialog closes, and showCustomDialog2 is shown. With no data
                // element nothing is shown.
                case 1:
                    customProgress.hideProgress();
                    try {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        // getBytes uses the platform default charset to turn the stored reply back
                        // into bytes for the parser.
                        InputSource isr = new InputSource(new ByteArrayInputStream(responseMobile.getBytes()));
                        Document doc = db.parse(isr);
                        doc.getDocumentElement().normalize();
                        NodeList listOfPersons = doc.getElementsByTagName("data");
                        if (listOfPersons.getLength() > 0) {
                            Node firstPersonNode = listOfPersons.item(0);
                            Element firstPersonElement = (Element) firstPersonNode;

                            String strstatus = getValue("status", firstPersonElement);
                            String strmessage = getValue("message", firstPersonElement);
                            if (strstatus.equals("Success")) {
                                etAccountname.getText().clear();
                                etAccountNo.getText().clear();
                                etIFSC.getText().clear();
                                etBranch.getText().clear();
                                spBanks.setSelection(0);
                                spAccountType.setSelection(0);
                                dialog.dismiss();
                                showCustomDialog2(strmessage);
                            } else {
                                showCustomDialog(strmessage);
                            }
                        }

                    } catch (Exception ex) {
                        showCustomDialog(ex.getMessage());
                    }
                    break;
                // Delete result: parsed the same way as an update, but no dialog fields are
                // touched; success uses showCustomDialog2, and any other status uses
                // showCustomDialog.
                case 0:
                    customProgress.hideProgress();
                    try {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        InputSource isr = new InputSource(new ByteArrayInputStream(responseMobile.getBytes()));
                        Document doc = db.parse(isr);
                        doc.getDocumentElement().normalize();
                        NodeList listOfPersons = doc.getElementsByTagName("data");

                        if (listOfPersons.getLength() > 0) {
                            Node firstPersonNode = listOfPersons.item(0);
                            Element firstPersonElement = (Element) firstPersonNode;

                            String strstatus = getValue("status", firstPersonElement);
                            String strmessage = getValue("message", firstPersonElement);
                            if (strstatus.equals("Success")) {
                                showCustomDialog2(strmessage);
                            } else {
                                showCustomDialog(strmessage);
                            }
                        }

                    } catch (Exception ex) {
                        showCustomDialog(ex.getMessage());
                    }
                    break;

                // Bank list: the placeholder goes first in both lists, then each Recharge element
                // adds its Id as opcode and its Bank as title. For example, a reply with two
                // Recharge elements gives three entries, and spinner position 1 maps to the first
                // bank.
                case 2:
                    customProgress.hideProgress();
                    try {
                        System.out.println(responseMobile);
                        griditem = new ArrayList<GridItem>();
                        bankNames = new ArrayList<String>();
                        GridItem item = new GridItem();
                        item.setTitle(" - Select Bank - ");
                        item.setOpcode("0");
                        griditem.add(item);
                        bankNames.add(" - Select Bank - ");
                        try {
                            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                            Document doc2 = dBuilder.parse(new InputSource(new ByteArrayInputStream(responseMobile.getBytes())));
                            doc2.getDocumentElement().normalize();
                            NodeList listOfPersons = doc2.getElementsByTagName("Recharge");
                            // When no Recharge elements are present only a toast is shown and
                            // spBanks gets no new adapter.
                            if(listOfPersons.getLength() > 0) {
                                for (int s = 0; s < listOfPersons.getLength(); s++) {
                                    Node firstPersonNode = listOfPersons.item(s);
                                    if (firstPersonNode.getNodeType() == Node.ELEMENT_NODE) {

                                        Element firstPersonElement = (Element) firstPersonNode;

                                        item = new GridItem();
                                        String Id = getValue("Id", firstPersonElement);
                                        String Title = getValue("Bank", firstPersonElement);

                                        item.setTitle(Title);
                                        item.setOpcode(Id);
                                        griditem.add(item);
                                        bankNames.add(Title);

                                    }
                                }
                                adapter3 = new ArrayAdapter<String>(mContext,
                                        android.R.layout.simple_spinner_item, bankNames);
                                adapter3.setDropDownViewResource(
                                        R.layout.simple_dialog);
                                spBanks.setAdapter(adapter3);
                                // Preselects the bank the row showed; if that name is not in the
                                // fresh list, getIndex falls back to the placeholder.
                                spBanks.setSelection(getIndex(spBanks, oldBankName));

                            } else {
                                Toast.makeText(mContext, "No record(s) found", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception ex) {
                            // Parse errors here are only printed, so the edit dialog stays open
                            // with no bank entries.
                            ex.printStackTrace();
                        }
                    } catch (Exception ex) {

                            ex.printStackTrace();

                    }
                    break;
            }
        }
    };


    /**
     * Shows a message in the my_dialog layout; the content root is passed only for layout
     * parameters, with attach set to false, and OK just dismisses.
     */
    private void showCustomDialog(String messagetxt) {


        ViewGroup viewGroup = activity.findViewById(android.R.id.content);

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
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }



    /**
     * Same dialog as showCustomDialog, used after a successful update or delete; its OK button
     * also calls getsearch with the literal string "null" on the context cast to BankDetalisList.
     */
    private void showCustomDialog2(String messagetxt) {


        ViewGroup viewGroup = activity.findViewById(android.R.id.content);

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
            public void onClick(View v) {
                alertDialog.dismiss();
                ((BankDetalisList)mContext).getsearch("null");
            }
        });
    }
}
