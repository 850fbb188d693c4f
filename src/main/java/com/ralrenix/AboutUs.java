/*
 * Builds an about and contact screen whose views either open other screens, go back, open web
 * pages or start email composition through intents. onCreate inflates the layout, caches the app
 * name, reads a notification flag from preferences and attaches listeners. Most listeners are
 * lambdas, but the three offer image buttons send their clicks to this activity's onClick, which
 * picks a branch by view id. onClick reuses the intent fields and the cached app name, so it
 * depends on onCreate having already run. The ad area is hidden first and is handed to AdMethod
 * only when a static flag on SoulOrganPianoActivity is set.
 */
package com.ralrenix;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrenix.contactus.Choose_Bussiness_support;

/**
 * Serves as its own click listener, so any view registered with this reaches the id switch in
 * onClick.
 */
public class AboutUs extends Activity implements View.OnClickListener {
    ImageView gopiano;
    ImageView learn_piano;
    ImageView drpu;
    /**
     * Shared by the email and link branches of onClick, and replaced on every click that takes one
     * of those branches.
     */
    Intent intent;
    Button buttonTech;
    /**
     * Shared by the two enquiry branches; each click builds a new intent rather than changing the
     * previous one.
     */
    Intent Enquiryintent;
    /**
     * Filled in onCreate and placed into enquiry subjects and bodies, so it must be set before any
     * click is handled.
     */
    String appname;
    SharedPreferences sharedPreferences;
    ImageView buttonEmailOffer,buttonBuyOffer,buttonContactUsOffer;
    boolean noti;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before the findViewById calls below, or they return null
        // and attaching listeners throws.
        setContentView(R.layout.custom);

        appname = getResources().getString(R.string.app_name);
        buttonTech=findViewById(R.id.techSupport);
        // This button and the Contact_us view below both open the same support chooser screen.
        buttonTech.setOnClickListener(v -> startActivity(new Intent(AboutUs.this, Choose_Bussiness_support.class)));

        sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Falls back to true when "MyPref" has no "noti" entry, for example on first launch.
        noti = sharedPreferences.getBoolean("noti", true);

        buttonEmailOffer=findViewById(R.id.buttonEmail);
        buttonBuyOffer=findViewById(R.id.buttonBuyNow);
        buttonContactUsOffer=findViewById(R.id.buttonContact);


        findViewById(R.id.Contact_us).setOnClickListener(v -> {
            startActivity(new Intent(AboutUs.this, Choose_Bussiness_support.class));
        });


        // Passing this sends these clicks to onClick, which tells the three buttons apart only by
        // their view ids.
        buttonEmailOffer.setOnClickListener(this);
        buttonBuyOffer.setOnClickListener(this);
        buttonContactUsOffer.setOnClickListener(this);


        learn_piano = findViewById(R.id.learn_piano);
        gopiano = findViewById(R.id.gopiano);

        drpu = findViewById(R.id.drpu);
        TextView mailtext, websitetext;


        mailtext = findViewById(R.id.mail);
        websitetext = findViewById(R.id.website);

        mailtext.setText("support@LabelSoft.example");
        websitetext.setText("https://www.LabelSoft.example");



        drpu.setOnClickListener(v -> startActivity(new Intent(AboutUs.this, MeetDeveloper.class)));


        learn_piano.setOnClickListener(v -> startActivity(new Intent(AboutUs.this, Documentation.class)));

        // Behaves like the system back key; the default onBackPressed finishes this activity.
        gopiano.setOnClickListener(v -> onBackPressed());


        websitetext.setOnClickListener(v -> {
            Uri webaddress = Uri.parse("https://www.LabelSoft.example");
            startActivity(new Intent(Intent.ACTION_VIEW, webaddress));
        });


        mailtext.setOnClickListener(v -> {
            // With ACTION_SENDTO and bare "mailto:" data, only apps that handle the mailto scheme
            // match. The recipient goes in EXTRA_EMAIL as a one-element array.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:")); // only email apps should handle this
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@LabelSoft.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "User Enquiry from App: " + getResources().getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, "Dear LabelSoft.example Technical Support\n" + "I downloaded your App " + getResources().getString(R.string.app_name) + " and have following Query:");
            // The chooser lets the user pick a mail app; if nothing can start it, a toast is shown
            // instead of crashing.
            try {
                startActivity(Intent.createChooser(intent, "Send mail..."));
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(AboutUs.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        });


        FrameLayout frameLayout=findViewById(R.id.fl_adplaceholder1);
        LinearLayout linearLayout=findViewById(R.id.linearads3);
        // The ad row starts hidden, so it stays gone unless the flag below is true and AdMethod
        // does something with it.
        linearLayout.setVisibility(View.GONE);
        if (SoulOrganPianoActivity.check){
            AdMethod.ShowAds(this,frameLayout,linearLayout);
        }

    }

    @Override
    public void onClick(View v) {
        // Ids with no matching case fall through the switch and nothing happens.
        switch (v.getId()) {
            case R.id.buttonEmail:
                // ACTION_SEND with the message/rfc822 type offers apps that accept mail-style
                // content, and the long prepared text becomes the message body for the user to
                // forward.
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, "");
                intent.putExtra(Intent.EXTRA_SUBJECT, "How to send SMS using Acme Bulk SMS Software");
                intent.putExtra(Intent.EXTRA_TEXT, "Acme Bulk SMS Software works the same way as you are sending messages from your Phone. You can send messages to any type of mobile device. Software can be used from anywhere and you can send messages to any location.\n \nAcme Bulk SMS software also support Excel (XLS, XLSX) import, text file import, copy-paste as well as manual input for mobile Numbers and SMS Texts data entry. Besides this software also has many excel based advanced features. You can use dynamic SMS feature of Acme Bulk SMS software that picks names and other personalized details automatically from your excel and sends personalized SMS to each recipients.\n \nSoftware is available for Windows as well as for Mac based computers. Here are the steps for sending SMS using Acme Bulk SMS Software:\n \n1.       Download Acme Bulk SMS Software in your computer,\n2.       Connect your mobile Device using USB Cable,\n3.       Run Acme Bulk SMS Software and select your mobile Device,\n4.       Enter Mobile numbers from Excel or TEXT File or Copy Paste or Manually and Send SMS.\n \nProduct’s Price written on website is one time charge. Once installed, software never expires. You can order Acme Bulk SMS Software from following website:\n \nhttps://www.bulktext.example\n \nYou can choose any transaction currency on order form. Once your transaction is completed, you'll get FULL version download link instantly. You can find all Payment option on order from.\n \nIf you require any further assistance, please feel free to Support team at: support@BulkText.example\n \nRegards");
                startActivity(Intent.createChooser(intent, "send mail"));
                break;
            case R.id.buttonBarcodeEmail:
                // Same pattern as the branch above, with a different subject and body for the
                // barcode label product.
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, "");
                intent.putExtra(Intent.EXTRA_SUBJECT, "How to Generate Barcode Labels using Acme Barcode Software");
                intent.putExtra(Intent.EXTRA_TEXT, "Acme Barcode Software has all type of popular Barcode fonts, Major Stationary and Labels templates support. It is suitable for Barcode requirements for any type of Businesses and requirements. Acme Barcode Software has maximum compatibility features for international formats.\n \nBesides this, Acme Barcode software has a number of Process automation features such as Batch Processing, Excel data Import features, Exports generated barcodes to various image formats and PDF etc and a number of other automation and designing features as per various industry needs. Software has no such limitations and works with all type of printers including Laser Printers, thermal printers and inkjet printers etc.\n \nYou can order Acme Barcode Label Maker Software online from:\n \nhttps://www.labelsoft.example/order-online.html\n \nYou can choose any transaction currency on order form. Once your transaction is completed, you'll get FULL version download link instantly. You can find all Payment options on order from such as Credit Cards/PayPal/Bank Transfers/FAX etc.\n \nIf you require any further assistance, please feel free to contact support team at: support@labelsoft.example");
                startActivity(Intent.createChooser(intent, "send mail"));
                break;
            case R.id.buttonBarcodeLink:
                // Starts the browser intent directly, without a chooser.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.labelsoft.example/"));
                startActivity(intent);
                break;
            case R.id.buttonBuyNow:
                try {
                    // Opens the order page; the catch turns a missing browser into a toast.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bulktext.example/bulk-sms/order-bulk-sms-software-android-mobilephone.html")));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "There is no browser installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.buttonContact:
                // Builds a mailto enquiry to the bulk SMS product's support address. The subject
                // and body include appname, so the reader can tell which app sent it.
                Enquiryintent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
                Enquiryintent.setData(Uri.parse("mailto:")); // only email apps should handle this
                Enquiryintent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@BulkText.example"});
                Enquiryintent.putExtra(Intent.EXTRA_SUBJECT, "User Enquiry from App: " + appname);
                Enquiryintent.putExtra(Intent.EXTRA_TEXT, "Dear BulkText.example Team\n" + "I read about Acme Bulk SMS software from " + appname + " and I have following Query:");
                try {
                    startActivity(Intent.createChooser(Enquiryintent, "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.buttonBarcodeEnquiry:
                // Same as the contact branch, but it is addressed to the label software's support
                // and uses its own greeting.
                Enquiryintent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
                Enquiryintent.setData(Uri.parse("mailto:")); // only email apps should handle this
                Enquiryintent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@LabelSoft.example"});
                Enquiryintent.putExtra(Intent.EXTRA_SUBJECT, "User Enquiry from App: " + appname);
                Enquiryintent.putExtra(Intent.EXTRA_TEXT, "Dear LabelSoft.example Team\n" + "I read about Acme Barcode Label software from " + appname + " and I have following Query:");
                try {
                    startActivity(Intent.createChooser(Enquiryintent, "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
