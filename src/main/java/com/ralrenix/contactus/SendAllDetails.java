/*
 * Shows a preview of a contact request assembled on earlier screens and sends it as an email
 * through a mail app the user picks. All inputs arrive through SharedPreferences: the category
 * under Choosekey, the support or business option number, the message text, and the order details
 * with their yes/no flag. onCreate reads them, fills the label/value TextView pairs and wires the
 * send button. onStart reads them again each time the screen becomes visible. The send handler
 * builds the email body from the same fields and from the preview views, so the body wording
 * follows the preview.
 */
package com.ralrenix.contactus;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrenix.AdMethod;
import com.ralrenix.R;

public class SendAllDetails extends AppCompatActivity {

    /**
     * Each pair is a label view (name ending in 1) and a value view, covering the option name row,
     * the order row and the message row.
     */
    TextView swname,swname1,swOrder,swOrder1,swIssue,swIssue1;
    RelativeLayout back,send;
    FrameLayout frameLayout;
    LinearLayout linearads3;
    /**
     * Read from the payment preference stop_add, which defaults to true; when it is true, an ad
     * slot is filled at the end of onCreate.
     */
    boolean check;
    SharedPreferences sharedPreferencesStopAd;
    /**
     * Category chosen earlier, worded by the branches below as 1 business, 2 support and 3
     * feedback; it is 0 when nothing was stored.
     */
    int chooseNo ;
    int intentNo ;
    int businessIntentNo ;
    String gettextString;
    SharedPreferences getTextPref;
    String getIssueString;
    String getOrderIdString;
    /**
     * Only 1 counts as having an order ID; any other value, including the default 0, shows the
     * not-purchased wording instead.
     */
    int yesNo;
    SharedPreferences yesPref;
    SharedPreferences getIssueStringPref;
    SharedPreferences chooseCategories,supportEnquiry,businessEnquiry;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_all_details);
        back = findViewById(R.id.BackLayout);
        swname = findViewById(R.id.SWName);
        swOrder = findViewById(R.id.SWOrder);
        swIssue = findViewById(R.id.SWIssue);

        swname1 = findViewById(R.id.SWName1);
        swOrder1 = findViewById(R.id.SWOrder1);
        swIssue1 = findViewById(R.id.SWIssue1);
        findViewById(R.id.BackHomeImg).setOnClickListener(v->onBackPressed());
        send = findViewById(R.id.SendLayout);
        // Every read below falls back to 0 or an empty string when its key was never written; with
        // 0, none of the category branches further down match.
        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("stop_add", true);

        chooseCategories =getSharedPreferences("Choose", MODE_PRIVATE);
        chooseNo = chooseCategories.getInt("Choosekey", 0);

        supportEnquiry =getSharedPreferences("Support", MODE_PRIVATE);
        intentNo = supportEnquiry.getInt("Supportkey", 0);

        businessEnquiry =getSharedPreferences("Business", MODE_PRIVATE);
        businessIntentNo = businessEnquiry.getInt("Businesskey", 0);
        getTextPref = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        gettextString = getTextPref.getString("TextKEY", "");

        getIssueStringPref = getSharedPreferences("SHARED_PREFS1", Context.MODE_PRIVATE);

        getIssueString = getIssueStringPref.getString("IssueTextKEY", "");
        getOrderIdString = getIssueStringPref.getString("OrderTextKEY", "");

        yesPref = getSharedPreferences("yesNo", Context.MODE_PRIVATE);
        yesNo = yesPref.getInt("yesNokey", 0);


        TextView textView = findViewById(R.id.text);
        // The preview string resource is parsed as HTML so its markup shows as formatting rather
        // than raw tags.
        textView.setText(Html.fromHtml(getResources().getString(R.string.preview_text)));

        // Fills the preview by category; for any category other than 1 to 3, the views keep
        // whatever the layout defines.
        if(chooseNo==1) {
            if (businessIntentNo == 1) {
                swname1.setText("Enquiry  For :");
                swname.setText(" Affiliated sign up Request");
            } else if (businessIntentNo == 2) {
                swname1.setText("Enquiry  For :");
                swname.setText(" Reseller Partner Request");
            } else if (businessIntentNo == 3) {
                swname1.setVisibility(View.GONE);
                swname.setVisibility(View.GONE);
                swname1.setText("Other enquiry :");
                    swname.setText(" Other enquiry");
            }

            // Business enquiries show the free text stored under TextKEY and never an order row.
            swIssue1.setText("Enquiry details: ");
            swIssue.setText(gettextString);
            swOrder1.setVisibility(View.GONE);
            swOrder.setVisibility(View.GONE);

        }else if(chooseNo==2) {

            if (intentNo == 1) {
                swname1.setText("Enquiry for:");
                swname.setText("Unable to use a Feature");
            } else if (intentNo == 2) {
                swname1.setText("Enquiry for:");
                swname.setText("Query related to Purchase");
            } else if (intentNo == 3) {
                swname1.setText(" Enquiry for");
                swname.setText("Reporting a Bug");
            } else if (intentNo == 4) {
                swname1.setText("Enquiry for");
                swname.setText("Technical Support");
            }

            swIssue1.setText("Issue Details: ");
            swIssue.setText(getIssueString);

            // Feature (1) and bug (3) hide the order row, while purchase (2) and technical support
            // (4) fill it; any other intentNo leaves the row as laid out.
            if (intentNo == 1 || intentNo == 3) {
                swOrder1.setVisibility(View.GONE);
                swOrder.setVisibility(View.GONE);
            } else if (intentNo == 2 || intentNo == 4) {

                // Example: intentNo 2 with yesNo 1 shows the stored order text. With yesNo 0, the
                // row reads the not-purchased sentence, and the send handler later copies that
                // sentence into the email as the order value.
                if (yesNo == 1) {
                    swOrder1.setText("Order ID: ");
                    swOrder.setText(getOrderIdString);

                } else {
                    swOrder1.setText("Order ID: ");
                    swOrder.setText("No, I have not purchased yet.");
                }

            }
        }else if(chooseNo==3) {
            // Feedback hides the name row and shows only the message row; the order row is not
            // touched here.
            swname1.setVisibility(View.GONE);
            swname.setVisibility(View.GONE);
            swIssue1.setText("Feedback or Suggestion: ");
            swIssue.setText(gettextString);


        }
        back.setOnClickListener(v-> onBackPressed());




        // The handler reads the fields at tap time, so it sees values refreshed by onStart. The
        // view texts it copies (swname, swOrder), however, were set once in onCreate.
        send.setOnClickListener(v->{

            // SENDTO with a bare mailto: URI limits the chooser to apps that handle mailto; the
            // recipient is supplied separately through EXTRA_EMAIL.
            Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@appdesk.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "User Enquiry From App:"+getString(R.string.app_name));

            // Each branch sets only the body. When no branch matches, for example chooseNo 0, the
            // mail opens with recipient and subject but no body text.
            if(chooseNo==1&&businessIntentNo == 1){
                intent.putExtra(Intent.EXTRA_TEXT, "Dear appdesk.example Support Team, " +
                        "I downloaded your App "+ getString(R.string.app_name)+" and I have following query:\n\n"+
                        "Support Request for:"+swname.getText().toString()+"\n\nEnquiry details:\n"+gettextString);


            }else  if(chooseNo==1&&businessIntentNo == 2){
                intent.putExtra(Intent.EXTRA_TEXT, "Dear appdesk.example Support Team, " +
                        "I downloaded your App "+ getString(R.string.app_name)+" and I have following query:\n\n"+
                        "Support Request for:"+swname.getText().toString()+"\n\nEnquiry details:\n"+gettextString);
            }else if(chooseNo == 2) {
                // Only purchase queries (2) and technical support (4) append the order row, as
                // the preview shows it: the order ID, or the not-purchased wording.
                if(intentNo==2||intentNo==4){
                    intent.putExtra(Intent.EXTRA_TEXT, "Dear appdesk.example Support Team, " +
                            "I downloaded your App "+ getString(R.string.app_name)+" and I have following query:\n\n"+
                            "Support Request for:"+swname.getText().toString()+"\n\n Issue Details:\n"+getIssueString+"\n\nOrder Id:"+swOrder.getText().toString());
                }else {
                    // Feature and bug requests leave out the order line, matching the preview,
                    // where that row is hidden.
                    intent.putExtra(Intent.EXTRA_TEXT, "Dear appdesk.example Support Team, " +
                            "I downloaded your App "+ getString(R.string.app_name)+" and I have following query:\n\n"+
                            "Support Request for:"+swname.getText().toString()+"\n\n Issue Details:\n"+getIssueString+"\n\n");

                }
            }else if(chooseNo==3) {
                intent.putExtra(Intent.EXTRA_TEXT, "Dear appdesk.example Support Team, " +
                        "I downloaded your App "+ getString(R.string.app_name)+" and I have following query:\n\n"+
                        "Feedback or suggestion:\n"+gettextString);
            }else if(chooseNo==1&&businessIntentNo == 3){
                intent.putExtra(Intent.EXTRA_TEXT, "Dear appdesk.example Support Team, " +
                        "I downloaded your App "+ getString(R.string.app_name)+" and I have following query:\n\n"+
                        " Enquiry details:\n"+gettextString);
                }
            // If no activity can handle the chooser, startActivity throws
            // ActivityNotFoundException, and a toast is shown instead of the screen closing with
            // an error.
            try {
                startActivity(Intent.createChooser(intent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(SendAllDetails.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
            Log.e("Abc","Choose"+chooseNo+"Yes No:-"+yesNo+"intentNo"+intentNo+"businessIntentNo"+businessIntentNo);

       });

        // The ad container is hidden first and then passed, together with the placeholder frame,
        // to AdMethod.ShowAds.
        if (check) {
            linearads3 = findViewById(R.id.linearads3);

            linearads3.setVisibility(View.GONE);
            frameLayout = findViewById(R.id.fl_adplaceholder1);
            AdMethod.ShowAds(SendAllDetails.this, frameLayout, linearads3);


        }
    }

    /**
     * Re-reads every preference each time the screen becomes visible, for example after returning
     * from the mail app, so the send handler uses current values; the preview views are not
     * refilled here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("stop_add", true);

        chooseCategories =getSharedPreferences("Choose", MODE_PRIVATE);
        chooseNo = chooseCategories.getInt("Choosekey", 0);

        supportEnquiry =getSharedPreferences("Support", MODE_PRIVATE);
        intentNo = supportEnquiry.getInt("Supportkey", 0);

        businessEnquiry =getSharedPreferences("Business", MODE_PRIVATE);
        businessIntentNo = businessEnquiry.getInt("Businesskey", 0);
        getTextPref = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        gettextString = getTextPref.getString("TextKEY", "");

        getIssueStringPref = getSharedPreferences("SHARED_PREFS1", Context.MODE_PRIVATE);

        getIssueString = getIssueStringPref.getString("IssueTextKEY", "");
        getOrderIdString = getIssueStringPref.getString("OrderTextKEY", "");

        yesPref = getSharedPreferences("yesNo", Context.MODE_PRIVATE);
        yesNo = yesPref.getInt("yesNokey", 0);
        Log.e("Abc","Choose"+chooseNo+"yes no:-"+yesNo+"intentNo"+intentNo+"businessIntentNo"+businessIntentNo);
    }
}
