package com.belratec.ignitedaspirant.initsdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// Joins a Zoom meeting: hands it to the Zoom client through Zoom's join link
public class ZoomActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String meetingNo = getIntent().getStringExtra("meetingNo");
        String meetingPassword = getIntent().getStringExtra("meetingPassword");
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://zoom.us/j/" + meetingNo + "?pwd=" + Uri.encode(meetingPassword))));
        finish();
    }
}
