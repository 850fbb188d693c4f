/*
 * Shows a custom, non-cancelable rate-us dialog unless the "dontshowagain" flag in the "apprater"
 * preferences is already true. Each of the three buttons writes that flag through the editor
 * passed in and then dismisses the dialog. "Rate" opens the store page and "reason" opens an email
 * chooser; both set the flag to true. "Later" sets it to false, so the dialog shows again on the
 * next app_launched call.
 */
package com.ralrenix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class AppRater
{
    private final static String APP_TITLE = "Piano Music Keyboard PRO";// App Name
    private final static String APP_PNAME = "digital.piano.SoulOrganPiano";// Package Name

    /**
     * The click listeners dismiss whatever dialog this static field holds when they run, so it
     * must still refer to the dialog they were attached to.
     */
    public static Dialog dialog;


    public static void app_launched(final Context mContext, Dialog dialog)
    {
        SharedPreferences calprefs = mContext.getSharedPreferences(
                "apprater", Context.MODE_PRIVATE);

        if (calprefs.getBoolean("dontshowagain", false))
        {
            return;
        }
        SharedPreferences.Editor editor = calprefs.edit();

        // showRateDialog returns before any button is tapped, so the flag is written and committed
        // inside each click handler, not by the commit below.
        showRateDialog(mContext,editor,dialog);
        editor.commit();
    }

    public static void showRateDialog(final Context mContext,
                                      final SharedPreferences.Editor editor, Dialog dialog)
    {

        AppRater.dialog=dialog;
        AppRater.dialog = new AlertDialog.Builder(mContext).create();


        // show() comes before setContentView because an AlertDialog installs its own layout when
        // first shown, which would replace a content view set earlier.
        AppRater. dialog.show();
        AppRater. dialog.setContentView(R.layout.rateus);
        // With cancel disabled, back presses and outside taps do not close it; only the three
        // buttons dismiss it.
        AppRater. dialog.setCancelable(false);
        AppRater. dialog.setTitle("");



        // These ids must exist in the rateus layout. Otherwise findViewById returns null and
        // setting the listener throws.
        Button buttonrate = AppRater.dialog.findViewById(R.id.bawesome);
        Button buttonreason = AppRater.dialog.findViewById(R.id.breason);
        Button buttonlater = AppRater.dialog.findViewById(R.id.blater);

        buttonrate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    // The market: scheme needs an installed store app to handle it. If none
                    // exists, startActivity throws ActivityNotFoundException and only a toast is
                    // shown, but the flag is still set.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=digital.piano.SoulOrganPiano")));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "There is no app store installed.", Toast.LENGTH_SHORT).show();
                }
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                AppRater. dialog.dismiss();
            }
        });


        buttonlater.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                if (editor != null)
                {
                    // Storing false keeps the dialog eligible, so the next app_launched shows it
                    // again.
                    editor.putBoolean("dontshowagain", false);
                    editor.commit();
                }
                AppRater. dialog.dismiss();
            }
        });


        buttonreason.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // ACTION_SENDTO with a mailto: URI limits the chooser to email apps. The subject
                // and body are built from the app_name string resource.
                Intent emailint = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@piano.example"));
                emailint.putExtra(Intent.EXTRA_SUBJECT, "I did not like your App " +mContext.getResources().getString(R.string.app_name )+"");
                emailint.putExtra(Intent.EXTRA_TEXT, "Hey There!"+"\nI downloaded your App "+ mContext.getResources().getString(R.string.app_name ) + " and it doesn\u2019t merit a 5 star rating from me due to following reasons:");
                mContext.startActivity(Intent.createChooser(emailint, "Chooser Title"));

                if (editor != null)
                {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                AppRater. dialog.dismiss();
            }
        });


    }




}
