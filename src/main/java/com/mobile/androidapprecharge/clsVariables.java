/*
 * Supplies the server's base address from the domain_url string resource; callers append a page
 * such as login.aspx and its query.
 */
package com.mobile.androidapprecharge;

import android.content.Context;

public class clsVariables {
    public static String DomailUrl(Context context) {
        return context.getString(R.string.domain_url);
    }
}
