/*
 * Fills the lesson page layout inherited from Case1 with the octave heading, three paragraphs and
 * a picture. linkPages then makes Case1 the page before this one and Case2 the page after it.
 */
package com.ralrenix;

import android.content.Intent;
import android.os.Bundle;

/**
 * Second lesson page: what an octave is. It is Case1's page with its own texts and image.
 */
public class Octaves extends Case1 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The setters below replace what Case1's onCreate puts on the page, so they must run after
        // it.
        super.onCreate(savedInstanceState);
        tvb1.setText("Octaves");
        tv1.setText("An octave is the distance from one key to the next key of the same name, for example from one C to the next C.");
        tv2.setText("The keyboard repeats the same group of twelve keys, seven white and five black, in every octave. Each group to the right sounds higher.");
        tv3.setText("Middle C is the C nearest the middle of the keyboard: the octaves to its right sound higher and those to its left sound lower.");
        img1.setImageResource(R.drawable.octaves);
        linkPages(new Intent(this, Case1.class), new Intent(this, Case2.class));
    }
}
