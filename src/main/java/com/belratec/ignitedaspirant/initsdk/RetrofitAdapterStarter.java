/*
 * Shows ModelRecycler entries as liveclass_list_item rows, each with meeting id, meeting number,
 * password, title, subject, start time, end time and status. Tapping a row first checks
 * connectivity. With no network it shows a toast, otherwise it starts ZoomMeetingStart with the
 * meeting id, title and times. Those extras are read back from the row's TextViews, not from the
 * model. MyViewHolder is a non-static inner class so its click listener can reach the adapter's
 * cntx.
 */
package com.belratec.ignitedaspirant.initsdk;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belratec.ignitedaspirant.R;

import java.util.ArrayList;

public class RetrofitAdapterStarter extends RecyclerView.Adapter<RetrofitAdapterStarter.MyViewHolder> {
    /**
     * Used for the connectivity service lookup and for toasts in the click handler.
     */
    Context cntx;

    private ArrayList<ModelRecycler> dataModelArrayList;
    private LayoutInflater inflater;

    public RetrofitAdapterStarter(Context ctx, ArrayList<ModelRecycler> dataModelArrayList) {

        // Created once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(ctx);
        this.dataModelArrayList = dataModelArrayList;

        cntx = ctx;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.liveclass_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Each row is filled from the model at this position. Only the subject is concatenated
        // with "", and the other getters go to setText as returned.
        holder.liveMeetingID.setText(dataModelArrayList.get(position).getMeeting_id());
        holder.liveZoomID.setText(dataModelArrayList.get(position).getZoom_id());
        holder.livePassoword.setText(dataModelArrayList.get(position).getPassword());
        holder.liveTitle.setText(dataModelArrayList.get(position).getTitle());
        holder.liveSubject.setText(""+dataModelArrayList.get(position).getSubject());
        holder.liveFrom.setText(dataModelArrayList.get(position).getFromTime());
        holder.liveTo.setText(dataModelArrayList.get(position).getToTime());
        holder.liveStatus.setText(dataModelArrayList.get(position).getStatus());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed in, which is stored without copying.
        return dataModelArrayList.size();
    }

    /**
     * Inner rather than static so the listener below can use cntx.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView liveMeetingID;
        TextView liveZoomID;
        TextView livePassoword;
        TextView liveTitle;
        TextView liveSubject;
        TextView liveFrom;
        TextView liveTo;
        TextView liveStatus;

        public MyViewHolder(View itemView) {
            super(itemView);
            liveMeetingID = itemView.findViewById(R.id.liveMeetingID);
            liveZoomID = itemView.findViewById(R.id.liveZoomID);
            livePassoword = itemView.findViewById(R.id.livePassoword);
            liveTitle = itemView.findViewById(R.id.liveTitle);
            liveSubject= itemView.findViewById(R.id.liveSubject);
            liveFrom= itemView.findViewById(R.id.liveFrom);
            liveTo= itemView.findViewById(R.id.liveTo);
            liveStatus= itemView.findViewById(R.id.liveStatus);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Uses cntx, not the tapped view's context, for the system service.
                        ConnectivityManager cm = (ConnectivityManager) cntx.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                        // isConnectedOrConnecting also counts a connection still being set up as
                        // online.
                        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

                        if (!isConnected) {
                            Toast.makeText(cntx,"Please connect to Network",Toast.LENGTH_SHORT).show();
                        } else {
                            Intent zoomIntent = new Intent(v.getContext(), ZoomMeetingStart.class);
                            // Takes the text currently displayed, which is what onBindViewHolder
                            // last wrote into this holder.
                            zoomIntent.putExtra("liveMeetingID",liveMeetingID.getText().toString());
                            zoomIntent.putExtra("liveTitle",liveTitle.getText().toString());
                            zoomIntent.putExtra("liveFrom",liveFrom.getText().toString());
                            zoomIntent.putExtra("liveTo",liveTo.getText().toString());
                            // Allows the start to succeed even if the view's context is not an
                            // activity.
                            zoomIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            v.getContext().startActivity(zoomIntent);
                        }
                    }catch (Exception e){
                        // Any exception, such as a null ConnectivityManager or a failed start, is
                        // printed and the tap is dropped with no message to the user.
                        e.printStackTrace();
                    }
                }
            });

        }


    }
}
