/*
 * Two-step message form for support enquiries. The first panel collects free text and stores it
 * under "IssueTextKEY" in "SHARED_PREFS1". When the support type read from "Supportkey" is 2 or 4,
 * a second panel asks whether the user has purchased. It stores either the typed order ID or a
 * fixed "not purchased" sentence under "OrderTextKEY", plus 1 or 2 under "yesNokey". Both paths
 * end by starting SendAllDetails, and backNo records which panel is showing, so every back control
 * first returns from the order panel to the issue panel before the screen finishes.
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.ralrenix.AdMethod;
import com.ralrenix.R;

public class Enquiry_message extends AppCompatActivity {

    RelativeLayout issueLayout;
    RelativeLayout orderLayout;
    RelativeLayout issuesNextLayout;
    RelativeLayout orderNextLayout;
    EditText issueET;
    EditText orderET;
    RelativeLayout orderEditLayout;
    RelativeLayout issuesEditTextLayout;
    /**
     * Panel state read by onBackPressed: 2 means the order panel is showing. 0 (initial, or after
     * sending from the issue panel) and 1 (after returning from the order panel) both let back
     * finish the screen.
     */
    int backNo = 0;
    SharedPreferences getIssueStringPref;
    String getIssueString;
    String getOrderIdString;
    SharedPreferences supportEnquiry;
    int intentNo;

    SharedPreferences yesPref;
    /**
     * The initial 1 is replaced in onCreate by the stored value, which defaults to 0; 1 means an
     * order ID was given, 2 that the user has not purchased.
     */
    int yesNo = 1;

    NestedScrollView nestedScrollView;
    NestedScrollView nestedScrollVieworder;

    RadioButton yesRB;
    RadioButton noRB;

    /**
     * Stored under "OrderTextKEY" instead of an order ID whenever Yes is not checked.
     */
    String noOrderId = "No, I have not purchased yet.";

    RelativeLayout back,back1;
    FrameLayout frameLayout;
    boolean check;
    SharedPreferences sharedPreferencesStopAd;
    LinearLayout linearads3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_message);

        // Support type chosen on an earlier screen; it is read only here, and it decides below
        // whether the order panel is shown.
        supportEnquiry = getSharedPreferences("Support", Context.MODE_PRIVATE);
        intentNo = supportEnquiry.getInt("Supportkey", 0);

        sharedPreferencesStopAd = getSharedPreferences("payment", 0);
        check = sharedPreferencesStopAd.getBoolean("stop_add", true);

        findViewById(R.id.BackHomeImg).setOnClickListener(v-> onBackPressed());

        issueLayout = findViewById(R.id.IssueLayout);
        orderLayout = findViewById(R.id.OrderLayout);
        issuesNextLayout = findViewById(R.id.IssuesNextLayout);
        orderNextLayout = findViewById(R.id.OrderNextLayout);
        issueET = findViewById(R.id.ExtraTextEdit);
        orderET = findViewById(R.id.OrderExtraTextEdit);
        orderEditLayout = findViewById(R.id.OrderEditTextLayout);
        issuesEditTextLayout = findViewById(R.id.IssuesEditTextLayout);
        nestedScrollView = findViewById(R.id.NestedScroll);
        nestedScrollVieworder = findViewById(R.id.NestedScrollOrder);
        yesRB = findViewById(R.id.YesRB);
        noRB = findViewById(R.id.NoRB);
        back = findViewById(R.id.BackLayout);
        back1 = findViewById(R.id.BackLayout1);

        getIssueStringPref = getSharedPreferences("SHARED_PREFS1", Context.MODE_PRIVATE);
        getIssueString = getIssueStringPref.getString("IssueTextKEY", "");
        getOrderIdString = getIssueStringPref.getString("OrderTextKEY", "");

        yesPref = getSharedPreferences("yesNo", Context.MODE_PRIVATE);
        yesNo = yesPref.getInt("yesNokey", 0);


        // A press anywhere in the issue scroll area focuses the issue field and asks the input
        // method to show the keyboard. Returning true consumes ACTION_DOWN, while every other
        // action returns false and is left to the view.
        nestedScrollView.setOnTouchListener((v, event) -> {

            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    issueET.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(issueET, InputMethodManager.SHOW_IMPLICIT);
                    return true;

            }
            return false;
        });

        // Same behaviour for the order ID scroll area and its field.
        nestedScrollVieworder.setOnTouchListener((v, event) -> {

            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    orderET.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(orderET, InputMethodManager.SHOW_IMPLICIT);
                    return true;

            }
            return false;
        });


        // Goes through onBackPressed, so from the order panel it returns to the issue panel rather
        // than closing.
        back.setOnClickListener(v-> onBackPressed());

        // Clears any typed order ID and hides the keyboard before stepping back, so reopening the
        // order panel starts with an empty field.
        back1.setOnClickListener(v-> {
            orderET.setText("");
            orderET.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(orderET.getWindowToken(), 0);
            onBackPressed();
        });


        // Next on the issue panel hides the keyboard first. Only an exactly empty field is
        // rejected with a dialog; text made only of spaces passes and is stored.
        issuesNextLayout.setOnClickListener(v-> {
            issueET.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(issueET.getWindowToken(), 0);
            if (issueET.getText().toString().equals("")) {
                textDialog();
            }
        else {
            getIssueString = issueET.getText().toString();
            getIssueStringPref = getSharedPreferences("SHARED_PREFS1", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = getIssueStringPref.edit();
            editor.putString("IssueTextKEY", getIssueString);
            editor.apply();

            // Support types 2 and 4 also ask for an order ID before sending
            if (intentNo != 2 && intentNo != 4) {
                // Types other than 2 and 4 skip the order panel, and backNo 0 means a later back
                // press closes this screen.
                backNo = 0;
                startActivity(new Intent(Enquiry_message.this, SendAllDetails.class));

            }
            else {

                // Swaps panels and sets backNo to 2, so the next back press returns to the issue
                // text instead of finishing.
                backNo = 2;
                issueLayout.setVisibility(View.GONE);
                orderLayout.setVisibility(View.VISIBLE);
            }

        }
        });

        orderNextLayout.setOnClickListener(v-> {


            // Blocks only when Yes is checked with an empty field. If neither button is checked,
            // the else branch runs and records the user as not having purchased: yesNo 2 and
            // noOrderId.
            if (yesRB.isChecked() && orderET.getText().toString().equals("")) {

                orderIdDialog();

            } else {
                if (yesRB.isChecked()) {
                    yesNo = 1;
                    getOrderIdString = orderET.getText().toString();
                } else {
                    yesNo = 2;
                    getOrderIdString = noOrderId;
                }
                // Both values are applied before SendAllDetails is started, so they are already in
                // the in-memory preferences when it is created.
                yesPref = getSharedPreferences("yesNo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = yesPref.edit();
                editor.putInt("yesNokey", yesNo);
                editor.apply();

                // backNo stays 2, so after returning from SendAllDetails a back press shows the
                // issue panel again.
                backNo = 2;
                getIssueStringPref = getSharedPreferences("SHARED_PREFS1", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = getIssueStringPref.edit();
                editor1.putString("OrderTextKEY", getOrderIdString);
                editor1.apply();
                startActivity(new Intent(Enquiry_message.this, SendAllDetails.class));

            }
        });


        // Initial visibility follows whatever checked state the layout gives Yes; if Yes starts
        // unchecked, the order field is hidden.
        if (yesRB.isChecked()) {
            orderEditLayout.setVisibility(View.VISIBLE);
            issuesNextLayout.setVisibility(View.VISIBLE);
        } else {
            orderEditLayout.setVisibility(View.GONE);

        }

        // Yes shows the order ID field and No hides it. Hidden text is kept but ignored, because
        // the Next handler stores noOrderId whenever Yes is unchecked.
        yesRB.setOnClickListener(v-> {
            yesRB.setChecked(true);
            orderEditLayout.setVisibility(View.VISIBLE);
        });

        noRB.setOnClickListener(v-> {
            noRB.setChecked(true);
            orderEditLayout.setVisibility(View.GONE);
        });


        if (check == true) {
            linearads3 = findViewById(R.id.linearads3);
            linearads3.setVisibility(View.GONE);
            frameLayout = findViewById(R.id.fl_adplaceholder1);
            AdMethod.ShowAds(Enquiry_message.this,frameLayout, linearads3);
        }


            }

    /**
     * Modal prompt for a missing order ID. The custom layout is set after show(), once the
     * AlertDialog has built its own content, and setCancelable(false) means only the OK text
     * closes it.
     */
    private void orderIdDialog() {
        Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.setContentView(R.layout.alert_message_dialog);
        dialog.setCancelable(false);
        TextView MessageTxt;
        TextView OkTxt;

        MessageTxt = dialog.findViewById(R.id.Message);
        OkTxt = dialog.findViewById(R.id.ok);
        MessageTxt.setText("Please enter your Order ID");
        OkTxt.setOnClickListener(v-> {
            orderET.getText();
            dialog.dismiss();
        });
    }

    /**
     * Same modal prompt, used when the issue text is empty.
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
            issueET.getText();
            dialog.dismiss();
        });

    }

    /**
     * Two-level back: with backNo 2 it swaps the order panel back out and sets 1; otherwise it
     * finishes. For type 2: Next gives backNo 2, back shows the issue panel and sets 1, and a
     * second back closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (backNo == 2) {
            backNo = 1;
            issueLayout.setVisibility(View.VISIBLE);
            orderLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * Reloads the stored texts, the yes/no code and the ad flag each time the screen becomes
     * visible; intentNo is read only in onCreate.
     */
    @Override
    protected void onStart() {
        sharedPreferencesStopAd = getSharedPreferences("payment", 0);
        check = sharedPreferencesStopAd.getBoolean("stop_add", true);

        getIssueStringPref = getSharedPreferences("SHARED_PREFS1", Context.MODE_PRIVATE);
        getIssueString = getIssueStringPref.getString("IssueTextKEY", "");
        getOrderIdString = getIssueStringPref.getString("OrderTextKEY", "");

        yesPref = getSharedPreferences("yesNo", Context.MODE_PRIVATE);
        yesNo = yesPref.getInt("yesNokey", 0);
        super.onStart();
    }
}
