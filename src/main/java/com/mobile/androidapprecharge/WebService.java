/*
 * Runs one HTTP request off the main thread and reports back through OnTaskDoneListener on the
 * main thread. The URL is split at its first question mark: the part before it is the address, and
 * the rest becomes the request body.
 */
package com.mobile.androidapprecharge;

import android.content.Context;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

public class WebService extends AsyncTask<String, Void, String> {
    private String url;
    private OnTaskDoneListener onTaskDoneListener;

    public WebService(Context context, String url, OnTaskDoneListener onTaskDoneListener) {
        this.url = url;
        this.onTaskDoneListener = onTaskDoneListener;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // The limit of 2 keeps any later question marks inside the body; a URL with no
            // question mark yields one part and a request without a body.
            String[] parts = url.split("\\?", 2);
            HttpURLConnection connection = (HttpURLConnection) new URL(parts[0]).openConnection();
            try {
                if (parts.length > 1) {
                    // the parameters, the password among them, go as a form body (POST), not in the URL that logs keep
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.getOutputStream().write(parts[1].getBytes("UTF-8"));
                }
                return Login.getStringFromInputStream(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure, including an error status that makes getInputStream throw, is reported
            // as null.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String responseData) {
        // Only null means failure; an empty body still goes to onTaskDone.
        if (responseData == null) {
            onTaskDoneListener.onError();
        } else {
            onTaskDoneListener.onTaskDone(responseData);
        }
    }
}
