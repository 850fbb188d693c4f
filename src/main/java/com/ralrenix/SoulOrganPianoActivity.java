package com.ralrenix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Main screen: opens the lessons and About us, and holds the ad flag that Documentation and AboutUs read.
 */
public class SoulOrganPianoActivity extends AppCompatActivity {
    /** True unless "stop_add" in the "payment" prefs was stored as false. */
    public static boolean check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soul_organ_piano);
        SharedPreferences paymentPref = getSharedPreferences("payment", MODE_PRIVATE);
        // The default is true, so ads stay on until "stop_add" is written false. The static is
        // refreshed only when this screen is created.
        check = paymentPref.getBoolean("stop_add", true);
        findViewById(R.id.learn_piano).setOnClickListener(v -> startActivity(new Intent(SoulOrganPianoActivity.this, Documentation.class)));
        findViewById(R.id.about_us).setOnClickListener(v -> startActivity(new Intent(SoulOrganPianoActivity.this, AboutUs.class)));
    }
}
