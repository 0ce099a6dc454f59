/*
 * Loads the user's recharge history as soon as the screen is created and shows it in a grid.
 * onCreate sends the stored credentials to rechargehistory.aspx through WebService; the callback
 * hides the progress dialog and hands the XML to parseResult, which builds a GridItem13 per
 * Recharge element and installs a GridViewAdapter11. There is no reload method here, so the list
 * is fetched once per activity creation.
 */
package com.mobile.androidapprecharge;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Rechargehistory extends AppCompatActivity {
    GridView mGridView;
    SharedPreferences SharedPrefs;
    CustomProgress customProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_list);
        setTitle("Recharge History");
        SharedPrefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        mGridView = findViewById(R.id.gridView);
        customProgress = CustomProgress.getInstance();
        // The progress dialog opens before the request and is closed by whichever callback
        // WebService calls.
        customProgress.showProgress(this, getString(R.string.title_pleasewait), true);
        try {
            // Username and Password are read from MyPrefs, where login stored them, and are
            // URL-encoded into the query that WebService sends as a POST body.
            String FEED_URL = clsVariables.DomailUrl(getApplicationContext()) + "rechargehistory.aspx?UserName=" + URLEncoder.encode(SharedPrefs.getString("Username", null), "UTF-8") + "&Password=" + URLEncoder.encode(SharedPrefs.getString("Password", null), "UTF-8");
            new WebService(this, FEED_URL, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {
                    customProgress.hideProgress();
                    parseResult(responseData);
                }

                @Override
                public void onError() {
                    customProgress.hideProgress();
                    Toast.makeText(Rechargehistory.this, "Error", Toast.LENGTH_SHORT).show();
                }
            }).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void parseResult(String result) {
        ArrayList<GridItem13> mGridData = new ArrayList<>();
        try {
            XMLParser parser = new XMLParser();
            // Each Recharge element becomes one row; its tags map onto the GridItem13 setters
            // below, for example OperatorRef into operatorid and Date into rechargedate.
            NodeList listOfPersons = parser.getDomElement(result).getElementsByTagName("Recharge");
            for (int s = 0; s < listOfPersons.getLength(); s++) {
                Element e = (Element) listOfPersons.item(s);
                GridItem13 item = new GridItem13();
                item.setServicetype(parser.getValue(e, "Service"));
                item.setImage(parser.getValue(e, "Logo"));
                item.setRechargeid(parser.getValue(e, "Id"));
                item.setOpname(parser.getValue(e, "Operator"));
                item.setNumber(parser.getValue(e, "Number"));
                item.setCost(parser.getValue(e, "Cost"));
                item.setAmount(parser.getValue(e, "Amount"));
                item.setStatus(parser.getValue(e, "Status"));
                item.setRechargedate(parser.getValue(e, "Date"));
                item.setOperatorid(parser.getValue(e, "OperatorRef"));
                item.setBalance(parser.getValue(e, "Balance"));
                item.setCommamt(parser.getValue(e, "CommAmt"));
                item.setDispute(parser.getValue(e, "Dispute"));
                mGridData.add(item);
            }
        } catch (Exception ex) {
            // A parse failure shows a toast and returns before setAdapter, leaving the grid
            // without an adapter.
            ex.printStackTrace();
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty result still installs an adapter, so the grid shows zero rows alongside the
        // toast.
        if (mGridData.isEmpty()) {
            Toast.makeText(this, "No record(s) found", Toast.LENGTH_LONG).show();
        }
        mGridView.setAdapter(new GridViewAdapter11(this, R.layout.grid_item_layout11, mGridData));
    }
}
