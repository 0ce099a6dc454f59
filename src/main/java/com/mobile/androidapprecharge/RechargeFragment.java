/*
 * Builds the home grid of service tiles and sends each tap to the screen for that service. Saved
 * preferences supply the news ticker's colour and text and decide, through the "EnableGateway"
 * value, whether an extra "Add Money" tile is shown. The tile labels and icons are kept in two
 * parallel arrays that are given to the grid adapter. The click handler then looks up the tapped
 * label and starts an operator picker or another screen, passing the service type as the
 * "rechargetype" extra. A separate helper shows a two-button KYC dialog.
 */
package com.mobile.androidapprecharge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class RechargeFragment extends Fragment
{
    /**
     * The public no-argument constructor lets the fragment framework re-create this fragment by
     * reflection, for example after a configuration change.
     */
    public RechargeFragment()
    {

    }
	/**
	 * tvNews shows the saved "news" text in the saved "color".
	 */
	TextView tvTitle,tvNews;
	 SharedPreferences SharedPrefs;
	/**
	 * gridViewString and gridViewImageId are parallel arrays: index i of each describes the same
	 * tile, so both must keep the same length and order.
	 */
	String[] gridViewString;
    /**
     * Kept as a field so the button listeners created in showCustomDialogKyc can dismiss the
     * dialog that was built there.
     */
    AlertDialog alertDialog3;
     
    int[] gridViewImageId;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.recharge_fragment, container, false);
		tvTitle=rootView.findViewById(R.id.tvTitle);
		tvTitle.setText("Welcome to "+getString(R.string.app_name));
		// "MyPrefs" is the private store read below for "color", "news" and "EnableGateway".
		SharedPrefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		tvNews=rootView.findViewById(R.id.tvNews);
		// The stored value must be a string that Color.parseColor accepts, such as "#FF0000"; any
		// other value throws IllegalArgumentException here.
		tvNews.setTextColor(Color.parseColor(SharedPrefs.getString("color", null)));
		tvNews.setText(SharedPrefs.getString("news", null));
		// Selecting the view is what lets a TextView with marquee ellipsizing start scrolling.
		tvNews.setSelected(true);
		// The comparison ignores case, so "yes" and "YES" both give the 15-tile layout with "Add
		// Money" first; any other value gives the same 14 tiles without it.
		if(SharedPrefs.getString("EnableGateway",null).equalsIgnoreCase("yes"))
		{
			gridViewString = new String[] {
					"Add Money",
					"Prepaid",
					"DTH",
					"Postpaid",
					"Data Card",
					"DTH Connection",
					"Electricity",
					"FASTag",
					"Landline",
					"Gas",
					"Google Play",
					"Insurance",
					"Pan Card",
					"Bus",
					"Send Money",
			};
			// Icon order must match the labels above, for example index 0 "Add Money" with upi and
			// index 1 "Prepaid" with prepaid.
			gridViewImageId = new int[] {
					R.drawable.upi,
					R.drawable.prepaid,
					R.drawable.dth,
					R.drawable.postpaid,
					R.drawable.datacard,
					R.drawable.dthconn,
					R.drawable.electricity,
					R.drawable.fastag,
					R.drawable.landline2,
					R.drawable.gas,
					R.drawable.ic_google_play,
					R.drawable.insurance,
					R.drawable.pancard,
					R.drawable.bus,
					R.drawable.dmr,
			};
		}
		else
		{
			gridViewString = new String[] {
					"Prepaid",
					"DTH",
					"Postpaid",
					"Data Card",
					"DTH Connection",
					"Electricity",
					"FASTag",
					"Landline",
					"Gas",
					"Google Play",
					"Insurance",
					"Pan Card",
					"Bus",
					"Send Money",
			};
			gridViewImageId = new int[] {
					R.drawable.prepaid,
					R.drawable.dth,
					R.drawable.postpaid,
					R.drawable.datacard,
					R.drawable.dthconn,
					R.drawable.electricity,
					R.drawable.fastag,
					R.drawable.landline2,
					R.drawable.gas,
					R.drawable.ic_google_play,
					R.drawable.insurance,
					R.drawable.pancard,
					R.drawable.bus,
					R.drawable.dmr,
			};
		}
		// The adapter receives the label and icon arrays chosen above, so grid positions line up
		// with indexes in gridViewString.
		CustomGridViewActivity2 adapterViewAndroid = new CustomGridViewActivity2(getActivity(), gridViewString, gridViewImageId);
		GridView androidGridView = rootView.findViewById(R.id.grid_view_image_text);
		androidGridView.setAdapter(adapterViewAndroid);
		// Routing compares the label at the tapped position rather than the position itself, so
		// one handler serves both layouts: position 1 is "Prepaid" when "Add Money" is shown and
		// "DTH" when it is not.
		androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int i, long id) {
            	// Prepaid is the one branch whose "rechargetype" differs from its label: it sends
            	// "Mobile".
            	if(gridViewString[i].equals("Prepaid"))
				{
					Intent intent = new Intent(getActivity(),SelectOperator.class);
					intent.putExtra("rechargetype", "Mobile");
					// Every branch uses request code 2000, so a result cannot tell which tile
					// started the screen from the code alone.
					startActivityForResult(intent,2000);
				}
				else if(gridViewString[i].equals("DTH")) 
				{
					Intent intent = new Intent(getActivity(),SelectOperator.class);
					intent.putExtra("rechargetype", "DTH");
					startActivityForResult(intent,2000);
				}
				else if(gridViewString[i].equals("Add Money")) 
				{
					Intent intent = new Intent(getActivity(),Addmoney.class);
					intent.putExtra("rechargetype", "Add Money");
					startActivityForResult(intent,2000);
				}
				else if(gridViewString[i].equals("Data Card")) 
				{
					Intent intent = new Intent(getActivity(),SelectOperator.class);
					intent.putExtra("rechargetype", "Data Card");
					startActivityForResult(intent,2000);
				}
				else if(gridViewString[i].equals("Google Play")) 
				{
					// This tile opens its own screen and passes no "rechargetype" extra.
					Intent intent = new Intent(getActivity(),ActivityGooglePlay.class);
					startActivityForResult(intent,2000);

				}
				else if(gridViewString[i].equals("Postpaid")) 
				{
					Intent intent = new Intent(getActivity(),SelectOperator.class);
					intent.putExtra("rechargetype", "Postpaid");
					startActivityForResult(intent,2000);
				} 
				else if(gridViewString[i].equals("Electricity")) 
				{
					Intent intent = new Intent(getActivity(),SelectOperator.class);
					intent.putExtra("rechargetype", "Electricity");
					startActivityForResult(intent,2000);
				}
				else if(gridViewString[i].equals("FASTag")) 
				{
					Intent intent = new Intent(getActivity(),SelectOperator.class);
					intent.putExtra("rechargetype", "FASTag");
					startActivityForResult(intent,2000);
				}
				else if(gridViewString[i].equals("Gas"))
				{
					Intent intent = new Intent(getActivity(),SelectOperator.class);
					intent.putExtra("rechargetype", "Gas");
					startActivityForResult(intent,2000);
				}
				else if(gridViewString[i].equals("Insurance")) 
				{
					Intent intent = new Intent(getActivity(),SelectOperator.class);
					intent.putExtra("rechargetype", "Insurance");
					startActivityForResult(intent,2000);
				}
				else if(gridViewString[i].equals("DTH Connection")) 
				{
					Intent intent = new Intent(getActivity(),SelectOperator.class);
					intent.putExtra("rechargetype", "DTH Connection");
					startActivityForResult(intent,2000);
				}
				else if(gridViewString[i].equals("Landline"))
				{
					Intent intent = new Intent(getActivity(),SelectOperator.class);
					intent.putExtra("rechargetype", "Landline");
					startActivityForResult(intent,2000);
				}
				else if(gridViewString[i].equals("JIO Phone Booking"))
				{
					Intent intent = new Intent(getActivity(),JioPhoneBooking.class);
					intent.putExtra("rechargetype", "JIO Phone Booking");
					startActivityForResult(intent,2000);
				}
                else
                {
                    // Labels with no branch above, such as "Pan Card", "Bus" and "Send Money", end
                    // here.
                    Toast.makeText(getActivity(), "Coming soon", Toast.LENGTH_LONG).show();
                }
            }
        });
		return rootView;
	}
    /**
     * Inflates custom_kyc_dialog, shows it as a cancelable dialog with the NewDialog style, and
     * wires two buttons: the positive one opens MyKYC and the later one only closes the dialog.
     */
    private void showCustomDialogKyc() {
        ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
        final Rect dialogBounds = new Rect();
        Window fsWindow = getActivity().getWindow();

        fsWindow.getDecorView().getWindowVisibleDisplayFrame(dialogBounds);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The content view is passed only so the layout's root parameters are resolved; with
        // attachToRoot false the view is not added to it.
        final View dialogView = inflater.inflate(R.layout.custom_kyc_dialog, viewGroup, false);
        Button button_positive = dialogView.findViewById(R.id.button_positive);
        TextView button_later = dialogView.findViewById(R.id.button_later);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.NewDialog);
        builder.setCancelable(true);
        builder.setView(dialogView);
        alertDialog3 = builder.create();
        alertDialog3.show();
        button_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before MyKYC starts, so it is no longer showing over
                // this activity when the user comes back.
                alertDialog3.dismiss();
                Intent intent = new Intent(getActivity(), MyKYC.class);
                startActivity(intent);
            }
        });
        button_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog3.dismiss();
            }
        });
    }
	
}
