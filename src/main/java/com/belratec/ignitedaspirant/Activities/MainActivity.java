/*
 * Shows the dashboard list. It reads the saved token and user type from the shared preferences,
 * asks the backend through Retrofit for a host's meetings or a student's live classes, and hands
 * the parsed list to the matching adapter. Both calls share one generic callback from showList,
 * which sets the adapter when a body arrives and otherwise shows an error toast.
 */
package com.belratec.ignitedaspirant.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belratec.ignitedaspirant.Network.Api;
import com.belratec.ignitedaspirant.R;
import com.belratec.ignitedaspirant.Utils.Helpers;
import com.belratec.ignitedaspirant.initsdk.LiveclassActivity;
import com.belratec.ignitedaspirant.initsdk.LiveclassAdapter_dash;
import com.belratec.ignitedaspirant.initsdk.RetrofitAdapterStarter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

// The dashboard: a student's live classes, or the meetings a host starts
public class MainActivity extends AppCompatActivity {
    RecyclerView recyclerViewForDash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        recyclerViewForDash = findViewById(R.id.recyclerViewForDash);
        // The RecyclerView lays out no rows without a layout manager, even once an adapter is set.
        recyclerViewForDash.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_live_classes).setOnClickListener(view ->
                startActivity(new Intent(this, LiveclassActivity.class)));

        SharedPreferences prefs = getSharedPreferences(Helpers.SHARED_PREF, MODE_PRIVATE);
        // With no saved sign-in, the literal "loggedOut" is sent as the token.
        String token = prefs.getString("userToken", "loggedOut");
        // Helpers.baseUrl is read on each onCreate, so a "backend.url" system property set
        // beforehand redirects every call.
        Api client = new Retrofit.Builder().baseUrl(Helpers.baseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
        // Only u_type 1 takes the host path; the default 0 and any other value take the student
        // path.
        if (prefs.getInt("u_type", 0) == 1) {
            client.zoom_meetings(token).enqueue(showList(meetings -> new RetrofitAdapterStarter(this, new ArrayList<>(meetings))));
        } else {
            client.zoom(token).enqueue(showList(classes -> new LiveclassAdapter_dash(this, new ArrayList<>(classes))));
        }
    }

    /**
     * Retrofit gives a null body for a non-2xx answer, so a refused token lands in the else
     * branch, while connection errors reach onFailure. Both show the same toast and set no
     * adapter.
     */
    private <T> Callback<List<T>> showList(Function<List<T>, RecyclerView.Adapter<?>> adapter) {
        return new Callback<List<T>>() {
            @Override
            public void onResponse(Call<List<T>> call, Response<List<T>> response) {
                if (response.body() != null) {
                    recyclerViewForDash.setAdapter(adapter.apply(response.body()));
                } else {
                    Toast.makeText(getApplicationContext(), "Some error occurred", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<T>> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Some error occurred", Toast.LENGTH_SHORT).show();
            }
        };
    }
}
