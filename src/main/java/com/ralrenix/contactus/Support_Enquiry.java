/*
 * Lets the user pick one of four support topics, stores the chosen number in the Support
 * preference under Supportkey, and then opens Enquiry_message. On creation it also resets any
 * stored business option number to 0, so that value does not carry over into a support request.
 * onStart reloads the cached category, option numbers and ad flag, and an ad slot is filled when
 * the payment flag is true.
 */
package com.ralrenix.contactus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrenix.AdMethod;
import com.ralrenix.R;

public class Support_Enquiry extends AppCompatActivity {
    /**
     * Four tappable rows, each tied to one topic number by its click handler below.
     */
    LinearLayout featureLayout,technicalSupportLayout,bugLayout,purchaseLayout;
    int intentNo ;
    SharedPreferences supportEnquiry;
    FrameLayout frameLayout;
    LinearLayout linearads3;
    boolean check;
    SharedPreferences sharedPreferencesStopAd;
    int chooseNo ;
    int businessIntentNo ;
    SharedPreferences chooseCategories;
    SharedPreferences businessEnquiry;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_enquiry);
        findViewById(R.id.BackHomeImg).setOnClickListener(v->onBackPressed());

        featureLayout = findViewById(R.id.DataLayout);
        purchaseLayout = findViewById(R.id.BusinessLayout);
        bugLayout = findViewById(R.id.PasswordLayout);
        technicalSupportLayout = findViewById(R.id.FileLayout);
        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("stop_add", true);
        chooseCategories =getSharedPreferences("Choose", MODE_PRIVATE);
        chooseNo = chooseCategories.getInt("Choosekey", 0);

        supportEnquiry =getSharedPreferences("Support", MODE_PRIVATE);
        intentNo = supportEnquiry.getInt("Supportkey", 0);

        businessEnquiry =getSharedPreferences("Business", MODE_PRIVATE);
        businessIntentNo = businessEnquiry.getInt("Businesskey", 0);
        // Writes only when the value is non-zero, which avoids a needless edit; a stored 0 or a
        // missing key needs no change.
        if (businessIntentNo != 0) {
            businessIntentNo = 0;
            businessEnquiry =getSharedPreferences("Business", MODE_PRIVATE);
            SharedPreferences.Editor editor = businessEnquiry.edit();
            editor.putInt("Businesskey", businessIntentNo);
            // apply updates the in-memory preference at once and writes to disk in the background,
            // so any screen that reads Businesskey next already sees 0.
            editor.apply();
        }
        // Each option stores its number before starting the next screen. SendAllDetails maps these
        // as 1 feature, 2 purchase, 3 bug, 4 technical support, although the layout ids differ.
        featureLayout.setOnClickListener(v->{
            // The number is committed before startActivity, so the next screen can read Supportkey
            // from the shared in-memory preferences even while the asynchronous disk write is
            // still pending.
            intentNo = 1;
            supportEnquiry =getSharedPreferences("Support", MODE_PRIVATE);
            SharedPreferences.Editor editor = supportEnquiry.edit();
            editor.putInt("Supportkey", intentNo);
            editor.apply();
            startActivity(new Intent(Support_Enquiry.this,Enquiry_message.class));
        });
        purchaseLayout.setOnClickListener(v->{
            intentNo = 2;
            supportEnquiry =getSharedPreferences("Support", MODE_PRIVATE);
            SharedPreferences.Editor editor = supportEnquiry.edit();
            editor.putInt("Supportkey", intentNo);
            editor.apply();
            startActivity(new Intent(Support_Enquiry.this,Enquiry_message.class));
        });
        bugLayout.setOnClickListener(v->{
            intentNo = 3;
            supportEnquiry =getSharedPreferences("Support", MODE_PRIVATE);
            SharedPreferences.Editor editor = supportEnquiry.edit();
            editor.putInt("Supportkey", intentNo);
            editor.apply();
            startActivity(new Intent(Support_Enquiry.this,Enquiry_message.class));
        });
        technicalSupportLayout.setOnClickListener(v->{
            intentNo = 4;
            supportEnquiry =getSharedPreferences("Support", MODE_PRIVATE);
            SharedPreferences.Editor editor = supportEnquiry.edit();
            editor.putInt("Supportkey", intentNo);
            editor.apply();
            startActivity(new Intent(Support_Enquiry.this,Enquiry_message.class));
        });
        // Same ad handling as the preview screen: the container is hidden and then handed, with
        // its placeholder frame, to AdMethod.ShowAds.
        if (check) {
            linearads3 = findViewById(R.id.linearads3);

            linearads3.setVisibility(View.GONE);
            frameLayout = findViewById(R.id.fl_adplaceholder1);
            AdMethod.ShowAds(Support_Enquiry.this, frameLayout, linearads3);


        }
    }

    /**
     * Reloads the cached category, option numbers and ad flag each time the screen becomes visible
     * again, for example on return from Enquiry_message; the click handlers only write intentNo
     * and do not read these fields.
     */
    @Override
    protected void onStart() {
        chooseCategories =getSharedPreferences("Choose", MODE_PRIVATE);
        chooseNo = chooseCategories.getInt("Choosekey", 0);

        supportEnquiry =getSharedPreferences("Support", MODE_PRIVATE);
        intentNo = supportEnquiry.getInt("Supportkey", 0);

        businessEnquiry =getSharedPreferences("Business", MODE_PRIVATE);
        businessIntentNo = businessEnquiry.getInt("Businesskey", 0);
        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("stop_add", true);
        super.onStart();
    }
}
