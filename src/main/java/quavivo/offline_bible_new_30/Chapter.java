/*
 * Builds a grid of chapter buttons, five per row, for the book chosen in First, and opens Bible
 * with the tapped chapter. onCreate reads the chapter count from
 * First.array_max_chapter[First.book_number]. A book with one chapter skips the grid and goes
 * straight to Bible. Each button's view id is its chapter number, and onClick copies it into
 * First.chapter_bible before starting Bible and finishing. A banner ad is loaded and hidden when
 * neither wifi nor mobile data is connected.
 */
package quavivo.offline_bible_new_30;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Chapter extends AppCompatActivity implements View.OnClickListener {
    private TextView textview_chapter;
    private Intent intent;
    /**
     * Buttons per row. The row count and the size of the last row are both derived from it.
     */
    private int column = 5;
    /**
     * Index of the first chapter in the row being built. It starts at 0 and advances by column
     * after each row.
     */
    private int x = 0;
    /**
     * Computed when the activity is constructed, then capped at 30 in onCreate.
     */
    int text_size = (int) (20 * First.mScaleFactor);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);

        AdView mAdView = (AdView) findViewById(R.id.adView_chapter);//배너 광고
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);      // 모바일 네트워크의 상태 정보 확인
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);          // 와이파이 네트워크의 상태 정보 확인
        // The then-branch is empty, so the ad stays visible only when wifi or mobile data is
        // connected.
        if (((wifi != null) && (wifi.isConnected())) || ((mobile != null) && (mobile.isConnected()))) {
        } else {
            mAdView.setVisibility(View.GONE);
        }

        First.display = First.pref1.getString("display", "off");
        // The full book name defaults to "창세기" and is used in the prompt text and the action bar
        // title.
        First.book_full = First.pref1.getString("book_full", "창세기");

        if (First.display != null && First.display.equals("off")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // For example, a scale factor of 2 gives 40, which is over 30, so the buttons use size 30.
        if (20 * First.mScaleFactor > 30) {
            text_size = 30;
        }

        textview_chapter = (TextView)findViewById(R.id.textview_chapter);
        intent = getIntent();

        First.max_chapter = First.array_max_chapter[First.book_number];

        if (First.max_chapter > 1) {

            // Example: 28 chapters gives count 6 and remind_num 3. Rows 0 to 4 hold chapters 1 to
            // 25, and row 5 holds 26 to 28. When the count divides by 5, e.g. 150, remind_num is 0
            // and the last row is added but stays empty.
            int count = (First.max_chapter) / column + 1;//줄
            int remind_num = First.max_chapter % column;//나머지
            final LinearLayout main_layout = (LinearLayout) findViewById(R.id.linearLayout);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);  // 리니어레이아웃에 버튼 넣기 위해, 크기 조절
            params.weight = 1; // 버튼 비중 설정
            LinearLayout[] llayouts = new LinearLayout[count];
            Button[] buttons = new Button[First.max_chapter];

            int i = 0;
            for (i = 0; i < count; i++) {
                llayouts[i] = new LinearLayout(this);
                llayouts[i].setOrientation(LinearLayout.HORIZONTAL);
                // Row ids start at 200 and never overlap the chapter-number ids of the buttons,
                // which are at most 150 here.
                llayouts[i].setId(200 + i);
                llayouts[i].setGravity(Gravity.CENTER_HORIZONTAL);
                main_layout.addView(llayouts[i]);

                if (i < count - 1)
                {
                    for (int j = 0; j < column; j++)
                    {
                        buttons[x + j] = new Button(this);
                        // A 150-chapter book uses the "편" suffix. The last-row loop always writes
                        // "장", but for 150 chapters remind_num is 0, so no button goes through it.
                        if (First.max_chapter == 150) {
                            buttons[x + j].setText("" + (x + j + 1) + "편");
                        } else {
                            buttons[x + j].setText("" + (x + j + 1) + "장");
                        }
                        buttons[x + j].setTextSize(TypedValue.COMPLEX_UNIT_DIP, text_size);
                        // The chapter number stored as the id is what onClick reads back.
                        buttons[j + x].setId(x + j + 1);//장 번호를 id로 사용
                        // All buttons share one params object with weight 1, so the buttons in a
                        // row split its width equally.
                        buttons[x + j].setLayoutParams(params);
                        buttons[x + j].setOnClickListener(this);
                        llayouts[i].addView(buttons[x + j]); // 리니어레이아웃에도 버튼 넣기
                    }
                }
                else //last block
                {
                    for (int j = 0; j < remind_num; j++)
                    {
                        buttons[x + j] = new Button(this);
                        buttons[x + j].setText("" + (x + j + 1) + "장");
                        buttons[x + j].setTextSize(TypedValue.COMPLEX_UNIT_DIP, text_size);
                        buttons[j + x].setId(x + j + 1);//장 번호를 id로 사용
                        buttons[x + j].setLayoutParams(params);
                        buttons[x + j].setOnClickListener(this);
                        llayouts[i].addView(buttons[x + j]); // 리니어레이아웃에도 버튼 넣기
                    }
                }
                // Runs after every row, the last one included, so x ends past max_chapter.
                x += column;
            }
            textview_chapter.setText("\"" + First.book_full +"\"에서 읽을 장을 선택해주세요.");
            getSupportActionBar().setTitle("\"" + First.book_full + "\"장 선택");
        } else {
            // A book with one chapter opens chapter 1 directly. finish() removes this screen, so
            // going back does not land on an empty grid.
            First.chapter_bible = 1;
            intent = new Intent(this, Bible.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // The view id is the chapter number set when the button was built.
        First.chapter_bible = view.getId();
        intent = new Intent(this, Bible.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens Book_select as a new activity and finishes this one. false is
        // returned for every key.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            intent = new Intent(this, Book_select.class);
            startActivity(intent);
            finish();
        }
        return false;
    }
}
