/*
 * Collects one free-text message, used both for general feedback and for the three business
 * enquiry kinds. On creation it reads "Choosekey" and "Businesskey" to choose the header and
 * prompt; business wording needs Choosekey 1 together with Businesskey 1, 2 or 3. Send stores a
 * non-empty message under "TextKEY" in "SHARED_PREFS" and opens SendAllDetails. The support, issue
 * and order values are also loaded and cached, though nothing in this screen changes them.
 */
package com.ralrenix.contactus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.ralrenix.AdMethod;
import com.ralrenix.R;

public class FeedBack extends AppCompatActivity {
    RelativeLayout sendFeedBack;
    EditText feedbackedit;
    RelativeLayout feedBackEditTextLayout;

    /**
     * Handles and strings loaded from two preference files: "SHARED_PREFS" holds this screen's
     * text, and "SHARED_PREFS1" holds the issue and order strings written by Enquiry_message.
     */
    SharedPreferences getTextPref;
    SharedPreferences getIssueStringPref;
    String gettextString;
    String getIssueString;
    String getOrderIdString;
    NestedScrollView nestedScrollView;

    TextView textView;
    TextView headerText;
    SharedPreferences chooseCategories;
    int chooseNo;
    SharedPreferences supportEnquiry;
    int intentNo;
    SharedPreferences businessEnquiry;
    int businessIntentNo;
    RelativeLayout back;
    boolean check;
    FrameLayout frameLayout;
    LinearLayout linearads3;
    SharedPreferences sharedPreferencesStopAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        sendFeedBack = findViewById(R.id.FeedBackNextLayout);
        feedbackedit = findViewById(R.id.ExtraTextEdit);
        textView = findViewById(R.id.TextView);
        headerText = findViewById(R.id.HeaderText);
        back = findViewById(R.id.BackLayout);
        feedBackEditTextLayout = findViewById(R.id.FeedBackEditTextLayout);
        nestedScrollView = findViewById(R.id.NestedScroll);


        findViewById(R.id.BackHomeImg).setOnClickListener(v-> onBackPressed());

        sharedPreferencesStopAd = getSharedPreferences("payment", 0);
        check = sharedPreferencesStopAd.getBoolean("stop_add", true);

        chooseCategories = getSharedPreferences("Choose", Context.MODE_PRIVATE);
        chooseNo = chooseCategories.getInt("Choosekey", 0);

        supportEnquiry = getSharedPreferences("Support", Context.MODE_PRIVATE);
        intentNo = supportEnquiry.getInt("Supportkey", 0);

        businessEnquiry = getSharedPreferences("Business", Context.MODE_PRIVATE);
        businessIntentNo = businessEnquiry.getInt("Businesskey", 0);

        getTextPref = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        gettextString = getTextPref.getString("TextKEY", "");

        getIssueStringPref = getSharedPreferences("SHARED_PREFS1", Context.MODE_PRIVATE);
        getIssueString = getIssueStringPref.getString("IssueTextKEY", "");
        getOrderIdString = getIssueStringPref.getString("OrderTextKEY", "");

        // Business wording needs both codes. For example, Choosekey 1 with Businesskey 2 gives the
        // reseller prompt, but Choosekey 3 with a leftover Businesskey 2 from an earlier visit
        // falls to the feedback branch.
        if (businessIntentNo == 1  && chooseNo == 1) {
            headerText.setText("Business Enquiry ");

            textView.setText("I want to sell your products and want to earn commission");

        } else if (businessIntentNo == 2  && chooseNo == 1) {
            headerText.setText("Business Enquiry ");

            textView.setText("I am interested in Reseller partnership opportunities");

        } else if (businessIntentNo == 3  && chooseNo == 1) {
            headerText.setText("Business Enquiry ");

            textView.setText("Enquiry details");
        } else {
            // Reached for any other combination, including both keys missing and read as 0.
            headerText.setText("Feedback or suggestion");

            textView.setText("Feedback or suggestion");
        }
        // Only an exactly empty message is rejected with a dialog; otherwise the text is stored
        // and SendAllDetails is opened.
        sendFeedBack.setOnClickListener(v-> {
            if (feedbackedit.getText().toString().equals("")) {

                textDialog();

            } else {
                gettextString = feedbackedit.getText().toString();

                // Applied before startActivity, so the text is in the in-memory preferences by the
                // time SendAllDetails is created.
                getTextPref = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = getTextPref.edit();
                editor.putString("TextKEY", gettextString);
                editor.apply();
                startActivity(new Intent(FeedBack.this, SendAllDetails.class));
            }

        });

        // Both back controls go through onBackPressed, which this activity does not override, so
        // they close it.
        back.setOnClickListener(v-> onBackPressed());

        // Ad area, loaded only when "stop_add" is true or absent.
        if (check == true) {
            linearads3 = findViewById(R.id.linearads3);
            linearads3.setVisibility(View.GONE);
            frameLayout = findViewById(R.id.fl_adplaceholder1);
            AdMethod.ShowAds(FeedBack.this,frameLayout, linearads3);
        }

        // Touching the scroll area focuses the message field and requests the keyboard; only
        // ACTION_DOWN is consumed.
        nestedScrollView.setOnTouchListener((v, event) -> {

            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    feedbackedit.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(feedbackedit, InputMethodManager.SHOW_IMPLICIT);
                    return true;

            }
            return false;
        });

    }

    /**
     * Modal prompt for an empty message. The layout set after show() replaces the AlertDialog's
     * own content, and the dialog can only be closed with the OK text.
     */
    private void textDialog() {
        Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.setContentView(R.layout.alert_message_dialog);
        dialog.setCancelable(false);
        TextView MessageTxt;
        TextView OkTxt;

        MessageTxt = dialog.findViewById(R.id.Message);
        OkTxt = dialog.findViewById(R.id.ok);
        MessageTxt.setText("Please type your message");
        OkTxt.setOnClickListener(v-> {
            feedbackedit.getText();
            dialog.dismiss();
        });

    }

    /**
     * Refreshes cached codes and strings before super.onStart(). The header and prompt are set
     * only in onCreate, so they keep the wording chosen when the screen was created.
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

        getTextPref = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        gettextString = getTextPref.getString("TextKEY", "");

        getIssueStringPref = getSharedPreferences("SHARED_PREFS1", Context.MODE_PRIVATE);
        getIssueString = getIssueStringPref.getString("IssueTextKEY", "");
        getOrderIdString = getIssueStringPref.getString("OrderTextKEY", "");

        super.onStart();
    }
}
