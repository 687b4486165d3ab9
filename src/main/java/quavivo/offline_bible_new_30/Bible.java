/*
 * Shows one chapter of scripture from a text asset as a verse list, and moves between chapters,
 * books and recently opened chapters in response to touch gestures. Reading state lives in static
 * fields of First: version, book, chapter, display settings, and the opened and bookmark history
 * arrays. onCreate loads these from preferences once per process, and onPause writes them back.
 * search() is the single refresh point: it reads the verses, reopens the per-chapter table of
 * marked verses, installs a new CustomAdapter and records the chapter in the opened history.
 * onTouch and ScaleListener change the shared state and then call search() or reset the adapter.
 */
package quavivo.offline_bible_new_30;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class Bible extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener{
    /**
     * Replaced on every search(); the previous helper and its cursor are closed first so only one
     * chapter table is open at a time.
     */
    static DbOpenHelper mDbOpenHelper;
    static DbOpenHelper mDbOpenHelper2;
    private String root_path;
    String source, verseText;
    static Activity Bible_Activity;
    private TextView textview_version, textview_book, textview_chapter, textview_bookmark;
    private AlertDialog.Builder mDialog;
    /**
     * Holds yes, next or never; it decides whether the update dialog appears and is persisted
     * under "check_update".
     */
    private static int check_update;
    private static final int next = 1;
    private static final int never = 2;
    private static final int yes = 0;
    private LinearLayout linearLayout_bible;
    /**
     * Verse row index passed in the launching intent; the list scrolls to it after the first
     * search().
     */
    int position;
    /**
     * First and last visible rows, captured when a second finger goes down; ScaleListener
     * re-centres on their midpoint after resizing text.
     */
    private int position_upper, position_lower;
    long backKeyPressedTime;
    /**
     * Scratch index shared by the bookmark and opened-history insertions. Both rely on it being -1
     * before the scan, so each path resets it afterwards.
     */
    static int same_bookmark = -1;
    private static AdView mAdView;
    AdRequest adRequest;
    Cursor iCursor, iCursor2;
    /**
     * Line-scan state for search(): check_search records that a matching line was found, and temp
     * switches the scan from skipping lines to stopping at the first non-matching line.
     */
    private int check_search = 0, temp = 1;

    private InterstitialAd mInterstitialAd;

    /**
     * Touch coordinates: xdown1/ydown1 hold the gesture start, xdown3/xdown4 the previous x of
     * each finger and xdown5/xdown6 the current x during a two-finger move.
     */
    private int xdown1 = 0, xup1 = 0, ydown1 = 0, yup1 = 0;
    private int xdown2 = 0, xup2 = 0, ydown2 = 0, yup2 = 0;
    private int xdown3 = 0, xdown4 = 0, ydown3 = 0, ydown4 = 0;
    private int xdown5 = 0, xdown6 = 0, ydown5 = 0, ydown6 = 0;

    static ListView listView_bible;
    ArrayList arrayList_bible;
    private CustomAdapter adapter;
    static Intent intent;

    /**
     * Gesture state: DRAG is a one-finger swipe that may turn the chapter, and OPENED is a
     * two-finger parallel swipe that browses the opened history.
     */
    final int NONE = 0;
    final int DRAG = 1;
    final int OPENED = 2;
    int mode =NONE ;

    /**
     * Slot in First.array_opened currently shown by two-finger browsing.
     */
    private int opened_number = 0;
    /**
     * When 1, the next search() skips moving the chapter to the front of the opened history, so
     * browsing the history does not reorder it; search() resets it to 0.
     */
    private int opened_stop = 0;

    SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS");
    private String Tag = "성경 엑티비티";

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bible);

        // Loads a banner and an interstitial ad; the banner is hidden below when neither Wi-Fi nor
        // mobile data is connected.
        mAdView = findViewById(R.id.adView_bible);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        ConnectivityManager cm = (ConnectivityManager)getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if((wifi!=null)&&wifi.isConnected()){
        }else if((mobile!=null)&&(mobile.isConnected())){
        } else{
            mAdView.setVisibility(View.GONE);
        }

        intent = getIntent();
        position = intent.getIntExtra("position", 0);
        //특정 폴더 가져오고 없으면 만들기
        root_path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/OfflineBible/";
        File folder = new File(root_path);
        if(!folder.exists()){
            folder.mkdirs();
        }
        //아직 설정을 불러오지 않았으면 저장된 값 불러오기
        if(First.intent_on==0){
            First.background = First.pref1.getString("background", "black");
            First.hymn = First.pref1.getString("hymn", "hymn");
            First.loop = First.pref1.getString("loop", "one");
            First.display = First.pref1.getString("display", "off");
            First.start = First.pref1.getString("start", "bible");
            First.verse_mode = First.pref1.getString("verse_mode", "combine");
            First.check_notic = First.pref1.getString("check_notic", "on");

            First.version = First.pref1.getString("version", "개역개정판");
            First.book_short = First.pref1.getString("book_short", "창");
            First.book_full = First.pref1.getString("book_full", "창세기");
            First.chapter_bible = First.pref1.getInt("chapter_bible", 1);
            First.book_number = First.pref1.getInt("book_number", 0);

            First.version_number = First.pref1.getInt("version_number", 1);
            check_update = First.pref1.getInt("check_update", 0);

            First.mScaleFactor = First.pref1.getFloat("mScaleFactor", 1);
            First.mScaleFactor2 = First.pref1.getFloat("mScaleFactor2", 1);

            for(int i=0; i<First.array_opened.length; i++){
                First.array_opened[i] = First.pref1.getString("book_full_for_opened"+i, "null");
            }
            for(int i=0; i<First.array_chapter_opened.length; i++){
                First.array_chapter_opened[i] = First.pref1.getInt("chapter_bible_for_opened"+i, 0);
            }
            for(int i=0; i<First.array_bookmark.length; i++){
                First.array_bookmark[i] = First.pref1.getString("book_full_for_bookmark"+i, "null");
            }
            for(int i=0; i<First.array_chapter_bookmark.length; i++){
                First.array_chapter_bookmark[i] = First.pref1.getInt("chapter_bible_for_bookmark"+i, 0);
            }
        }
        // Marks settings as loaded so later entries keep the in-memory values, which may be newer
        // than the stored ones.
        First.intent_on = 1;
        Bible_Activity = Bible.this;

        Search.from_search = 0;

        // Notice dialog shown on each entry until the neutral button stores "off" for check_notic.
        if(!First.check_notic.equals("off")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("오프라인성경4.0 런칭");
            builder.setMessage("최신 폰에서 앱이 열리지않거나 다운되는 현상이 발행하여 부득이하게 새로운 버전을 업로드했습니다.\n" +
                    "앱에 문제가 있는 분들은 4.0버전을 받아주시기 바랍니다. 문제 없는 분들은 계속 3.0을 이용해 주셔도 됩니다.\n" +
                    "단 앞으로 업데이트는 4.0에서만 할 계획입니다. 데이터 수정은 3.0에서도 계속 하겠습니다.\n" +
                    "4.0버전은 찬송 음원과 ccm등을 넣어두는 폴더가 변경 됩니다. 구글 정책 변경으로 폴더 사용에 많은 변화가 생겼습니다. 4.0으로 변경하시는 분들은 참조하시기 바랍니다.");
            builder.setIcon(R.mipmap.ic_launcher_round);
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            builder.setNeutralButton("다시 보지 않기", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    First.check_notic = "off";
                    First.edit.putString("check_notic",First.check_notic);
                    First.edit.commit();
                }
            });
            builder.show();
        }

        //현재 버전 가져오기
        try {
            // The installed version name is compared with First.market_versionname in the update
            // check below.
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            First.my_app_versionname = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Falls back to defaults for any display setting still null, because the equals calls
        // below would throw on null.
        if(First.display == null){ First.display = "off"; }
        if(First.background == null){ First.background = "black"; }
        if(First.loop == null){ First.loop = "one"; }
        if(First.hymn == null){ First.hymn = "hymn"; }
        // The screen is kept on when the display setting is "off".
        if(First.display.equals("off")){ getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); }
        // The detector is stored statically and bound to this instance's ScaleListener, which
        // resizes this activity's list.
        First.scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
        listView_bible = (ListView)findViewById(R.id.listview_bible);
        listView_bible.setOnTouchListener(this);
        // A long press opens Custom_Dialog for the pressed verse row; returning true stops a
        // normal click from firing as well.
        listView_bible.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                Custom_Dialog dialog = new Custom_Dialog(Bible.this, First.version, First.book_short, First.book_full, First.chapter_bible, position);
                dialog.show();
                return true;
            }
        });

        textview_book = (TextView)findViewById(R.id.textview_book);
        textview_book.setOnClickListener(this);
        textview_chapter = (TextView)findViewById(R.id.textview_chapter);
        textview_chapter.setOnClickListener(this);
        textview_version = (TextView)findViewById(R.id.textview_version);
        textview_version.setOnClickListener(this);
        textview_bookmark = (TextView)findViewById(R.id.textview_bookmark);
        textview_bookmark.setOnClickListener(this);

        linearLayout_bible = (LinearLayout)findViewById(R.id.linearLayout_bible);
        arrayList_bible = new ArrayList();

        // book_number is the source of truth: the stored short and full names are overwritten from
        // the book arrays by index.
        First.book_short = First.array_books_short[First.book_number];
        First.book_full = First.array_books_full[First.book_number];

        textview_version.setText(First.version);
        textview_book.setText(First.book_full);
        // The book named "시편" shows its chapter number with the suffix "편"; every other book uses
        // "장".
        if(First.book_full=="시편"){
            textview_chapter.setText(First.chapter_bible+"편");
        }else{
            textview_chapter.setText(First.chapter_bible+"장");
        }

        //업데이트 확인
        if(First.market_versionname !=null) {
            if (check_update != never) {
                if (check_update != next) {
                    if (First.my_app_versionname.equals(First.market_versionname)) {
                    } else {
                        mDialog = new AlertDialog.Builder(this);
                        mDialog.setTitle("새로운 업데이트가 등록 되었습니다.");
                        mDialog.setMessage("업데이트 후 이용하시기 바랍니다.");
                        // Cannot be dismissed by back or outside touch, so one of the three
                        // buttons must be chosen.
                        mDialog.setCancelable(false);
                        mDialog.setPositiveButton("업데이트", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the store page for this package and closes the reader.
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getString(R.string.package_name)));
                                startActivity(intent);
                                finish();
                            }
                        });
                        mDialog.setNegativeButton("다음에", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                check_update = next;
                                First.edit.putInt("check_update", check_update);
                                First.edit.commit();
                            }
                        });
                        mDialog.setNeutralButton("알림 안 받음", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                check_update = never;
                                First.edit.putInt("check_update", check_update);
                                First.edit.commit();
                            }
                        });
                        mDialog.show();
                    }
                }
            }
        }

        // search() must fill and attach the adapter before the saved verse position can be
        // selected.
        search();
        listView_bible.setSelectionFromTop(position, 0);

    }
    /**
     * Reader-replacing screens (hymn, search, versicle, opened pages, bookmarks, config) finish
     * this activity, so their own code must start it again; chapel, info, prayer, credo and memo2
     * leave it on the back stack.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.hymn){
            intent = new Intent(Bible.this, Hymn.class);
            Bible.this.startActivity(intent);
            finish();
            return true;
        }
        if(id == R.id.search){
            intent = new Intent(Bible.this, Search.class);
            Bible.this.startActivity(intent);
            finish();
            return true;
        }
        if(id == R.id.versicle){
            intent = new Intent(Bible.this, Versicle.class);
            Bible.this.startActivity(intent);
            finish();
            return true;
        }
        if(id == R.id.opened_page){
            intent = new Intent(Bible.this, Opened_page.class);
            Bible.this.startActivity(intent);
            finish();
            return true;
        }
        if(id == R.id.book_mark){
            intent = new Intent(Bible.this, Book_mark.class);
            Bible.this.startActivity(intent);
            finish();
            return true;
        }
        if(id == R.id.chapel){
            intent = new Intent(Bible.this, Chapel.class);
            Bible.this.startActivity(intent);
            return true;
        }
        if(id == R.id.config){
            intent = new Intent(Bible.this, Config.class);
            Bible.this.startActivity(intent);
            finish();
            return true;
        }
        if(id == R.id.info){
            intent = new Intent(Bible.this, Info.class);
            Bible.this.startActivity(intent);
            return true;
        }
        if(id == R.id.prayer){
            intent = new Intent(Bible.this, Prayer.class);
            Bible.this.startActivity(intent);
            return true;
        }
        if(id == R.id.credo){
            intent = new Intent(Bible.this, Credo.class);
            Bible.this.startActivity(intent);
            return true;
        }
        if(id == R.id.memo2){
            intent = new Intent(Bible.this, Memo2.class);
            Bible.this.startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu1, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Saves reading position, settings and both history arrays under the same keys onCreate reads.
     * check_update and mScaleFactor are committed where they change instead.
     */
    @Override
    public void onPause() {
        super.onPause();

        First.edit.putString("version",First.version);
        First.edit.putString("background",First.background);
        First.edit.putString("hymn",First.hymn);
        First.edit.putString("loop",First.loop);
        First.edit.putString("display",First.display);
        First.edit.putString("start",First.start);
        First.edit.putString("verse_mode",First.verse_mode);

        First.edit.putString("book_short",First.book_short);
        First.edit.putString("book_full",First.book_full);
        First.edit.putInt("chapter_bible",First.chapter_bible);
        First.edit.putInt("book_number",First.book_number);

        for(int i=0; i<First.array_opened.length; i++){
            First.edit.putString("book_full_for_opened"+i, First.array_opened[i]);
        }
        for(int i=0; i<First.array_chapter_opened.length; i++){
            First.edit.putInt("chapter_bible_for_opened"+i, First.array_chapter_opened[i]);
        }
        for(int i=0; i<First.array_bookmark.length; i++){
            First.edit.putString("book_full_for_bookmark"+i, First.array_bookmark[i]);
        }
        for(int i=0; i<First.array_chapter_bookmark.length; i++){
            First.edit.putInt("chapter_bible_for_bookmark"+i, First.array_chapter_bookmark[i]);
        }
        First.edit.commit();

    }
    @Override
    public void onRestart() {
        super.onRestart();
        First.scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.textview_book :
                intent = new Intent(Bible.this, Book_select.class);
                Bible.this.startActivity(intent);
                finish();
                break;
            case R.id.textview_chapter :
                intent = new Intent(Bible.this, Chapter.class);
                Bible.this.startActivity(intent);
                finish();
                break;
            case R.id.textview_version :
                intent = new Intent(Bible.this, Version_select.class);
                Bible.this.startActivity(intent);
                finish();
                break;
            // Adds the current chapter to the front of the 10-slot bookmark list. The scan finds
            // the first empty slot or the existing entry for this chapter; if there is neither,
            // slot 9 is dropped. Entries before that slot shift right by one and the chapter goes
            // into slot 0. Example: [A1,B2,C3,null…] with B2 current gives k=1 and
            // [B2,A1,C3,null…]. When the chapter is already at slot 0 nothing changes and no toast
            // is shown.
            case R.id.textview_bookmark :
                if(!First.array_bookmark[0].equals("null")){
                    for(int i=0; i<First.array_bookmark.length; i++){
                        if(First.array_bookmark[i].equals("null")){
                            same_bookmark=i;
                            break;
                        }else if((First.array_bookmark[i]+First.array_chapter_bookmark[i]).equals(First.book_full+First.chapter_bible)){
                            same_bookmark=i;
                            break;
                        }
                    }
                    if(same_bookmark==-1){
                        same_bookmark=9;
                    }
                    if(same_bookmark!=0){
                        for(int i=same_bookmark; i>0; i--){
                            First.array_bookmark[i]=First.array_bookmark[i-1];
                            First.array_chapter_bookmark[i]=First.array_chapter_bookmark[i-1];
                        }
                        First.array_bookmark[0] = First.book_full;
                        First.array_chapter_bookmark[0] = First.chapter_bible;
                        mToast = Toast.makeText(Bible.this, First.book_full+First.chapter_bible+"장에 책갈피 했습니다.", Toast.LENGTH_SHORT);
                        mToast.show();
                    }
                }else{
                    First.array_bookmark[0] = First.book_full;
                    First.array_chapter_bookmark[0] = First.chapter_bible;
                    mToast = Toast.makeText(Bible.this, First.book_full+First.chapter_bible+"장에 책갈피 했습니다.", Toast.LENGTH_SHORT);
                    mToast.show();
                }
                same_bookmark=-1;
                break;
        }
    }
    /**
     * Loads the current chapter's verses, rebuilds the list and the marked-verse cursor, and
     * updates the opened history. First.book_short, book_full, chapter_bible and version must
     * already be set.
     */
    public void search(){
        verseText = null;
        final Resources res = getResources();
        AssetManager assetManager = res.getAssets();
        StringBuffer buffer = new StringBuffer();
        check_search=0;
        temp = 0;
        // Line prefix to match, e.g. "01창" and chapter 3 give "01창 3:".
        source = First.book_short + " " + First.chapter_bible + ":";
        // Picks which of seven asset files holds the book: books 0–3 are in file 1, 4–9 in 2,
        // 10–16 in 3, 17–22 in 4, 23–38 in 5, 39–42 in 6 and 43–65 in 7. For example, book 40 with
        // version "V" opens "V6.txt". A book_number of 66 or more keeps the previous file number.
        if(First.book_number<4){
            First.version_number=1;
        }else if(First.book_number<10){
            First.version_number=2;
        }else if(First.book_number<17){
            First.version_number=3;
        }else if(First.book_number<23){
            First.version_number=4;
        }else if(First.book_number<39){
            First.version_number=5;
        }else if(First.book_number<43){
            First.version_number=6;
        }else if(First.book_number<66){
            First.version_number=7;
        }
        try{
            First.edit.putInt("version_number", First.version_number);
            First.edit.commit();
            InputStream inputStream = assetManager.open(First.version+""+First.version_number+".txt");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            buffer = new StringBuffer();
            // Lines before the first match are skipped. After a match temp becomes 1, so the first
            // later non-matching line ends the read. This relies on each chapter's lines being
            // contiguous in the file.
            while ((verseText = bufferedReader.readLine()) != null) {
                if (verseText.contains(source)) {
                    // Keeps everything after the first colon, so each stored line starts with the
                    // verse number and a space, which the adapter splits on.
                    verseText = verseText.substring(verseText.indexOf(":") + 1);
                    buffer.append(verseText + "\n");
                    check_search = 1;
                }else{
                    if(temp==1){ break; }
                    if(temp==0){ continue; }
                }
                if((check_search==1)&&(temp==0)){ temp=1; }
            }
            bufferedReader.close();
        }catch (IOException e) {
            e.printStackTrace();
        }
        verseText = buffer.toString();

        String[] tokens=verseText.split("\n");
        arrayList_bible.clear();
        for(String str : tokens){
            arrayList_bible.add(str);
        }
        // Closes the previous chapter's cursor and helper before opening the new chapter's table.
        if(iCursor!=null) iCursor.close();
        if(mDbOpenHelper!=null) mDbOpenHelper.close();
        mDbOpenHelper = new DbOpenHelper(Bible.this);
        // One table per chapter, named by book name plus chapter (e.g. "창세기3"), with a single text
        // column "verse". It is created on first visit and read sorted by verse for highlighting
        // in getView.
        mDbOpenHelper._TABLENAME0 = First.book_full+First.chapter_bible;
        mDbOpenHelper.query ="create table if not exists " + mDbOpenHelper._TABLENAME0 + "("
                + "verse" + " text not null "
                + ");";
        mDbOpenHelper.open();
        mDbOpenHelper.create();
        iCursor = mDbOpenHelper.sortColumn("verse");
        adapter = new CustomAdapter(this, arrayList_bible);
        listView_bible.setAdapter(adapter);

        // Same move-to-front insertion as the bookmark list, over 20 slots with slot 19 dropped
        // when the list is full and the chapter is new. It is skipped once when the chapter was
        // reached by history browsing.
        if(opened_stop==0){
            if(!First.array_opened[0].equals("null")){
                for(int i=0; i<First.array_opened.length; i++){
                    if(First.array_opened[i].equals("null")){
                        same_bookmark=i;
                        break;
                    }else if((First.array_opened[i]+First.array_chapter_opened[i]).equals(First.book_full+First.chapter_bible)){
                        same_bookmark=i;
                        break;
                    }
                }
                if(same_bookmark==-1){
                    same_bookmark=19;
                }
                if(same_bookmark!=0){
                    for(int i=same_bookmark; i>0; i--){
                        First.array_opened[i]=First.array_opened[i-1];
                        First.array_chapter_opened[i]=First.array_chapter_opened[i-1];
                    }
                    First.array_opened[0] = First.book_full;
                    First.array_chapter_opened[0] = First.chapter_bible;
                }
            }else{
                First.array_opened[0] = First.book_full;
                First.array_chapter_opened[0] = First.chapter_bible;
            }
            same_bookmark=-1;
        }else{
            opened_stop=0;
        }
    }

    /**
     * Sets First.book_number to the index whose full name equals the argument. With no match it
     * stays unchanged; with several matches the last one wins.
     */
    public static void make_book_number(String book_full){
        for(int i=0; i<First.array_books_full.length; i++){
            if(book_full.equals(First.array_books_full[i])){
                First.book_number=i;
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The swipe threshold is one third of the screen width; on a 1080-px-wide screen a
        // horizontal move must exceed 360 px.
        final Display display = getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        int sx = size.x;
        int sy = size.y;

        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            // A first finger starts a possible chapter swipe; the start point is compared with the
            // lift point on ACTION_UP.
            case MotionEvent.ACTION_DOWN: {
                mode = DRAG;
                xdown1 = (int) motionEvent.getX();
                ydown1 = (int) motionEvent.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                xup1 = (int) motionEvent.getX();
                yup1 = (int) motionEvent.getY();

                // Acts only while mode is still DRAG. A two-finger gesture leaves mode at NONE
                // after ACTION_POINTER_UP, so lifting the remaining finger does not also turn the
                // chapter.
                if(mode == DRAG){
                    // A right-to-left swipe goes to the next chapter, or to chapter 1 of the next
                    // book after the last chapter. At the last chapter of "66계" only a toast is
                    // shown.
                    if((xdown1 > (xup1 + (sx/3)))){
                        First.max_chapter = First.array_max_chapter[First.book_number];
                        if(First.chapter_bible<First.max_chapter) {
                            First.chapter_bible++;
                            search();
                        }else if(First.chapter_bible==First.max_chapter){
                            if((First.book_short.equals("66계"))&&(First.chapter_bible==First.max_chapter)){
                                mToast = Toast.makeText(Bible.this, "다 읽으셨습니다.^^", Toast.LENGTH_SHORT);
                                mToast.show();
                            }else{
                                First.book_number++;
                                First.book_short = First.array_books_short[First.book_number];
                                First.book_full = First.array_books_full[First.book_number];
                                First.max_chapter = First.array_max_chapter[First.book_number];
                                First.chapter_bible =1;
                                textview_book.setText(First.book_full);
                                search();
                            }
                        }

                        if(First.book_full=="시편"){
                            textview_chapter.setText(First.chapter_bible+"편");
                        }else{
                            textview_chapter.setText(First.chapter_bible+"장");
                        }
                    } else {
                        // A left-to-right swipe goes to the previous chapter, or to the last
                        // chapter of the previous book from chapter 1. At chapter 1 of "01창" only
                        // a toast is shown.
                        if (xup1 > (xdown1 + (sx / 3))) {
                            if (First.chapter_bible > 1) {
                                First.chapter_bible--;
                                search();
                            } else if (First.chapter_bible == 1) {
                                if (First.book_short.equals("01창")) {
                                    mToast = Toast.makeText(Bible.this, "다 읽으셨습니다.^^", Toast.LENGTH_SHORT);
                                    mToast.show();
                                } else {
                                    First.book_number--;
                                    First.book_short = First.array_books_short[First.book_number];
                                    First.book_full = First.array_books_full[First.book_number];
                                    First.max_chapter = First.array_max_chapter[First.book_number];
                                    First.chapter_bible = First.max_chapter;
                                    textview_book.setText(First.book_full);
                                    search();
                                }
                            }
                            if(First.book_full=="시편"){
                                textview_chapter.setText(First.chapter_bible+"편");
                            }else{
                                textview_chapter.setText(First.chapter_bible+"장");
                            }
                        }
                    }
                }
                break;
            }
            // The count is still 2 while the first of two fingers lifts. Pointer 0's x is compared
            // with its start in xdown1, and only a parallel swipe (mode OPENED) browses the opened
            // history.
            case MotionEvent.ACTION_POINTER_UP: {
                if (motionEvent.getPointerCount() == 2) {
                    xup1 = (int) motionEvent.getX(0);
                    yup1 = (int) motionEvent.getY(0);
                    if(mode == OPENED){
                        // Right-to-left moves back one slot. Below 0 it wraps to the last filled
                        // slot found scanning down from 19. Example: with [A,B,C,null…] at slot 0,
                        // the index goes to -1 and the scan stops at 2, showing C.
                        if((xdown1 > (xup1 + (sx/3)))){
                            // Set before search() so the browsed chapter is not moved to the front
                            // of the history.
                            opened_stop=1;
                            opened_number--;
                            if(opened_number<0){
                                for(int i=19; i>=0; i--){
                                    if(!First.array_opened[i].equals("null")){
                                        opened_number=i;
                                        break;
                                    }
                                }
                                make_book_number(First.array_opened[opened_number]);
                                First.chapter_bible=First.array_chapter_opened[opened_number];
                                First.book_full = First.array_books_full[First.book_number];
                                First.book_short = First.array_books_short[First.book_number];
                                First.max_chapter = First.array_max_chapter[First.book_number];
                                textview_book.setText(First.book_full);
                                search();
                                if(First.book_full=="시편"){
                                    textview_chapter.setText(First.chapter_bible+"편");
                                }else{
                                    textview_chapter.setText(First.chapter_bible+"장");
                                }
                            }else{
                                make_book_number(First.array_opened[opened_number]);
                                First.chapter_bible=First.array_chapter_opened[opened_number];
                                First.book_full = First.array_books_full[First.book_number];
                                First.book_short = First.array_books_short[First.book_number];
                                First.max_chapter = First.array_max_chapter[First.book_number];
                                textview_book.setText(First.book_full);
                                search();
                                if(First.book_full=="시편"){
                                    textview_chapter.setText(First.chapter_bible+"편");
                                }else{
                                    textview_chapter.setText(First.chapter_bible+"장");
                                }
                            }

                        }else if(xup1 > (xdown1 + (sx/3))){
                            opened_stop=1;
                            opened_number++;
                            if(opened_number==20){
                                opened_number=0;
                            }else{
                                if(First.array_opened[opened_number].equals("null")){
                                    opened_number=0;
                                }
                            }
                            if(!First.array_opened[opened_number].equals("null")){
                                make_book_number(First.array_opened[opened_number]);
                                First.chapter_bible=First.array_chapter_opened[opened_number];
                                First.book_full = First.array_books_full[First.book_number];
                                First.book_short = First.array_books_short[First.book_number];
                                First.max_chapter = First.array_max_chapter[First.book_number];
                                textview_book.setText(First.book_full);
                                search();
                                if(First.book_full=="시편"){
                                    textview_chapter.setText(First.chapter_bible+"편");
                                }else{
                                    textview_chapter.setText(First.chapter_bible+"장");
                                }
                            }
                        }
                    }
                }
                mode = NONE;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Records both fingers' start positions and the visible row range for re-centring,
                // and passes the event to the scale detector so it sees the gesture begin.
                if (motionEvent.getPointerCount() == 2) {
                    xdown1 = (int) motionEvent.getX(0);
                    xdown2 = (int) motionEvent.getX(1);
                    xdown3 = (int) motionEvent.getX(0);
                    xdown4 = (int) motionEvent.getX(1);
                    ydown1 = (int) motionEvent.getY(0);
                    ydown2 = (int) motionEvent.getY(1);
                    position_upper = listView_bible.getFirstVisiblePosition();
                    position_lower = listView_bible.getLastVisiblePosition();
                    First.scaleGestureDetector.onTouchEvent(motionEvent);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (motionEvent.getPointerCount() == 2) {
                    xdown5 = (int) motionEvent.getX(0);
                    xdown6 = (int) motionEvent.getX(1);
                    // Both fingers moving in the same horizontal direction since the last sample
                    // marks a parallel swipe. Once mode is OPENED, the remaining moves are no
                    // longer passed to the scale detector, so the text does not resize during
                    // history browsing.
                    if(((xdown3>xdown5)&&(xdown4>xdown6))||((xdown5>xdown3)&&(xdown6>xdown4))){

                        mode = OPENED;
                        xdown3 = xdown5;
                        xdown4 = xdown6;
                    }else{
                        xdown3 = xdown5;
                        xdown4 = xdown6;
                    }
                    if(mode != OPENED) First.scaleGestureDetector.onTouchEvent(motionEvent);
                }
                break;
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void onBackPressed() {
        //1번째 누를 때와 2번째 누를 때와의 시간 간격 2초후 초기화
        if(System.currentTimeMillis() > backKeyPressedTime + 2000){
            backKeyPressedTime = System.currentTimeMillis();
            mToast = Toast.makeText(Bible.this, "한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT);
            mToast.show();
            return;
        }

        if (System.currentTimeMillis() <= backKeyPressedTime + 2000) {
            // A postponed update ("next") becomes yes again on exit, so the update dialog returns
            // on the next launch; "never" is stored unchanged.
            if(check_update == next){
                check_update = yes;
            }
            First.edit.putInt("check_update", check_update);
            First.edit.commit();
            // mToast is non-null here because the first press always created it.
            mToast.cancel();
            this.closeContextMenu();
            this.moveTaskToBack(true);
            this.finish();
        }
    }
    private Toast mToast = null;


    /**
     * Builds verse rows from the chapter lines. Each line starts with the verse number and a
     * space. Styling comes from First's static settings and highlighting from the enclosing
     * iCursor, so a new adapter is needed after each search().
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Rows are inflated only when there is no recycled view; recycled rows are fully
            // restyled below because settings can change between passes.
            if(view==null) {
                // 그리기 도구를 이용해 View 만들기
                inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.list_item, null);
            }

            TextView textView_num = (TextView)view.findViewById(R.id.textView);
            TextView textView_verse = (TextView)view.findViewById(R.id.textView2);

            // The list, its container and its divider are themed from every row, so the whole
            // screen follows the background setting as rows are drawn.
            if(First.background.equals("black")){
                listView_bible.setBackgroundColor(Color.BLACK);
                linearLayout_bible.setBackgroundColor(Color.BLACK);
                listView_bible.setDivider(ContextCompat.getDrawable(Bible.this, R.drawable.dot));
                listView_bible.setDividerHeight(1);
                textView_num.setTextColor(Color.YELLOW);
                textView_verse.setTextColor(Color.WHITE);
            }else if(First.background.equals("white")){
                listView_bible.setBackgroundColor(Color.WHITE);
                linearLayout_bible.setBackgroundColor(Color.WHITE);
                listView_bible.setDivider(ContextCompat.getDrawable(Bible.this, R.drawable.dot_white));
                listView_bible.setDividerHeight(1);
                textView_num.setTextColor(Color.BLUE);
                textView_verse.setTextColor(Color.BLACK);
            }
            // Text size is 20 dp scaled by the pinch factor, e.g. factor 1.5 gives 30 dp;
            // mScaleFactor2 is the line-spacing multiplier.
            textView_num.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (20*First.mScaleFactor));
            textView_verse.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (20*First.mScaleFactor));
            textView_num.setLineSpacing(0, First.mScaleFactor2);
            textView_verse.setLineSpacing(0, First.mScaleFactor2);
            String item = items.get(position);
            // "separate" puts the verse number in its own view. "combine" keeps the whole line in
            // the verse view and colours only the text before the first space.
            if(First.verse_mode.equals("separate")) {
                textView_num.setText(item.substring(0, item.indexOf(" ")));
                textView_verse.setText(item.substring(item.indexOf(" ")+1));
            }else if(First.verse_mode.equals("combine")){
                SpannableStringBuilder ssb =  new SpannableStringBuilder(item);
                if(First.background.equals("black")){
                    ssb.setSpan(new ForegroundColorSpan(Color.YELLOW), 0, item.indexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else{
                    ssb.setSpan(new ForegroundColorSpan(Color.BLUE), 0, item.indexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView_verse.setText(ssb);
            }
            // A row is highlighted when its 0-based index equals a stored verse value. The first
            // cursor row is checked after moveToFirst, and the loop checks the rest until a match.
            // The shared cursor is repositioned on every call, so the order of getView calls does
            // not matter.
            if(iCursor.getCount()>0){
                iCursor.moveToFirst();
                if((position+1)==(iCursor.getInt(iCursor.getColumnIndex("verse"))+1)){
                    if(First.background.equals("black")){
                        textView_verse.setTextColor(Color.YELLOW);
                    }else if(First.background.equals("white")){
                        textView_verse.setTextColor(Color.BLUE);
                    }
                }
            }
            while(iCursor.moveToNext()){
                if((position+1)==(iCursor.getInt(iCursor.getColumnIndex("verse"))+1)){
                    if(First.background.equals("black")){
                        textView_verse.setTextColor(Color.YELLOW);
                    }else if(First.background.equals("white")){
                        textView_verse.setTextColor(Color.BLUE);
                    }
                    break;
                }
            }
            return view;
        }
    }
    /**
     * Scales the text between 0.1 and 5.0 times the base size; e.g. 1.0 times a detector factor of
     * 1.2 gives 1.2, and 4.5 times 1.2 is clamped to 5.0.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            First.mScaleFactor *= detector.getScaleFactor();
            if(First.mScaleFactor<0.1f){
                First.mScaleFactor = 0.1f;
            }
            if(First.mScaleFactor>5.0f){
                First.mScaleFactor = 5.0f;
            }
            // Re-setting the adapter redraws all rows with the new size. The list then re-centres
            // on the middle row seen when the gesture began, e.g. visible rows 10–20 put row 15 at
            // half the list height.
            listView_bible.setAdapter(adapter);
            //보이던 항목들의 중간 위치를 기준으로 세팅
            listView_bible.setSelectionFromTop(position_upper+((position_lower-position_upper)/2), listView_bible.getHeight()/2);
            // The new factor is committed on every scale step, so it survives even if onPause is
            // never reached.
            First.edit.putFloat("mScaleFactor", First.mScaleFactor);
            First.edit.commit();
            return true;
        }
    }
}
