/*
 * Shows one chapter of the Bible in two versions, one list above the other, and moves between
 * chapters and books on horizontal swipes. onCreate takes the book, chapter and start verse from
 * Custom_Dialog and loads preferences from First. It also wires two version spinners whose
 * selection handlers each reload one list from an asset text file. A swipe handled in onTouch
 * changes chapter, book_short, book_full and book_number, then calls search(), which reloads both
 * lists and the title. Every read uses the shared static flags check_search and temp, and
 * CustomAdapter draws each row using the background and text scale held in First.
 */
package quavivo.offline_bible_new_30;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Bible_compare_vertical extends AppCompatActivity implements View.OnTouchListener
{
    CustomAdapter adapter1;
    CustomAdapter adapter2;

    ListView listview_bible_compare_vertical;
    ListView listview_bible_compare_vertical2;
    TextView textview_bible_compare_vertical;
    LinearLayout linearLayout_bible;
    LinearLayout line1;
    String book_full;
    String book_short;
    int chapter;

    /**
     * Hold one verse line per row for the upper and lower lists; each load clears and refills the
     * same list object before a new adapter is built on it.
     */
    ArrayList arrayList_bible1 = new ArrayList();
    ArrayList arrayList_bible2 = new ArrayList();
    private static int check_search; //해당 장의 줄을 찾았으면 1
    private static int temp = 1; //해당 장을 읽기 시작했으면 1: 다음에 맞지 않는 줄에서 읽기 중단

    /**
     * The x values recorded on finger down and finger up are compared in onTouch to detect a
     * swipe.
     */
    private int xdown1=0;
    private int xup1=0;
    private int ydown1=0;
    private int yup1=0;
    Toast mToast;
    ArrayAdapter adapter_for_spinner1;
    ArrayAdapter adapter_for_spinner2;
    Spinner Spinner_version1;
    Spinner Spinner_version2;

    /**
     * Index of the current book in First.array_books_short and in the parallel arrays
     * array_books_full and array_max_chapter; swipes step it by one when crossing a book boundary.
     */
    int book_number=0;
    int max_chapter=0;
    String Tag="세로 비교";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bible_compare_vertical);



        //광고 송출(Start)
        AdView adView = findViewById(R.id.adView_compare_vertical);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile =manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo Wifi= manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // The banner is hidden when neither Wi-Fi nor mobile data reports a connection; a null
        // NetworkInfo for a network type counts as not connected.
        if( !((Wifi!= null && Wifi.isConnected()) || (mobile!=null && mobile.isConnected()))){
            adView.setVisibility(View.GONE);
        }
        //광고 송출(End)


        //가져오기 : Custom_dialog-> Bible
        book_full = Custom_Dialog.book_full;
        // These static values must already be set when this screen starts, and book_short must be
        // read before make_book_number can find the book index.
        book_short = Custom_Dialog.book_short;
        chapter = Custom_Dialog.chapter;
        make_book_number(Custom_Dialog.book_short);  //여기서 book_number를 구함
        //End!


        //환경설정 불러오기
        First.background = First.pref1.getString("background","black");
        First.hymn = First.pref1.getString("hymn","hymn");
        First.loop = First.pref1.getString("loop","once");
        First.display = First.pref1.getString("display","off");
        First.start = First.pref1.getString("start","bible");
        // Each read falls back to its given default when the key has never been saved.
        First.mScaleFactor = First.pref1.getFloat("mScaleFactor",1.0f); // 글씨크기
        First.version1 = First.pref1.getString("version1","개역개정판"); // 버전
        First.version2 = First.pref1.getString("version2","NIV성경"); // 버전
        if(First.version1== null) First.version1= "개역개정판";
        if(First.version2== null) First.version2= "NIV성경";
        //End!

        //뷰 찾기
        listview_bible_compare_vertical = (ListView) findViewById(R.id.listview_bible_compare_vertical);
        listview_bible_compare_vertical2 = (ListView) findViewById(R.id.listview_bible_compare_vertical2);
        textview_bible_compare_vertical = (TextView)findViewById(R.id.textview_bible_compare_vertical);
        linearLayout_bible = (LinearLayout)findViewById(R.id.linearLayout_bible);

        //bible1 / bible2 사이의 선을 터치하는 경우에도 장 이동 감지
        line1 = (LinearLayout)findViewById(R.id.line1);
        // The divider line and both lists share this activity as their touch listener, so a swipe
        // on any of them runs onTouch.
        line1.setOnTouchListener(this);




        //리스트 뷰 터치(밀기) 감지
        listview_bible_compare_vertical2.setOnTouchListener(this);
        listview_bible_compare_vertical.setOnTouchListener(this);




        //버전 선택 스피너
        Spinner_version1 = (Spinner)findViewById(R.id.Spinner_version1);
        // Both spinners list First.array_versions, so a spinner position is also an index into
        // that array.
        adapter_for_spinner1 = new ArrayAdapter(this, R.layout.list_item , R.id.textView, First.array_versions);
        Spinner_version1.setAdapter(adapter_for_spinner1);

        Spinner_version2 = (Spinner)findViewById(R.id.Spinner_version2);
        adapter_for_spinner2 = new ArrayAdapter(this, R.layout.list_item , R.id.textView, First.array_versions);
        Spinner_version2.setAdapter(adapter_for_spinner2);


        //위치잡기
        for(int i=0;i<First.array_versions.length;i++){
            if(First.array_versions[i].equals(First.version1)){
                Spinner_version1.setSelection(i);
            }
            if(First.array_versions[i].equals(First.version2)){
                Spinner_version2.setSelection(i);
            }
        }


        //version1 선택시 처리
        Spinner_version1. setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                StringBuffer result = new StringBuffer();
                InputStream st;
                String currentLine;
                AssetManager am = getResources().getAssets();

                //파일에서 해당 chapter 찾아내기
                check_search = 0;
                temp =0;
                First.version1 = First.array_versions[position];
                String source = book_short + " " +chapter+":";
                try {
                    // The asset name is the version name, then Custom_Dialog.version_number, then
                    // ".txt"; this handler uses that number as it stands, while search()
                    // recomputes it from book_number.
                    st = am.open(First.version1+Custom_Dialog.version_number+".txt");
                    InputStreamReader inr = new InputStreamReader(st);
                    BufferedReader bfr = new BufferedReader(inr);

                    result = new StringBuffer();
                    while(true){
                        currentLine = bfr.readLine();
                        if(currentLine == null)break;
                        if(currentLine.contains(source)){
                            // Keeps the text after the first colon, so a line such as "01창 3:16
                            // text" becomes "16 text"; the leading verse number is what
                            // CustomAdapter colours.
                            result.append(currentLine.substring(currentLine.indexOf(":")+1) + "\n");
                            check_search = 1;
                        }
                        else if(temp ==1)break;
                        else if(temp ==0){
                            continue;
                        }
                        if(check_search==1 && temp ==0)temp=1;
                    }
                    bfr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                //찾은 파일을 arrayList 구조에 담고 listview로 보여주기
                String[] lines = result.toString().split("\n");
                arrayList_bible1.clear(); // 이전 값 제거
                for (String s : lines) {
                    arrayList_bible1.add(s);
                }

                adapter1 = new CustomAdapter(Bible_compare_vertical.this, arrayList_bible1);
                listview_bible_compare_vertical.setAdapter(adapter1);
                // For num_from 5 the list scrolls to row 4, which holds the fifth verse.
                listview_bible_compare_vertical.setSelection(Custom_Dialog.num_from-1); //Start position (마이너스 1하지 않으면 선택한 절 다음 절부터 표시)


                //환경 설정값 갱신하기
                First.edit.putString("version1",First.version1);
                First.edit.commit();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Does the same as the upper handler for the lower list and First.version2, and also sets
        // the title.
        Spinner_version2. setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                StringBuffer result = new StringBuffer();
                InputStream st;
                String currentLine;
                AssetManager am = getResources().getAssets();

                check_search =0;
                temp=0;
                First.version2 = First.array_versions[position];

                String source = book_short + " " +chapter+":";
                try {
                    st = am.open(First.version2+Custom_Dialog.version_number+".txt");
                    InputStreamReader inr = new InputStreamReader(st);
                    BufferedReader bfr = new BufferedReader(inr);
                    result = new StringBuffer();
                    while(true){
                        currentLine = bfr.readLine();
                        if(currentLine == null)break;
                        if(currentLine.contains(source)){
                            result.append(currentLine.substring(currentLine.indexOf(":")+1) + "\n");
                            check_search = 1;
                        }
                        else if(temp ==1)break;
                        else if(temp ==0){
                            continue;
                        }

                        if(check_search==1&& temp==0)temp=1;
                    }
                    bfr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //찾은 파일을 arrayList 구조에 담고 listview로 보여주기
                String[] lines = result.toString().split("\n");
                arrayList_bible2.clear(); // 이전 값 제거
                for (String s : lines) {
                    arrayList_bible2.add(s);
                }
                adapter2 = new CustomAdapter(Bible_compare_vertical.this, arrayList_bible2);
                listview_bible_compare_vertical2.setAdapter(adapter2);
                listview_bible_compare_vertical2.setSelection(Custom_Dialog.num_from-1); //Start position

                //TextView
                if(book_full == "시편") {
                    textview_bible_compare_vertical.setText(book_full + " " + chapter + "편"); //상단 타이틀 이름바꾸기
                }
                else textview_bible_compare_vertical.setText(book_full + " " + chapter + "장"); //상단 타이틀 이름바꾸기

                //환경 설정값 갱신하기
                First.edit.putString("version2",First.version2);
                First.edit.commit();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });



    }

    /**
     * Reloads both lists for the current book_short and chapter, first from version1, then from
     * version2, after recomputing the asset file number from book_number; onTouch calls it after
     * each position change, and since no setSelection is made, both lists start at their first
     * row.
     */
    public  void search(String version1, String version2){
        StringBuffer result = new StringBuffer();
        InputStream st;
        String currentLine;
        AssetManager am = getResources().getAssets();

        //파일에서 해당 chapter 찾아내기
        check_search = 0;
        temp =0;
        // Maps the book index to the asset file number: 0-3 give 1, 4-9 give 2, 10-16 give 3,
        // 17-22 give 4, 23-38 give 5, 39-42 give 6, and 43 and above give 7; e.g. book_number 20
        // opens "<version>4.txt".
        Custom_Dialog.version_number = book_number<4?1:book_number<10?2:book_number<17?3:book_number<23?4:book_number<39?5:book_number<43?6:7;

        String source = book_short + " " +chapter+":";
        try {
            st = am.open(version1+Custom_Dialog.version_number+".txt");
            InputStreamReader inr = new InputStreamReader(st);
            BufferedReader bfr = new BufferedReader(inr);
            result = new StringBuffer();
            while(true){
                currentLine = bfr.readLine();
                if(currentLine == null)break;
                if(currentLine.contains(source)){
                    result.append(currentLine.substring(currentLine.indexOf(":")+1) + "\n");
                    check_search = 1;
                }
                else if(temp ==1)break;
                else if(temp ==0){
                    continue;
                }
                if(check_search==1 && temp ==0)temp=1;
            }
            bfr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //찾은 파일을 arrayList 구조에 담고 listview로 보여주기
        String[] lines1 = result.toString().split("\n");
        arrayList_bible1.clear(); // 이전 값 제거
        for (String s : lines1) {
            arrayList_bible1.add(s);
        }
        adapter1 = new CustomAdapter(this, arrayList_bible1);
        listview_bible_compare_vertical.setAdapter(adapter1);


        //result 값 리셋
        result = new StringBuffer();
        // The flags must be reset before the second scan; with temp still 1, the first line that
        // does not match would end the read before the chapter is reached.
        check_search =0;
        temp =0;
        //version2 : 값 리스트에  담기

        //하단 뷰(비교 버전(version2)에 대한 파일 읽기)
        source =  book_short + " " +chapter+":";
        Log.w(Tag,"source: "+ book_short + " " +chapter);

        try {
            st = am.open(version2+Custom_Dialog.version_number+".txt");
            InputStreamReader inr2 = new InputStreamReader(st);
            BufferedReader bfr2 = new BufferedReader(inr2);
            result = new StringBuffer();
            while(true){
                currentLine = bfr2.readLine();
                if(currentLine == null)break;
                if(currentLine.contains(source)){
                    result.append(currentLine.substring(currentLine.indexOf(":")+1) + "\n");
                    check_search = 1;
                }
                else if(temp ==1)break;
                else if(temp ==0){
                    continue;
                }


                if(check_search==1 && temp==0)temp=1;
            }
            bfr2.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //찾은 파일을 arrayList 구조에 담고 listview로 보여주기
        String[] lines2 = result.toString().split("\n");
        arrayList_bible2.clear(); // 이전 값 제거
        for (String s : lines2) {
            arrayList_bible2.add(s);
        }
        adapter2 = new CustomAdapter(this, arrayList_bible2);
        listview_bible_compare_vertical2.setAdapter(adapter2);
        // Resets the start verse so that later spinner changes on this screen scroll to the first
        // row instead of the verse chosen in the dialog.
        Custom_Dialog.num_from = 1;

        //TextView
        if(book_full == "시편") {
            textview_bible_compare_vertical.setText(book_full + " " + chapter + "편"); //상단 타이틀 이름바꾸기
        }
        else textview_bible_compare_vertical.setText(book_full + " " + chapter + "장"); //상단 타이틀 이름바꾸기

        //환경 설정값 갱신하기
        First.edit.putString("version1",First.version1);
        First.edit.putString("version2",First.version2);
        First.edit.commit();

    }
    /**
     * Sets book_number to the index of short_name in First.array_books_short; with no match,
     * book_number keeps its previous value, which is 0 on first use.
     */
    public void make_book_number(String short_name){
        for(int i=0;i< First.array_books_short.length;i++){
            if(short_name.equals(First.array_books_short[i]))book_number=i;
        }
    }


    //손가락으로 좌우로 밀기 감지 : 장 이동
    @Override
    public boolean onTouch(View v, MotionEvent event) {
// 전체 창의 크기를 인식하는 변수들
        Display display = getWindowManager().getDefaultDisplay();
        // The display width sets the swipe threshold of one third of the screen.
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;



        // 터치 좌표를 객체 변수에 저장하는 작업 : ACTION DOWN, UP
        int action = event.getAction();

        // Masking strips the pointer index bits, so the switch compares only the action type.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                xdown1 = (int) event.getX();
                ydown1 = (int) event.getY();
                break;

            case MotionEvent.ACTION_UP:
                xup1 = (int) event.getX();
                yup1 = (int) event.getY();

                // DOWN과 UP사이의 X좌표 계산(화면의 1/3 이상 이동했을 때만)
                if (xdown1 > (xup1+(width/3))) {
                    Log.w(Tag,"오른쪽으로");
                    //마지막 장이면 다음 책으로 이동


                    max_chapter = First.array_max_chapter[book_number];
                    if (chapter< max_chapter ){    //아직 장이 남았다면 하나 증가
                        chapter++;  //chapter 정보를 기준으로 검색하기 때문에 장 정보 수정
                        search(First.version1, First.version2);
                    }
                    else if(chapter== max_chapter ){  // 이번장이 끝이라면 -> 다음 책으로
                        // At the last chapter of book "66계" there is no next book, so only a toast
                        // is shown and nothing reloads.
                        if(book_short.equals("66계") && chapter == max_chapter){   //계시록 마지막장까지 읽었을 때
                            mToast = Toast.makeText(this, "다 읽으셨습니다.^^", Toast.LENGTH_SHORT);
                            mToast.show();
                        }
                        else{
                            // Moving forward into the next book updates all position fields from
                            // the parallel arrays and starts at chapter 1 before reloading.
                            book_number++;
                            book_short = First.array_books_short[book_number];
                            book_full = First.array_books_full[book_number]; //TextView
                            max_chapter = First.array_max_chapter[book_number];
                            chapter = 1;

                            search(First.version1,First.version2);
                        }
                    }
                }
                else if(xup1> (xdown1+(width/3))){
                    Log.w(Tag,"왼쪽으로");
                    if(chapter>1){
                        chapter--;
                        search(First.version1,First.version2);
                    }
                    else if(chapter==1){    //이번장이 1장 이었다면 -> 이전 책으로 이동
                        // At chapter 1 of "01창" there is no previous book, so the same toast is
                        // shown and nothing reloads.
                        if(book_short.equals("01창")){
                            Log.w(Tag,"책이름 약어:"+book_short);
                            mToast = Toast.makeText(this, "다 읽으셨습니다.^^", Toast.LENGTH_SHORT);
                            mToast.show();
                        }else{
                            book_number--;
                            book_short = First.array_books_short[book_number];
                            book_full = First.array_books_full[book_number]; //TextView
                            max_chapter = First.array_max_chapter[book_number];
                            chapter = max_chapter;

                            search(First.version1,First.version2);
                        }
                    }

                }
                break;

            case MotionEvent.ACTION_MOVE:
                break;
        }

        // The listener returns the activity's own onTouchEvent result instead of consuming the
        // event; when that result is false, the touched view also handles the event, so the lists
        // still scroll.
        return super.onTouchEvent(event);
    }



    /**
     * Turns a list of verse strings into rows of R.layout.list_item; it is an inner class because
     * getView styles the activity's two lists and its layout directly.
     */
    public  class CustomAdapter extends BaseAdapter {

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
            // Row ids are positions, because the verse strings carry no ids of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {//어떻게 보여줄 것인가?
            // Reuses a recycled row view when the list supplies one and inflates a new row only
            // otherwise.
            if(convertView == null){
                inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.list_item, null);
            }
            TextView t1 = (TextView)convertView.findViewById(R.id.textView);
            TextView t2 = (TextView)convertView.findViewById(R.id.textView2);
            //환경 설정에 따른 글씨색 바꾸기(black 배경 시 글씨색 하얀색, white 배경시 글씨색 검은색)
            if (First.background.equals("black")) {
                listview_bible_compare_vertical.setBackgroundColor(Color.BLACK);
                linearLayout_bible.setBackgroundColor(Color.BLACK);
                listview_bible_compare_vertical.setDivider(ContextCompat.getDrawable(getApplication(), R.drawable.dot));
                listview_bible_compare_vertical.setDividerHeight(1);


                listview_bible_compare_vertical2.setBackgroundColor(Color.BLACK);
                listview_bible_compare_vertical2.setDivider(ContextCompat.getDrawable(getApplication(), R.drawable.dot));
                listview_bible_compare_vertical2.setDividerHeight(1);

                // Text size scales a 20dp base by First.mScaleFactor, e.g. a factor of 1.5 gives
                // 30dp.
                t2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20 * (First.mScaleFactor));
                t2.setTextColor(Color.WHITE);

                SpannableStringBuilder spannableStringBuilder =new SpannableStringBuilder(items.get(position));
                ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.YELLOW);
                // Colours the text from index 0 up to the first space, which is the verse number
                // left by the read loops, e.g. "16" in "16 text".
                spannableStringBuilder.setSpan(fcs1,0,items.get(position).indexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                t2.setText(spannableStringBuilder);

            }
            else if (First.background.equals("white")) {
                listview_bible_compare_vertical.setBackgroundColor(Color.WHITE);
                linearLayout_bible.setBackgroundColor(Color.WHITE);
                listview_bible_compare_vertical.setDivider(ContextCompat.getDrawable(getApplicationContext(), R.drawable.dot_white));
                listview_bible_compare_vertical.setDividerHeight(1);


                listview_bible_compare_vertical2.setBackgroundColor(Color.WHITE);
                listview_bible_compare_vertical2.setDivider(ContextCompat.getDrawable(getApplicationContext(), R.drawable.dot_white));
                listview_bible_compare_vertical2.setDividerHeight(1);

                t2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20 * (First.mScaleFactor));
                t2.setTextColor(Color.BLACK);

                SpannableStringBuilder spannableStringBuilder2 =new SpannableStringBuilder(items.get(position));
                ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.BLUE);
                spannableStringBuilder2.setSpan(fcs2,0,items.get(position).indexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                t2.setText(spannableStringBuilder2);

            }

            return convertView;
        }

    }
}
