/*
 * Shows one of fifteen numbered song lessons as a picture plus a title, and steps through them
 * with two pairs of next and previous buttons. onCreate reads the lesson number from the saved
 * state or the launching intent, fills the views and stores the number in the static lessonCount.
 * nextMethod, previousMethod and onSaveInstanceState then read and update lessonCount, while
 * lesson_book only repaints the views, so each caller must set lessonCount itself. Leaving by back
 * goes through onBackPressed, which may first show a rating dialog or a full-screen ad. Rating
 * progress lives in two preference files: 'My Pref' under 'key' and 'My Pref2' under 'key2';
 * onStart reloads them and the dialog and review flow write them back.
 */
package com.ralrenix;

import android.app.AlertDialog;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class Lesson extends AppCompatActivity {

    public ImageButton main_menu_btn,main_menu_btn2;
    public ImageButton pianoBook_btn,pianoBook_btn2;
    public ImageButton next_doc,next_doc2;
    public ImageButton prev_doc,prev_doc2;
    /**
     * Static, so it is shared by every instance of this screen and survives it; it holds the
     * lesson currently shown. It changes only when onCreate matches 1 to 15 or a navigation step
     * runs, so a screen opened with any other value keeps whatever an earlier one left here.
     */
    public static int lessonCount;
    TextView song;
    ImageView img,back;

    ImageButton stopadsBtn;

    /**
     * Three preference files: 'payment' holds the ad switch, 'My Pref' holds rate under 'key', and
     * 'My Pref2' holds reviewResult under 'key2'.
     */
    SharedPreferences myPref,myPref2,paymentPref;
    Boolean check;
    String appname;
    /**
     * Only a rate of exactly 2 makes back open the rating dialog, and the dialog and review flow
     * move it to 0 or 3. reviewResult records how the in-app review last ended: 0 when it has not
     * run or the request failed, 1 when the flow failed, and 3 when the flow completed.
     */
    int rate,reviewResult;
    int value;
    /**
     * Assigned only when an interstitial finishes loading, and set back to null when it is
     * dismissed, fails to show or fails to load; onBackPressed checks for null to decide whether
     * to show it.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson);

        paymentPref = getSharedPreferences("payment", MODE_PRIVATE);
        // A missing 'stop_add' entry reads as true, so ads are requested and placed until
        // something stores false there.
        check=paymentPref.getBoolean("stop_add",true);

        myPref = getSharedPreferences("My Pref", MODE_PRIVATE);
        // onStart reads the same two keys again every time the screen starts, so values written
        // while the user was away apply on return.
        rate = myPref.getInt("key", 0);

        myPref2 = getSharedPreferences("My Pref2", MODE_PRIVATE);
        reviewResult = myPref2.getInt("key2", 0);

        appname=getResources().getString(R.string.app_name);

        next_doc = findViewById(R.id.next_doc);
        prev_doc = findViewById(R.id.prev_doc);
        next_doc2 = findViewById(R.id.next_doc2);
        prev_doc2 = findViewById(R.id.prev_doc2);
        main_menu_btn = findViewById(R.id.main_menu);
        pianoBook_btn = findViewById(R.id.pianoBook);
        main_menu_btn2 = findViewById(R.id.main_menu2);
        pianoBook_btn2 = findViewById(R.id.pianoBook2);

        stopadsBtn=findViewById(R.id.lesson_stopads);
        song=findViewById(R.id.song);
        img=findViewById(R.id.img1);
        // The value extra picks the lesson, 1 to 15; a recreated screen keeps the lesson it showed.
        // With any other value the switch below matches nothing, so the image and title keep their
        // layout defaults.
        this.value = savedInstanceState != null ? savedInstanceState.getInt("value") : getIntent().getExtras().getInt("value");

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        /*ADS*/
        LinearLayout linearLayout = findViewById(R.id.linearads3);
        // The ad container starts hidden and is passed, together with the placeholder frame, to
        // AdMethod.ShowAds.
        linearLayout.setVisibility(View.GONE);
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder1);
        if(check) {
            // An interstitial is requested only once Documentation.secondsRemaining has reached
            // zero or less. Dismissing a shown ad calls Documentation.downTimer from the load
            // callback.
            if (Documentation.secondsRemaining<=0){
                loadAd();
            }
            AdMethod.ShowAds(this, frameLayout, linearLayout);
        }

        // Same table as lesson_book, but this copy also sets lessonCount. For example, value 3
        // shows the baba image with 'Baa Baa Black Sheep' and sets lessonCount to 3.
        switch (value) {
            case 1:
                img.setImageResource(R.drawable.twinkle);
                song.setText("Twinkle Twinkle Little Star");
                lessonCount = 1;
                break;
            case 2:
                img.setImageResource((R.drawable.birthday));
                song.setText("Happy birthday to you");
                lessonCount = 2;
                break;
            case 3:
                img.setImageResource((R.drawable.baba));
                song.setText("Baa Baa Black Sheep");
                lessonCount = 3;
                break;
            case 4:
                img.setImageResource((R.drawable.ilu));
                song.setText("I love you");
                lessonCount = 4;
                break;
            case 5:
                img.setImageResource((R.drawable.its));
                song.setText("The its-bitsy spider");
                lessonCount = 5;
                break;
            case 6:
                img.setImageResource((R.drawable.london));
                song.setText("London bridge is falling down");
                lessonCount = 6;
                break;
            case 7:
                img.setImageResource((R.drawable.mary));
                song.setText("Ma-ry had a lit-tle lamb");
                lessonCount = 7;
                break;
            case 8:
                img.setImageResource((R.drawable.old));
                song.setText("Old macdonald had a farm");
                lessonCount = 8;
                break;
            case 9:
                img.setImageResource((R.drawable.onelove));
                song.setText("One love One heart");
                lessonCount = 9;
                break;
            case 10:
                img.setImageResource((R.drawable.row));
                song.setText("Row, row, row your boat");
                lessonCount = 10;
                break;
            case 11:
                img.setImageResource((R.drawable.jingle));
                song.setText("Jingle Bells");
                lessonCount = 11;
                break;
            case 12:
                img.setImageResource((R.drawable.sunshine));
                song.setText("You are my sun-shine");
                lessonCount = 12;
                break;
            case 13:
                img.setImageResource((R.drawable.yankeedoodle));
                song.setText("Yankee Doodle went to town");
                lessonCount = 13;
                break;
            case 14:
                img.setImageResource((R.drawable.snowglow));
                song.setText("Let It Go - Indina Menzel");
                lessonCount = 14;
                break;
            case 15:
                img.setImageResource((R.drawable.sorockabye));
                song.setText("Rockabye baby");
                lessonCount = 15;
                break;
        }



        // The top and bottom button pairs share the same handlers, so both sets step through
        // lessons identically.
        next_doc.setOnClickListener(view -> nextMethod());
        prev_doc.setOnClickListener(view -> previousMethod());
        next_doc2.setOnClickListener(view -> nextMethod());
        prev_doc2.setOnClickListener(view -> previousMethod());

        main_menu_btn.setOnClickListener(view -> {
            Intent intent = new Intent(Lesson.this,SoulOrganPianoActivity.class);
            // With CLEAR_TOP, an existing main screen in the task is brought forward and the
            // activities above it are removed, before this one also finishes.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        });

        // Finishing here skips onBackPressed, so neither the rating dialog nor the interstitial is
        // offered on this path.
        pianoBook_btn.setOnClickListener(view -> finish());

        main_menu_btn2.setOnClickListener(view -> {
            Intent intent = new Intent(Lesson.this,SoulOrganPianoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        });

        pianoBook_btn2.setOnClickListener(view -> finish());
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves lessonCount rather than the launch value, so after recreation the screen reopens
        // on the lesson reached by next and previous. onCreate reads it back under the same
        // 'value' key.
        outState.putInt("value", lessonCount);
    }

    //Next Method//
    public void nextMethod(){
        // Each branch shows the following lesson and then advances lessonCount by one; for
        // example, at 7 it shows lesson 8 and stores 8. At 15 it leaves for Case1 instead, and a
        // lessonCount outside 1 to 15 matches no branch and does nothing.
        if (lessonCount==1){
            lesson_book(2);
            lessonCount=2;
        }
        else if (lessonCount==2){
            lesson_book(3);
            lessonCount=3;
        }
        else if (lessonCount==3){
            lesson_book(4);
            lessonCount=4;
        }
        else if (lessonCount==4){
            lesson_book(5);
            lessonCount=5;
        }
        else if (lessonCount==5){
            lesson_book(6);
            lessonCount=6;
        }
        else if (lessonCount==6){
            lesson_book(7);
            lessonCount=7;
        }
        else if (lessonCount==7){
            lesson_book(8);
            lessonCount=8;
        }
        else if (lessonCount==8){
            lesson_book(9);
            lessonCount=9;
        }
        else if (lessonCount==9){
            lesson_book(10);
            lessonCount=10;
        }
        else if (lessonCount==10){
            lesson_book(11);
            lessonCount=11;
        }
        else if (lessonCount==11){
            lesson_book(12);
            lessonCount=12;
        }
        else if (lessonCount==12){
            lesson_book(13);
            lessonCount=13;
        }
        else if (lessonCount==13){
            lesson_book(14);
            lessonCount=14;
        }
        else if (lessonCount==14){
            lesson_book(15);
            lessonCount=15;
        }
        else if (lessonCount==15){
            // Past the last lesson, Case1 is started and finish removes this screen, so back from
            // Case1 does not land here.
            startActivity(new Intent(Lesson.this,Case1.class));
            finish();
        }
    }

    //Prev Method//
    public void previousMethod(){
        // Mirrors nextMethod in reverse: 2 shows lesson 1 and stores 1, and so on up to 15, which
        // shows 14. At lesson 1, Case2 is started and this screen finishes.
        if (lessonCount==1){
            startActivity(new Intent(Lesson.this,Case2.class));
            finish();
        }
        else if (lessonCount==2){
            lesson_book(1);
            lessonCount=1;
        }
        else if (lessonCount==3){
            lesson_book(2);
            lessonCount=2;
        }
        else if (lessonCount==4){
            lesson_book(3);
            lessonCount=3;
        }
        else if (lessonCount==5){
            lesson_book(4);
            lessonCount=4;
        }
        else if (lessonCount==6){
            lesson_book(5);
            lessonCount=5;
        }
        else if (lessonCount==7){
            lesson_book(6);
            lessonCount=6;
        }
        else if (lessonCount==8){
            lesson_book(7);
            lessonCount=7;
        }
        else if (lessonCount==9){
            lesson_book(8);
            lessonCount=8;
        }
        else if (lessonCount==10){
            lesson_book(9);
            lessonCount=9;
        }
        else if (lessonCount==11){
            lesson_book(10);
            lessonCount=10;
        }
        else if (lessonCount==12){
            lesson_book(11);
            lessonCount=11;
        }
        else if (lessonCount==13){
            lesson_book(12);
            lessonCount=12;
        }
        else if (lessonCount==14){
            lesson_book(13);
            lessonCount=13;
        }
        else if (lessonCount==15){
            lesson_book(14);
            lessonCount=14;
        }
    }

    //Lesson Method//
    public void lesson_book(int lesson) {
        // Only repaints the image and title and never touches lessonCount, which is why every
        // caller assigns it after the call. A number outside 1 to 15 leaves both views as they
        // were.
        switch (lesson) {
            case 1:
                img.setImageResource(R.drawable.twinkle);
                song.setText("Twinkle Twinkle Little Star");
                break;
            case 2:
                img.setImageResource((R.drawable.birthday));
                song.setText("Happy birthday to you");
                break;
            case 3:
                img.setImageResource((R.drawable.baba));
                song.setText("Baa Baa Black Sheep");
                break;
            case 4:
                img.setImageResource((R.drawable.ilu));
                song.setText("I love you");
                break;
            case 5:
                img.setImageResource((R.drawable.its));
                song.setText("The its-bitsy spider");
                break;
            case 6:
                img.setImageResource((R.drawable.london));
                song.setText("London bridge is falling down");
                break;
            case 7:
                img.setImageResource((R.drawable.mary));
                song.setText("Ma-ry had a lit-tle lamb");
                break;
            case 8:
                img.setImageResource((R.drawable.old));
                song.setText("Old macdonald had a farm");
                break;
            case 9:
                img.setImageResource((R.drawable.onelove));
                song.setText("One love One heart");
                break;
            case 10:
                img.setImageResource((R.drawable.row));
                song.setText("Row, row, row your boat");
                break;
            case 11:
                img.setImageResource((R.drawable.jingle));
                song.setText("Jingle Bells");
                break;
            case 12:
                img.setImageResource((R.drawable.sunshine));
                song.setText("You are my sun-shine");
                break;
            case 13:
                img.setImageResource((R.drawable.yankeedoodle));
                song.setText("Yankee Doodle went to town");
                break;
            case 14:
                img.setImageResource((R.drawable.snowglow));
                song.setText("Let It Go - Indina Menzel");
                break;
            case 15:
                img.setImageResource((R.drawable.sorockabye));
                song.setText("Rockabye baby");
                break;
        }
    }

    @Override
    protected void onStart() {
        // Rereads both rating values each time the screen becomes visible, so a choice saved while
        // away, such as before opening the store link, is in effect on the next back press.
        myPref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = myPref.getInt("key", 0);

        myPref2 = getSharedPreferences("My Pref2", MODE_PRIVATE);
        reviewResult = myPref2.getInt("key2", 0);
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the screen on this path. The dialog's choices set rate to 0 or 3,
        // directly or once the review flow completes, so a later back press takes the other
        // branch.
        if(rate==2){
            showRateUsDialog();
        }else{
            // When the countdown has run out and an ad is loaded, the ad is shown and the screen
            // stays open behind it. In every other case back just finishes.
            if (Documentation.secondsRemaining<=0){
                if ( mInterstitialAd!=null) {
                    mInterstitialAd.show(Lesson.this);
                }
                else {
                    finish();
                }
            }
            else {
                finish();
            }

        }
    }

    //Rate Us Dialog Methpd//
    private void showRateUsDialog() {
        // An exception while building or wiring the dialog, such as a view id that finds nothing,
        // is only printed. The back press then neither finishes nor shows an ad.
        try {
            final AlertDialog dialogBuilder = new AlertDialog.Builder(this).create();
            // setContentView comes after show because showing an AlertDialog installs its own
            // layout, which would otherwise replace the rateus one.
            dialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogBuilder.show();
            dialogBuilder.setContentView(R.layout.rateus);
            // Back presses and outside taps cannot close the dialog, so it goes away only through
            // the star row or one of the three buttons, each of which dismisses it.
            dialogBuilder.setCancelable(false);
            Button buttonawesome = dialogBuilder.findViewById(R.id.bawesome);
            Button buttonreason = dialogBuilder.findViewById(R.id.breason);
            Button buttonlater = dialogBuilder.findViewById(R.id.blater);
            LinearLayout starlinear = dialogBuilder.findViewById(R.id.StarLinear);

            starlinear.setOnClickListener(v -> {
                // A reviewResult of 0 means no in-app review flow has finished yet, so the Play
                // review flow is tried first. Any other value means it has already run once, so the
                // store link is opened instead.
                if(reviewResult==0) {
                    showRateApp();
                    dialogBuilder.dismiss();
                }else {
                    // Storing rate 3 before leaving for the store means back no longer opens the
                    // dialog once the user returns, since onStart reloads it.
                    dialogBuilder.dismiss();
                    rate = 3;
                    SharedPreferences sharedPreferences = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor myEdit = sharedPreferences.edit();
                    myEdit.putInt("key", rate);
                    myEdit.apply();
                    // The link from R.string.applink is opened with ACTION_VIEW, which hands it to
                    // whichever app handles that link.
                    Uri uri = Uri.parse(getString(R.string.applink));
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));

                }
            });

            // Does exactly what tapping the star row does.
            buttonawesome.setOnClickListener(v -> {
                if(reviewResult==0) {
                    showRateApp();
                    dialogBuilder.dismiss();
                }else {
                    dialogBuilder.dismiss();
                    rate = 3;
                    SharedPreferences sharedPreferences = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor myEdit = sharedPreferences.edit();
                    myEdit.putInt("key", rate);
                    myEdit.apply();
                    Uri uri = Uri.parse(getString(R.string.applink));
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));

                }
            });

            // Marks the prompt as answered with rate 3 but opens nothing, so back will not show
            // the dialog while 'key' stays 3.
            buttonreason.setOnClickListener(v -> {
                dialogBuilder.dismiss();
                rate = 3;
                SharedPreferences sharedPreferences = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor myEdit = sharedPreferences.edit();
                myEdit.putInt("key", rate);
                myEdit.apply();
            });

            // Resets rate to 0, so the dialog stays away on back until something stores 2 again.
            buttonlater.setOnClickListener(v -> {
                dialogBuilder.dismiss();
                rate = 0;
                myPref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor myEdit = myPref.edit();
                myEdit.putInt("key", rate);
                myEdit.apply();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Showing the In-App Ratings in the Device//
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // The review request completes asynchronously, and every outcome resets rate to 0. A
        // launched flow stores reviewResult 3 on success and 1 on failure, so later taps in the
        // dialog go to the store link. A failed request stores 0, so the next tap tries the review
        // flow again.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // A successful task means the review flow finished. The Play review API does
                    // not report whether a review was actually written.
                    if (task1.isSuccessful()) {
                        reviewResult = 3;
                    } else {
                        reviewResult = 1;
                    }
                    myPref2 = getSharedPreferences("My Pref2", MODE_PRIVATE);
                    SharedPreferences.Editor myEdit2 = myPref2.edit();
                    myEdit2.putInt("key2", reviewResult);
                    myEdit2.apply();

                    // Written after key2 so both files reflect the finished attempt; rate 0 keeps
                    // back from reopening the dialog.
                    rate = 0;
                    myPref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor myEdit = myPref.edit();
                    myEdit.putInt("key", rate);
                    myEdit.apply();

                });

            } else {
                reviewResult = 0;
                myPref2 = getSharedPreferences("My Pref2", MODE_PRIVATE);
                SharedPreferences.Editor myEdit2 = myPref2.edit();
                myEdit2.putInt("key2", reviewResult);
                myEdit2.apply();

                rate = 0;
                myPref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor myEdit = myPref.edit();
                myEdit.putInt("key", rate);
                myEdit.apply();
            }
        });
    }

    //FullScreenAd
    public void loadAd(){
        // Requests one interstitial with the ad unit id from resources. The result arrives later
        // through the callback, so mInterstitialAd stays null until then and an early back press
        // just finishes.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // The show callbacks are attached as soon as the ad loads, so any later
                        // show clears the field when the ad is dismissed or fails to show.
                        mInterstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Dismissal calls Documentation.downTimer before
                                        // forgetting the ad; onCreate and onBackPressed both wait
                                        // for Documentation.secondsRemaining to reach zero again.
                                        Documentation.downTimer();
                                        mInterstitialAd = null;
                                        Log.d("TAG", "The ad was dismissed.");
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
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
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        // A failed load is only logged and leaves the field null, so back finishes
                        // directly. No other load is attempted until onCreate runs again with the
                        // countdown expired.
                        Log.i("MainActivity", adError.getMessage());
                        mInterstitialAd =null;
                    }
                });
    }
}
