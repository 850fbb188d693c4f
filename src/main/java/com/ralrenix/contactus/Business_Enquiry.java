/*
 * Lets the user pick one of three business enquiry kinds and then hands off to FeedBack. Each row
 * stores its code (1, 2 or 3) in the "Business" preferences under "Businesskey" before starting
 * FeedBack, which combines that code with "Choosekey" to choose its header and prompt. On
 * creation, a nonzero "Supportkey" value is reset to 0 before the rows are wired. The ad area is
 * filled only when the "stop_add" flag in "payment" is true, which is also what a never-stored
 * flag reads as.
 */
package com.ralrenix.contactus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrenix.AdMethod;
import com.ralrenix.R;

public class Business_Enquiry extends AppCompatActivity {
    LinearLayout affiliatedLayout;
    LinearLayout resellerLayout;
    LinearLayout otherLayout;
    FrameLayout frameLayout;
    /**
     * Preference handles and the int codes cached from them; every one is reloaded in onStart, so
     * values written by other screens are picked up when this screen becomes visible again.
     */
    SharedPreferences chooseCategories;
    int chooseNo;
    SharedPreferences supportEnquiry;
    int intentNo;
    SharedPreferences businessEnquiry;
    int businessIntentNo;
    Boolean check;
    SharedPreferences sharedPreferencesStopAd;
    LinearLayout linearads3;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_enquiry);

        affiliatedLayout = findViewById(R.id.AffiliatedLayout);
        resellerLayout = findViewById(R.id.ResellerLayout);
        otherLayout = findViewById(R.id.OtherLayout);
        
        sharedPreferencesStopAd = getSharedPreferences("payment", 0);
        // A missing key defaults to true, so ads are shown until "stop_add" is explicitly stored
        // as false.
        check = sharedPreferencesStopAd.getBoolean("stop_add", true);

        chooseCategories = getSharedPreferences("Choose", Context.MODE_PRIVATE);
        chooseNo = chooseCategories.getInt("Choosekey", 0);

        supportEnquiry = getSharedPreferences("Support", Context.MODE_PRIVATE);
        intentNo = supportEnquiry.getInt("Supportkey", 0);

        businessEnquiry = getSharedPreferences("Business", Context.MODE_PRIVATE);
        businessIntentNo = businessEnquiry.getInt("Businesskey", 0);


        findViewById(R.id.BackHomeImg).setOnClickListener(v-> onBackPressed());


        // Writes only when there is something to clear; a stored 0 and an absent key both read as
        // 0, so skipping the write in that case changes nothing.
        if (intentNo != 0) {
            intentNo = 0;
            supportEnquiry = getSharedPreferences("Support", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = supportEnquiry.edit();
            editor.putInt("Supportkey", intentNo);
            editor.apply();
        }

        // Affiliated row gives code 1. apply() updates the in-memory preferences at once, so
        // FeedBack reads 1 in its onCreate even if the disk write has not finished yet.
        affiliatedLayout.setOnClickListener(v-> {
            businessIntentNo = 1;

            businessEnquiry = getSharedPreferences("Business", Context.MODE_PRIVATE);
            SharedPreferences.Editor businessEditor = businessEnquiry.edit();
            businessEditor.putInt("Businesskey", businessIntentNo);
            businessEditor.apply();
            startActivity(new Intent(Business_Enquiry.this, FeedBack.class));
        });

        // Reseller row gives code 2, stored the same way before FeedBack starts.
        resellerLayout.setOnClickListener(v-> {
            businessIntentNo = 2;

            businessEnquiry = getSharedPreferences("Business", Context.MODE_PRIVATE);
            SharedPreferences.Editor businessEditor = businessEnquiry.edit();
            businessEditor.putInt("Businesskey", businessIntentNo);
            businessEditor.apply();
            startActivity(new Intent(Business_Enquiry.this, FeedBack.class));
        });

        // Remaining business row gives code 3, for which FeedBack shows its generic "Enquiry
        // details" prompt.
        otherLayout.setOnClickListener(v-> {
            businessIntentNo = 3;

            businessEnquiry = getSharedPreferences("Business", Context.MODE_PRIVATE);
            SharedPreferences.Editor businessEditor = businessEnquiry.edit();
            businessEditor.putInt("Businesskey", businessIntentNo);
            businessEditor.apply();
            startActivity(new Intent(Business_Enquiry.this, FeedBack.class));
        });

        // The ad row is hidden first and then passed, together with the placeholder frame, to
        // AdMethod.ShowAds.
        if (check == true) {
            linearads3 = findViewById(R.id.linearads3);
            linearads3.setVisibility(View.GONE);
            frameLayout = findViewById(R.id.fl_adplaceholder1);
            AdMethod.ShowAds(Business_Enquiry.this,frameLayout ,linearads3);
        }
            }


    /**
     * Reloads every cached preference value each time the screen becomes visible, including after
     * returning from FeedBack.
     */
    @Override
    protected void onStart() {
        sharedPreferencesStopAd = getSharedPreferences("payment", 0);
        check = sharedPreferencesStopAd.getBoolean("stop_add", true);

        chooseCategories = getSharedPreferences("Choose", Context.MODE_PRIVATE);
        chooseNo = chooseCategories.getInt("Choosekey", 0);

        supportEnquiry = getSharedPreferences("Support", Context.MODE_PRIVATE);
        intentNo = supportEnquiry.getInt("Supportkey", 0);

        businessEnquiry = getSharedPreferences("Business", Context.MODE_PRIVATE);
        businessIntentNo = businessEnquiry.getInt("Businesskey", 0);

        super.onStart();
    }
}
