/*
 * Adds nothing to PlainActivity, which shows the screen title and any rechargetype extra.
 */
package com.mobile.androidapprecharge;

public class SelectOperator extends PlainActivity {
}
