/*
 * Handles user sign-up with mobile number, email and name. Fields show error hints as the user
 * types, and the register button checks all three in order before sending them. The request to
 * "register.aspx" runs on a background thread through WebService. The reply text is stored in
 * responseMobile, and message 0 is posted to a Handler that parses the XML on the thread that
 * created it. A "Success" status shows a toast and clears the form; any other status, or a parse
 * failure, shows the message in a dialog. The terms text carries two clickable spans, and both
 * open the terms-and-privacy screen.
 */
package com.mobile.androidapprecharge;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Register extends AppCompatActivity
{
	Button bttnRegister; 
	ProgressDialog progressDialog;
	/**
	 * Shared between the WebService callback, which writes it, and the handler, which parses it,
	 * so the handler must run only after a write.
	 */
	String responseMobile="";
	EditText etEmail,etMobile,etName;
	TextView textView;
	TableLayout teb;
    LinearLayout llOne,llTwo,llTwo1;
    ViewFlipper viewFlipper1,viewFlipper;
    /**
     * As the watchers below show, CustomTextInputLayout wraps the mobile field,
     * CustomTextInputLayout2 the email field and CustomTextInputLayout3 the name field.
     */
    private CustomTextInputLayout CustomTextInputLayout;
    private CustomTextInputLayout CustomTextInputLayout2;
    private CustomTextInputLayout CustomTextInputLayout3;
	/**
	 * For each index i, finds the first occurrence of clickableValue[i] in wholeValue and attaches
	 * clickableSpans[i] over it, so the two arrays must be parallel. For example, "Terms of Use"
	 * found at index 20 is spanned from 20 to 32. If a value is absent, indexOf returns -1 and
	 * setSpan throws IndexOutOfBoundsException.
	 */
	public void setClickableString(
			String wholeValue,
			TextView textView,
			String[] clickableValue,
			ClickableSpan[] clickableSpans) {
		SpannableString spannableString = new SpannableString(wholeValue);

		for (int i = 0; i < clickableValue.length; i++) {
			ClickableSpan clickableSpan = clickableSpans[i];
			String sPan = clickableValue[i];
			int sPanIndexOfWholeValue = wholeValue.indexOf(sPan);
			spannableString.setSpan(clickableSpan,
					sPanIndexOfWholeValue,
					sPanIndexOfWholeValue + sPan.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// A transparent highlight stops a tapped link from being drawn with a coloured background.
		textView.setHighlightColor(Color.TRANSPARENT);
		// ClickableSpan receives taps only when the TextView uses a link movement method.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(spannableString, TextView.BufferType.SPANNABLE);
	}
	/**
	 * Both spans start the same ActivityTermAndPrivacy screen.
	 */
	ClickableSpan terms = new ClickableSpan() {
		@Override
		public void onClick(View view) {
			Intent i=new Intent(Register.this,ActivityTermAndPrivacy.class);
			startActivity(i);
		}
	};
	ClickableSpan privacy = new ClickableSpan() {
		@Override
		public void onClick(View view) {
			Intent i=new Intent(Register.this,ActivityTermAndPrivacy.class);
			startActivity(i);	}
	};
	/**
	 * Taken from CustomProgress.getInstance when a registration is submitted, and hidden later by
	 * the handler or by the WebService error callback.
	 */
	CustomProgress customProgress;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		this.overridePendingTransition(R.anim.right_move, R.anim.move_left);
		CustomTextInputLayout = findViewById(R.id.CustomTextInputLayout);
        CustomTextInputLayout2 = findViewById(R.id.CustomTextInputLayout2);
        CustomTextInputLayout3 = findViewById(R.id.CustomTextInputLayout3);

        ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		setTitle("Registration");
		TextView tvtandc=findViewById(R.id.tvtandc);
		// Both phrases must appear word for word in the terms_and_policy_register string, or
		// setClickableString throws.
		setClickableString(getString(R.string.terms_and_policy_register),tvtandc,new String[] {"Terms of Use","Privacy Policy"},
				new ClickableSpan[] {terms,privacy});
		bttnRegister=findViewById(R.id.bttnRegister);
		textView=findViewById(R.id.textView);
		etMobile=findViewById(R.id.etMobile);
		etEmail=findViewById(R.id.etEmail);
		etName=findViewById(R.id.etName);
        viewFlipper1 = this.findViewById(R.id.view_flipper1);
        llTwo1 = findViewById(R.id.ll_view21);

        viewFlipper = this.findViewById(R.id.view_flipper);
        llTwo = findViewById(R.id.ll_view2);
		textView.setText("Welcome to "+getString(R.string.app_name));
		etMobile.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) 
			{
				// Only the length is checked while typing: 9 characters show the error, and
				// exactly 10 clear it and remove the error space.
				if(s.length()!=10)
				CustomTextInputLayout.setError("Please enter valid mobile number");
				else
				{
				    CustomTextInputLayout.setError(null);
                    CustomTextInputLayout.setErrorEnabled(false);

				}

			}
		});
		etEmail.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count)
			{
				// Editing the email or name only clears an earlier error; their checks run when
				// the button is tapped.
				CustomTextInputLayout2.setError(null);
				CustomTextInputLayout2.setErrorEnabled(false);


			}
		});
		etName.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count)
			{
				CustomTextInputLayout3.setError(null);
				CustomTextInputLayout3.setErrorEnabled(false);


			}
		});
		bttnRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Pattern EMAIL_ADDRESS_PATTERN = Pattern
						.compile("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+");
				CustomTextInputLayout.setEnabled(true);
                CustomTextInputLayout2.setEnabled(true);
                CustomTextInputLayout3.setEnabled(true);
                // Checks run in order: mobile length, empty email, email pattern on the trimmed
                // text, then empty name. The first failure sets its error and returns, so each tap
                // shows at most one new error.
                if(etMobile.getText().toString().length()!=10)
				{

					CustomTextInputLayout.setError("Please enter valid mobile number");

                    return ;
				}
				else
				if(etEmail.getText().toString().equals(""))
				{
					CustomTextInputLayout2.setError("Please enter valid Email ID");

					return ;
				}
				else
				if(!EMAIL_ADDRESS_PATTERN.matcher(etEmail.getText().toString().trim()).matches())
						{
					CustomTextInputLayout2.setError("Please enter valid Email ID");
                    CustomTextInputLayout2.setErrorEnabled(true);

                    return ;
				}
				else
					{
                        CustomTextInputLayout2.setErrorEnabled(false);
                        if(etName.getText().toString().equals("")) {
                            CustomTextInputLayout3.setError("Please enter valid Name");
                            return;
                        }
                        customProgress = CustomProgress.getInstance();
                        customProgress.showProgress(Register.this,getString(R.string.app_name),false);
						Thread t=new Thread(new Runnable() {

					        @Override
					        public void run() {

					            try
					            {
					                mobile_recharge2(clsVariables.DomailUrl(getApplicationContext())+"register.aspx?Mobile="+URLEncoder.encode(etMobile.getText().toString(),"UTF-8")+"&Email="
					                		+URLEncoder.encode(etEmail.getText().toString(),"UTF-8") + "&Name=" + URLEncoder.encode(etName.getText().toString(),"UTF-8"));
					            }
					            catch(Exception ex)
					            {
					                ex.printStackTrace();
					            }
					        }
					    });
					    t.start();
					}
			}
		});

        // Calling showNext once during creation moves each flipper to its next child with the
        // given animations, which plays the opening transition.
        viewFlipper.setInAnimation(this, R.anim.move);
        viewFlipper.setOutAnimation(this, R.anim.move1);
        viewFlipper.showNext();



        viewFlipper1.setInAnimation(this, R.anim.in_from_right);
        viewFlipper1.setOutAnimation(this, R.anim.out_to_left);
        viewFlipper1.showNext();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The home item is the up arrow enabled in onCreate; it closes this screen and returns to
		// the previous one.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Called from the background thread. On success the reply is stored and message 0 is posted,
	 * so the parsing and UI updates run in the handler. On error the progress indicator is hidden
	 * and "Error" is shown. If building or starting the request throws, the exception message
	 * takes the reply's place and goes through the same handler path.
	 */
	private void mobile_recharge2(String myurl)
	{
		try
		{
			WebService webService=new WebService(this,myurl, new OnTaskDoneListener() {

				@Override
				public void onTaskDone(String responseData)
				{
					responseMobile=responseData;
					handler.sendEmptyMessage(0);
				}

				@Override
				public void onError() {
					customProgress.hideProgress();
					Toast.makeText(Register.this, "Error", Toast.LENGTH_SHORT).show();
				}
			});

			webService.execute();
		}
		catch(Exception ex)
		{
			responseMobile=ex.getMessage();
			handler.sendEmptyMessage(0);
		}
	}
	/**
	 * The no-argument Handler binds to the looper of the thread that creates it. This field is set
	 * up while the activity is built on the main thread, so handleMessage can touch views.
	 */
	Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg){
			switch(msg.what)
			{
				case 0:
					customProgress.hideProgress();

					
					DocumentBuilderFactory dbf = null;
					try {
						dbf = DocumentBuilderFactory.newInstance();
						// Reject DOCTYPE declarations where the parser supports it
						try {
							dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
						} catch (ParserConfigurationException ignored) {
						}
						DocumentBuilder db = dbf.newDocumentBuilder();
						// getBytes uses the platform default charset, which is UTF-8 on Android.
						InputSource is =  new InputSource(new ByteArrayInputStream(responseMobile.getBytes()));
						Document doc = db.parse(is);
						doc.getDocumentElement().normalize();
				        // Only the first <data> element is read, for example
				        // <data><status>Success</status><message>Registered</message></data>. If
				        // there is none, the progress indicator is hidden and nothing else is
				        // shown.
				        NodeList listOfPersons = doc.getElementsByTagName("data");
				        Element firstPersonElement = null;
				        String strstatus="";
				        String strmessage="";
				        if(listOfPersons.getLength()>0)
				        {
				        	Node firstPersonNode = listOfPersons.item(0);
				
				        		firstPersonElement = (Element)firstPersonNode;
				        		strstatus=getValue("status", firstPersonElement);
				        		strmessage=getValue("message", firstPersonElement);

				        		
				        		// The match is exact and case-sensitive: "success" is shown in the
				        		// dialog like any failure.
				        		if(strstatus.equals("Success"))
				        		{
									Toast.makeText(Register.this, strmessage, Toast.LENGTH_LONG).show();
									etEmail.setText("");
									etMobile.setText("");
									etName.setText("");
                                    CustomTextInputLayout.setErrorEnabled(false);
                                    CustomTextInputLayout2.setErrorEnabled(false);
                                    CustomTextInputLayout3.setErrorEnabled(false);

								}	
				        		else
								{
					        		showCustomDialog(strmessage);
				        		}
							}
					} 
					catch (Exception e)
					{
		        		// Covers malformed XML and a missing status or message tag; the
		        		// exception's message is shown in the same dialog used for server
		        		// failures.
		        		showCustomDialog(e.getMessage());
					}
					break;
				case 1:

					progressDialog.dismiss();
					break;
				case 2:
					progressDialog.dismiss();
					WebView wv = new WebView(Register.this);
					// In case 2, responseMobile is rendered as HTML inside a WebView, which is
					// shown in an alert whose OK button cancels it.
					wv.loadData(responseMobile, "text/html", "utf-8");

					 AlertDialog alertDialog = new AlertDialog.Builder(Register.this).create();
					    alertDialog.setTitle(R.string.app_name);
					    alertDialog.setView(wv);
					    alertDialog.setIcon(R.drawable.ic_menu_gallery);
					    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					      public void onClick(DialogInterface dialog, int which) {
					    	  dialog.cancel();
					      }
					    });
					    alertDialog.show();
					break;
				case 3:
					progressDialog.dismiss();
				break;
				default:
					break;
			}
		}
	};
	/**
	 * Returns the value of the first child node of the first tag element under element, or "" when
	 * that tag is empty. If no such tag exists, item(0) is null and the call throws; the handler's
	 * catch turns that into an error dialog.
	 */
	private static String getValue(String tag, Element element) 
	{
	    NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
	    if(nodes.item(0) == null)
	       return "";
	    
	        Node node = nodes.item(0);
	        String val="";
	        if (node!=null)
	        	val = nodes.item(0).getNodeValue();
	    return val;
	}
/**
 * Inflates my_dialog with messagetxt as its text and shows it; the OK button only dismisses it,
 * and the builder's default lets back also cancel it.
 */
private void showCustomDialog(String messagetxt) 
{
	ViewGroup viewGroup = findViewById(android.R.id.content);
    LayoutInflater inflater = LayoutInflater.from(Register.this);
    final View dialogView = inflater.inflate(R.layout.my_dialog, viewGroup, false);
    TextView tvDialogText = dialogView.findViewById(R.id.tvDialogText);
    tvDialogText.setText(messagetxt);
    Button buttonProceed = dialogView.findViewById(R.id.buttonOk);
    AlertDialog.Builder builder = new AlertDialog.Builder(Register.this);
    builder.setView(dialogView);
    final AlertDialog alertDialog2 = builder.create();
    alertDialog2.show();
    buttonProceed.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            alertDialog2.dismiss();
        }
    });

   
}

}
