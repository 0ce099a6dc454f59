package com.mobile.androidapprecharge;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

// The screens that the app only starts and whose work no file describes: each shows its title
// (the manifest's label) and the rechargetype it was opened with.
public class PlainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        String rechargetype = getIntent().getStringExtra("rechargetype");
        textView.setText(rechargetype == null ? getTitle() : getTitle() + "\n" + rechargetype);
        setContentView(textView);
    }
}
