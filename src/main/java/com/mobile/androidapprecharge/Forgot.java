/*
 * Screen that only shows its title and any rechargetype extra, through PlainActivity.
 */
package com.mobile.androidapprecharge;

public class Forgot extends PlainActivity {
}
