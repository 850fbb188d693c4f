/*
 * Shows a modal alert with the given message and an OK button that only closes it, then colors
 * that button blue. It also reads an int under "key" from the "dialog_prefs" preferences, using 0
 * when the key is missing.
 */
package com.ralrenix;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public class CallDialog {

    public static void showDialog(Context context, String title, String message, String pakgName) {
        SharedPreferences sharedPreferences=context.getSharedPreferences("dialog_prefs", Context.MODE_PRIVATE);
        int appSelectedPosition=sharedPreferences.getInt("key",0);

        AlertDialog alertDialog = new AlertDialog.Builder(context)
                //set message
                .setMessage(message)
                //set positive button
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // the dialog just closes
                    }
                })
                .show();

        // AlertDialog.getButton only returns the button once the dialog has been created, so the
        // color change has to come after show().
        Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setTextColor(Color.BLUE);
    }
}
