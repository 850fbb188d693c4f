package com.ralrenix;

import android.content.Intent;
import android.os.Bundle;

/**
 * Third lesson page: the controls of the lesson pages. It is Case1's page with its own texts and
 * image; its next page is the first song lesson.
 */
public class Case2 extends Case1 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvb1.setText("Controller");
        tv1.setText("Every lesson page has Next and Previous buttons, at the top and at the bottom, to go through the lessons in order.");
        tv2.setText("Main menu opens the main screen. Piano book closes the page and takes you back to the list of lessons.");
        tv3.setText("Back closes the page as well. Tap Next to start the first song.");
        img1.setImageResource(R.drawable.controler);
        // Previous leads back to Octaves, and Next opens Lesson with "value" 1, the first song.
        linkPages(new Intent(this, Octaves.class), new Intent(this, Lesson.class).putExtra("value", 1));
    }
}
