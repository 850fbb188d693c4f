/*
 * Shows how many stored rows exist for each of the six item names. onCreate sets each counter
 * label to " 0 " with the circle2 background, hides the list, and calls showItems once. showItems
 * therefore reflects the table as it was when the activity was created. It loads every row into
 * PurchaseItem objects, tallies them by exact name, and writes each tally into the matching label.
 * It then empties the list and zeroes the counters, so any later call starts from scratch.
 */
package com.ralrenix;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrenix.model.PurchaseItem;

import java.util.ArrayList;

public class SelectedItems extends AppCompatActivity {

    ListView listView;
    LinearLayout linearLayout;

    TextView gold, silver, bronze, kick, punch, blackeye;


    MyDatabase database;
    Cursor cursor;
    SQLiteDatabase sqliteDatabase;

    PurchaseItem item;

    int pos;

    ArrayList<PurchaseItem> purchaseItems = new ArrayList<>();


    int goldno = 0;
    int silverno = 0;
    int bronzeno = 0;
    int kickno = 0;
    int punchno = 0;
    int blackeyeno = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_items);

        listView = findViewById(R.id.list);

        // The list stays hidden; the results appear only in the six counter labels.
        listView.setVisibility(View.GONE);

        linearLayout = findViewById(R.id.linearlayout);

        gold = findViewById(R.id.gold);
        silver = findViewById(R.id.silver);
        bronze = findViewById(R.id.bronze);
        kick = findViewById(R.id.kick);
        punch = findViewById(R.id.punch);
        blackeye = findViewById(R.id.blackeye);

        // A label is rewritten only when a matching row is found, so items with no rows keep " 0
        // ".
        gold.setText(" 0 ");
        silver.setText(" 0 ");
        bronze.setText(" 0 ");
        kick.setText(" 0 ");
        punch.setText(" 0 ");
        blackeye.setText(" 0 ");

        gold.setBackgroundResource(R.drawable.circle2);
        silver.setBackgroundResource(R.drawable.circle2);
        bronze.setBackgroundResource(R.drawable.circle2);
        kick.setBackgroundResource(R.drawable.circle2);
        punch.setBackgroundResource(R.drawable.circle2);
        blackeye.setBackgroundResource(R.drawable.circle2);


        showItems();


    }

    private void showItems() {


        Log.d("pianoapplog","showing");



        database = new MyDatabase(this);

        sqliteDatabase = database.getReadableDatabase();

        cursor = sqliteDatabase.rawQuery("SELECT * FROM " + MyDatabase.tablename, null);

        // An empty table leaves purchaseItems empty, and all labels stay at " 0 ".
        if (cursor.getCount() > 0) {


            if (cursor != null && cursor.moveToFirst()) {
                do {

                    // The constructor receives the name, the time text, the row id and the
                    // drawable id, in that order, each looked up by column name.
                    item = new PurchaseItem(cursor.getString(cursor.getColumnIndex(MyDatabase.purchaseitem)),
                            cursor.getString(cursor.getColumnIndex(MyDatabase.purchasedate)),
                            cursor.getInt(cursor.getColumnIndex(MyDatabase.KEY_ID)),
                            cursor.getInt(cursor.getColumnIndex(MyDatabase.image1)));
                    purchaseItems.add(item);


                } while (cursor.moveToNext());
            }

        }

        cursor.close();
        database.close();


        // For rows Pizza, Coffee and Pizza, gold ends at "2", bronze at "1", and the other four
        // stay at " 0 ".
        for ( int i = 0; i < purchaseItems.size() ; i++){


            // The comparisons are case-sensitive. A name matching none of the six branches is
            // skipped and changes no label.
            if ( purchaseItems.get(i).getItem().equals("Pizza") ){

                goldno++;

                gold.setText(String.valueOf(goldno));

            }

            else  if ( purchaseItems.get(i).getItem().equals("Burger") ){

                silverno++;

                silver.setText(String.valueOf(silverno));

            }

            else  if ( purchaseItems.get(i).getItem().equals("Coffee") ){

                bronzeno++;
                bronze.setText(String.valueOf(bronzeno));


            }

            else  if ( purchaseItems.get(i).getItem().equals("Kick") ){

                kickno++;

                kick.setText(String.valueOf(kickno));

            }

            else  if ( purchaseItems.get(i).getItem().equals("Punch") ){

                punchno++;

                punch.setText(String.valueOf(punchno));

            }

            else  if ( purchaseItems.get(i).getItem().equals("Black eye") ){

                blackeyeno++;

                blackeye.setText(String.valueOf(blackeyeno));

            }


        }

        // Clearing the list and zeroing the tallies keeps a second call from adding to the first
        // call's counts.
        purchaseItems.clear();

        purchaseItems=new ArrayList<>();

        goldno = 0;
        silverno = 0;
        bronzeno = 0;
        kickno = 0;
        punchno = 0;
        blackeyeno = 0;

    }
}
