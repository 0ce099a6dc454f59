/*
 * Result callback for WebService: onTaskDone receives a non-null reply body, and onError signals a
 * failed request.
 */
package com.mobile.androidapprecharge;

public interface OnTaskDoneListener {
    void onTaskDone(String responseData);

    void onError();
}
