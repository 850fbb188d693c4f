/*
 * Shows the lesson menu, a list of rows where the first three open the keys, octaves and Case2
 * pages and the next fifteen open Lesson with a number. The last row opens MeetDeveloper. Every
 * row except the last advances the rating counter "key" in "My Pref", which Case1 uses to decide
 * when to ask for a rating. The class also holds the static four-minute interstitial cooldown
 * (downTimer and secondsRemaining) that Case1 reads before loading or showing an ad.
 */
package com.ralrenix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class Documentation extends AppCompatActivity  {

	Intent in;
	LinearLayout linear1,linear2,linear3,linear4,linear5,linear6,linear7,linear8,linear9,linear10,linear11,linear12,linear13,linear14,linear15,linear16,linear17,linear18,linear19;
	ImageView img1,img2,img3,img4,img5,img6,img7,img8,img9,img10,img11,img12,img13,img14,img15,img16,img17,img18,img19,back;
	ListView lv;
	SharedPreferences pref;
	int rate;
	/**
	 * Static, so every activity reads the same value. It starts at 0, which means no cooldown is
	 * running.
	 */
	public static long secondsRemaining;
	/**
	 * Static, and each downTimer call assigns a newly started timer to it.
	 */
	static CountDownTimer countDownTimer;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_documentation);

		
		lv=findViewById(R.id.ll1);
		
		back=findViewById(R.id.back);
		
		back.setOnClickListener(v -> finish());
		pref=this.getSharedPreferences("My Pref", MODE_PRIVATE);
		// Read again in onStart, so a value changed by Case1's dialog is seen when this list comes
		// back to the front.
		rate = pref.getInt("key", 0);


		linear1=findViewById(R.id.Linear1);
		linear2=findViewById(R.id.Linear2);
		linear3=findViewById(R.id.Linear3);
		linear4=findViewById(R.id.Linear4);
		linear5=findViewById(R.id.Linear5);
		linear6=findViewById(R.id.Linear6);
		linear7=findViewById(R.id.Linear7);
		linear8=findViewById(R.id.Linear8);
		linear9=findViewById(R.id.Linear9);
		linear10=findViewById(R.id.Linear10);
		linear11 = findViewById(R.id.Linear11);
		linear12 = findViewById(R.id.Linear12);
		linear13 = findViewById(R.id.Linear13);
		linear14 = findViewById(R.id.Linear14);
		linear15 = findViewById(R.id.Linear15);
		linear16 = findViewById(R.id.Linear16);
		linear17 = findViewById(R.id.Linear17);
		linear18 = findViewById(R.id.Linear18);
		linear19 = findViewById(R.id.Linear19);

		img1 = findViewById(R.id.customimg1);
		img2 = findViewById(R.id.customimg2);
		img3 = findViewById(R.id.customimg3);
		img4 = findViewById(R.id.customimg4);
		img5 = findViewById(R.id.customimg5);
		img6 = findViewById(R.id.customimg6);
		img7 = findViewById(R.id.customimg7);
		img8 = findViewById(R.id.customimg8);
		img9 = findViewById(R.id.customimg9);
		img10 = findViewById(R.id.customimg10);
		img11 = findViewById(R.id.customimg11);
		img12 = findViewById(R.id.customimg12);
		img13 = findViewById(R.id.customimg13);
		img14 = findViewById(R.id.customimg14);
		img15 = findViewById(R.id.customimg15);
		img16 = findViewById(R.id.customimg16);
		img17 = findViewById(R.id.customimg17);
		img18 = findViewById(R.id.customimg18);
		img19 = findViewById(R.id.customimg19);

		// The first three rows get their own icons, the fifteen lesson rows share one icon, and
		// the last row gets another.
		img1.setBackgroundResource(R.drawable.understanding_key);
		img2.setBackgroundResource(R.drawable.octaves);
		img3.setBackgroundResource(R.drawable.controler);
		img4.setBackgroundResource(R.drawable.lesson);
		img5.setBackgroundResource(R.drawable.lesson);
		img6.setBackgroundResource(R.drawable.lesson);
		img7.setBackgroundResource(R.drawable.lesson);
		img8.setBackgroundResource(R.drawable.lesson);
		img9.setBackgroundResource(R.drawable.lesson);
		img10.setBackgroundResource(R.drawable.lesson);
		img11.setBackgroundResource(R.drawable.lesson);
		img12.setBackgroundResource(R.drawable.lesson);
		img13.setBackgroundResource(R.drawable.lesson);
		img14.setBackgroundResource(R.drawable.lesson);
		img15.setBackgroundResource(R.drawable.lesson);
		img16.setBackgroundResource(R.drawable.lesson);
		img17.setBackgroundResource(R.drawable.lesson);
		img18.setBackgroundResource(R.drawable.lesson);
		img19.setBackgroundResource(R.drawable.off);

		// rateCount runs before the page opens, so the stored value is already updated when the
		// new activity reads it.
		linear1.setOnClickListener(v -> {
			rateCount();
			in = new Intent(Documentation.this, Case1.class);
			startActivity(in);
		});
		linear2.setOnClickListener(v -> {
			rateCount();
			in = new Intent(Documentation.this, Octaves.class);
			startActivity(in);
		});
		linear3.setOnClickListener(v -> {
			rateCount();
			in = new Intent(Documentation.this, Case2.class);
			startActivity(in);
		});

		linear4.setOnClickListener(v -> {
			rateCount();
			in = new Intent(Documentation.this, Lesson.class);
			// Lesson rows pass a number from 1 to 15 in the "value" extra. Row n passes n minus 3,
			// so linear10 passes 7.
			in.putExtra("value", 1);
			startActivity(in);
		});
		linear5.setOnClickListener(v -> {
			rateCount();
			in = new Intent(Documentation.this, Lesson.class);
			in.putExtra("value", 2);
			startActivity(in);
		});
		linear6.setOnClickListener(v -> {
			rateCount();
			in = new Intent(Documentation.this, Lesson.class);
			in.putExtra("value", 3);
			startActivity(in);
		});
		linear7.setOnClickListener(v -> {
			rateCount();
			in = new Intent(Documentation.this, Lesson.class);
			in.putExtra("value", 4);
			startActivity(in);
		});
		linear8.setOnClickListener(v -> {
			rateCount();
			in = new Intent(Documentation.this, Lesson.class);
			in.putExtra("value", 5);
			startActivity(in);
		});
		linear9.setOnClickListener(v -> {
			rateCount();
			in = new Intent(Documentation.this, Lesson.class);
			in.putExtra("value", 6);
			startActivity(in);
		});
		linear10.setOnClickListener(v -> {
			rateCount();
			in = new Intent(Documentation.this, Lesson.class);
			in.putExtra("value", 7);
			startActivity(in);
		});
		linear11.setOnClickListener(v -> {
			rateCount();
			in = new Intent(Documentation.this, Lesson.class);
			in.putExtra("value", 8);
			startActivity(in);
		});
		linear12.setOnClickListener(v -> {
			rateCount();
			in = new Intent(Documentation.this, Lesson.class);
			in.putExtra("value", 9);
			startActivity(in);
		});
		linear13.setOnClickListener(v -> {
			rateCount();
			in = new Intent(Documentation.this, Lesson.class);
			in.putExtra("value", 10);
			startActivity(in);
		});
		linear14.setOnClickListener(v -> {
			rateCount();
			in = new Intent(Documentation.this, Lesson.class);
			in.putExtra("value", 11);
			startActivity(in);
		});
		linear15.setOnClickListener(v -> {
			rateCount();
			in = new Intent(Documentation.this, Lesson.class);
			in.putExtra("value", 12);
			startActivity(in);
		});
		linear16.setOnClickListener(v -> {
			rateCount();
			in = new Intent(Documentation.this, Lesson.class);
			in.putExtra("value", 13);
			startActivity(in);
		});
		linear17.setOnClickListener(v -> {
			rateCount();
			in = new Intent(Documentation.this, Lesson.class);
			in.putExtra("value", 14);
			startActivity(in);
		});
		linear18.setOnClickListener(v -> {
			rateCount();
			in = new Intent(Documentation.this, Lesson.class);
			in.putExtra("value", 15);
			startActivity(in);
		});
		// The developer row does not call rateCount, so opening it does not bring the rating
		// prompt closer.
		linear19.setOnClickListener(v -> {
			in = new Intent(Documentation.this, MeetDeveloper.class);
			startActivity(in);
		});

		//medium rect. ad
		LinearLayout ll_containerInt;
		ll_containerInt=findViewById(R.id.linearads3);
		ll_containerInt.setVisibility(View.GONE);
		FrameLayout fl_adPlaceholder_int;
		fl_adPlaceholder_int=findViewById(R.id.fl_adplaceholder1);

		// Ads here depend on the static check field of SoulOrganPianoActivity, not on the
		// "payment" preference that Case1 reads.
		if(SoulOrganPianoActivity.check)
		{
			AdMethod.ShowAds(this,fl_adPlaceholder_int,ll_containerInt);
		}

	}

	//***********CODE FOR FEEDBACK COUNT**********///

	private void rateCount(){
		// Moves 0 to 1 and 1 to 2, and leaves 2, 3 or any other value unchanged. Example: starting
		// from 0, the first lesson opened stores 1 and the second stores 2, so Case1 shows the
		// dialog on the next back press.
		if (rate == 0){

			// Each step writes the new value with apply(), so it is saved asynchronously without
			// blocking the click.
			pref = getSharedPreferences("My Pref", MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			rate = 1;
			editor.putInt("key", rate);
			editor.apply();

		}
		else if (rate == 1){

			pref = getSharedPreferences("My Pref", MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			rate = 2;
			editor.putInt("key", rate);
			editor.apply();

		}
	}

	//***********CODE FOR 4 MINUTES COUNTER**********///

	public static void downTimer(){
		// 240000 ms is four minutes, ticking once every 1000 ms.
		countDownTimer = new CountDownTimer(240000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {

				// Example: at 125000 ms left, sec is 125 % 60 = 5 and min is 2, so the log shows
				// "Time:-2::5" and secondsRemaining becomes 125.
				long sec = (millisUntilFinished / 1000) % 60;

				long min = (millisUntilFinished / (1000*60)) % 60;

				Log.e("A","Time:-"+min+"::"+sec);

				// total seconds left, so the value only reaches 0 when the countdown ends
				secondsRemaining=millisUntilFinished / 1000;

			}

			@Override
			public void onFinish() {
				// The last tick can leave a value of 1 or more, so setting 0 here is what lets
				// Case1 load and show ads again.
				secondsRemaining=0;
			}
		}.start();

	}




	@Override
	protected void onStart() {
		// Re-reading before super.onStart() means a rate of 3 or 0 saved by Case1's dialog is used
		// by the next rateCount call.
		pref=this.getSharedPreferences("My Pref", MODE_PRIVATE);
		rate = pref.getInt("key", 0);
		super.onStart();
	}

}
