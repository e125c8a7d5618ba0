package com.belratec.ignitedaspirant.initsdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// Starts a Zoom meeting as its host: hands it to the Zoom client through Zoom's start link
public class ZoomMeetingStart extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String liveMeetingID = getIntent().getStringExtra("liveMeetingID");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://zoom.us/s/" + liveMeetingID)));
        finish();
    }
}
