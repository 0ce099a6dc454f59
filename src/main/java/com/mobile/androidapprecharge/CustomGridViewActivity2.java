/*
 * Adapter that pairs each label in a String array with the drawable at the same index in an int
 * array and renders both in a gridview_layout cell; the label array alone sets the item count, and
 * getItem returns the label.
 */
package com.mobile.androidapprecharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomGridViewActivity2 extends BaseAdapter {
    private Context mContext;
    private final String[] gridViewString;
    private final int[] gridViewImageId;

    /**
     * The image array must be at least as long as the label array, or getView fails at the missing
     * index.
     */
    public CustomGridViewActivity2(Context context, String[] gridViewString, int[] gridViewImageId) {
        mContext = context;
        this.gridViewImageId = gridViewImageId;
        this.gridViewString = gridViewString;
    }

    @Override
    public int getCount() {
        return gridViewString.length;
    }

    @Override
    public Object getItem(int i) {
        return gridViewString[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View gridViewAndroid = convertView;
        // A recycled cell is reused as is; only its text and image are reset below.
        if (gridViewAndroid == null) {
            gridViewAndroid = LayoutInflater.from(mContext).inflate(R.layout.gridview_layout, parent, false);
        }
        TextView textViewAndroid = gridViewAndroid.findViewById(R.id.android_gridview_text);
        ImageView imageViewAndroid = gridViewAndroid.findViewById(R.id.android_gridview_image);
        textViewAndroid.setText(gridViewString[i]);
        imageViewAndroid.setImageResource(gridViewImageId[i]);
        return gridViewAndroid;
    }
}
