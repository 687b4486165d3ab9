/*
 * Startup activity that loads every saved setting from the "offline_bible" preferences into static
 * fields, which later screens read and write through the shared pref1 and edit objects. When
 * read-storage permission is already granted it starts the Bible or Hymn screen, chosen by start,
 * and finishes at once. Otherwise it requests permission and shows a settings screen whose radio
 * groups and sliders save each change straight away. Every exit first starts
 * getmarket_versionname, which fetches the store version text into market_versionname in the
 * background. onCreate must run first, because every other method relies on pref1 and edit.
 */
package quavivo.offline_bible_new_30;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class First extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    private String Tag="처음 환경설정";
    private TextView textview_exam;
    private RadioGroup radiogroup_background,radiogroup_display,radiogroup_start,
            radiogroup_verse_mode,radiogroup_credo,radiogroup_pray;
    private RadioButton radioButton_black,radioButton_white,radioButton_on,radioButton_off,
            radioButton_bible,radioButton_hymn,radioButton_combine,radioButton_separate,
            radioButton_old_credo,radioButton_new_credo,radioButton_1pray,
            radioButton_2pray,radioButton_3pray;

    /**
     * Shared by the three exits (permission granted, submit button, back key); each one assigns it
     * to Bible or Hymn from start before calling startActivity.
     */
    private static Intent intent;
    private SeekBar seekbar,seekbar2;
    private Button button_submit;
    private Button update;
    private TextView current_version,market_version;
    private TextView current_version2,market_version2;
    SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS");


    /**
     * Opened in onCreate and kept static so the settings listeners and the background task can use
     * the same store and editor.
     */
    static SharedPreferences pref1;
    static SharedPreferences.Editor edit;
    static String background,hymn,loop,display,start,credo,verse_mode,pray,version1,version2,
            check_notic,version,book_short,book_full,market_versionname,my_app_versionname;
    static int intent_on,chapter_bible,book_number,max_chapter,version_number;

    /**
     * Twenty slots for recently opened books; an empty slot holds the text "null", and its
     * matching chapter entry holds 0.
     */
    static String [] array_opened=new String [20];
    static int [] array_chapter_opened=new int [20];
    /**
     * Ten bookmark slots, filled the same way: book name text, or "null" when empty, with chapter
     * 0.
     */
    static String [] array_bookmark=new String [10];
    static int [] array_chapter_bookmark=new int [10];

    /**
     * Twenty-two translation names; the default values for version, version1 and version2 are
     * taken from this list.
     */
    static String [] array_versions={"개역개정판","개역판","쉬운성경","우리말성경",
            "가톨릭성경","현대어성경","현대인의성경",
            "한글흠정역","한글킹제임스","새번역","표준새번역","공동번역","공동번역개정판","개역한글국한문",
            "NIV성경","NASB성경","ESV성경","KJV성경","MSG성경","NKJV성경","NLT성경","NRSV성경"};

    static String [] array_books_full={"창세기","출애굽기","레위기","민수기","신명기","여호수아",
            "사사기","룻기","사무엘상","사무엘하","열왕기상","열왕기하","역대상","역대하",
            "에스라","느헤미야","에스더","욥기","시편","잠언","전도서","아가",
            "이사야","예레미야","예레미야애가","에스겔","다니엘","호세아","요엘",
            "아모스","오바댜","요나","미가","나훔","하박국","스바냐","학개","스가랴",
            "말라기","마태복음","마가복음","누가복음","요한복음","사도행전","로마서",
            "고린도전서","고린도후서","갈라디아서","에베소서","빌립보서","골로새서",
            "데살로니가전서","데살로니가후서","디모데전서","디모데후서","디도서","빌레몬서",
            "히브리서","야고보서","베드로전서","베드로후서","요한1서","요한2서","요한3서",
            "유다서","요한계시록"};

    /**
     * array_books_full with three extra entries in front, so a book sits three places later here;
     * 창세기 is at index 3 rather than 0.
     */
    static String [] array_books_full2 ={"전체","구약","신약","창세기",
            "출애굽기","레위기","민수기","신명기","여호수아",
            "사사기","룻기","사무엘상","사무엘하","열왕기상","열왕기하","역대상","역대하",
            "에스라","느헤미야","에스더","욥기","시편","잠언","전도서","아가",
            "이사야","예레미야","예레미야애가","에스겔","다니엘","호세아","요엘",
            "아모스","오바댜","요나","미가","나훔","하박국","스바냐","학개","스가랴",
            "말라기","마태복음","마가복음","누가복음","요한복음","사도행전","로마서",
            "고린도전서","고린도후서","갈라디아서","에베소서","빌립보서","골로새서",
            "데살로니가전서","데살로니가후서","디모데전서","디모데후서","디도서","빌레몬서",
            "히브리서","야고보서","베드로전서","베드로후서","요한1서","요한2서","요한3서",
            "유다서","요한계시록"};



    /**
     * The two-digit prefix is the book's 1-based position, so 66계 is entry 65; array_books_short2
     * holds the same abbreviations without the prefix.
     */
    static String [] array_books_short={"01창","02출","03레","04민","05신","06수","07삿","08룻","09삼상","10삼하","11왕상","12왕하","13대상","14대하","15스","16느","17에","18욥","19시","20잠","21전","22아","23사","24렘","25애","26겔","27단","28호","29욜","30암","31옵","32욘","33미","34나","35합","36습","37학","38슥","39말","40마","41막","42눅","43요","44행","45롬","46고전","47고후","48갈","49엡","50빌","51골","52살전","53살후","54딤전","55딤후","56딛","57몬","58히","59약","60벧전","61벧후","62요일","63요이","64요삼","65유","66계"};
    static String [] array_books_short2={"창","출","레","민","신","수","삿","룻","삼상","삼하","왕상","왕하","대상","대하","스","느","에","욥","시","잠","전","아","사","렘","애","겔","단","호","욜","암","옵","욘","미","나","합","습","학","슥","말","마","막","눅","요","행","롬","고전","고후","갈","엡","빌","골","살전","살후","딤전","딤후","딛","몬","히","약","벧전","벧후","요일","요이","요삼","유","계"};

    /**
     * Chapter counts in array_books_full order; for example, index 18 (시편) gives 150, and index 65
     * (요한계시록) gives 22.
     */
    static int [] array_max_chapter={50,40,27,36,34,24,21,4,31,24,22,25,29,36,10,13,
            10,42,150,31,12,8,66,52,5,48,12,14,3,9,1,4,7,3,3,3,2,14,4,28,16,24,21,
            28,16,16,13,6,6,4,4,5,3,6,4,3,1,13,5,5,3,5,1,1,1,22};

    static float mScaleFactor = 1.f,mScaleFactor2; // 이 값을 저장해 놓았다가 실행시킨다.

    AdRequest adRequest;
    private static AdView mAdView;
    static ScaleGestureDetector scaleGestureDetector;



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Mobile ads are initialised before any layout is set, using the app id from string
        // resources.
        MobileAds.initialize(this, getString(R.string.app_id));

        // Each value read below has its own default, so a fresh install still gets a complete,
        // non-null set of settings.
        pref1=getSharedPreferences("offline_bible",MODE_PRIVATE);
        edit=pref1.edit();
        // Cleared on every launch, so no earlier run's value carries over into this one.
        intent_on=0;



        background=pref1.getString("background","black");
        hymn=pref1.getString("hymn","hymn");
        loop=pref1.getString("loop","one");
        display=pref1.getString("display","off");
        start=pref1.getString("start","bible");
        credo=pref1.getString("credo","new");
        verse_mode=pref1.getString("verse_mode","combine");
        pray=pref1.getString("pray","3pray");
        version1=pref1.getString("version1","개역개정판");
        version2=pref1.getString("version2","NIV성경");
        check_notic=pref1.getString("check_notic","on");

        version=pref1.getString("version","개역개정판");
        book_short=pref1.getString("book_short","창");
        book_full=pref1.getString("book_full","창세기");
        chapter_bible=pref1.getInt("chapter_bible",1);

        book_number=pref1.getInt("book_number",0);
        version_number=pref1.getInt("version_number",1);
        mScaleFactor=pref1.getFloat("mScaleFactor",1.f);
        mScaleFactor2 =pref1.getFloat("mScaleFactor2",1.f);


        // Slot i is stored under the key plus its index; for example, slot 3 reads
        // "book_full_for_opened3" and "chapter_bible_for_opened3".
        for( int i=0; i<array_opened.length; i++)
        {
            array_opened[i]=pref1.getString("book_full_for_opened"+i,"null");
        }
        for( int i=0; i<array_chapter_opened.length; i++)
        {
            array_chapter_opened[i]=pref1.getInt("chapter_bible_for_opened"+i,0);
        }

        for( int i=0; i<array_bookmark.length; i++)
        {
            array_bookmark[i]=pref1.getString("book_full_for_bookmark"+i,"null");
        }
        for( int i=0; i<array_chapter_bookmark.length; i++)
        {
            array_chapter_bookmark[i]=pref1.getInt("chapter_bible_for_bookmark"+i,0);
        }

        // Only read permission is checked, but both read and write permissions are requested
        // together.
        int check=ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (check != PackageManager.PERMISSION_GRANTED){
            // requestPermissions does not block, so goto_first shows the settings screen while the
            // permission dialog is still open; no result callback is used in this class.
            ActivityCompat.requestPermissions(this,new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},1);

            goto_first();
        }
        else // 퍼미션 다 승인일때
        {
            // The version fetch runs in the background and is not awaited; its result reaches
            // other screens only through the static market_versionname.
            new getmarket_versionname().execute();

            if(start.equals("bible")) intent= new Intent(First.this,Bible.class);
            else intent= new Intent(First.this,Hymn.class);

            startActivity(intent);
            // Finishing removes this activity from the back stack, so pressing back in the next
            // screen does not return here.
            finish();
        }
    }

    /**
     * Builds the settings screen and ties each control to the shared static settings; this path
     * runs only when read permission is missing.
     */
    public void goto_first ()
    {
        setContentView(R.layout.activity_config);

        radiogroup_background=(RadioGroup)findViewById(R.id.radiogroup_background);
        radiogroup_display=(RadioGroup)findViewById(R.id.radiogroup_display);
        radiogroup_start=(RadioGroup)findViewById(R.id.radiogroup_start);
        radiogroup_verse_mode=(RadioGroup)findViewById(R.id.radiogroup_verse_mode);
        radiogroup_credo=(RadioGroup)findViewById(R.id.radiogroup_credo);
        radiogroup_pray=(RadioGroup)findViewById(R.id.radiogroup_pray);

        // Listeners are attached before the setChecked calls further down, so restoring each saved
        // choice also fires onCheckedChanged, which writes the same values back.
        radiogroup_background.setOnCheckedChangeListener(this);
        radiogroup_display.setOnCheckedChangeListener(this);
        radiogroup_start.setOnCheckedChangeListener(this);
        radiogroup_verse_mode.setOnCheckedChangeListener(this);
        radiogroup_credo.setOnCheckedChangeListener(this);
        radiogroup_pray.setOnCheckedChangeListener(this);

        radioButton_black=(RadioButton) findViewById(R.id.radioButton_black);
        radioButton_white=(RadioButton) findViewById(R.id.radioButton_white);

        radioButton_on=(RadioButton) findViewById(R.id.radioButton_on);
        radioButton_off=(RadioButton) findViewById(R.id.radioButton_off);

        radioButton_bible=(RadioButton) findViewById(R.id.radioButton_bible);
        radioButton_hymn=(RadioButton) findViewById(R.id.radioButton_hymn);

        radioButton_combine=(RadioButton) findViewById(R.id.radioButton_combine);
        radioButton_separate=(RadioButton) findViewById(R.id.radioButton_separate);

        radioButton_old_credo=(RadioButton) findViewById(R.id.radioButton_old_credo);
        radioButton_new_credo=(RadioButton) findViewById(R.id.radioButton_new_credo);

        radioButton_1pray=(RadioButton) findViewById(R.id.radioButton_1pray);
        radioButton_2pray=(RadioButton) findViewById(R.id.radioButton_2pray);
        radioButton_3pray=(RadioButton) findViewById(R.id.radioButton_3pray);

        seekbar=(SeekBar)findViewById(R.id.seekbar);
        seekbar2=(SeekBar)findViewById(R.id.seekbar2);
        textview_exam=(TextView)findViewById(R.id.textview_exam);

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Live preview only: progress i gives 20*(0.1+0.05*i) dip; for example, i=18 gives
                // factor 1.0, which is 20 dip.
                textview_exam.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20*(0.1f+0.05f*i));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The factor is saved only when the user lets go of the thumb, not on every step
                // of the drag.
                mScaleFactor=(0.1f+0.05f*seekBar.getProgress());
                edit.putFloat("mScaleFactor",mScaleFactor);
                edit.commit();
            }
        });

        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Preview line spacing as a multiplier 0.5+0.01*i, so progress 50 gives normal
                // spacing of 1.0.
                textview_exam.setLineSpacing(0,0.5f+0.01f*i);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mScaleFactor2 =(0.5f+0.01f*seekBar.getProgress());
                edit.putFloat("mScaleFactor2", mScaleFactor2);
                edit.commit();
            }
        });


        // Submit only navigates; each choice has already been saved by its own listener.
        button_submit=(Button)findViewById(R.id.button_submit);
        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new getmarket_versionname().execute();

                if(start.equals("bible")) intent= new Intent(First.this,Bible.class);
                else intent= new Intent(First.this,Hymn.class);

                startActivity(intent);
                finish();
            }
        });

        update=(Button)findViewById(R.id.update);

        // The update button and all four version labels are hidden on this screen.
        update.setVisibility(View.GONE);

        current_version=(TextView) findViewById(R.id.current_version);
        market_version=(TextView) findViewById(R.id.market_version);

        current_version.setVisibility(View.GONE);
        market_version.setVisibility(View.GONE);

        current_version2=(TextView) findViewById(R.id.current_version2);
        market_version2=(TextView) findViewById(R.id.market_version2);

        current_version2.setVisibility(View.GONE);
        market_version2.setVisibility(View.GONE);

        // Fallbacks match the defaults used in onCreate, so the equals calls below never run on
        // null.
        if(background==null) background="black";

        if(loop==null) loop="one";

        if(display==null) display="off";

        if(start==null) start="bible";

        if(verse_mode==null) verse_mode="combine";

        if(credo==null) credo="new";

        if(pray==null) pray="3pray";

        if(background.equals("black")) radioButton_black.setChecked(true);
        else if(background.equals("white")) radioButton_white.setChecked(true);

        if(display.equals("on")) radioButton_on.setChecked(true);
        else if(display.equals("off")) radioButton_off.setChecked(true);


        if(start.equals("bible")) radioButton_bible.setChecked(true);
        else if(start.equals("hymn")) radioButton_hymn.setChecked(true);

        if(verse_mode.equals("separate")) radioButton_separate.setChecked(true);
        else if(verse_mode.equals("combine")) radioButton_combine.setChecked(true);

        if(credo.equals("new")) radioButton_new_credo.setChecked(true);
        else if(credo.equals("old")) radioButton_old_credo.setChecked(true);

        if(pray.equals("1pray")) radioButton_1pray.setChecked(true);
        else if(pray.equals("2pray")) radioButton_2pray.setChecked(true);
        else if(pray.equals("3pray")) radioButton_3pray.setChecked(true);


        // Reverses the preview formula to restore the slider: factor 1.0 gives (1.0-0.1)/0.05 =
        // 18; rounding absorbs float error such as 17.999.
        seekbar.setProgress(Math.round((mScaleFactor-0.1f)/0.05f));
        // Same reversal for line spacing: (1.0-0.5)/0.01 = 50.
        seekbar2.setProgress(Math.round((mScaleFactor2-0.5f)/0.01f));

      }




    /**
     * Handles all six radio groups in one place by comparing the group's checked id with every
     * known button; only buttons from the group that changed can match, so only its setting is
     * updated.
     */
    @Override
    public void onCheckedChanged (RadioGroup group, int checkedId)
    {
        if (group.getCheckedRadioButtonId() == R.id.radioButton_black) {
            background = "black";
        } else if (group.getCheckedRadioButtonId() == R.id.radioButton_white) {
            background = "white";
        }

        if (group.getCheckedRadioButtonId() == R.id.radioButton_on) {
            display = "on";
        } else if (group.getCheckedRadioButtonId() == R.id.radioButton_off) {
            display = "off";
        }

        if (group.getCheckedRadioButtonId() == R.id.radioButton_bible) {
            start = "bible";
        } else if (group.getCheckedRadioButtonId() == R.id.radioButton_hymn) {
            start = "hymn";
        }

        if (group.getCheckedRadioButtonId() == R.id.radioButton_separate) {
            verse_mode = "separate";
        } else if (group.getCheckedRadioButtonId() == R.id.radioButton_combine) {
            verse_mode = "combine";
        }

        if (group.getCheckedRadioButtonId() == R.id.radioButton_new_credo) {
            credo = "new";
        } else if (group.getCheckedRadioButtonId() == R.id.radioButton_old_credo) {
            credo = "old";
        }

        if (group.getCheckedRadioButtonId() == R.id.radioButton_1pray) {
            pray = "1pray";
        } else if (group.getCheckedRadioButtonId() == R.id.radioButton_2pray) {
            pray = "2pray";
        } else if (group.getCheckedRadioButtonId() == R.id.radioButton_3pray) {
            pray = "3pray";
        }


        // All six values are written and committed on each change, not just the one that changed;
        // hymn and loop are not set on this screen.
        edit.putString("background", background);

        edit.putString("display", display);

        edit.putString("start", start);

        edit.putString("verse_mode", verse_mode);

        edit.putString("credo", credo);

        edit.putString("pray", pray);

        edit.commit();

    }


    @Override
    public void onPause(){
        super.onPause();
    }
    @Override
    public void onStop()
    {
        super.onStop();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /**
     * Back does the same as submit: start the version fetch, then open the chosen start screen and
     * finish.
     */
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event)
    {
        if(keyCode==KeyEvent.KEYCODE_BACK){

            new getmarket_versionname().execute();

            if(start.equals("bible")) intent= new Intent(First.this,Bible.class);
            else intent= new Intent(First.this,Hymn.class);

            startActivity(intent);
            finish();
        }
        // Returns false for every key, including back, so no key event is reported as consumed.
        return false;
    }
    /////////////////////////////////////////
    ///////////////////////////////////////// market version name 가져오기




    private class getmarket_versionname extends AsyncTask<Void, Void, String>
    {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected String doInBackground(Void... voids) {


            try {
                // The page address comes from the "market_url" preference, or else the Play Store
                // details page built from the package_name string resource.
                Document doc = Jsoup
                        .connect(pref1.getString("market_url", "https://play.google.com/store/apps/details?id=" + getString(R.string.package_name)))
                        .get();

                // Collects every element with the class htlgb; the version text is searched for
                // among the first twenty of them.
                Elements elem = doc.select(".htlgb");


                // Stops at the first text that matches the pattern, such as 3.1.4. If none of the
                // twenty match, the value left behind is the twentieth element's text.
                for (int j = 0; j < 20; j++) {

                    market_versionname = elem.get(j).text();
                    if (Pattern.matches("^3.[0-9]{1}.[0-9]{1}$", market_versionname))
                        break;

                }

            } catch (Exception e) {
                // Any failure, such as a network error, a page change, or fewer than twenty
                // matching elements making get throw, sets the result to null.
                market_versionname = null;
            }


            return market_versionname;


        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


        }
    }



}
