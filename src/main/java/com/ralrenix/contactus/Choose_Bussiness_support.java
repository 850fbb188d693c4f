/*
 * First screen of the contact flow: three rows route the user to Business_Enquiry, Support_Enquiry
 * or FeedBack. Before each start, the row stores its category code in the "Choose" preferences
 * under "Choosekey" (1 business, 2 support, 3 feedback). FeedBack, for instance, shows business
 * wording only when that code is 1. One icon opens AboutUs, and the back icon leaves through
 * onBackPressed. Ads load under the same "stop_add" rule as the other contact screens.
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

import com.ralrenix.AboutUs;
import com.ralrenix.AdMethod;
import com.ralrenix.R;

public class Choose_Bussiness_support extends AppCompatActivity {
    LinearLayout businessRB;
    LinearLayout supportRB;
    LinearLayout feedbackRB;
    SharedPreferences chooseCategories;
    int chooseNo;
    SharedPreferences supportEnquiry;
    int intentNo;
    SharedPreferences businessEnquiry;
    int businessIntentNo;
    FrameLayout frameLayout;
    LinearLayout linearads3;
    /**
     * Static, so one value is shared by every instance of this activity; each onCreate and onStart
     * overwrites it from preferences.
     */
    static Boolean check;

    SharedPreferences sharedPreferencesStopAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bussiness_support);

        businessRB = findViewById(R.id.BusinessRadioButton);
        supportRB = findViewById(R.id.SupportRadioButton);
        feedbackRB = findViewById(R.id.FeedBackRadioButton);

        findViewById(R.id.AboutUsImg).setOnClickListener(v-> startActivity(new Intent(Choose_Bussiness_support.this, AboutUs.class)));
        findViewById(R.id.BackHomeImg).setOnClickListener(v-> onBackPressed());


        // Of these codes, only chooseNo is ever written by this screen; the support and business
        // codes are just read and cached.
        chooseCategories = getSharedPreferences("Choose", Context.MODE_PRIVATE);
        chooseNo = chooseCategories.getInt("Choosekey", 0);

        supportEnquiry = getSharedPreferences("Support", Context.MODE_PRIVATE);
        intentNo = supportEnquiry.getInt("Supportkey", 0);

        businessEnquiry = getSharedPreferences("Business", Context.MODE_PRIVATE);
        businessIntentNo = businessEnquiry.getInt("Businesskey", 0);

        sharedPreferencesStopAd = getSharedPreferences("payment", 0);
        check = sharedPreferencesStopAd.getBoolean("stop_add", true);


        // Support row gives code 2. It is applied before startActivity, so it is already in the
        // in-memory preferences when Support_Enquiry is created.
        supportRB.setOnClickListener(v-> {
            chooseNo = 2;
            chooseCategories = getSharedPreferences("Choose", Context.MODE_PRIVATE);
            SharedPreferences.Editor chooseEdit = chooseCategories.edit();
            chooseEdit.putInt("Choosekey",chooseNo);
            chooseEdit.apply();
            startActivity(new Intent(Choose_Bussiness_support.this,Support_Enquiry.class));
        });

        // Business row gives code 1, the only value for which FeedBack uses the "Businesskey"
        // choice made in Business_Enquiry.
        businessRB.setOnClickListener(v-> {
            chooseNo = 1;
            chooseCategories = getSharedPreferences("Choose", Context.MODE_PRIVATE);
            SharedPreferences.Editor chooseEdit = chooseCategories.edit();
            chooseEdit.putInt("Choosekey",chooseNo);
            chooseEdit.apply();
            startActivity(new Intent(Choose_Bussiness_support.this,Business_Enquiry.class));
        });

        // Feedback row gives code 3 and opens FeedBack directly; FeedBack then shows feedback
        // wording whatever "Businesskey" still holds from an earlier visit.
        feedbackRB.setOnClickListener(v-> {
            chooseNo = 3;
            chooseCategories = getSharedPreferences("Choose", Context.MODE_PRIVATE);
            SharedPreferences.Editor chooseEdit = chooseCategories.edit();
            chooseEdit.putInt("Choosekey",chooseNo);
            chooseEdit.apply();
            startActivity(new Intent(Choose_Bussiness_support.this, FeedBack.class));
        });

        // getBoolean returns a primitive, so the boxed check is never null when it is unboxed
        // here.
        if (check == true) {
            linearads3 = findViewById(R.id.linearads3);
            linearads3.setVisibility(View.GONE);
            frameLayout = findViewById(R.id.fl_adplaceholder1);
            AdMethod.ShowAds(Choose_Bussiness_support.this,frameLayout, linearads3);
        }

            }


    /**
     * Refreshes all cached codes and the static ad flag each time the screen becomes visible, such
     * as after backing out of a later screen.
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
