/*
 * Robolectric tests of the sign-in side of the app: login, the OTP step for a device whose serial
 * differs from the stored one, registration, the login screen's links, and a refused update. They
 * drive the screens through inherited helpers and read the results from several places: the
 * MyPrefs preferences, the errors of each CustomTextInputLayout, dialogs, toasts and the next
 * started activity. prefs is static so HomeTest can read and edit the same preferences file.
 */
package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    static CharSequence error(Activity activity, int layout) {
        return ((CustomTextInputLayout) activity.findViewById(layout)).getError();
    }

    @Test
    public void loginStoresTheUsersFiguresAndOpensHome() {
        // The login request puts UserName in the logged URL but keeps the password out of it. The
        // stored Balance, success and fail values come from the login reply's balance and its
        // per-status sums.
        String log = printed(() -> login(RAVI, "ravi@123", MainActivity.class));
        assertTrue(log.contains("login.aspx?UserName=" + RAVI));
        assertFalse(log.contains("ravi%40123"));
        assertEquals("1520.50", prefs().getString("Balance", null));
        assertEquals("199", prefs().getString("success", null));
        assertEquals("300", prefs().getString("fail", null));
        assertEquals(RAVI, prefs().getString("Username", null));
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        Login login = loginScreen();
        click(login, R.id.bttnLogin);
        // Each click checks one field at a time: with both fields empty only the username error is
        // expected, then with a username alone only the password error.
        assertEquals("Please enter username", error(login, R.id.CustomTextInputLayout));
        type(login, R.id.etUsername, RAVI);
        click(login, R.id.bttnLogin);
        assertEquals("Please enter password", error(login, R.id.CustomTextInputLayout2));
        type(login, R.id.etPassword, "wrong");
        click(login, R.id.bttnLogin);
        // A wrong password gets the server's Failure status with this message. The message is
        // shown in a dialog, and no activity starts.
        assertEquals("Invalid username or password", dialogText());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginAndRegisterSayWhenTheServerCannotBeReached() {
        Login login = loginScreen();
        click(login, R.id.tvRegister);
        Register register = follow(login, Register.class);
        // The server is stopped after both screens are open, so each submit fails to connect and
        // each screen must report the error itself.
        server.stop();
        type(login, R.id.etUsername, RAVI);
        type(login, R.id.etPassword, "ravi@123");
        click(login, R.id.bttnLogin);
        saysError();
        type(register, R.id.etMobile, "9000012345");
        type(register, R.id.etEmail, "new@shop.in");
        type(register, R.id.etName, "New Shop");
        click(register, R.id.bttnRegister);
        saysError();
    }

    @Test
    public void boundDeviceLogsInWithTheOtpSent() {
        // This user's stored SerialNo is not empty and differs from the serial the app sends. The
        // server therefore generates a six-digit OTP and answers with askotp yes, and the app
        // moves on to OtpClass.
        OtpClass otp = login(MOHAN, "moha@123", OtpClass.class);
        EditText code = otp.findViewById(R.id.etOtp);
        // The empty and the wrong code both show as errors on the field itself. This differs from
        // serverRefusesAnOtpItDidNotSend, where the server's refusal comes as a dialog.
        click(otp, R.id.bttnVerify);
        assertEquals("Please enter OTP", code.getError().toString());
        // Appending a digit gives a seven-character code, which can never equal the six-digit OTP.
        code.setText(server.lastOtp(MOHAN) + "0");
        click(otp, R.id.bttnVerify);
        assertEquals("Invalid OTP", code.getError().toString());
        // On the server, a login with SerialNoUpdate=true succeeds only when otp equals the code
        // last stored for the mobile. That code is then removed and the new serial is saved, so
        // each code works once.
        code.setText(server.lastOtp(MOHAN));
        String log = printed(() -> {
            click(otp, R.id.bttnVerify);
            follow(otp, MainActivity.class);
        });
        assertFalse(log.contains("moha%40123")); // the password goes in the body, not the logged URL
        assertEquals("95.00", prefs().getString("Balance", null));
        assertEquals(MOHAN, prefs().getString("Username", null));
    }

    @Test
    public void serverRefusesAnOtpItDidNotSend() {
        // Login's "OTP verification required" branch: no otp to compare, so the server decides
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtpClass.class)
                .putExtra("Username", MOHAN).putExtra("Password", "moha@123").putExtra("Remember", "Off");
        // The server refuses whenever it holds no OTP for the mobile or holds a different one, so
        // 123456 fails either way.
        OtpClass otp = launch(OtpClass.class, intent);
        type(otp, R.id.etOtp, "123456");
        click(otp, R.id.bttnVerify);
        assertEquals("Invalid OTP", dialogText());
    }

    @Test
    public void registerMakesAUserWhoCanLogIn() {
        Login login = loginScreen();
        click(login, R.id.tvRegister);
        Register register = follow(login, Register.class);
        type(register, R.id.etMobile, "9000012345");
        // This mixed-case address with several dots must pass both the app's check and the
        // server's pattern. The server needs one @, no spaces, and a dot somewhere after the @.
        type(register, R.id.etEmail, "Orders@Mail.New-Shop.co.in");
        type(register, R.id.etName, "New Shop");
        click(register, R.id.bttnRegister);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Registered successfully"));
        // The emptied mobile field shows the form is reset after a successful registration.
        assertEquals("", ((TextView) register.findViewById(R.id.etMobile)).getText().toString());
        // The server generates the new password and only prints it and keeps it for lastPassword,
        // so the test reads it from there to log in.
        login("9000012345", server.lastPassword("9000012345"), MainActivity.class);
        assertEquals("New Shop", prefs().getString("Name", null));
    }

    @Test
    public void registerRefusesBadFieldsAndAMobileTaken() {
        Register register = launch(Register.class, new Intent());
        type(register, R.id.etMobile, "987654321");
        // These field errors come from the app, not the server, because the server's messages for
        // the same fields are worded differently. Nine digits are refused as soon as they are
        // typed, before any click.
        assertEquals("Please enter valid mobile number", error(register, R.id.CustomTextInputLayout));
        type(register, R.id.etEmail, "a@b.com");
        type(register, R.id.etName, "Nine Digits");
        click(register, R.id.bttnRegister);
        assertEquals("Please enter valid mobile number", error(register, R.id.CustomTextInputLayout));
        type(register, R.id.etMobile, "");
        click(register, R.id.bttnRegister);
        assertEquals("Please enter valid mobile number", error(register, R.id.CustomTextInputLayout));
        type(register, R.id.etMobile, "9000012345");
        type(register, R.id.etEmail, "");
        click(register, R.id.bttnRegister);
        assertEquals("Please enter valid Email ID", error(register, R.id.CustomTextInputLayout2));
        type(register, R.id.etEmail, "not-an-email");
        click(register, R.id.bttnRegister);
        assertEquals("Please enter valid Email ID", error(register, R.id.CustomTextInputLayout2));
        type(register, R.id.etEmail, "a@b.com");
        type(register, R.id.etName, "");
        click(register, R.id.bttnRegister);
        assertEquals("Please enter valid Name", error(register, R.id.CustomTextInputLayout3));
        // The mobile number is already an existing UserName, so this is the one case here that
        // reaches the server, and its refusal comes back as a dialog.
        type(register, R.id.etMobile, RAVI);
        type(register, R.id.etName, "Again");
        click(register, R.id.bttnRegister);
        assertEquals("Mobile number already registered", dialogText());
    }

    @Test
    public void linksOpenTheirScreens() {
        Login login = loginScreen();
        TextView terms = login.findViewById(R.id.tvtandc);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        follow(login, ActivityTermAndPrivacy.class);
        click(login, R.id.tvForgot);
        follow(login, Forgot.class);
        click(login, R.id.tvForhotPin);
        follow(login, ForgotPin.class);
        click(login, R.id.tvRegister);
        follow(login, Register.class);
    }

    @Test
    public void refusedUpdateSaysSo() {
        Login login = loginScreen();
        // Passes a cancelled result straight into onActivityResult with the request code that
        // Login answers with this toast.
        login.onActivityResult(530, Activity.RESULT_CANCELED, null);
        assertEquals("Update flow failed!", ShadowToast.getTextOfLatestToast());
        until(() -> true); // it asks Play again, which isn't on this machine: that ends there
    }
}
