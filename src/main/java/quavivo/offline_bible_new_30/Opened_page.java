/*
 * Shows up to 20 recently opened chapters as tappable rows in the activity_bookmark layout. The
 * chapters are read from the preferences into the shared arrays First.array_opened and
 * First.array_chapter_opened. Each row's view id is its slot index, and onClick uses that id to
 * look the chapter up again in those arrays. A tap stores the chapter and book number through
 * First.edit and opens Bible. The back key also opens Bible, and both paths finish this screen.
 */
package quavivo.offline_bible_new_30;

import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The chapters opened lately, First.array_opened and First.array_chapter_opened, one row per slot
 * as Book_mark lists the bookmarks. A tap opens Bible at that chapter.
 */
public class Opened_page extends AppCompatActivity implements View.OnClickListener{
    /**
     * Its length sets how many preference slots are read, so both of First's arrays need at least
     * 20 entries.
     */
    TextView[] array_textview= new TextView[20];
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);

        LinearLayout layout_sub = (LinearLayout)findViewById(R.id.linearLayout_sub);

        for(int i=0; i<array_textview.length; i++)
        {
            // An empty slot reads as the string "null" with chapter 0. Such rows are still added
            // but hidden, so each child's position and id stay equal to its slot index.
            First.array_opened[i]= First.pref1.getString("book_full_for_opened"+i,"null");
            First.array_chapter_opened[i]= First.pref1.getInt("chapter_bible_for_opened"+i,0);

            array_textview[i] =  new TextView(this);
            array_textview[i].setPadding(10,10,10,10);
            array_textview[i].setTextSize(20);
            array_textview[i].setId(i);
            array_textview[i].setText(First.array_opened[i]+"  "+First.array_chapter_opened[i]+"장");
            if(First.array_opened[i].equals("null"))
                array_textview[i].setVisibility(View.GONE);
            array_textview[i].setTextColor(Color.BLUE);
            array_textview[i].setOnClickListener(this);
            layout_sub.addView(array_textview[i]);
        }

        if (First.display != null && First.display.equals("off")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        AdView adView = (AdView) findViewById(R.id.adView_bookmark);
        adView.loadAd(new AdRequest.Builder().build());
        ConnectivityManager manager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((wifi == null || !wifi.isConnected()) && (mobile == null || !mobile.isConnected())) {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The id was set to the slot index in onCreate, so the row of slot 1 reads entry 1 of both
        // arrays.
        int j = view.getId();
        First.chapter_bible = First.array_chapter_opened[j];
        // First.book_number is read only after make_book_number has run on the tapped book name,
        // so these two steps must stay in this order.
        Bible.make_book_number(First.array_opened[j]);
        First.edit.putInt("chapter_bible", First.chapter_bible);
        First.edit.putInt("book_number", First.book_number);
        // commit writes synchronously, so both values are stored before Bible starts.
        First.edit.commit();

        intent = new Intent(Opened_page.this, Bible.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intent = new Intent(Opened_page.this, Bible.class);
            startActivity(intent);
            finish();
        }
        // Returns false for every key, so no key event is reported as handled here.
        return false;
    }
}
