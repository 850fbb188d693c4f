/*
 * Records one row per item button tap and shows the running row count. On a tap, onClick sets the
 * static ITEM_SKU, buy() stores the current time text in DateToStr, and mydataadd() maps the SKU
 * to a name and icon and inserts a row. getItems() then re-reads every row and writes the total to
 * the count view. This order matters: mydataadd reads both ITEM_SKU and DateToStr, so they must be
 * set first. Tapping the layout or the count opens SelectedItems, and onStart refreshes the count
 * each time the screen becomes visible.
 */
package com.ralrenix;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MeetDeveloper extends AppCompatActivity implements View.OnClickListener {

    Button gold, silver, bronze, kick, punch, blackeye;
    RelativeLayout rel;


    /**
     * Static, so the last chosen SKU is shared across instances. Its empty starting value maps to
     * no item, so nothing is inserted.
     */
    static String ITEM_SKU = "";


    Activity activity;
    private static int id = 1;


    private static MeetDeveloper instance;


    int value = 1;

    String TAG = "pianoapplog";

    TextView count;

    int total = 0;

    ArrayList<String> item = new ArrayList<>();


    MyDatabase database;
    Cursor cursor;
    SQLiteDatabase sqliteDatabase;

    /**
     * Null until buy() first runs; holds the time text stored with each inserted row.
     */
    String DateToStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_developer);
        activity = this;

        gold = findViewById(R.id.gold);
        silver = findViewById(R.id.silver);
        bronze = findViewById(R.id.bronze);
        kick = findViewById(R.id.kick);
        punch = findViewById(R.id.punch);
        blackeye = findViewById(R.id.blackeye);
        rel = findViewById(R.id.rel);
        count = findViewById(R.id.count);

        gold.setOnClickListener(this);
        silver.setOnClickListener(this);
        bronze.setOnClickListener(this);
        kick.setOnClickListener(this);
        punch.setOnClickListener(this);
        blackeye.setOnClickListener(this);
        rel.setOnClickListener(this);
        count.setOnClickListener(this);


    }


    @Override
    protected void onStart() {
        // The count view is already bound in onCreate, so refreshing it before super.onStart is
        // safe.
        getItems();

        super.onStart();
        String base64EncodedPublicKey = getResources().getString(R.string.key);


    }


    public void mydataadd() {





        // A new helper is opened for each insert and closed at the end of this method.
        database = new MyDatabase(this);

        long rowId = 0;

        String itemName="";
        int itemimage=0;

        // String switch uses equals. For example, "app.gold" gives "Pizza" with goldicon. These
        // names must match the strings SelectedItems tallies, or the rows are stored but never
        // counted.
        switch (ITEM_SKU) {
            case "app.gold":

                itemName="Pizza";
                itemimage=R.drawable.goldicon;
                break;

            case "app.silver":
                itemName="Burger";
                itemimage=R.drawable.silvericon;

                break;
            case "app.bronze":
                itemName="Coffee";
                itemimage=R.drawable.bronzeicon;

                break;

            case "app.kick":
                itemName="Kick";
                itemimage=R.drawable.kickicon;

                break;
            case "app.punch":
                itemName="Punch";
                itemimage=R.drawable.punchicon;

                break;
            case "app.blackeye":
                itemName="Black eye";
                itemimage=R.drawable.blackeyeicon;
                break;

        }

        // Unknown SKUs insert nothing
        if (!itemName.equals("")) {
            // insertValue takes the item name, the time text and the drawable id, in that order.
            rowId = database.insertValue(itemName, DateToStr, itemimage);
        }

        // A negative insert id signals a failed insert; rowId stays 0 when nothing was
        // inserted, so no toast appears.
        if (rowId < 0) {
            Toast.makeText(this, "failed", Toast.LENGTH_SHORT).show();

        }

        database.close();


    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.gold:

                ITEM_SKU = "app.gold";
                buy();
                mydataadd();
                getItems();
                break;
            case R.id.silver:


                ITEM_SKU = "app.silver";
                buy();
                mydataadd();
                getItems();
                break;
            case R.id.bronze:

                ITEM_SKU = "app.bronze";
                buy();
                mydataadd();
                getItems();
                break;
            case R.id.kick:

                ITEM_SKU = "app.kick";
                buy();
                mydataadd();
                getItems();
                break;
            case R.id.punch:

                ITEM_SKU = "app.punch";
                buy();
                mydataadd();
                getItems();
                break;
            case R.id.blackeye:

                ITEM_SKU = "app.blackeye";
                buy();
                mydataadd();
                getItems();
                break;

            case R.id.rel:
            case R.id.img:
            case R.id.count:
                // The layout and the count share one action, opening the per-item breakdown.
                startActivity(new Intent(this, SelectedItems.class));
                break;
            default:
                break;
        }
    }


    public void buy() {

        Date c = new Date();

        // "hh" is the 12-hour hour and "a" the AM/PM marker, so 14:05:09 formats as "02:05:09 PM"
        // after the date. The marker text follows the default locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        DateToStr = df.format(c);
    }


    public void getItems() {

        item.clear();
        // The list is rebuilt from the table on every call, so the count always reflects stored
        // rows rather than taps made in this session.
        item = new ArrayList<>();

        database = new MyDatabase(this);

        sqliteDatabase = database.getReadableDatabase();

        // Every column of every row is read, but only the purchaseitem column is collected.
        cursor = sqliteDatabase.rawQuery("SELECT * FROM " + MyDatabase.tablename, null);

        // An empty table skips the loop, so the total becomes 0.
        if (cursor.getCount() > 0) {


            if (cursor != null && cursor.moveToFirst()) {
                do {

                    item.add(cursor.getString(cursor.getColumnIndex(MyDatabase.purchaseitem)));

                } while (cursor.moveToNext());
            }

        }

        cursor.close();
        database.close();


        // The total equals the row count. For example, three gold taps and one kick tap show "4".
        total = item.size();
        count.setText("" + total);


    }

}
