/*
 * Shows the books as a grid of buttons, three per row: either the first 39 books or the 27 after
 * them. onCreate shows the group that contains First.book_short, and the two group buttons rebuild
 * the grid for either group. Each book button's id is its index into First.array_books_short and
 * First.array_books_full. onClick can therefore store the chosen index, abbreviation and full name
 * in First and the preferences, then open Chapter. Back goes to Bible.
 */
package quavivo.offline_bible_new_30;

import android.app.Activity;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Book_select extends Activity implements View.OnClickListener {
    private static Intent intent;
    /**
     * Static, so these always refer to the views of the most recently created instance.
     */
    private static LinearLayout linearLayout;
    private static LinearLayout.LayoutParams buttonParams;
    private static Button old_button, new_button;
    /**
     * x is the index of the first button in the current row. It advances by column after each row
     * and must be 0 before a grid is built.
     */
    private int column = 3, x = 0;//열 개수와 현재 버튼 위치 저장
    /**
     * Computed once at construction from the scale factor at that moment; onCreate caps it at 30.
     */
    int text_size = (int)(20*First.mScaleFactor);//글씨크기 결정

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_select);

        //광고 구현
        AdView adView = (AdView) findViewById(R.id.adView_book_select);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        ConnectivityManager manager = (ConnectivityManager)getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((wifi == null || wifi.isConnected() == false) && ((mobile == null) || (mobile.isConnected() == false))) {
            adView.setVisibility(View.GONE);
        }

        //window 계속 화면 켜져있도록
        if (First.display != null) {
            if (First.display.equals("off")) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//윈도우 꺼짐 방지
            }
        }

        old_button =(Button)findViewById(R.id.old_button);
        new_button =(Button)findViewById(R.id.new_button);
        old_button.setOnClickListener(this);
        new_button.setOnClickListener(this);
        intent = getIntent();
        linearLayout =(LinearLayout)findViewById(R.id.linearLayout2);
        buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Each button has weight 3 in a row whose weightSum is 9, so three buttons split the row
        // width into thirds.
        buttonParams.weight=3;
        // A scale factor of 1.8 gives 36, which is capped to 30; 1.2 keeps 24, and 1.25 gives 25
        // after the int cast.
        if (20*First.mScaleFactor>30) text_size=30;
        for(int i=0;i<First.array_books_short.length;i++)//약어와 같은 선택 
        {
            // Only a book matching First.book_short builds a grid. If none matches, the area stays
            // empty until a group button is pressed.
            if(First.array_books_short[i].equals(First.book_short))//약어와 같은 버튼 출력
            {
                //구약성경 출력
                if (i<39)
                {
                    // 13 rows of 3 fill exactly buttons 0–38, so x ends at 39.
                    Button[] button_old;
                    button_old = new Button[39];
                    LinearLayout[] linearLayouts;
                    linearLayouts = new LinearLayout[13];
                    for (int j = 0; j < 13; j++) {
                        linearLayouts[j] = new LinearLayout(this);
                        linearLayouts[j].setOrientation(LinearLayout.HORIZONTAL);
                        linearLayouts[j].setWeightSum(9);
                        // Row ids start at 200, so they stay apart from the book ids 0–65 that
                        // onClick reads.
                        linearLayouts[j].setId(j + 200);
                        linearLayouts[j].setGravity(Gravity.CENTER_HORIZONTAL);
                        linearLayout.addView(linearLayouts[j]);
                        for (int k = 0; k < column; k++) {
                            button_old[x + k] = new Button(this);
                            button_old[x + k].setText(First.array_books_full[x + k]);
                            button_old[x + k].setTextSize(TypedValue.COMPLEX_UNIT_DIP, text_size);
                            // The id equals the book index, which onClick reads back.
                            button_old[x + k].setId(x + k);
                            button_old[x + k].setLayoutParams(buttonParams);
                            button_old[x + k].setOnClickListener(this);
                            linearLayouts[j].addView(button_old[x + k]);
                        }
                        x = x + column;
                    }
                }
                else
                {
                    Button[] button_new;
                    button_new = new Button[27];
                    LinearLayout[] linearLayouts;
                    linearLayouts = new LinearLayout[9];
                    for (int j = 0; j < 9; j++) {
                        linearLayouts[j] = new LinearLayout(this);
                        linearLayouts[j].setOrientation(LinearLayout.HORIZONTAL);
                        linearLayouts[j].setWeightSum(9);
                        linearLayouts[j].setId(j + 200);
                        linearLayouts[j].setGravity(Gravity.CENTER_HORIZONTAL);
                        linearLayout.addView(linearLayouts[j]);
                        for (int k = 0; k < column; k++) {
                            button_new[x + k] = new Button(this);
                            // Offsets by 39: row j, column k shows book 39 + 3j + k. For j=1 and
                            // k=1, x is 3, giving book 43, which is also the id.
                            button_new[x + k].setText(First.array_books_full[x + k+39]);
                            button_new[x + k].setTextSize(TypedValue.COMPLEX_UNIT_DIP, text_size);
                            button_new[x + k].setId(x + k+39);
                            button_new[x + k].setLayoutParams(buttonParams);
                            button_new[x + k].setOnClickListener(this);
                            linearLayouts[j].addView(button_new[x + k]);
                        }
                        x = x + column;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.old_button) {
            Button[] button_old;
            button_old = new Button[39];
            LinearLayout[] linearLayouts;
            linearLayouts = new LinearLayout[13];
            // Without this reset, x would continue from the previous grid and index past the end
            // of the 39-button array.
            x = 0;//x초기화

            // The previous rows are removed so the new grid replaces the old one instead of being
            // appended below it.
            linearLayout.removeAllViews();//레이아웃 제거 후
            for (int j = 0; j < 13; j++)//13행 생성
            {
                linearLayouts[j] = new LinearLayout(this);
                linearLayouts[j].setOrientation(LinearLayout.HORIZONTAL);
                linearLayouts[j].setWeightSum(9);
                linearLayouts[j].setId(j + 200);
                linearLayouts[j].setGravity(Gravity.CENTER_HORIZONTAL);
                linearLayout.addView(linearLayouts[j]);
                for (int k = 0; k < column; k++)//3열의 버튼 생성
                {
                    button_old[x + k] = new Button(this);
                    button_old[x + k].setText(First.array_books_full[x + k]);
                    button_old[x + k].setTextSize(TypedValue.COMPLEX_UNIT_DIP, text_size);
                    button_old[x + k].setId(x + k);
                    button_old[x + k].setLayoutParams(buttonParams);
                    button_old[x + k].setOnClickListener(this);
                    linearLayouts[j].addView(button_old[x + k]);
                }
                x = x + column;
            }
        }
        else if (v.getId() == R.id.new_button) {
            Button[] button_new;
            // 9 rows of 3 fill buttons 0–26, which show books 39–65.
            button_new = new Button[27];
            LinearLayout[] linearLayouts;
            linearLayouts = new LinearLayout[9];
            x = 0;//x초기화

            linearLayout.removeAllViews();//레이아웃 제거 후
            for (int j = 0; j < 9; j++)//9행 생성
            {
                linearLayouts[j] = new LinearLayout(this);
                linearLayouts[j].setOrientation(LinearLayout.HORIZONTAL);
                linearLayouts[j].setWeightSum(9);
                linearLayouts[j].setId(j + 200);
                linearLayouts[j].setGravity(Gravity.CENTER_HORIZONTAL);
                linearLayout.addView(linearLayouts[j]);
                for (int k = 0; k < column; k++)//3열의 버튼 생성
                {
                    button_new[x + k] = new Button(this);
                    button_new[x + k].setText(First.array_books_full[x + k + 39]);
                    button_new[x + k].setTextSize(TypedValue.COMPLEX_UNIT_DIP, text_size);
                    button_new[x + k].setId(x + k + 39);
                    button_new[x + k].setLayoutParams(buttonParams);
                    button_new[x + k].setOnClickListener(this);
                    linearLayouts[j].addView(button_new[x + k]);
                }
                x = x + column;
            }
        }
        else//성경 선택->edit저장->장으로 이동
        {
            // Any view other than the two group buttons is taken as a book button, so its id is
            // used directly as the index into both book arrays.
            First.book_number = v.getId();
            First.book_short =First.array_books_short[First.book_number];//책 약어 저장
            First.book_full =First.array_books_full[First.book_number];//책 full name 저장
            First.edit.putInt("book_number", First.book_number);
            First.edit.putString("book_short", First.book_short);
            First.edit.putString("book_full", First.book_full);
            // Committed before Chapter starts.
            First.edit.commit();
            intent = new Intent(Book_select.this, Chapter.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back always opens Bible and closes this screen, and false is returned for every key.
            intent=new Intent(Book_select.this, Bible.class);
            startActivity(intent);
            finish();
        }
        return false;
    }
}
