/*
 * Adds nothing to PlainActivity, which shows the title and any rechargetype extra.
 */
package com.mobile.androidapprecharge;

public class MyKYC extends PlainActivity {
}
