/*
 * Shows the signed-in user's commission rates, grouped by service, in an expandable list that
 * keeps at most one group open. onCreate shows a progress dialog, attaches the list listeners and
 * calls getCategory, which requests the commission feed with the stored credentials through
 * WebService. The success callback hands the raw XML to loadimages2. loadimages2 turns each
 * Recharge element into an "operator,id,amount" row under its service's group and sets
 * ExpandableListAdapter1 on the list. An empty response shows a not-found dialog instead.
 * listDataParent and listDataChild are the shared state that loadimages2 rebuilds and passes to
 * the adapter.
 */
package com.mobile.androidapprecharge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Comm2 extends AppCompatActivity{


    /**
     * Shared progress instance: shown in onCreate before the request starts and hidden by
     * loadimages2 or by the request's error callback.
     */
    CustomProgress customProgress;
    /**
     * Private "MyPrefs" store; getCategory reads the Username and Password entries from it to
     * build the request.
     */
    SharedPreferences SharedPrefs;
    /**
     * Group titles in the order each service first appears in the response; replaced on each
     * response that has rows.
     */
    List<String> listDataParent;
    List<String> listDataParentCountProduct;
    /**
     * Maps each group title in listDataParent to its rows, each row being one "operator,id,amount"
     * string.
     */
    HashMap<String, List<String>> listDataChild;

    private ExpandableListView expandableListView;

    private int lastExpandedPosition = -1;
    int totalCount = 0;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm);
        overridePendingTransition(R.anim.right_move, R.anim.move_left);
        SharedPrefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        customProgress = CustomProgress.getInstance();
        setTitle("Commission");
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        expandableListView = findViewById(R.id.lvExp);
        expandableListView.setGroupIndicator(null);
        // Shown before the request so it covers the whole network round trip; the list is filled
        // later, in the callback.
        customProgress.showProgress(Comm2.this, getString(R.string.app_name), true);
        // Returns at once because the request is asynchronous, so the listeners below are attached
        // before any data arrives.
        getCategory();
        // Listview Group click listener
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            // Returning false leaves the list's own expand and collapse handling in place.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                return false;
            }
        });

// Listview Group expanded listener
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Position of the last expanded group, starting at -1 before anything has been
            // expanded.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps one group open: with group 0 open, expanding group 2 collapses 0 and
                // stores 2; expanding the stored group again skips the collapse.
                if(groupPosition != previousGroup)
                    // Collapse the expanded group
                    expandableListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });



// Listview Group collapsed listener
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            // Nothing to do on collapse; previousGroup keeps the collapsed position.
            @Override
            public void onGroupCollapse(int groupPosition) {


            }
        });

// Listview on child click listener
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Returning false means child taps are not consumed here.
                return false;
            }
        });

    }

    /**
     * Builds the commission feed URL from the configured domain plus URL-encoded credentials and
     * runs it through WebService; the response body goes to loadimages2 and a failure goes to
     * onError.
     */
    private void getCategory() {
        String FEED_URL = "";

        try {
            // Both values are URL-encoded as UTF-8 so spaces or '&' cannot break the query string,
            // e.g. a username "a b" is sent as "a+b".
            FEED_URL = clsVariables.DomailUrl(getApplicationContext()) + "getcomm.aspx?UserName=" + URLEncoder.encode(SharedPrefs.getString("Username", null), "UTF-8") + "&Password=" + URLEncoder.encode(SharedPrefs.getString("Password", null), "UTF-8");

            new WebService(getApplicationContext(), FEED_URL, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {
                    loadimages2(responseData);
                }

                @Override
                public void onError() {
                    // On a failed request the user only sees a toast, and the list keeps whatever
                    // adapter it had before.
                    Toast.makeText(Comm2.this, "Error", Toast.LENGTH_SHORT).show();
                    customProgress.hideProgress();
                }
            }).execute();
        } catch (Exception ex) {
            // Any exception while building or starting the request is only logged.
            ex.printStackTrace();
        }
    }

    /**
     * Parses the XML response into listDataParent and listDataChild and binds them to the list, or
     * shows the not-found dialog when there are no Recharge elements.
     */
    private void loadimages2(String result) {
        // Hidden first so the dialog closes on every outcome, including a parse failure.
        customProgress.hideProgress();
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Refuse DOCTYPE declarations where the parser supports it, so no external entities are loaded
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // Feature not supported by this parser
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            // The response string is turned back into bytes with the platform default charset
            // before parsing.
            Document doc = db.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
            // Merges adjacent text nodes so getValue's single first-child read returns an
            // element's whole text.
            doc.getDocumentElement().normalize();


            List<String> prepaid;
            List<String> dth;
            List<String> datacard;
            List<String> postpaid;
            List<String> electricity;
            List<String> broadband;
            List<String> insurance;
            List<String> creditcard;
            List<String> fastag;
            List<String> googleplay;
            List<String> loan;
            List<String> cabletv;
            List<String> gas;
            List<String> prepaid_sf;
            List<String> dth_sf;
            List<String> datacard_sf;
            List<String> postpaid_sf;
            List<String> electricity_sf;
            List<String> landline;

            // Each service gets one fresh list per response; the same list object is put into
            // listDataChild on every matching row, so later puts only re-store that reference.
            prepaid = new ArrayList<>();
            dth = new ArrayList<>();
            datacard = new ArrayList<>();
            postpaid = new ArrayList<>();
            electricity = new ArrayList<>();
            broadband = new ArrayList<>();
            insurance = new ArrayList<>();
            creditcard = new ArrayList<>();
            fastag = new ArrayList<>();
            googleplay = new ArrayList<>();
            loan = new ArrayList<>();
            cabletv = new ArrayList<>();
            gas = new ArrayList<>();
            prepaid_sf = new ArrayList<>();
            dth_sf = new ArrayList<>();
            datacard_sf = new ArrayList<>();
            postpaid_sf = new ArrayList<>();
            electricity_sf = new ArrayList<>();
            landline = new ArrayList<>();

            String service = "";
            String operator = "";
            String id = "";
            String amount = "";


            // Every Recharge element in the document becomes one row; with zero of them the else
            // branch shows the dialog and leaves the shared lists unchanged.
            NodeList listOfPersons = doc.getElementsByTagName("Recharge");
            if (listOfPersons.getLength() > 0) {
                // Both structures are recreated only when rows exist, so earlier data is not mixed
                // into this response.
                listDataChild = new HashMap<String, List<String>>();
                listDataParent = new ArrayList<String>();


                for (int s = 0; s < listOfPersons.getLength(); s++) {
                    Node firstPersonNode = listOfPersons.item(s);
                    if (firstPersonNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element firstPersonElement = (Element) firstPersonNode;
                        // Each field is the text of that child element, read through getValue.
                        service = getValue("Service", firstPersonElement);
                        operator = getValue("Operator", firstPersonElement);
                        id = getValue("Id", firstPersonElement);
                        amount = getValue("Amount", firstPersonElement);


                        // Service names match case-insensitively, but the group title is always
                        // the fixed literal, e.g. "prepaid" goes under "Prepaid"; a service that
                        // matches no branch is dropped. For rows Prepaid(OpA,1,2.5) then
                        // DTH(OpB,7,3) the result is parents [Prepaid, DTH] and Prepaid ->
                        // ["OpA,1,2.5"].
                        if(service.equalsIgnoreCase("Prepaid"))
                        {

                            // The contains check keeps each title unique while keeping the order
                            // of first appearance.
                            if(!listDataParent.contains("Prepaid"))
                            {
                                listDataParent.add("Prepaid");

                            }
                            prepaid.add(operator + "," + id + "," + amount);
                            listDataChild.put("Prepaid", prepaid);
                        }
                        else if(service.equalsIgnoreCase("DTH"))
                        {
                            if(!listDataParent.contains("DTH"))
                            {
                                listDataParent.add("DTH");
                            }
                            dth.add(operator + "," + id + "," + amount);
                            listDataChild.put("DTH", dth);
                        }
                        else if(service.equalsIgnoreCase("Data Card"))
                        {
                            if(!listDataParent.contains("Data Card"))
                            {
                                listDataParent.add("Data Card");
                            }
                            datacard.add(operator + "," + id + "," + amount);
                            listDataChild.put("Data Card", datacard);
                        }
                        else if(service.equalsIgnoreCase("Postpaid"))
                        {
                            if(!listDataParent.contains("Postpaid"))
                            {
                                listDataParent.add("Postpaid");
                            }
                            postpaid.add(operator + "," + id + "," + amount);
                            listDataChild.put("Postpaid", postpaid);
                        }
                        else if(service.equalsIgnoreCase("Electricity"))
                        {
                            if(!listDataParent.contains("Electricity"))
                            {
                                listDataParent.add("Electricity");
                            }
                            electricity.add(operator + "," + id + "," + amount);
                            listDataChild.put("Electricity", electricity);
                        }
                        else if(service.equalsIgnoreCase("Insurance"))
                        {
                            if(!listDataParent.contains("Insurance"))
                            {
                                listDataParent.add("Insurance");
                            }
                            insurance.add(operator + "," + id + "," + amount);
                            listDataChild.put("Insurance", insurance);
                        }
                        else if(service.equalsIgnoreCase("FASTag"))
                        {
                            if(!listDataParent.contains("FASTag"))
                            {
                                listDataParent.add("FASTag");
                            }
                            fastag.add(operator + "," + id + "," + amount);
                            listDataChild.put("FASTag", fastag);
                        }
                        else if(service.equalsIgnoreCase("Landline"))
                        {
                            if(!listDataParent.contains("Landline"))
                            {
                                listDataParent.add("Landline");
                            }
                            landline.add(operator + "," + id + "," + amount);
                            listDataChild.put("Landline", landline);
                        }
                        else if(service.equalsIgnoreCase("Google Play"))
                        {
                            if(!listDataParent.contains("Google Play"))
                            {
                                listDataParent.add("Google Play");
                            }
                            googleplay.add(operator + "," + id + "," + amount);
                            listDataChild.put("Google Play", googleplay);
                        }
                        else if(service.equalsIgnoreCase("Loan"))
                        {
                            if(!listDataParent.contains("Loan"))
                            {
                                listDataParent.add("Loan");
                            }
                            loan.add(operator + "," + id + "," + amount);
                            listDataChild.put("Loan", loan);
                        }
                        else if(service.equalsIgnoreCase("Gas"))
                        {
                            if(!listDataParent.contains("Gas"))
                            {
                                listDataParent.add("Gas");
                            }
                            gas.add(operator + "," + id + "," + amount);
                            listDataChild.put("Gas", gas);
                        }

                    }
                }



                // The adapter is built once, after the loop, so it receives the complete grouping.
                ExpandableListAdapter1 listAdapter = new ExpandableListAdapter1(this, listDataParent, listDataChild);
                expandableListView.setAdapter(listAdapter);
                customProgress.hideProgress();
            } else {

                // Not-found dialog from the data_not_found layout; it cannot be cancelled by back
                // or an outside tap and closes only through its button.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.data_not_found, null);
                dialogBuilder.setCancelable(false);
                dialogBuilder.setView(dialogView);
                final Button bttnSubmit = dialogView.findViewById(R.id.bttnSubmit);

                final AlertDialog dialog = dialogBuilder.create();
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                // A transparent window background lets the inflated layout's own shape show
                // instead of the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                bttnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        } catch (Exception ex) {
            // Parse or binding errors are logged and toasted; the list keeps its previous adapter.
            ex.printStackTrace();
            Toast.makeText(Comm2.this, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the value of the first child node of the first descendant element named tag, or ""
     * when that element has no children; for example <Amount>2.50</Amount> gives "2.50" and
     * <Amount/> gives "".
     */
    private static String getValue(String tag, Element element) {
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();

        Node node = null;
        String val = "";
        if (nodes != null) {
            node = nodes.item(0);

        } else {
            return val;
        }

        if (node != null) {
            val = nodes.item(0).getNodeValue();
        }

        return val;


    }





    @Override
    public void onBackPressed() {
        // Default back handling closes this screen.
        super.onBackPressed();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The Up arrow enabled in onCreate closes the activity, the same as back.
            case android.R.id.home:
                finish();

                return true;
        }
        return super.onOptionsItemSelected(item);


    }
}
