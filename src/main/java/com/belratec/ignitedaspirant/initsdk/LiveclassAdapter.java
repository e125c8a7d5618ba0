/*
 * Binds a list of Liveclass items into liveclass_cell rows and routes a tap by the item's free
 * flag. "off" opens PaymentActivity with the subject id, and "on" opens ZoomActivity with the
 * meeting number and password. The click listener is attached once per holder in
 * onCreateViewHolder and looks the item up at tap time. The list reference is stored as given, so
 * the caller's later changes to it are what get bound.
 */
package com.belratec.ignitedaspirant.initsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belratec.ignitedaspirant.R;
import com.belratec.ignitedaspirant.payment.PaymentActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveclassAdapter extends RecyclerView.Adapter<LiveclassAdapter.ViewHolder> implements Serializable {
    private final ArrayList<Liveclass> mLiveclass;
    /**
     * Used to start activities with FLAG_ACTIVITY_NEW_TASK, which allows starting from a
     * non-activity context such as the application context LiveclassActivity passes.
     */
    private final Context mContext;

    public LiveclassAdapter(Context mContext, ArrayList<Liveclass> mLiveclass) {
        this.mLiveclass = mLiveclass;
        this.mContext = mContext;
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.liveclass_cell, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Premium classes open the payment screen, free ones join the meeting
        holder.itemView.setOnClickListener(view1 -> {
            // The position is read when the row is tapped, not when the holder is created, so a
            // recycled holder maps to its current item.
            Liveclass liveclass = mLiveclass.get(holder.getAdapterPosition());
            // A null flag, or any value other than "off" or "on", makes the tap do nothing.
            if (liveclass.getFree() != null) {
            if (liveclass.getFree().equals("off")) {
                Intent openPremium = new Intent(mContext, PaymentActivity.class);
                // Concatenating with "" turns the id into text, so a null id is sent as "null".
                openPremium.putExtra("subjectID", "" + liveclass.getSubject_id());
                Log.e("subjectID from-->", "" + liveclass.getSubject_id());
                openPremium.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(openPremium);
            } else if (liveclass.getFree().equals("on")) {
                mContext.startActivity(new Intent(mContext,ZoomActivity.class)
                                    .putExtra("meetingNo", liveclass.getZoom_id())
                                    .putExtra("meetingPassword", liveclass.getPassword())
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }//on

            }//not null


        });
        return holder;
    }

    @SuppressLint({"SetTextI18n", "LogNotTimber"})
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        Liveclass liveclass = mLiveclass.get(position);
         // Every row loads the same fixed image as a bitmap, whatever the item's data.
         Glide.with(mContext)
                 .asBitmap().load("https://bizbehindsports.com/wp-content/uploads/2020/04/Live-Video-Beats-VOD-Hands-Down-in-Per-Play-Viewing-Time.jpg").into(holder.image);
        // The "" prefix turns each value into text, so null fields display as "null" instead of
        // failing.
        holder.liveTitle.setText(""+liveclass.getTitle());
        holder.liveSubject.setText(""+liveclass.getSubject());
        holder.liveFrom.setText(""+liveclass.getFromTime());
        holder.liveTo.setText(""+liveclass.getToTime());
        holder.liveStatus.setText(""+liveclass.getStatus());
        holder.liveDate.setText(""+liveclass.getLive_date());
        // Shows the premium badge for "off" and hides it for "on". A null or other value leaves
        // the view's previous visibility unchanged.
        if (liveclass.getFree() != null) {
            if(liveclass.getFree().equals("off")) {
                holder.iv_premium.setVisibility(View.VISIBLE);
            }else if (liveclass.getFree().equals("on")){
                holder.iv_premium.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mLiveclass.size();
    }
    @SuppressLint("NonConstantResourceId")
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView liveTitle;
        ImageView goToLiveclass;
        TextView liveSubject;
        TextView liveFrom;
        TextView liveTo;
        TextView liveStatus;
        TextView liveDate;
        ImageView iv_premium;
        /**
         * Looks up each child view once per inflated row, so binding only sets values on it.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.liveImageView);
            liveTitle = itemView.findViewById(R.id.liveTitle);
            goToLiveclass = itemView.findViewById(R.id.goToLiveclass);
            liveSubject = itemView.findViewById(R.id.liveSubject);
            liveFrom = itemView.findViewById(R.id.liveFrom);
            liveTo = itemView.findViewById(R.id.liveTo);
            liveStatus = itemView.findViewById(R.id.liveStatus);
            liveDate = itemView.findViewById(R.id.liveDate);
            iv_premium = itemView.findViewById(R.id.iv_premium);
        }
    }

}
