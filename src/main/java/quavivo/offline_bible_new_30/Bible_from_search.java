/*
 * Shows one chapter of a Bible text chosen on a search screen, scrolled to the searched verse,
 * which is drawn in the accent colour. onCreate copies the saved reading settings from the shared
 * preferences into First's static fields and finds the book's full name and chapter count in the
 * parallel book arrays. It then calls search(), which reads the matching lines from an asset file
 * into verses, and CustomAdapter renders one row per verse. The Search statics (version, book
 * abbreviation, chapter, verse) must be set before this activity starts. A two-finger pinch
 * changes First.mScaleFactor, and every row is redrawn at the new size.
 */
package quavivo.offline_bible_new_30;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Bible_from_search extends AppCompatActivity implements View.OnTouchListener{
    private ListView listView_bible;
    private CustomAdapter adapter;
    /**
     * One String per verse text, in file order. The same list object is handed to CustomAdapter,
     * so search() clears and refills it in place and must not replace it.
     */
    private ArrayList verses;
    private String result, source;
    private TextView textview_book, textview_chapter, textview_version;
    private int version_number;
    private LinearLayout linearLayout_bible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bible_from_search);

        //광고 구현
        AdView adView = (AdView) findViewById(R.id.adView_from_search);
        // The ad is requested first; the check that follows only decides whether the banner stays
        // visible.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        ConnectivityManager manager = (ConnectivityManager)getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo can return null for a network type the device lacks, so each type counts
        // as offline when null or not connected. Only when both Wi-Fi and mobile are offline is
        // the banner removed with GONE.
        if ((wifi == null || wifi.isConnected() == false) && ((mobile == null) || (mobile.isConnected() == false))) {
            adView.setVisibility(View.GONE);
        }

        //설정한 배경색 불러오기
        First.background = First.pref1.getString("background", "black");
        //설정한 찬양 불러오기
        First.hymn = First.pref1.getString("hymn", "hymn");
        //반복 유무 불러오기
        First.loop = First.pref1.getString("loop", "once");
        //화면 꺼짐 설정 불러오기
        First.display = First.pref1.getString("display", "off");
        //화면 시작 설정
        First.start = First.pref1.getString("start", "bible");
        //버전 번호 설정
        First.version_number = First.pref1.getInt("version_number",1);

        //글씨크기 설정
        First.mScaleFactor = First.pref1.getFloat("mScaleFactor",1);

        // These null guards run before equals is called on the values read above.
        if(First.display==null) First.display ="off";
        if(First.background==null) First.background="balck";
        if(First.loop==null) First.loop="once";
        if(First.hymn==null) First.hymn="hymn";
        // When the stored display value is "off", the screen is kept awake while this activity is
        // in front; any other value leaves the system timeout.
        if (First.display.equals("off")) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//윈도우 꺼짐 방지
        // The detector is stored on First and fed from onTouch, and its listener writes the new
        // size back to First.mScaleFactor.
        First.scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());//크기설정 객체 생성

        listView_bible = (ListView) findViewById(R.id.listview_bible);
        // List touches go through onTouch so that two-finger events reach the scale detector.
        listView_bible.setOnTouchListener(this);
        listView_bible.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Sets the shared flag Search.from_search to 1 before the dialog is built.
                Search.from_search=1;
                // position is the zero-based row index, so the first verse is 0. It is passed with
                // the search version, book and chapter.
                final Custom_Dialog dialog = new Custom_Dialog(Bible_from_search.this, Search.version_search, Search.book_short_in_search, Search.book_full_in_search,Search.chapter_search,position);
                dialog.show();//다이얼로그 띄우기
                return false;
            }

        });
        //텍스트뷰 연동
        textview_book = (TextView) findViewById(R.id.textview_book);
        textview_chapter = (TextView) findViewById(R.id.textview_chapter);
        textview_version = (TextView) findViewById(R.id.textview_version);
        linearLayout_bible = (LinearLayout) findViewById(R.id.linearLayout_bible);
        // Must exist before search() runs, because search() clears and fills it.
        verses = new ArrayList();
        //검색한 책의 전체 이름 찾기
        for (int i=0;i<First.array_books_short.length;i++)
        {
            // There is no break, so if several entries match the last one wins. If none matches,
            // book_full_in_search and max_chapter keep their earlier values.
            if(Search.book_short_in_search.equals(First.array_books_short[i]))
            {
                Search.book_full_in_search=First.array_books_full[i];
                First.max_chapter = First.array_max_chapter[i];//최대 장 수 지정
            }
        }
        //텍스트뷰 초기화
        textview_version.setText(Search.version_search);
        textview_book.setText(Search.book_full_in_search);
        // Appends the chapter suffix 장 to the chapter number.
        textview_chapter.setText(Search.chapter_search + "장");
        //텍스트 검색
        search();
        //어댑터 생성
        adapter = new CustomAdapter(Bible_from_search.this, verses);
        listView_bible.setAdapter(adapter);
        // Scrolls so the searched verse is the first visible row; verses count from 1 and rows
        // from 0, so verse 5 maps to position 4.
        listView_bible.setSelection(Search.verse_search-1);
    }

    /**
     * Builds the key "book chapter:", picks the numbered asset file for the book, and keeps each
     * line that contains the key, stripped to its verse text, in verses.
     */
    public void search(){
        result = null;
        final AssetManager am = getResources().getAssets();
        StringBuffer sb = new StringBuffer();
        // The trailing colon keeps other chapters from matching. For chapter 1 the key is "AB 1:",
        // which "AB 12:3" does not contain.
        source = Search.book_short_in_search +" "+Search.chapter_search + ":";
        // The book's index in First.array_books_short picks the file's part number: 0–3 give 1,
        // 4–9 give 2, 10–16 give 3, 17–22 give 4, 23–38 give 5, 39–42 give 6 and 43–65 give 7.
        // Example: index 20 fails i<4, i<10 and i<17, matches i<23, and sets 4. If the book is not
        // found, the value loaded from the preferences in onCreate stays. The result is written to
        // the shared First.version_number.
        for(int i=0;i<First.array_books_short.length;i++)//버전 번호 결정
        {
            String book_short = First.array_books_short[i];
            if(i<4&&book_short.equals(Search.book_short_in_search))
            {
                First.version_number = 1;
            }
            else if(i<10&&book_short.equals(Search.book_short_in_search))
            {
                First.version_number = 2;
            }
            else if(i<17&&book_short.equals(Search.book_short_in_search))
            {
                First.version_number = 3;
            }
            else if(i<23&&book_short.equals(Search.book_short_in_search))
            {
                First.version_number = 4;
            }
            else if(i<39&&book_short.equals(Search.book_short_in_search))
            {
                First.version_number = 5;
            }
            else if(i<43&&book_short.equals(Search.book_short_in_search))
            {
                First.version_number = 6;
            }
            else if(i<66&&book_short.equals(Search.book_short_in_search))
            {
                First.version_number = 7;
            }
        }//버전 선택 완료
        try {
            // The file name joins the version string and the part number, e.g. version "K" with
            // part 4 opens "K4.txt". If the file cannot be opened, the IOException is caught below
            // and the list ends up with one empty row.
            InputStream is = am.open(Search.version_search+First.version_number+".txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            while ((result = reader.readLine()) != null) {
                // A line is kept if the key appears anywhere in it, and kept lines stay in file
                // order.
                if (result.contains(source)) {
                    // Drops everything up to and including the second space, which removes the
                    // book and the chapter:verse reference. For "AB 3:16 text" the first space is
                    // at 2 and the next at 6, so the text from index 7, "text", is kept. The verse
                    // number shown in the list comes from the row position instead.
                    result = result.substring(result.indexOf(" ", result.indexOf(" ") + 1) + 1);
                    result = (" " + result);
                    sb.append(result + "\n");
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        result = sb.toString();
        // Splitting on the separators gives one entry per kept line, and split drops the trailing
        // empty entry. When nothing matched, the empty string still yields one empty entry.
        String[] answer = result.split("\n");
        verses.clear();
        for(String str : answer){// 동적배열에 배열추가
            verses.add(str);
        }
    }
    @Override//멀티 터치를 위해 꼭 넣어야하는 메소드
    public boolean onTouch(View view, MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        // Only events with exactly two pointers reach the detector: a move, a second finger going
        // down, or one of two fingers lifting. The lifting pointer is still counted, so that case
        // also reads 2. Single-finger events are not forwarded.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {//멀티터치 구현
            case MotionEvent.ACTION_MOVE://터치 이동
                if (motionEvent.getPointerCount() == 2) {
                    First.scaleGestureDetector.onTouchEvent(motionEvent);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN://두번째 손가락 인식
                if (motionEvent.getPointerCount() == 2) {
                    First.scaleGestureDetector.onTouchEvent(motionEvent);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP://두번째 손가락 때기
                if (motionEvent.getPointerCount() == 2) {
                    First.scaleGestureDetector.onTouchEvent(motionEvent);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void onBackPressed() {
        // Closes this screen and returns to whatever activity is below it in the back stack.
        finish();
    }

    /**
     * Renders verses as numbered rows, coloured by First.background, with the searched verse drawn
     * in the accent colour.
     */
    public class CustomAdapter extends BaseAdapter {
        Context context;
        ArrayList<String> items;
        LayoutInflater inflater;

        public CustomAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
        }
        @Override
        public int getCount() {
            return items.size();
        }
        @Override
        public Object getItem(int position) {
            return items.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A recycled row is reused when the list offers one; only new rows are inflated.
            if(view == null){
                inflater=LayoutInflater.from(context);
                view= inflater.inflate(R.layout.list_item, null);
            }
            TextView verse_number, verse_content;
            verse_number=(TextView)view.findViewById(R.id.textView);
            verse_content=(TextView)view.findViewById(R.id.textView2) ;
            // Each call also repaints the list, its container and the divider for the current
            // theme. When background is neither "black" nor "white", neither branch sets any
            // colour.
            if (First.background.equals("black"))//어두운 배경일때
            {
                listView_bible.setBackgroundColor(Color.BLACK);//검은색으로 변경
                linearLayout_bible.setBackgroundColor(Color.BLACK);//검은색으로 변경
                listView_bible.setDivider(ContextCompat.getDrawable(Bible_from_search.this, R.drawable.dot));
                listView_bible.setDividerHeight(1);
                verse_number.setTextColor(Color.YELLOW);
                verse_content.setTextColor(Color.WHITE);
                // Search.verse_search is one-based, so the row at verse_search-1 gets the number
                // colour instead of the body colour.
                if(position == Search.verse_search-1)
                {
                    verse_content.setTextColor(Color.YELLOW);
                }
            }
            else if (First.background.equals("white"))//밝은 배경일때
            {
                listView_bible.setBackgroundColor(Color.WHITE);//하얀색으로 변경
                linearLayout_bible.setBackgroundColor(Color.WHITE);//하얀색으로 변경
                listView_bible.setDivider(ContextCompat.getDrawable(Bible_from_search.this, R.drawable.dot_white));
                listView_bible.setDividerHeight(1);
                verse_number.setTextColor(Color.BLUE);
                verse_content.setTextColor(Color.BLACK);
                if(position == Search.verse_search-1)
                {
                    verse_content.setTextColor(Color.BLUE);
                }
            }
            //글씨크기 변경
            verse_number.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20 * First.mScaleFactor);
            // Both sizes are 20dip times the scale factor, so with the clamp in ScaleListener they
            // range from 2 to 100dip. At a factor of 1.5 both are 30dip.
            verse_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20 * First.mScaleFactor);
            String item = items.get(position);

            // The number comes from the row position, so rows read 1, 2, 3… in the order the lines
            // were found in the file.
            verse_number.setText(position+1+"");
            verse_content.setText(item);

            return view;
        }
    }
    /**
     * Each gesture step multiplies the stored factor, so steps compound: 1.0, then a 1.2 step,
     * then a 1.5 step gives 1.8.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {//크기 설정을 위한 클래스
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            First.mScaleFactor *= detector.getScaleFactor();
            // Keeps the factor between 0.1 and 5.0; 4.0 with a 1.5 step gives 6.0, which is
            // clamped to 5.0.
            First.mScaleFactor = Math.max(0.1f, Math.min(First.mScaleFactor, 5.0f));//최대, 최소 크기 정해줌
            // Notifying the adapter rebuilds every visible row, so the new size applies at once
            // and the list keeps its position.
            adapter.notifyDataSetChanged();
            return true;
        }
    }

}
