/*
 * Loads the signed-in user's live classes from the server and shows them in a list, or closes when
 * there are none. onCreate binds the views, marks the window secure, reads the stored token, asks
 * for camera permission if it has not been granted, and then passes the token to getLiveClasses.
 * That method enqueues a Retrofit request. Its callback converts each LiveclassSchema into a
 * Liveclass, attaches a LiveclassAdapter and clears the "new_live" flag in the same preferences
 * file. The progress bar is hidden once either callback finishes.
 */
package com.belratec.ignitedaspirant.initsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belratec.ignitedaspirant.Network.Api;
import com.belratec.ignitedaspirant.R;
import com.belratec.ignitedaspirant.Utils.Helpers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LiveclassActivity extends AppCompatActivity {
    TextView LiveclassTitle;
    /**
     * Recreated on each response, and the adapter receives this same list instance.
     */
    ArrayList<Liveclass> mLiveclass;
    RecyclerView recyclerViewForLiveclasses;
    ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveclass);

        progressBar = findViewById(R.id.progressBar);
        LiveclassTitle = findViewById(R.id.LiveclassTitle);
        recyclerViewForLiveclasses = findViewById(R.id.recyclerViewForLiveclasses);

        //Block screenshots and screen recording
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // The same preferences file is written again in onResponse, where "new_live" is stored.
        SharedPreferences prefs = getSharedPreferences(Helpers.SHARED_PREF,
                Context.MODE_PRIVATE);
        // If no token is stored, the fallback text "loggedOut" is what reaches getLiveClasses and
        // the request.
        String token = prefs.getString("userToken", "loggedOut");


        //Request camera permission
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The permission request is asynchronous, so loading continues at once without waiting
            // for the user's answer.
            ActivityCompat.requestPermissions(this, new String[] { android.Manifest.permission.CAMERA, },
                    50);
        }

        LiveclassTitle.setText("Live Classes");
        // Both handled values, 0 (also the default) and 1, set the same title as the line above,
        // so the stored type does not change what is shown.
        int u_type = prefs.getInt("u_type", 0);

        if (u_type==0){
            LiveclassTitle.setText("Live Classes");
        }else if (u_type == 1){
            LiveclassTitle.setText("Live Classes");
        }

        // Runs on every onCreate, so recreating the activity sends a new request.
        getLiveClasses(token);

    }

    /**
     * Builds a new Retrofit instance on each call and uses Gson to turn the JSON body into a list
     * of LiveclassSchema. enqueue runs the request off the main thread, and Retrofit on Android
     * delivers the callbacks on the main thread, so the views can be updated directly.
     */
    private void getLiveClasses(String token) {
        Retrofit retrofit = new Retrofit.Builder().
                baseUrl(Helpers.baseUrl()).addConverterFactory(GsonConverterFactory.create()).build();
        //Create an instance of our interface
        Api client = retrofit.create(Api.class); // retrofit.create() accepts class file.
        //Making a call on api
        Call<List<LiveclassSchema>> call = client.zoom(token);
        call.enqueue(new Callback<List<LiveclassSchema>>() {
            @Override
            public void onResponse(Call<List<LiveclassSchema>> call, Response<List<LiveclassSchema>> response) {
                Log.e("call-->", "-->" + call.request());
                // Reset before the status check, so a non-200 response leaves it empty and falls
                // through to the branches below.
                mLiveclass = new ArrayList<>();
                // Only exactly 200 is parsed. Any other code, including other 2xx codes, is
                // handled like an error further down.
                if (response.code() == 200) {
                    List<LiveclassSchema> liveclassSchemas = response.body();
                    // A null body is treated the same as an empty list.
                    if (liveclassSchemas != null) {
                        for (LiveclassSchema liveclass : liveclassSchemas) {
                            // Copies twelve fields positionally, so this order must match the
                            // parameter order of the Liveclass constructor.
                            mLiveclass.add(new Liveclass(
                                    liveclass.getId(),
                                    liveclass.getCourse_id(),
                                    liveclass.getZoom_id(),
                                    liveclass.getPassword(),
                                    liveclass.getTitle(),
                                    liveclass.getSubject(),
                                    liveclass.getFromTime(),
                                    liveclass.getToTime(),
                                    liveclass.getStatus(),
                                    liveclass.getLive_date(),
                                    liveclass.getFree(),
                                    liveclass.getSubject_id()
                            ));
                            Log.e("----------------", "---------------------");
                            Log.e("getZoom_id-->", "@" + liveclass.getZoom_id());
                            Log.e("getTitle-->", "@" + liveclass.getTitle());
                            Log.e("getSubject-->", "@" + liveclass.getSubject());
                            Log.e("getFromTime-->", "@" + liveclass.getFromTime());
                            Log.e("getToTime-->", "@" + liveclass.getToTime());
                            Log.e("getStatus-->", "@" + liveclass.getStatus());
                            Log.e("getLive_date-->", "@" + liveclass.getLive_date());
                            Log.e("getFree-->", "@" + liveclass.getFree());
                            Log.e("getSubject_id-->", "@" + liveclass.getSubject_id());
                            Log.e("----------------", "---------------------");
                        }
                    }
                }
                // Three outcomes follow. Example: a 200 with two items gives size 2, so the list
                // is shown. A 200 with [] gives size 0, so the activity shows a toast and closes.
                // A 500 gives size 0 with a code that is not 200, so it shows the error toast and
                // stays open.
                if (mLiveclass.size() >= 1) {
                    recyclerViewForLiveclasses.setAdapter(new LiveclassAdapter(getApplicationContext(), mLiveclass));
                    recyclerViewForLiveclasses.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                    //Instantiate sharedPreference to set new_live to "new_live_no"
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences(Helpers.SHARED_PREF,
                    Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // Written only when at least one class arrived, so an empty or failed result
                    // leaves the earlier value. apply saves asynchronously.
                    editor.putString("new_live", "new_live_no");
                    Log.e("liveclassact", "-new_live-->new_live_no");
                    editor.apply();
                }else if (response.code() == 200) {
                    Toast.makeText(LiveclassActivity.this, "No live classes now..", Toast.LENGTH_SHORT).show();
                    // Nothing is left to show, so the activity closes itself.
                    finish();
                }else {
                    Toast.makeText(getApplicationContext(), "Some error occurred", Toast.LENGTH_SHORT).show();
                }
                // Runs after every branch, including the one that calls finish.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<LiveclassSchema>> call, Throwable t) {
                Log.e("call-->", "-->" + call.request());
                // Reached for transport failures and also when Gson cannot convert the body. No
                // list is attached in this case.
                Toast.makeText(getApplicationContext(), "Some error occurred", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Takes a View so it can serve as a click handler. The view argument is ignored.
     */
    public void handleBackButton(View view) {
        onBackPressed();
    }

}
