/*
 * Second login step: checks the OTP the user types against the one passed in by the previous
 * screen, then repeats the login.aspx request with that code and the device ID. The network
 * callback stores the reply in responseMobile and posts to handler, which parses it. On a Success
 * status the handler copies the reply's fields into MyPrefs, saves the credentials and opens
 * MainActivity; otherwise it shows the server's message in a dialog.
 */
package com.mobile.androidapprecharge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.net.URLEncoder;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OtpClass extends AppCompatActivity {
    // preference name, reply tag: stored as Login stores a successful reply
    static final String[][] PREFS = {{"fail", "f"}, {"success", "s"}, {"pending", "p"}, {"refund", "r"},
            {"MinRet", "MinRet"}, {"MaxRet", "MaxRet"}, {"MinDist", "MinDist"}, {"MaxDist", "MaxDist"}, {"MinSd", "MinSd"},
            {"MaxSd", "MaxSd"}, {"MinAPIUser", "MinAPIUser"}, {"MaxAPIUser", "MaxAPIUser"}, {"MinUser", "MinUser"},
            {"MaxUser", "MaxUser"}, {"color", "color"}, {"news", "news"}, {"EnableGateway", "EnableGateway"},
            {"pinsecurity", "PINStatus"}, {"Balance", "balance"}, {"Name", "name"}, {"whatsapp", "whatsapp"},
            {"Email", "email"}, {"Usertype", "usertype"}};
    EditText etOtp;
    Button bttnVerify;
    SharedPreferences SharedPrefs;
    CustomProgress customProgress;
    /**
     * responseMobile is written by the request callback or the catch block just before a message
     * is sent, and is read by the handler, so the handler parses the reply of the request that
     * sent the message.
     */
    String otp, Username, Password, Remember, responseMobile = "";

    /**
     * A Handler built with no Looper binds to the thread that creates the activity, the main
     * thread, so parsing and UI updates run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            customProgress.hideProgress();
            try {
                XMLParser parser = new XMLParser();
                NodeList listOfPersons = parser.getDomElement(responseMobile).getElementsByTagName("data");
                // A reply with no data element falls through silently: the progress is hidden, but
                // no message or dialog appears.
                if (listOfPersons.getLength() > 0) {
                    Element personElement = (Element) listOfPersons.item(0);
                    String strstatus = parser.getValue(personElement, "status");
                    String strmessage = parser.getValue(personElement, "message");
                    // The match is exact and case-sensitive; any other status, such as "success",
                    // goes to the dialog branch.
                    if (strstatus.equals("Success")) {
                        SharedPreferences.Editor editor = SharedPrefs.edit();
                        for (String[] pref : PREFS) {
                            // Each PREFS pair writes the reply tag named second under the
                            // preference named first; for example, the PINStatus tag is saved as
                            // pinsecurity.
                            editor.putString(pref[0], parser.getValue(personElement, pref[1]));
                        }
                        // The full XML reply is kept as well, under the images key.
                        editor.putString("images", responseMobile);
                        editor.putString("Username", Username);
                        editor.putString("Password", Password);
                        editor.putString("Remember", Remember);
                        // commit writes synchronously, so the new values are stored before
                        // MainActivity is started.
                        editor.commit();
                        Toast.makeText(OtpClass.this, strmessage, Toast.LENGTH_LONG).show();
                        startActivity(new Intent(OtpClass.this, MainActivity.class));
                        // Finishing removes the OTP screen, so Back from MainActivity does not
                        // return here.
                        finish();
                    } else {
                        showCustomDialog(strmessage);
                    }
                }
            } catch (Exception ex) {
                showCustomDialog(ex.getMessage());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        setTitle("OTP Verification");
        SharedPrefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // When the previous screen sends no otp extra, the local comparison below is skipped and
        // the server alone judges the code.
        otp = getIntent().getStringExtra("otp");
        Username = getIntent().getStringExtra("Username");
        Password = getIntent().getStringExtra("Password");
        Remember = getIntent().getStringExtra("Remember");
        etOtp = findViewById(R.id.etOtp);
        bttnVerify = findViewById(R.id.bttnVerify);
        bttnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etOtp.getText().toString();
                if (code.equals("")) {
                    etOtp.setError("Please enter OTP");
                } else if (otp != null && !otp.equals(code)) {
                    etOtp.setError("Invalid OTP");
                } else {
                    customProgress = CustomProgress.getInstance();
                    customProgress.showProgress(OtpClass.this, getString(R.string.app_name), false);
                    try {
                        // The request repeats the login with the typed code and adds the device's
                        // ANDROID_ID as SerialNo, not URL-encoded, with SerialNoUpdate=true.
                        new WebService(OtpClass.this, clsVariables.DomailUrl(getApplicationContext())
                                + "login.aspx?UserName=" + URLEncoder.encode(Username, "UTF-8")
                                + "&Password=" + URLEncoder.encode(Password, "UTF-8")
                                + "&otp=" + URLEncoder.encode(code, "UTF-8")
                                + "&SerialNo=" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)
                                + "&SerialNoUpdate=true", new OnTaskDoneListener() {
                            @Override
                            public void onTaskDone(String responseData) {
                                responseMobile = responseData;
                                // The reply is handed over through handler rather than parsed
                                // here, so this path and the catch below share one parsing
                                // routine.
                                handler.sendEmptyMessage(0);
                            }

                            @Override
                            public void onError() {
                                customProgress.hideProgress();
                                Toast.makeText(OtpClass.this, "Error", Toast.LENGTH_SHORT).show();
                            }
                        }).execute();
                    } catch (Exception ex) {
                        // If building the request throws, for example when the Username extra is
                        // null and URLEncoder.encode fails, the exception text is passed to the
                        // handler as if it were the reply.
                        responseMobile = ex.getMessage();
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });
    }

    private void showCustomDialog(String messagetxt) {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        // The content view is passed only for layout parameters; with attachToRoot false the
        // dialog view is not added to the activity.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog, viewGroup, false);
        TextView tvDialogText = dialogView.findViewById(R.id.tvDialogText);
        tvDialogText.setText(messagetxt);
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Each call builds a fresh dialog, and its OK button only dismisses it.
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }
}
