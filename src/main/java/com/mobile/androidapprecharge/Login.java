/*
 * Runs the login screen. It checks the username and password, gets a Firebase instance token, and
 * sends the credentials to the server's login.aspx through WebService on a background thread. The
 * XML reply is parsed on the main thread through handler message 0. Depending on the reply's
 * status, the user is sent to the OTP screen, to MainActivity after the profile and limits are
 * saved in the "MyPrefs" preferences, or shown an error dialog. The activity also makes the terms
 * text clickable, toggles password visibility and can run the Google Play immediate update flow,
 * whose result comes back through onActivityResult.
 */
package com.mobile.androidapprecharge;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Every view field stays null until onCreate looks it up, so the click listeners and the handler
 * all depend on onCreate having run first.
 */
public class Login extends AppCompatActivity {

    TextView tvForgot, tvForhotPin, tvRegister;
    ViewFlipper viewFlipper, viewFlipper1;
    Button bttnLogin;
    EditText etUsername, etPassword;
    ProgressDialog progressDialog;
    CheckBox chkRemember;
    SharedPreferences SharedPrefs;
    ImageView imgPassword;
    TelephonyManager telephonyManager;
    LinearLayout llOne, llTwo, llTwo1;
    /**
     * These two layouts show the username and password errors set by the login button; the text
     * watchers clear them again as soon as the user types.
     */
    private CustomTextInputLayout CustomTextInputLayout, CustomTextInputLayout2;
    /**
     * Assigned on each login attempt inside the instance-id callback, just before the request
     * thread starts. Handler case 0 and WebService.onError both call hideProgress on it, so they
     * assume a request has already set it.
     */
    CustomProgress customProgress;
    /**
     * Request code passed to startUpdateFlowForResult; onActivityResult matches on it to recognise
     * the update flow's outcome.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 530;
    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;
    private ProgressDialog progress;
    FirebaseFirestore db = FirebaseFirestore.getInstance();

    private void ReadSingleContact(){
        DocumentReference user = db.collection("upi").document("getupitoken");
        user.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()){
                    DocumentSnapshot documentSnapshot = task.getResult();
                    String name = String.valueOf(documentSnapshot.get("tokenvalue"));
                    Toast.makeText(getApplicationContext(),"Name: "+name,Toast.LENGTH_LONG).show();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Both this span and the privacy span open the same ActivityTermAndPrivacy screen; only the
     * tapped phrase differs.
     */
    ClickableSpan terms = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            startActivity(new Intent(Login.this, ActivityTermAndPrivacy.class));
        }
    };
    ClickableSpan privacy = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            startActivity(new Intent(Login.this, ActivityTermAndPrivacy.class));
        }
    };

    /**
     * Turns phrases inside completeText into tappable links. clickableValue[i] is paired with
     * clickableSpans[i], so the span array must be at least as long as the value array. For
     * example, with "Read Terms of Use" and "Terms of Use", the phrase starts at index 5, and the
     * span covers 5 to 17.
     */
    public void setClickableString(String completeText, TextView textView, String[] clickableValue, ClickableSpan[] clickableSpans) {

        SpannableString spannableString = new SpannableString(completeText);
        for (int i = 0; i < clickableValue.length; i++) {
            ClickableSpan clickableSpan = clickableSpans[i];
            String ds = clickableValue[i];
            // Only the first occurrence is linked. If the phrase is absent, indexOf returns -1 and
            // setSpan throws, so every value must appear in completeText.
            int index = completeText.indexOf(ds);
            spannableString.setSpan(clickableSpan, index, index + ds.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A transparent highlight removes the coloured flash on tap. LinkMovementMethod is what
        // delivers touch events to the ClickableSpans; without it the spans are not clickable.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * Raw server reply, written by the WebService callback before it posts message 0, and read by
     * the handler. It is shared state, so the write must happen before the message is sent.
     */
    String responseMobile = "";

    /**
     * Created with the no-argument constructor during field initialisation, so it is bound to the
     * Looper of the thread that builds the activity, the main thread. That lets its cases touch
     * views and start activities.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Case 0 handles a finished login request: it hides the progress and then parses
                // responseMobile as XML.
                case 0:
                    customProgress.hideProgress();
                    try {
                        DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                        // getBytes uses the platform default charset to turn the reply back into
                        // bytes for the XML parser.
                        InputSource inStream = new InputSource(new ByteArrayInputStream(responseMobile.getBytes()));
                        Document doc = db.parse(inStream);
                        doc.getDocumentElement().normalize();
                        String strstatus, strmessage, strbalance, email, whatsapp, strusertype, strname, fail, success, pending, refund,
                                MinRet, MaxRet, MinDist, MaxDist, MinSd, MaxSd, MinAPIUser, MaxAPIUser, MinUser, MaxUser, EnableGateway, color, news, PINStatus;

                        // Only the first data element is read. If there is none, nothing happens
                        // after the progress is hidden: no dialog, no navigation.
                        NodeList listOfPersons = doc.getElementsByTagName("data");
                        if (listOfPersons.getLength() > 0) {
                            Node person = listOfPersons.item(0);
                            Element personElement = (Element) person;

                            strstatus = getValue("status", personElement);
                            strmessage = getValue("message", personElement);
                            // The status text must match "Success" exactly, including case; any
                            // other value falls through to the message checks below.
                            if (strstatus.equals("Success")) {
                                // When askotp is "yes", login is finished on the OTP screen
                                // instead of here. That screen gets the OTP, the raw reply, the
                                // remember flag and the typed credentials.
                                String askotp = getValue("askotp", personElement);
                                if (askotp.equals("yes")) {
                                    String otp = getValue("otp", personElement);
                                    Intent i = new Intent(Login.this, OtpClass.class);
                                    i.putExtra("otp", otp);
                                    i.putExtra("responseMobile", responseMobile);

                                    if (chkRemember.isChecked()) {
                                        i.putExtra("Remember", "On");
                                    } else {
                                        i.putExtra("Remember", "Off");
                                    }
                                    i.putExtra("Username", etUsername.getText().toString());
                                    i.putExtra("Password", etPassword.getText().toString());

                                    Toast.makeText(Login.this, strmessage, Toast.LENGTH_SHORT).show();

                                    startActivity(i);
                                    // Login is finished here, so back navigation from the OTP
                                    // screen does not return to it.
                                    finish();
                                } else {

                                    // getValue throws if any of these tags is missing from the
                                    // data element. The outer catch then shows the exception
                                    // message instead of saving anything, so the server must send
                                    // every tag read here.
                                    strbalance = getValue("balance", personElement);
                                    strusertype = getValue("usertype", personElement);
                                    email = getValue("email", personElement);
                                    whatsapp = getValue("whatsapp", personElement);
                                    strname = getValue("name", personElement);
                                    fail = getValue("f", personElement);
                                    success = getValue("s", personElement);
                                    pending = getValue("p", personElement);
                                    refund = getValue("r", personElement);
                                    MinRet = getValue("MinRet", personElement);
                                    MaxRet = getValue("MaxRet", personElement);
                                    MinDist = getValue("MinDist", personElement);
                                    MaxDist = getValue("MaxDist", personElement);
                                    MinSd = getValue("MinSd", personElement);
                                    MaxSd = getValue("MaxSd", personElement);
                                    MinAPIUser = getValue("MinAPIUser", personElement);
                                    MaxAPIUser = getValue("MaxAPIUser", personElement);
                                    MinUser = getValue("MinUser", personElement);
                                    MaxUser = getValue("MaxUser", personElement);
                                    EnableGateway = getValue("EnableGateway", personElement);
                                    PINStatus = getValue("PINStatus", personElement);
                                    color = getValue("color", personElement);
                                    news = getValue("news", personElement);
                                    // Values are stored under the keys listed below. Several keys
                                    // differ from the XML tag names, for example the "PINStatus"
                                    // tag goes to "pinsecurity" and "balance" goes to "Balance".
                                    SharedPreferences.Editor editor = SharedPrefs.edit();

                                    editor.putString("fail", fail);
                                    editor.putString("success", success);
                                    editor.putString("pending", pending);
                                    editor.putString("MinRet", MinRet);
                                    editor.putString("MaxRet", MaxRet);
                                    editor.putString("MinDist", MinDist);
                                    editor.putString("MaxDist", MaxDist);
                                    editor.putString("MinSd", MinSd);
                                    editor.putString("MaxSd", MaxSd);
                                    editor.putString("MinAPIUser", MinAPIUser);
                                    editor.putString("MaxAPIUser", MaxAPIUser);
                                    editor.putString("MinUser", MinUser);
                                    editor.putString("MaxUser", MaxUser);


                                    editor.putString("refund", refund);
                                    editor.putString("color", color);
                                    editor.putString("news", news);

                                    editor.putString("EnableGateway", EnableGateway);
                                    // The whole raw XML reply is stored under "images", not just
                                    // one tag.
                                    editor.putString("images", responseMobile);
                                    editor.putString("news", news);

                                    editor.putString("pinsecurity", PINStatus);

                                    editor.putString("Username", etUsername.getText().toString());
                                    editor.putString("Password", etPassword.getText().toString());
                                    if (chkRemember.isChecked()) {
                                        editor.putString("Remember", "On");
                                    } else {
                                        editor.putString("Remember", "Off");
                                    }
                                    editor.putString("Balance", strbalance);
                                    editor.putString("Name", strname);
                                    editor.putString("whatsapp", whatsapp);
                                    editor.putString("Email", email);
                                    editor.putString("Usertype", strusertype);
                                    // commit writes synchronously, so the preferences are on disk
                                    // before MainActivity starts and can read them.
                                    editor.commit();

                                    // Subscribes this device to an FCM topic named after the
                                    // package name. The toast reports whether the subscription
                                    // succeeded, independently of the login result.
                                    FirebaseMessaging.getInstance().subscribeToTopic(getApplication().getPackageName())
                                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                @Override
                                                public void onComplete(@NonNull Task<Void> task) {
                                                    String msg = "Announcement subscribed successfully";
                                                    if (!task.isSuccessful()) {
                                                        msg = "Announcement subscription failed";
                                                    }
                                                    Toast.makeText(Login.this, msg, Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                    Toast.makeText(Login.this, strmessage, Toast.LENGTH_LONG).show();

                                    // finish only schedules this activity's destruction, so the
                                    // startActivity call below still runs and opens MainActivity
                                    // with the counts and display values as extras.
                                    finish();
                                    Intent intent = new Intent(Login.this, MainActivity.class);
                                    intent.putExtra("fail", fail);
                                    intent.putExtra("success", success);
                                    intent.putExtra("pending", pending);
                                    intent.putExtra("refund", refund);
                                    intent.putExtra("color", color);
                                    intent.putExtra("news", news);
                                    startActivity(intent);
                                }
                            } else if (strmessage.equals("OTP verification required")) {
                                Intent i = new Intent(Login.this, OtpClass.class);
                                i.putExtra("Username", etUsername.getText().toString());
                                i.putExtra("Password", etPassword.getText().toString());

                                if (chkRemember.isChecked()) {
                                    i.putExtra("Remember", "On");
                                } else {
                                    i.putExtra("Remember", "Off");
                                }
                                // Unlike the success-with-OTP path, Login is not finished here, so
                                // it stays on the back stack.
                                startActivity(i);
                            } else {
                                // Any other failure shows the server's message text in the custom
                                // dialog.
                                showCustomDialog(strmessage);
                            }
                        }
                    } catch (Exception ex) {
                        // Catches parser errors and missing-tag exceptions from getValue, showing
                        // the exception message to the user.
                        showCustomDialog(ex.getMessage());
                    }
                    break;
                case 1:
                    progressDialog.dismiss();
                    break;
                case 2:
                    progressDialog.dismiss();
                    WebView webView = new WebView(Login.this);
                    webView.loadData(responseMobile, "text/html", "utf-8");
                    AlertDialog alertDialog = new AlertDialog.Builder(Login.this).create();
                    alertDialog.setTitle(R.string.app_name);
                    alertDialog.setView(webView);
                    alertDialog.setIcon(R.drawable.ic_menu_gallery);
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                    alertDialog.show();
                    break;
                case 3:
                    progressDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Static, so the last Firebase token outlives this activity instance and is shared with any
     * later Login instance.
     */
    static String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        overridePendingTransition(R.anim.right_move, R.anim.move_left);

        setTitle("Login - " + getString(R.string.app_name));

        // The same private "MyPrefs" file that handler case 0 writes the login data into.
        SharedPrefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        etUsername = findViewById(R.id.etUsername);
        etPassword = findViewById(R.id.etPassword);
        imgPassword = findViewById(R.id.imgPassword);
        // The tag records which icon is showing; the toggle listener compares it to decide which
        // way to switch.
        imgPassword.setTag(R.drawable.ic_hide_password);
        CustomTextInputLayout = findViewById(R.id.CustomTextInputLayout);
        CustomTextInputLayout2 = findViewById(R.id.CustomTextInputLayout2);
        tvForhotPin = findViewById(R.id.tvForhotPin);
        viewFlipper = findViewById(R.id.view_flipper);
        llTwo = findViewById(R.id.ll_view2);
        TextView tvtandc = findViewById(R.id.tvtandc);
        // Both phrases must appear in the terms_and_policy_login string, or setClickableString
        // throws.
        setClickableString(getString(R.string.terms_and_policy_login), tvtandc,
                new String[]{"Terms of Use", "Privacy Policy"},
                new ClickableSpan[]{terms, privacy});

        viewFlipper1 = findViewById(R.id.view_flipper1);
        llTwo1 = findViewById(R.id.ll_view21);


        chkRemember = findViewById(R.id.chkRemember);
        tvForgot = findViewById(R.id.tvForgot);
        tvForgot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Forgot.class));
            }
        });
        tvForhotPin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ForgotPin.class));
            }
        });
        tvRegister = findViewById(R.id.tvRegister);
        bttnLogin = findViewById(R.id.bttnLogin);

        tvRegister.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Register.class));
            }
        });

        // Flips the password field between two input types and swaps the icon and tag together so
        // the next tap goes the other way. The drawable id is compared as a string because getTag
        // returns an Object.
        imgPassword.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View view) {
                if (String.valueOf(imgPassword.getTag()).equals(String.valueOf(R.drawable.ic_hide_password))){

                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imgPassword.setImageResource(R.drawable.ic_show_password);
                    imgPassword.setTag(R.drawable.ic_show_password);
                    // Moves the cursor back to the end of the text after the input type changes.
                    etPassword.setSelection(etPassword.length());
                }
                else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imgPassword.setTag(R.drawable.ic_hide_password);
                    imgPassword.setImageResource(R.drawable.ic_hide_password);
                    etPassword.setSelection(etPassword.length());
                }
            }
        });

        // Typing in either field removes that field's error, so a stale "Please enter ..." message
        // does not stay after the user starts correcting it.
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                CustomTextInputLayout.setError(null);
                CustomTextInputLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                CustomTextInputLayout2.setError(null);
                CustomTextInputLayout2.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Validates, then fetches a Firebase token, then sends the request. Only the first empty
        // field gets an error: the password is not checked while the username is empty.
        bttnLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                CustomTextInputLayout.setEnabled(true);
                CustomTextInputLayout2.setEnabled(true);

                if (etUsername.getText().toString().equals("")) {
                    CustomTextInputLayout.setError("Please enter username");
                } else if (etPassword.getText().toString().equals("")) {
                    CustomTextInputLayout2.setError("Please enter password");
                } else {

                    // The token is fetched asynchronously. The request is only sent from inside
                    // this callback, so no login happens without a token.
                    FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            // If fetching the token fails, a toast is shown and the attempt ends
                            // here; no progress has been shown yet, so nothing needs hiding.
                            if (!task.isSuccessful()) {
                                Log.w("Login", "getInstanceId failed", task.getException());
                                Toast.makeText(Login.this, "Error", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            token = task.getResult().getToken();

                            SharedPrefs.edit();
                            // The progress is shown before the thread starts, so hideProgress in
                            // handler case 0 or onError always has something to close.
                            customProgress = CustomProgress.getInstance();
                            customProgress.showProgress(Login.this, getString(R.string.app_name), false);
                            new Thread(new Runnable() {
                                public void run() {
                                    try {
                                        // Username and password are URL-encoded as UTF-8, while
                                        // the token is appended as returned. SerialNo is the
                                        // device's ANDROID_ID, with update fixed to true and
                                        // SerialNoUpdate to false.
                                        mobile_recharge2(clsVariables.DomailUrl(getApplicationContext())
                                                + "login.aspx?UserName=" + URLEncoder.encode(etUsername.getText().toString(), "UTF-8")
                                                + "&Password=" + URLEncoder.encode(etPassword.getText().toString(), "UTF-8")
                                                + "&update=true&token=" + token
                                                + "&SerialNo=" + Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID)
                                                + "&SerialNoUpdate=false");
                                    } catch (Exception ex) {
                                        // If building the URL throws, the stack trace is printed
                                        // and no request is sent.
                                        ex.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    });
                }
            }
        });

        // Each flipper advances once to its next child when the screen opens, using its own in and
        // out animations.
        viewFlipper.setInAnimation(this, R.anim.move);
        viewFlipper.setOutAnimation(this, R.anim.move1);
        viewFlipper.showNext();

        viewFlipper1.setInAnimation(this, R.anim.in_from_right);
        viewFlipper1.setOutAnimation(this, R.anim.out_to_left);
        viewFlipper1.showNext();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only REQ_CODE_VERSION_UPDATE is handled; results for any other request code are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_VERSION_UPDATE:
                if (resultCode != RESULT_OK) { //RESULT_OK / RESULT_CANCELED / RESULT_IN_APP_UPDATE_FAILED
                    Toast.makeText(Login.this, "Update flow failed!", Toast.LENGTH_SHORT).show();
                    // If the update is cancelled or fails, you can request to start the update again.
                    checkForAppUpdate();
                }
                break;
        }
    }

    //----------------------------- Google Play In App Updates
    private void checkForAppUpdate() {
        // A new AppUpdateManager is created on each call and kept in the field that
        // startAppUpdateImmediate uses, so this must run before that method.
        appUpdateManager = AppUpdateManagerFactory.create(Login.this);// init app update manager
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        installStateUpdatedListener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState installState) {
                installState.installStatus();
            }
        };

        //Check if an update is available and start the in app update flow
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // The immediate flow starts only when an update is available and Play allows the
            // IMMEDIATE type; otherwise the check ends silently.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
            {
                //Request the update.
                startAppUpdateImmediate(appUpdateInfo);// Start the immediate update flow.
            }
        });
    }

    /**
     * Launches the full-screen update flow. Its result arrives in onActivityResult under code 530.
     * If the intent cannot be sent, the stack trace is printed and nothing else happens.
     */
    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    // The current activity making the update request.
                    this,
                    // Include a request code to later monitor this update request.
                    REQ_CODE_VERSION_UPDATE);
        } catch (IntentSender.SendIntentException ignored) {
            ignored.printStackTrace();
        }
    }

    private void checkNewAppVersionState() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                //If an in-app update is already running, resume the update.
                startAppUpdateImmediate(appUpdateInfo);
            }
        });
    }

    /**
     * Sends the login request to myurl and routes the reply back to the main-thread handler
     * through responseMobile and message 0.
     */
    private void mobile_recharge2(String myurl) {
        try {
            // Masks the password before printing the URL. For example, "Password=abc&update=true"
            // is logged as "Password=*&update=true".
            System.out.println("url:....." + myurl.replaceAll("Password=[^&]*", "Password=*"));
            new WebService(this, myurl, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {
                    // The field is set before the message is posted, because handler case 0 reads
                    // it when the message arrives.
                    responseMobile = responseData;
                    handler.sendEmptyMessage(0);
                }

                @Override
                public void onError() {
                    // On a request error, the progress is hidden and a generic toast is shown; the
                    // handler is not involved.
                    customProgress.hideProgress();
                    Toast.makeText(Login.this, "Error", Toast.LENGTH_SHORT).show();
                }
            }).execute();
        } catch (Exception e1) {
            // If WebService setup throws, its message is used as the reply, so case 0 hides the
            // progress and tries to parse it as XML.
            responseMobile = e1.getMessage();
            handler.sendEmptyMessage(0);
        }
    }

    // convert InputStream to String
    public static String getStringFromInputStream(InputStream stream)
            throws IOException {
        // Reads the stream as UTF-8 in 4096-character chunks until read returns -1, then returns
        // everything read. An empty stream gives "".
        int n = 0;
        char[] buffer = new char[1024 * 4];
        InputStreamReader reader = new InputStreamReader(stream, "UTF8");
        StringWriter writer = new StringWriter();
        while (-1 != (n = reader.read(buffer))) writer.write(buffer, 0, n);
        return writer.toString();
    }

    /**
     * Returns the text of the first child node of the first element with this tag name. For
     * example, <status>Success</status> gives "Success" and an empty <news/> gives "".
     */
    private static String getValue(String tag, Element element) {
        // If no element with this tag exists, item(0) is null and this line throws; callers in the
        // handler depend on the surrounding catch for that case.
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodes.item(0);
        String val = "";
        if (node != null) {
            val = nodes.item(0).getNodeValue();
        }
        return val;
    }

    /**
     * Shows a message in the custom my_dialog layout with a single OK button that closes it.
     */
    private void showCustomDialog(String messagetxt) {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        // The content view is passed only to supply layout parameters; attachToRoot is false
        // because the dialog, not the activity, hosts the view.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog, viewGroup, false);
        TextView tvDialogText = dialogView.findViewById(R.id.tvDialogText);
        tvDialogText.setText(messagetxt);
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The listener captures the dialog created above, so tapping OK dismisses that same
        // instance.
        buttonOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }
}
