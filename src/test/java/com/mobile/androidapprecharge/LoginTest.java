package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

public class LoginTest extends AppTest {
    @Test
    public void loginStoresTheUsersFiguresAndOpensHome() {
        login(RAVI, "ravi@123", MainActivity.class);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        assertEquals("1520.50", prefs.getString("Balance", null));
        assertEquals("199", prefs.getString("success", null));
        assertEquals("300", prefs.getString("fail", null));
        assertEquals(RAVI, prefs.getString("Username", null));
    }
}
