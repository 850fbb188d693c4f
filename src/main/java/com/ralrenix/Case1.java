/*
 * Teaches the piano keys on the first page of the lesson sequence, with buttons to go to the next
 * page, the main menu or back to the list. It also drives ad display and a rating prompt. The
 * rating prompt uses two counters kept in SharedPreferences ("key" in "My Pref" and "key2" in "My
 * Pref2") that Documentation also reads and writes. Interstitial ads are gated by
 * Documentation.secondsRemaining, a four-minute cooldown that starts when an interstitial is
 * dismissed. On a back press, the rating dialog, the interstitial or a plain finish is chosen from
 * these shared values.
 */
package com.ralrenix;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class Case1 extends AppCompatActivity {

    ImageView back,img1,img2,img3;
    TextView tv1,tv2,tv3,tvb1;
    public ImageButton next_doc, prev_doc,next_doc2, prev_doc2,main_menu_btn,pianoBook_btn,main_menu_btn2,pianoBook_btn2;
    String appname;
    /**
     * Read from the "payment" preferences with a default of true, so ads load unless "stop_add"
     * has been saved as false.
     */
    Boolean check;
    SharedPreferences paymentPref, ratePref,ratePref2;
    /**
     * rate mirrors "key": Documentation.rateCount raises it 0 to 1 to 2, 2 triggers the rating
     * dialog here, and 3 means the user chose to rate or gave a reason. reviewResult mirrors
     * "key2": 0 means the in-app review has not run, 1 or 3 means it has.
     */
    int rate,reviewResult;
    /**
     * Null until loadAd succeeds, and set back to null once the ad is dismissed or fails to show,
     * so a loaded ad is shown at most once.
     */
    InterstitialAd mInterstitialAd;
    AdView mAdView;
    ImageButton stopadsBtn;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case1);

        // The counters are read again in onStart, so values changed while another activity was in
        // front are seen before the next back press.
        ratePref =this.getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = ratePref.getInt("key", 0);
        ratePref2 =this.getSharedPreferences("My Pref2", MODE_PRIVATE);
        reviewResult = ratePref2.getInt("key2", 0);

        tvb1 = findViewById(R.id.tvb1);
        next_doc = findViewById(R.id.next_doc);
        prev_doc = findViewById(R.id.prev_doc);
        next_doc2 = findViewById(R.id.next_doc2);
        prev_doc2 = findViewById(R.id.prev_doc2);
        main_menu_btn=findViewById(R.id.main_menu);
        pianoBook_btn=findViewById(R.id.pianoBook);
        main_menu_btn2=findViewById(R.id.main_menu2);
        pianoBook_btn2=findViewById(R.id.pianoBook2);
        stopadsBtn=findViewById(R.id.case1_stopads);


        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);

        img1=findViewById(R.id.learn);
        img2=findViewById(R.id.keyboard);
        img3=findViewById(R.id.img3);

        img1.setImageResource(R.drawable.scr1);
        img2.setImageResource(R.drawable.scr2);
        img3.setImageResource(R.drawable.scr3);

        back = findViewById(R.id.back);

        back.setOnClickListener(v -> onBackPressed());

        // This is the first page, so both previous buttons get the disabled look and no click
        // listener.
        prev_doc.setBackgroundResource(R.drawable.back_dis);
        prev_doc2.setBackgroundResource(R.drawable.back_dis);

        tvb1.setText("Learning Keys");

        tv1.setText("Locate the pattern of black and white keys on your Piano keyboard (as marked on the image below). Here you will see the two white keys and next to these white keys there are two black keys the second white key on the keyboard is known as C.");

        tv2.setText("First we are going to talk about only white keys: The key next to C is D, then E, F, G, A and B. Then again back to C.");

        tv3.setText("Now we will learn about Black Keys in the keyboard: The key just above the white “C” key is C# (and also called as Db or D flat) and next black Key is D# (Eb), then F# (Gb), G# (Ab) and A# (Bb). And Again Back to C#.");

        // ads are shown unless the "stop_add" flag was cleared
        paymentPref = getSharedPreferences("payment", Context.MODE_PRIVATE);
        check = paymentPref.getBoolean("stop_add", true);
        appname = getResources().getString(R.string.app_name);

        // Both next buttons open the Octaves page and finish this one, so the pages replace each
        // other instead of stacking up.
        next_doc.setOnClickListener(v -> {
            Intent in = new Intent(Case1.this, Octaves.class);
            startActivity(in);
            finish();
        });

        next_doc2.setOnClickListener(v -> {
            Intent in = new Intent(Case1.this, Octaves.class);
            startActivity(in);
            finish();
        });

        // With FLAG_ACTIVITY_CLEAR_TOP, an existing main-menu instance is brought forward and the
        // activities above it are removed. This activity is not finished explicitly.
        main_menu_btn.setOnClickListener(v -> {
            Intent intent =new Intent(Case1.this,SoulOrganPianoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
        // Closes this page and returns to whichever activity started it.
        pianoBook_btn.setOnClickListener(v -> finish());
        main_menu_btn2.setOnClickListener(v -> {
            Intent intent = new Intent(Case1.this, SoulOrganPianoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
        pianoBook_btn2.setOnClickListener(v -> finish());


        //medium load ads
        LinearLayout ll_containerInt;
        ll_containerInt=findViewById(R.id.linearads3);
        // The container starts hidden, and both it and the placeholder are passed to
        // AdMethod.ShowAds.
        ll_containerInt.setVisibility(View.GONE);
        FrameLayout fl_adPlaceholder_int;
        fl_adPlaceholder_int=findViewById(R.id.fl_adplaceholder1);

        if(check)
        {
         AdMethod.ShowAds(this,fl_adPlaceholder_int,ll_containerInt);
            mAdView = findViewById(R.id.adView);
            // The banner stays hidden until onAdLoaded makes it visible, so a failed load leaves
            // no empty area.
            mAdView.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);

                }
            });
            //calling ad
            if (Documentation.secondsRemaining <= 0) {
                loadAd();
            }

        }
    }


    /**
     * For the pages that follow this one: gives both previous buttons the enabled look and points
     * the previous and next buttons at the given pages.
     */
    protected void linkPages(Intent previous, Intent next) {
        prev_doc.setBackgroundResource(R.drawable.btn_previous);
        prev_doc2.setBackgroundResource(R.drawable.btn_previous);
        // Both previous buttons share one listener and both next buttons share another, so the top
        // and bottom button rows act the same.
        View.OnClickListener toPrevious = v -> {
            startActivity(previous);
            finish();
        };
        View.OnClickListener toNext = v -> {
            startActivity(next);
            finish();
        };
        prev_doc.setOnClickListener(toPrevious);
        prev_doc2.setOnClickListener(toPrevious);
        next_doc.setOnClickListener(toNext);
        next_doc2.setOnClickListener(toNext);
    }

    @Override
    protected void onStart() {
        // Runs every time the page becomes visible, including on return from the store page or the
        // review flow, so the fields hold the stored counter values.
        ratePref =this.getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = ratePref.getInt("key", 0);

        ratePref2 =this.getSharedPreferences("My Pref2", MODE_PRIVATE);
        reviewResult = ratePref2.getInt("key2", 0);
        super.onStart();

    }

    @Override
    public void onBackPressed() {

        // When rate is 2, which happens after two counted lesson openings, this press opens the
        // dialog instead of leaving. The page stays open until the user presses back again.
        if (rate == 2){
            showRateUsDialog();
        }
        else{
            // code for 4 minutes ad
            if (Documentation.secondsRemaining <= 0) {
                if (mInterstitialAd != null) {
                    // On this path the activity is not finished. The ad's dismissal callback
                    // starts the cooldown timer.
                    mInterstitialAd.show(Case1.this);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    private void showRateUsDialog() {
        try {
            AlertDialog dialog = new AlertDialog.Builder(Case1.this).create();
            // The title must be removed before show(), because window features cannot be requested
            // once the dialog's content exists.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();
            // setContentView is called after show(), once the AlertDialog has built its own
            // content, so the rateus layout replaces that content rather than being replaced by
            // it.
            dialog.setContentView(R.layout.rateus);
            // The dialog cannot be dismissed with back or an outside tap, so one of its buttons
            // always decides the next rate value.
            dialog.setCancelable(false);
            Button awBtn=dialog.findViewById(R.id.bawesome);
            Button breasonBtn=dialog.findViewById(R.id.breason);
            Button blaterBtn=dialog.findViewById(R.id.blater);
            LinearLayout rateUs=dialog.findViewById(R.id.StarLinear);


            // The star area and the awesome button run the same logic. The first time
            // (reviewResult 0) they start the in-app review. After that, they store rate 3 and
            // open the app link in a viewer.
            rateUs.setOnClickListener(v -> {
                if (reviewResult == 0)
                {
                    showRateApp();
                    dialog.dismiss();

                }else{
                    dialog.dismiss();
                    // rateCount only advances 0 and 1, so a stored 3 stops the counter and the
                    // dialog is not opened again from this page.
                    rate = 3;
                    SharedPreferences.Editor editor = getSharedPreferences("My Pref", MODE_PRIVATE).edit();
                    editor.putInt("key", rate);
                    editor.apply();

                    Uri uri = Uri.parse(getString(R.string.applink));
                    startActivity(new Intent(Intent.ACTION_VIEW,uri));

                }
            });

            awBtn.setOnClickListener(v -> {
                if (reviewResult == 0)
                {
                    showRateApp();
                    dialog.dismiss();
                }else{
                    dialog.dismiss();
                    rate = 3;
                    SharedPreferences.Editor editor = getSharedPreferences("My Pref", MODE_PRIVATE).edit();
                    editor.putInt("key", rate);
                    editor.apply();

                    Uri uri = Uri.parse(getString(R.string.applink));
                    startActivity(new Intent(Intent.ACTION_VIEW,uri));

                }

            });


            // The reason button also stores rate 3, which stops further prompts, but opens
            // nothing.
            breasonBtn.setOnClickListener(v -> {
                dialog.dismiss();
                rate = 3;
                SharedPreferences.Editor editor = getSharedPreferences("My Pref", MODE_PRIVATE).edit();
                editor.putInt("key", rate);
                editor.apply();

            });


            blaterBtn.setOnClickListener(v -> {
                dialog.dismiss();
                // Resetting to 0 means two more counted lesson openings bring rate back to 2 and
                // the dialog back.
                rate = 0;
                ratePref =this.getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = ratePref.edit();
                editor.putInt("key", rate);
                editor.apply();

            });




        }catch (Exception e){
            // Any failure while building the dialog is only printed. That back press then neither
            // finishes the page nor shows an ad.
            e.printStackTrace();
        }
    }

    public void showRateApp(){
        // Asks Play for a ReviewInfo first. launchReviewFlow needs the result of that request, so
        // it runs only inside the completion listener.
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {

                    // A completed flow stores 3 and anything else stores 1. Either way,
                    // reviewResult is no longer 0, so the next dialog opens the app link instead.
                    if (task1.isSuccessful()) {
                        reviewResult = 3;

                    } else {
                        reviewResult = 1;
                    }

                    ratePref2 =this.getSharedPreferences("My Pref2", MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = ratePref2.edit();
                    editor2.putInt("key2", reviewResult);
                    editor2.apply();

                    // rate goes back to 0, so the prompt can come again after two more counted
                    // lesson openings.
                    rate = 0;
                    ratePref =this.getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = ratePref.edit();
                    editor.putInt("key", rate);
                    editor.apply();

                });
            }else{

                // The request itself failed, so reviewResult stays 0 and the next dialog tries the
                // in-app review again.
                reviewResult=0;
                ratePref2 =this.getSharedPreferences("My Pref2", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = ratePref2.edit();
                editor2.putInt("key2", reviewResult);
                editor2.apply();

                rate = 0;
                ratePref =this.getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = ratePref.edit();
                editor.putInt("key", rate);
                editor.apply();
            }

        });

    }


    public void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from the interstitial_full_screen string resource. The result
        // arrives asynchronously in one of the two callbacks below.
        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // The ad reports its own lifecycle, and that is where the shared cooldown
                        // is started.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {

                                // Dismissal starts the four-minute countdown in Documentation and
                                // clears the reference, so onBackPressed finishes the page next
                                // time. No new ad is requested here.
                                Documentation.downTimer();
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // No cooldown starts when showing fails, so the next creation of
                                // this page can load a new ad right away.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("MainActivity", loadAdError.getMessage());
                        // With no ad loaded, onBackPressed takes its finish() branch.
                        mInterstitialAd = null;
                    }

                });

    }

}
