/*
 * Lists up to ten saved bookmarks, each a book's full name and a chapter, and opens Bible at the
 * one the user taps. The slots are read from the shared preferences into First.array_bookmark and
 * First.array_chapter_bookmark, under keys with the slot index appended. A slot whose name is the
 * string "null" is empty, and its row is hidden. Tapping a row stores its book index and chapter
 * under "book_number" and "chapter_bible" before Bible starts. The options menu can clear every
 * slot's name, and the back key also goes to Bible.
 */
package quavivo.offline_bible_new_30;

import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Book_mark extends AppCompatActivity implements View.OnClickListener{
    /**
     * One row per slot. Row i reads entry i of First.array_bookmark and
     * First.array_chapter_bookmark, so both need at least ten entries.
     */
    TextView[] array_textview= new TextView[10];
    Intent intent;
    String Tag ="Book_mark";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);

        LinearLayout layout_sub = (LinearLayout)findViewById(R.id.linearLayout_sub);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout_sub.setOrientation(LinearLayout.VERTICAL);

        for(int i=0; i<First.array_bookmark.length;i++)
        {
            // A missing key reads as "null", the empty-slot marker; a missing chapter reads as 0.
            First.array_bookmark[i]= First.pref1.getString("book_full_for_bookmark"+i,"null");
        }
        for(int i=0; i<First.array_chapter_bookmark.length;i++) {
            First.array_chapter_bookmark[i]= First.pref1.getInt("chapter_bible_for_bookmark"+i,0);
        }

        //뷰 생성하기
        for(int i=0; i<array_textview.length; i++)
        {
            array_textview[i] =  new TextView(this);
            array_textview[i].setPadding(10,10,10,10);
            array_textview[i].setTextSize(20);
            // The view id is the slot index 0–9, which onClick uses to find the slot.
            array_textview[i].setId(i);
            // Label is the name, two spaces, then the chapter with 장, e.g. a slot holding chapter
            // 3 ends in "3장".
            array_textview[i].setText(First.array_bookmark[i]+"  "+First.array_chapter_bookmark[i]+"장");
            if(First.array_bookmark[i].equals("null"))//null이면 사라지게
                array_textview[i].setVisibility(View.GONE);//눈에 보이지 않도록 GONE 함수 사용
            array_textview[i].setTextColor(Color.BLUE);
            array_textview[i].setOnClickListener(this);
            layout_sub.addView(array_textview[i]);
        }

        //window 계속 화면 켜져있도록
        if (First.display != null) {
            if (First.display.equals("off")) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//윈도우 꺼짐 방지
            }
        }

        //광고 구현
        AdView adView = (AdView) findViewById(R.id.adView_bookmark);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        ConnectivityManager manager = (ConnectivityManager)getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Same connectivity rule as on the other screens: the banner is hidden only when neither
        // Wi-Fi nor mobile is connected.
        if ((wifi == null || wifi.isConnected() == false) && ((mobile == null) || (mobile.isConnected() == false))) {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The names are reset, in memory and in the preferences, and the rows hidden. The
            // chapter array is left as it is.
            case R.id.reset:
                for (int i = 0; i < array_textview.length; i++) {
                    First.array_bookmark[i]="null";
                    First.edit.putString("book_full_for_bookmark"+i, "null");
                    array_textview[i].setVisibility(View.GONE);//눈에 보이지 않도록 GONE 함수 사용
                }
                // commit writes the cleared names synchronously before the handler returns.
                First.edit.commit();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu2, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public void onClick(View view) {
        // Row ids are slot numbers, so the loop below matches at most one slot.
        int setnumber =view.getId();

        for(int j=0; j<array_textview.length;j++) {

            if (setnumber == j)//버튼 구분해 list 배열 읽어서 해당 버튼값 추출
            {
                First.chapter_bible = First.array_chapter_bookmark[j];
                // The slot's stored full name is looked up in First.array_books_full to recover
                // the book index. If nothing matches, First.book_number keeps its previous value.
                for(int i=0; i<First.array_books_short.length;i++)
                {
                    if(First.array_bookmark[j].equals(First.array_books_full[i]))
                    {
                        First.book_number = i;
                        break;
                    }
                }
                First.edit.putInt("chapter_bible", First.chapter_bible);
                First.edit.putInt("book_number", First.book_number);
                // Both values are committed before Bible is started.
                First.edit.commit();

                intent = new Intent(Book_mark.this, Bible.class);
                startActivity(intent);
                // finish removes this screen, so backing out of Bible does not land here again.
                finish();
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back always starts Bible and closes this screen. Every key, back included, returns
        // false.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            intent = new Intent(Book_mark.this, Bible.class);
            startActivity(intent);
            finish();
        }
        return false;
    }

}
