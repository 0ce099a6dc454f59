/*
 * Fetches the logged-in user's saved bank accounts and shows them in a grid. getsearch reads the
 * stored Username and Password, builds a bankdetails.aspx request and hands it to WebService,
 * whose callback hides the progress dialog and passes the XML reply to parseResult. parseResult
 * turns each Recharge element into a GridItem5 and installs a new GridViewAdapterBankDetailList,
 * so each call to getsearch replaces the whole list.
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

public class BankDetalisList extends AppCompatActivity {
    GridView mGridView;
    SharedPreferences SharedPrefs;
    CustomProgress customProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_list);
        setTitle("Bank Details");
        SharedPrefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        mGridView = findViewById(R.id.gridView);
        getsearch("null");
    }

    public void getsearch(String search) {
        customProgress = CustomProgress.getInstance();
        customProgress.showProgress(this, getString(R.string.title_pleasewait), true);
        try {
            // Both credentials come from MyPrefs as saved at login and are URL-encoded, so a
            // password such as a@1 is sent as a%401; WebService later moves this query string into
            // a POST body.
            String FEED_URL = clsVariables.DomailUrl(getApplicationContext()) + "bankdetails.aspx?UserName=" + URLEncoder.encode(SharedPrefs.getString("Username", null), "UTF-8") + "&Password=" + URLEncoder.encode(SharedPrefs.getString("Password", null), "UTF-8");
            new WebService(this, FEED_URL, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {
                    // The progress dialog is hidden before parsing so it closes even when the
                    // reply cannot be parsed.
                    customProgress.hideProgress();
                    parseResult(responseData);
                }

                @Override
                public void onError() {
                    customProgress.hideProgress();
                    Toast.makeText(BankDetalisList.this, "Error", Toast.LENGTH_SHORT).show();
                }
            }).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void parseResult(String result) {
        ArrayList<GridItem5> mGridData = new ArrayList<>();
        try {
            XMLParser parser = new XMLParser();
            // Each Recharge element is one account; its fields map onto GridItem5 as Bank to name,
            // AccountType to dmr, AccountName to username, AccountNo to number, IFSC to creditid
            // and Branch to balance.
            NodeList listOfPersons = parser.getDomElement(result).getElementsByTagName("Recharge");
            for (int s = 0; s < listOfPersons.getLength(); s++) {
                Element e = (Element) listOfPersons.item(s);
                GridItem5 item = new GridItem5();
                item.setId(parser.getValue(e, "Id"));
                item.setName(parser.getValue(e, "Bank"));
                item.setDmr(parser.getValue(e, "AccountType"));
                item.setUsername(parser.getValue(e, "AccountName"));
                item.setNumber(parser.getValue(e, "AccountNo"));
                item.setCreditid(parser.getValue(e, "IFSC"));
                item.setBalance(parser.getValue(e, "Branch"));
                mGridData.add(item);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            // On a parse failure the method returns before setAdapter, so the grid keeps whatever
            // it showed before.
            return;
        }
        // An empty list still reaches setAdapter below, which clears rows left from an earlier
        // load.
        if (mGridData.isEmpty()) {
            Toast.makeText(this, "No record(s) found", Toast.LENGTH_LONG).show();
        }
        mGridView.setAdapter(new GridViewAdapterBankDetailList(this, R.layout.grid_item_bank_details, mGridData, this));
    }
}
