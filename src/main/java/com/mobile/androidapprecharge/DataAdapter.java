/*
 * Binds a list of GridItem13 history entries to row_layout cards in a RecyclerView: operator and
 * service type, a status colored by its value, number, operator id, date, a rupee-prefixed amount,
 * and an image loaded by Picasso. The list is held by reference, so getItemCount follows its
 * current size.
 */
package com.mobile.androidapprecharge;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {
    /**
     * The same list the caller passed in; it is assigned, not copied.
     */
    private ArrayList<GridItem13> items;
    private Context context;

    public DataAdapter(Context context,ArrayList<GridItem13> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout, viewGroup, false);

        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Each row takes 90% of the parent's width as measured when the row is created, e.g. a
        // 1000 px parent gives 900 px rows.
        layoutParams.width = (int) (viewGroup.getWidth()*0.9);
        v.setLayoutParams(layoutParams);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.tvOperator.setText(items.get(i).getOpname()+" "+items.get(i).getServicetype());
        viewHolder.tvOperator.setTextColor(Color.BLACK);
        // Exact, case-sensitive comparison picks the color, and each of the four known statuses
        // gets its own color; any other status sets no text in this block.
        if(items.get(i).getStatus().equals("Success"))
        {
            viewHolder.tvStatus.setText(Html.fromHtml("<font color='#72A333'>"+items.get(i).getStatus()+"</font>"));
        }
        else if(items.get(i).getStatus().equals("Failure")) {
            viewHolder.tvStatus.setText(Html.fromHtml("<font color='#B60000'>"+items.get(i).getStatus()+"</font>"));
        }
        else if(items.get(i).getStatus().equals("In Process")) {
            viewHolder.tvStatus.setText(Html.fromHtml("<font color='#EDC757'>"+items.get(i).getStatus()+"</font>"));
        }
        else if(items.get(i).getStatus().equals("Reversed")) {
            viewHolder.tvStatus.setText(Html.fromHtml("<font color='#00abea'>"+items.get(i).getStatus()+"</font>"));
        }


        viewHolder.tvNumber.setText(items.get(i).getNumber());
        viewHolder.tvNumber.setTextColor(Color.BLACK);
        viewHolder.tvOperatorId.setText(items.get(i).getOperatorid());
        viewHolder.tvDate.setText(items.get(i).getRechargedate());
        viewHolder.tvDate.setTextColor(Color.BLACK);
        viewHolder.tvAmount.setText(Html.fromHtml("<font color='#00abea'>\u20B9 "+items.get(i).getAmount()+"</font>"));
        // Picasso loads the image asynchronously and scales it to 120 by 120 pixels before placing
        // it in the row's ImageView.
        Picasso.get().load(items.get(i).getImage()).resize(120, 120).into (viewHolder.tvPhoto);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Looks up each row's views once when the row is inflated, so binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvOperator,tvNumber,tvDate,tvOperatorId,tvAmount,tvStatus;
        private ImageView tvPhoto;
        public ViewHolder(View view) {
            super(view);
            // Find all views ids
            tvOperator = view.findViewById(R.id.tvOperator);
            tvPhoto = view.findViewById(R.id.tvPhoto);
            tvOperatorId = view.findViewById(R.id.tvOperatorId);
            tvAmount = view.findViewById(R.id.tvAmount);
            tvStatus = view.findViewById(R.id.tvStatus);
            tvNumber = view.findViewById(R.id.tvNumber);
            tvDate = view.findViewById(R.id.tvDate);
        }
    }
}
