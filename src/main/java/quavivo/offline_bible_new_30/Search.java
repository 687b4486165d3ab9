/*
 * Searches verse text stored in asset files for one or more words, lists the matching verses, and
 * lets a tap open a verse or a long press open a dialog for it. onCreate makes this activity the
 * listener of the spinners, text box, button and list. A spinner change, a button click or the
 * keyboard's Done action then calls search(), which reads the files named by version and volume
 * number, filters their lines term by term, and fills arrayList_search behind a CustomAdapter.
 * Static fields carry the query terms to the adapter's highlighting, and the picked book, chapter
 * and verse to the next screen or dialog. A two-finger pinch on the list scales the row text
 * through First.mScaleFactor.
 */
package quavivo.offline_bible_new_30;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Implements every listener its widgets need, so each callback tells its sources apart by view id
 * or action code rather than by separate listener objects.
 */
public class Search extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, TextView.OnEditorActionListener, ListView.OnItemClickListener, ListView.OnItemLongClickListener, View.OnTouchListener {

    /**
     * Widgets and adapters are static and assigned again in each onCreate; search(), the callbacks
     * and the inner classes all reach them through these fields.
     */
    private static Spinner spinner_books_in_search, spinner_version_in_search;
    private static ArrayAdapter<String> adapter_books, adapter_version;
    private static EditText edittext_search;
    private static InputMethodManager inputMethodManager;
    /**
     * Holds the last Intent touched here, first the one from getIntent() and then each one built
     * to start another screen.
     */
    private static Intent intent;
    /**
     * Last query submitted from the box. search() clears the box but keeps this value, so a later
     * spinner change reruns the same words against the newly chosen book or version.
     */
    String source_search = "";
    /**
     * Gate for search(): only 0 runs a search; 2 steps down to 1 and 1 steps down to 0 without
     * searching, and the list is made visible in all three cases.
     */
    private static int check_result;
    private static Button button_search;
    /**
     * books_in_search and version_search mirror the spinners; head_of_search and result_of_search
     * hold the reference part and text part of the line in hand; whole_of_search is the final
     * joined output.
     */
    static String books_in_search, version_search, book_short_in_search, book_full_in_search, head_of_search,
            result_of_search, whole_of_search;
    /**
     * Query split on single spaces, so "light world" gives two terms; CustomAdapter reads the same
     * array to color those terms in each row.
     */
    static String[] array_source_search;
    /**
     * dataarr_head and dataarr_result are split from the two candidate buffers and stay
     * index-aligned, because every match appends one line to both at once.
     */
    static String[] dataarr_result, dataarr_head, dataarr_whole;
    /**
     * The head and result buffers carry candidates from one term to the next as parallel
     * newline-separated lists; the whole buffer holds the final rows, each a head followed
     * directly by its text.
     */
    private static StringBuffer string_buffer_result, string_buffer_head, string_buffer_whole;
    /**
     * Written by row taps and long presses before another screen or dialog opens; from_search
     * starts at 0 and becomes 1 on a long press.
     */
    static int chapter_search, verse_search, from_search = 0;
    private static InputStream inputStream;
    private static LinearLayout linearLayout_search;
    /**
     * Raw list shown through the adapter; each search clears it and refills it with complete rows,
     * or leaves it empty when nothing matched.
     */
    private static ArrayList arrayList_search;
    /**
     * Kept in a field so ScaleListener can set the same adapter again after a zoom step.
     */
    private static CustomAdapter adapter;
    private static Toast mToast;
    private static ListView listview_in_search;
    String Tag = "검색";

    /**
     * Scratch values parsed from the last tapped or long-pressed row.
     */
    String selectedItem, chapterText, verseText;
    long endTime, startTime, endTime2;
    AdView mAdView;
    /**
     * Full-screen ad requested once in onCreate and shown from the Config and Info menu items when
     * it has finished loading.
     */
    private InterstitialAd mInterstitialAd;


    @Override
    public void onRestart() {
        // First.scaleGestureDetector is a single static field, so it is rebuilt here with this
        // activity's ScaleListener whenever the activity comes back, replacing whatever listener
        // was assigned to it in the meantime.
        super.onRestart();
        First.scaleGestureDetector = new ScaleGestureDetector(this,
                new ScaleListener());
    }

    /**
     * When a spinner reports no selection, the previous values in books_in_search and
     * version_search simply stay.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the screen: requests a banner and an interstitial ad, copies display settings
        // from First.pref1 into First's static fields, and connects each widget to this activity
        // as its listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mAdView = findViewById(R.id.adView_search);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner request is made before the connectivity check; the check below only decides
        // whether the banner stays visible.
        mAdView.loadAd(adRequest);


        //전면 광고
        mInterstitialAd = new InterstitialAd(Search.this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());



        // 인터넷이 연결되어 있는지 확인합니다.
        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each network type is looked up on its own; either lookup can return null on a device
        // without that type, and the check below treats null as not connected.
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // 와이파이나 모바일 네트워크가 연결 되어 있지 않은 경우에는 광고를 넣지 않는다.
        if ((wifi == null || !wifi.isConnected()) && (mobile == null || !mobile.isConnected())) {
            // Hidden only when neither Wi-Fi nor mobile data is connected; one connected network
            // is enough to keep the banner.
            mAdView.setVisibility(View.GONE);
        }


        // Each getString falls back to its default when the key is missing, and the null checks
        // below replace any null that still comes back with a fixed value.
        First.background = First.pref1.getString("background", "black");
        First.hymn = First.pref1.getString("hymn", "hymn");
        First.loop = First.pref1.getString("loop", "once");
        First.display = First.pref1.getString("display", "off");
        First.start = First.pref1.getString("start", "bible");
        // Zoom factor shared with ScaleListener and CustomAdapter; 1.0 when nothing was saved,
        // which gives the base 20 dip row text.
        First.mScaleFactor = First.pref1.getFloat("mScaleFactor", 1.f);
        intent = getIntent();

        if (First.display == null) {
            First.display = "off";
        }
        if (First.background == null) {
            First.background = "balck";
        }
        if (First.loop == null) {
            First.loop = "once";
        }
        if (First.hymn == null) {
            First.hymn = "hymn";
        }
        // The window is kept awake while the display setting equals "off"; other values leave the
        // flag unset.
        if (First.display.equals("off")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Created here as well as in onRestart so that onTouch has a detector bound to this
        // activity from the first touch.
        First.scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
        listview_in_search = findViewById(R.id.listview_in_search);
        listview_in_search.setOnItemClickListener(this);
        listview_in_search.setOnItemLongClickListener(this);
        // onTouch on the list is what feeds two-finger gestures to the scale detector; single
        // touches pass through to the list.
        listview_in_search.setOnTouchListener(this);
        edittext_search = findViewById(R.id.edittext_search);
        edittext_search.setOnEditorActionListener(this);
        button_search = findViewById(R.id.button_search);
        // Version names come from First.array_versions; the chosen name becomes the prefix of
        // every asset file that search() opens.
        spinner_version_in_search = findViewById(R.id.spinner_version_in_search);
        adapter_version = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                First.array_versions);
        spinner_version_in_search.setAdapter(adapter_version);
        spinner_version_in_search.setOnItemSelectedListener(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        spinner_books_in_search = findViewById(R.id.spinner_books_in_search);
        // Book choices come from First.array_books_full2; search() treats "전체" (all), "구약" and
        // "신약" as groups of volume files and any other entry as one book looked up in
        // First.array_books_full.
        adapter_books = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                First.array_books_full2);
        spinner_books_in_search.setAdapter(adapter_books);
        spinner_books_in_search.setOnItemSelectedListener(this);
        button_search.setOnClickListener(this);
        linearLayout_search = findViewById(R.id.linearLayout_search);

        // Created empty here; the first search that finds anything fills it.
        arrayList_search = new ArrayList();
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Spinners report their initial selection after layout, which is how books_in_search and
        // version_search get their first values before any search runs. With no query yet nothing
        // more happens; a later change reruns the stored query so the list matches the new book or
        // version.
        switch (parent.getId()) {
            case R.id.spinner_books_in_search:
                // 선택된 항목
                books_in_search = spinner_books_in_search
                        .getSelectedItem().toString();
                // Empty branch: no query has been submitted yet, so only the new selection is
                // stored.
                if (source_search.trim().length() == 0) {
                } else {
                    try {
                        search();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.spinner_version_in_search:
                // 선택된 항목
                version_search = spinner_version_in_search
                        .getSelectedItem().toString();
                if (source_search.trim().length() == 0) {
                } else {
                    try {
                        search();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Runs the query in source_search against the selected version and book range and replaces the
     * list. Terms are combined with AND: the first term scans the files, each later term narrows
     * the candidates left by the one before, and the last term writes the output rows. Example:
     * "light world" over one book keeps only verses whose text contains both words, ignoring case.
     * IOExceptions from opening assets propagate to the callers, which only print them.
     */
    public void search() throws IOException {
        if (check_result == 0) {
            if (source_search.trim().length() == 0) {
                // An empty or all-space query shows a prompt and leaves the current list
                // untouched.
                mToast = Toast.makeText(Search.this, "검색할 단어를 입력해 주세요.", Toast.LENGTH_SHORT);
                mToast.show();
            } else {
                // The list is hidden while the search works and shown again at the end of the
                // method.
                listview_in_search.setVisibility(View.GONE);
                // Clears the box and hides the keyboard; source_search keeps the words so spinner
                // changes can rerun them.
                edittext_search.setText("");
                inputMethodManager.hideSoftInputFromWindow(
                        edittext_search.getWindowToken(), 0);
                // Two consecutive spaces yield an empty term, and every string contains the empty
                // string, so such a term keeps all current candidates.
                array_source_search = source_search.split(" ");

                Resources res = getResources();
                AssetManager am = res.getAssets();
                inputStream = null;

                // Fresh buffers for each search, so rows from an earlier query never leak into
                // this one.
                string_buffer_result = new StringBuffer();
                string_buffer_whole = new StringBuffer();
                string_buffer_head = new StringBuffer();
                result_of_search = null;

                // One pass per term; the branch taken inside depends on the book range and on
                // whether this term is the only one, the first, a middle one or the last.
                for (int i = 0; i < array_source_search.length; i++) {

                    // Whole Bible: volumes 1 to 7 of the chosen version, each opened as version
                    // name + number + ".txt".
                    if (books_in_search.equals("전체")) {
                        // 전체 성경
                        if (array_source_search.length == 1) {
                            // Single term: every line of the seven files is tested and each match
                            // goes straight into the whole buffer as a finished row.
                            for (int j = 0; j < 7; j++) {
                                inputStream = am.open(version_search + (j + 1)
                                        + ".txt");
                                // InputStreamReader without a charset argument decodes with the
                                // platform default charset.
                                BufferedReader reader = new BufferedReader(
                                        new InputStreamReader(inputStream));
                                while (true) {
                                    result_of_search = reader.readLine();
                                    if (result_of_search == null)
                                        break;
                                    // Drops the first two characters of the line, so what remains
                                    // starts with the reference; every line read here must be at
                                    // least two characters long or substring throws.
                                    result_of_search = result_of_search.substring(2);
                                    // Lines of two visible characters or fewer after the cut are
                                    // skipped without further parsing.
                                    if (result_of_search.trim().length() > 2) {
                                        // Head is everything before the first space after the
                                        // first ':'. Example: "AB 3:16 text" has ':' at 4 and the
                                        // next space at 7, so the head is "AB 3:16". A kept line
                                        // with no space after its colon makes substring throw.
                                        head_of_search = result_of_search
                                                .substring(
                                                        0,
                                                        result_of_search
                                                                .indexOf(
                                                                        " ",
                                                                        result_of_search
                                                                                .indexOf(":")
                                                                ));
                                        // The body starts at that same space, so " text" keeps its
                                        // leading space and head + body rebuild the line exactly.
                                        result_of_search = result_of_search
                                                .substring(result_of_search
                                                        .indexOf(
                                                                " ",
                                                                result_of_search
                                                                        .indexOf(":")));
                                        // Case-insensitive substring test against the body only,
                                        // so a term that appears only inside the reference never
                                        // matches.
                                        if (result_of_search
                                                .toLowerCase()
                                                .contains(
                                                        array_source_search[i]
                                                                .toLowerCase())) {
                                            // Row = head + body + newline, the exact form that
                                            // onItemClick and onItemLongClick later parse.
                                            string_buffer_whole
                                                    .append(head_of_search);
                                            string_buffer_whole
                                                    .append(result_of_search
                                                            + "\n");
                                        }
                                    }
                                }
                                // Each volume's reader is closed before the next file is opened.
                                reader.close();
                            }
                        } else {
                            // First of several terms: matches go into the head and result buffers
                            // as parallel lines instead of the whole buffer, so later terms can
                            // filter them.
                            if (i == 0) {
                                for (int j = 0; j < 7; j++) {
                                    inputStream = am.open(version_search
                                            + (j + 1) + ".txt");
                                    BufferedReader reader = new BufferedReader(
                                            new InputStreamReader(inputStream));
                                    while (true) {
                                        result_of_search = reader.readLine();
                                        if (result_of_search == null)
                                            break;
                                        result_of_search = result_of_search.substring(2);
                                        if (result_of_search.trim().length() > 2) {
                                            head_of_search = result_of_search
                                                    .substring(
                                                            0,
                                                            result_of_search
                                                                    .indexOf(
                                                                            " ",
                                                                            result_of_search
                                                                                    .indexOf(":")
                                                                    ));
                                            result_of_search = result_of_search
                                                    .substring(result_of_search
                                                            .indexOf(
                                                                    " ",
                                                                    result_of_search
                                                                            .indexOf(":")));
                                            if (result_of_search
                                                    .toLowerCase()
                                                    .contains(
                                                            array_source_search[i]
                                                                    .toLowerCase())) {
                                                // Head and body are appended together, which keeps
                                                // line j of both buffers describing the same verse.
                                                string_buffer_head
                                                        .append(head_of_search
                                                                + "\n");
                                                string_buffer_result
                                                        .append(result_of_search
                                                                + "\n");
                                            }
                                        }
                                    }
                                    reader.close();
                                }
                            } else if ((i > 0) && (i < (array_source_search.length - 1))) {
                                // Middle term: the candidate buffers become arrays, are emptied,
                                // and are refilled with only the pairs whose body also contains
                                // this term. Example with "a b c": if "a" leaves 10 pairs and 4 of
                                // them contain "b", the buffers hold 4 lines when "c" is applied.
                                result_of_search = string_buffer_result
                                        .toString();
                                head_of_search = string_buffer_head.toString();
                                string_buffer_result.setLength(0);
                                string_buffer_head.setLength(0);
                                // With no candidates left, split returns one empty string, which
                                // no non-empty term matches, so the buffers stay empty.
                                dataarr_result = result_of_search.split("\n");
                                dataarr_head = head_of_search.split("\n");
                                // The whole buffer is emptied on every narrowing step; only the
                                // last term writes to it.
                                string_buffer_whole.setLength(0);
                                for (int j = 0; j < dataarr_result.length; j++) {
                                    if (dataarr_result[j]
                                            .toLowerCase()
                                            .contains(
                                                    array_source_search[i]
                                                            .toLowerCase())) {
                                        string_buffer_head
                                                .append(dataarr_head[j] + "\n");
                                        string_buffer_result
                                                .append(dataarr_result[j] + "\n");
                                    }
                                }
                            } else if (i == array_source_search.length - 1) {
                                // Last term: the same filter, but survivors go to the whole buffer
                                // as head + body rows. With exactly two terms this branch directly
                                // follows the first pass, since index 1 is then the last.
                                result_of_search = string_buffer_result
                                        .toString();
                                head_of_search = string_buffer_head.toString();
                                string_buffer_result.setLength(0);
                                string_buffer_head.setLength(0);
                                dataarr_result = result_of_search.split("\n");
                                dataarr_head = head_of_search.split("\n");
                                string_buffer_whole.setLength(0);
                                for (int j = 0; j < dataarr_result.length; j++) {
                                    if (dataarr_result[j]
                                            .toLowerCase()
                                            .contains(
                                                    array_source_search[i]
                                                            .toLowerCase())) {
                                        string_buffer_whole
                                                .append(dataarr_head[j]);
                                        string_buffer_whole
                                                .append(dataarr_result[j] + "\n");
                                    }
                                }
                            }
                        }
                    } else if (books_in_search.equals("구약")) {
                        // Old Testament: the same logic as the whole-Bible branch, limited to
                        // volume files 1 to 5.
                        if (array_source_search.length == 1) {
                            // Single term over volumes 1 to 5, writing matches straight to the
                            // whole buffer.
                            for (int j = 0; j < 5; j++) {
                                inputStream = am.open(version_search + (j + 1)
                                        + ".txt");
                                BufferedReader reader = new BufferedReader(
                                        new InputStreamReader(inputStream));
                                while (true) {
                                    result_of_search = reader.readLine();
                                    if (result_of_search == null)
                                        break;
                                    result_of_search = result_of_search.substring(2);
                                    if (result_of_search.trim().length() > 2) {
                                        head_of_search = result_of_search
                                                .substring(
                                                        0,
                                                        result_of_search
                                                                .indexOf(
                                                                        " ",
                                                                        result_of_search
                                                                                .indexOf(":")
                                                                ));
                                        result_of_search = result_of_search
                                                .substring(result_of_search
                                                        .indexOf(
                                                                " ",
                                                                result_of_search
                                                                        .indexOf(":")));
                                        if (result_of_search
                                                .toLowerCase()
                                                .contains(
                                                        array_source_search[i]
                                                                .toLowerCase())) {
                                            string_buffer_whole
                                                    .append(head_of_search);
                                            string_buffer_whole
                                                    .append(result_of_search
                                                            + "\n");
                                        }
                                    }
                                }
                                reader.close();
                            }
                        } else {
                            // First of several terms over volumes 1 to 5, collected into the
                            // parallel candidate buffers.
                            if (i == 0) {
                                for (int j = 0; j < 5; j++) {
                                    inputStream = am.open(version_search
                                            + (j + 1) + ".txt");
                                    BufferedReader reader = new BufferedReader(
                                            new InputStreamReader(inputStream));
                                    while (true) {
                                        result_of_search = reader.readLine();
                                        if (result_of_search == null)
                                            break;
                                        result_of_search = result_of_search.substring(2);
                                        if (result_of_search.trim().length() > 2) {
                                            head_of_search = result_of_search
                                                    .substring(
                                                            0,
                                                            result_of_search
                                                                    .indexOf(
                                                                            " ",
                                                                            result_of_search
                                                                                    .indexOf(":")
                                                                    ));
                                            result_of_search = result_of_search
                                                    .substring(result_of_search
                                                            .indexOf(
                                                                    " ",
                                                                    result_of_search
                                                                            .indexOf(":")));
                                            if (result_of_search
                                                    .toLowerCase()
                                                    .contains(
                                                            array_source_search[i]
                                                                    .toLowerCase())) {
                                                string_buffer_head
                                                        .append(head_of_search
                                                                + "\n");
                                                string_buffer_result
                                                        .append(result_of_search
                                                                + "\n");
                                            }
                                        }
                                    }
                                    reader.close();
                                }
                            } else if ((i > 0) && (i < (array_source_search.length - 1))) {
                                // Later terms narrow the candidates exactly as in the whole-Bible
                                // branch; which volumes were read no longer matters once the first
                                // term is done.
                                result_of_search = string_buffer_result
                                        .toString();
                                head_of_search = string_buffer_head.toString();
                                string_buffer_result.setLength(0);
                                string_buffer_head.setLength(0);
                                dataarr_result = result_of_search.split("\n");
                                dataarr_head = head_of_search.split("\n");
                                string_buffer_whole.setLength(0);
                                for (int j = 0; j < dataarr_result.length; j++) {
                                    if (dataarr_result[j]
                                            .toLowerCase()
                                            .contains(
                                                    array_source_search[i]
                                                            .toLowerCase())) {
                                        string_buffer_head
                                                .append(dataarr_head[j] + "\n");
                                        string_buffer_result
                                                .append(dataarr_result[j] + "\n");
                                    }
                                }
                            } else if (i == array_source_search.length - 1) {
                                // Last term writes the surviving pairs to the whole buffer as
                                // display rows.
                                result_of_search = string_buffer_result
                                        .toString();
                                head_of_search = string_buffer_head.toString();
                                string_buffer_result.setLength(0);
                                string_buffer_head.setLength(0);
                                dataarr_result = result_of_search.split("\n");
                                dataarr_head = head_of_search.split("\n");
                                string_buffer_whole.setLength(0);
                                for (int j = 0; j < dataarr_result.length; j++) {
                                    if (dataarr_result[j]
                                            .toLowerCase()
                                            .contains(
                                                    array_source_search[i]
                                                            .toLowerCase())) {
                                        string_buffer_whole
                                                .append(dataarr_head[j]);
                                        string_buffer_whole
                                                .append(dataarr_result[j] + "\n");
                                    }
                                }
                            }
                        }
                    } else if (books_in_search.equals("신약")) {
                        // New Testament: the j + 6 below turns j = 0 and 1 into file numbers 6 and
                        // 7, and nothing outside these two files is read.
                        if (array_source_search.length == 1) {
                            for (int j = 0; j < 2; j++) {
                                inputStream = am.open(version_search + (j + 6)
                                        + ".txt"); // 6, 7번 volume이 신약전서 상, 하
                                BufferedReader reader = new BufferedReader(
                                        new InputStreamReader(inputStream));
                                while (true) {
                                    result_of_search = reader.readLine();
                                    if (result_of_search == null)
                                        break;
                                    result_of_search = result_of_search.substring(2);
                                    if (result_of_search.trim().length() > 2) {
                                        head_of_search = result_of_search
                                                .substring(
                                                        0,
                                                        result_of_search
                                                                .indexOf(
                                                                        " ",
                                                                        result_of_search
                                                                                .indexOf(":")
                                                                ));
                                        result_of_search = result_of_search
                                                .substring(result_of_search
                                                        .indexOf(
                                                                " ",
                                                                result_of_search
                                                                        .indexOf(":")));
                                        if (result_of_search
                                                .toLowerCase()
                                                .contains(
                                                        array_source_search[i]
                                                                .toLowerCase())) {
                                            string_buffer_whole
                                                    .append(head_of_search);
                                            string_buffer_whole
                                                    .append(result_of_search
                                                            + "\n");
                                        }
                                    }
                                }
                                reader.close();
                            }
                        } else {
                            // First of several terms over volumes 6 and 7, collected into the
                            // candidate buffers.
                            if (i == 0) {
                                for (int j = 0; j < 2; j++) {
                                    inputStream = am.open(version_search
                                            + (j + 6) + ".txt");
                                    BufferedReader reader = new BufferedReader(
                                            new InputStreamReader(inputStream));
                                    while (true) {
                                        result_of_search = reader.readLine();
                                        if (result_of_search == null)
                                            break;
                                        result_of_search = result_of_search.substring(2);
                                        if (result_of_search.trim().length() > 2) {
                                            head_of_search = result_of_search
                                                    .substring(
                                                            0,
                                                            result_of_search
                                                                    .indexOf(
                                                                            " ",
                                                                            result_of_search
                                                                                    .indexOf(":")
                                                                    ));
                                            result_of_search = result_of_search
                                                    .substring(result_of_search
                                                            .indexOf(
                                                                    " ",
                                                                    result_of_search
                                                                            .indexOf(":")));
                                            if (result_of_search
                                                    .toLowerCase()
                                                    .contains(
                                                            array_source_search[i]
                                                                    .toLowerCase())) {
                                                string_buffer_head
                                                        .append(head_of_search
                                                                + "\n");
                                                string_buffer_result
                                                        .append(result_of_search
                                                                + "\n");
                                            }
                                        }
                                    }
                                    reader.close();
                                }
                            } else if ((i > 0) && (i < (array_source_search.length - 1))) {
                                // Narrowing for middle terms, identical to the other ranges.
                                result_of_search = string_buffer_result
                                        .toString();
                                head_of_search = string_buffer_head.toString();
                                string_buffer_result.setLength(0);
                                string_buffer_head.setLength(0);
                                dataarr_result = result_of_search.split("\n");
                                dataarr_head = head_of_search.split("\n");
                                string_buffer_whole.setLength(0);
                                for (int j = 0; j < dataarr_result.length; j++) {
                                    if (dataarr_result[j]
                                            .toLowerCase()
                                            .contains(
                                                    array_source_search[i]
                                                            .toLowerCase())) {
                                        string_buffer_head
                                                .append(dataarr_head[j] + "\n");
                                        string_buffer_result
                                                .append(dataarr_result[j] + "\n");
                                    }
                                }
                            } else if (i == array_source_search.length - 1) {
                                // The final term produces the rows the list will show.
                                result_of_search = string_buffer_result
                                        .toString();
                                head_of_search = string_buffer_head.toString();
                                string_buffer_result.setLength(0);
                                string_buffer_head.setLength(0);
                                dataarr_result = result_of_search.split("\n");
                                dataarr_head = head_of_search.split("\n");
                                string_buffer_whole.setLength(0);
                                for (int j = 0; j < dataarr_result.length; j++) {
                                    if (dataarr_result[j]
                                            .toLowerCase()
                                            .contains(
                                                    array_source_search[i]
                                                            .toLowerCase())) {
                                        string_buffer_whole
                                                .append(dataarr_head[j]);
                                        string_buffer_whole
                                                .append(dataarr_result[j] + "\n");
                                    }
                                }
                            }
                        }
                    } else {
                        // Single book: one volume file is opened and only lines containing the
                        // book's key are parsed and tested.
                        if (array_source_search.length == 1) {
                            // Finds the book's short2 name by position in array_books_full; the
                            // two arrays are read as index-aligned.
                            for (int j = 0; j < First.array_books_full.length; j++) {
                                if (books_in_search == First.array_books_full[j]) {
                                    book_short_in_search = First.array_books_short2[j];
                                }
                            }

                            // Book index j picks the volume: 0–3 file 1, 4–9 file 2, 10–16 file 3,
                            // 17–22 file 4, 23–38 file 5, 39–42 file 6, 43–65 file 7. Example: j =
                            // 20 fails j < 17 but passes j < 23, so file 4 opens.
                            String book = null;
                            for (int j = 0; j < First.array_books_full.length; j++) {
                                String name = First.array_books_full[j];
                                // 성경 파일 찾기 -> 파일명은 순서대로 되어있음, 일~일곱까지 -> 번호
                                if (books_in_search.equals(name)) {
                                    if ((j < 4) && name.equals(books_in_search)) {
                                        inputStream = am.open(version_search
                                                + "1.txt");
                                    } else if ((j < 10) && name.equals(books_in_search)) {
                                        inputStream = am.open(version_search
                                                + "2.txt");
                                    } else if ((j < 17) && name.equals(books_in_search)) {
                                        inputStream = am.open(version_search
                                                + "3.txt");
                                    } else if ((j < 23) && name.equals(books_in_search)) {
                                        inputStream = am.open(version_search
                                                + "4.txt");
                                    } else if ((j < 39) && name.equals(books_in_search)) {
                                        inputStream = am.open(version_search
                                                + "5.txt");
                                    } else if ((j < 43) && name.equals(books_in_search)) {
                                        inputStream = am.open(version_search
                                                + "6.txt");
                                    } else if ((j < 66) && name.equals(books_in_search)) {
                                        inputStream = am.open(version_search
                                                + "7.txt");
                                    }
                                    // Key is the book number padded to two digits plus the short2
                                    // name: j = 2 gives "03" + name, j = 12 gives "13" + name.
                                    if (j < 9) {
                                        book = ("0" + (j + 1)
                                                + book_short_in_search);
                                    } else {
                                        book = ((j + 1) + book_short_in_search);
                                    }
                                }
                            }

                            // Reads only the single volume chosen above.
                            BufferedReader reader = new BufferedReader(
                                    new InputStreamReader(inputStream));
                            while (true) {
                                result_of_search = reader.readLine();
                                if (result_of_search == null)
                                    break;
                                // Lines without the key are skipped whole, so other books sharing
                                // the same volume file never reach the term test.
                                if (result_of_search.contains(book)) {
                                    result_of_search = result_of_search
                                            .substring(2);
                                    if (result_of_search.trim().length() > 2) {
                                        head_of_search = result_of_search
                                                .substring(
                                                        0,
                                                        result_of_search
                                                                .indexOf(
                                                                        " ",
                                                                        result_of_search
                                                                                .indexOf(":")
                                                                ));
                                        result_of_search = result_of_search
                                                .substring(result_of_search
                                                        .indexOf(
                                                                " ",
                                                                result_of_search
                                                                        .indexOf(":")));
                                        if (result_of_search
                                                .toLowerCase()
                                                .contains(
                                                        array_source_search[i]
                                                                .toLowerCase())) {
                                            string_buffer_whole
                                                    .append(head_of_search);
                                            string_buffer_whole
                                                    .append(result_of_search
                                                            + "\n");
                                        }
                                    }
                                }
                            }
                            reader.close();
                        } else if (i == 0) {
                            for (int j = 0; j < First.array_books_full.length; j++) {
                                if (books_in_search == First.array_books_full[j]) {
                                    book_short_in_search = First.array_books_short2[j];
                                }
                            }

                            String book = null;
                            for (int j = 0; j < First.array_books_full.length; j++) {
                                String name = First.array_books_full[j];
                                // 성경 파일 찾기 -> 파일명은 순서대로 되어있음, 일~일곱까지 -> 번호
                                if (books_in_search.equals(name)) {
                                    if ((j < 4) && name.equals(books_in_search)) {
                                        inputStream = am.open(version_search
                                                + "1.txt");
                                    } else if ((j < 10) && name.equals(books_in_search)) {
                                        inputStream = am.open(version_search
                                                + "2.txt");
                                    } else if ((j < 17) && name.equals(books_in_search)) {
                                        inputStream = am.open(version_search
                                                + "3.txt");
                                    } else if ((j < 23) && name.equals(books_in_search)) {
                                        inputStream = am.open(version_search
                                                + "4.txt");
                                    } else if ((j < 39) && name.equals(books_in_search)) {
                                        inputStream = am.open(version_search
                                                + "5.txt");
                                    } else if ((j < 43) && name.equals(books_in_search)) {
                                        inputStream = am.open(version_search
                                                + "6.txt");
                                    } else if ((j < 66) && name.equals(books_in_search)) {
                                        inputStream = am.open(version_search
                                                + "7.txt");
                                    }
                                    if (j < 9) {
                                        book = ("0" + (j + 1)
                                                + book_short_in_search);
                                    } else {
                                        book = ((j + 1) + book_short_in_search);
                                    }
                                }
                            }
                            // Same key-filtered read as the single-term case, but feeding the
                            // candidate buffers instead of the whole buffer.
                            BufferedReader reader = new BufferedReader(
                                    new InputStreamReader(inputStream));
                            while (true) {
                                result_of_search = reader.readLine();
                                if (result_of_search == null)
                                    break;
                                if (result_of_search.contains(book)) {
                                    result_of_search = result_of_search
                                            .substring(2);
                                    if (result_of_search.trim().length() > 2) {
                                        head_of_search = result_of_search
                                                .substring(
                                                        0,
                                                        result_of_search
                                                                .indexOf(
                                                                        " ",
                                                                        result_of_search
                                                                                .indexOf(":")
                                                                ));
                                        result_of_search = result_of_search
                                                .substring(result_of_search
                                                        .indexOf(
                                                                " ",
                                                                result_of_search
                                                                        .indexOf(":")));
                                        if (result_of_search
                                                .toLowerCase()
                                                .contains(
                                                        array_source_search[i]
                                                                .toLowerCase())) {
                                            string_buffer_head
                                                    .append(head_of_search
                                                            + "\n");
                                            string_buffer_result
                                                    .append(result_of_search
                                                            + "\n");
                                        }
                                    }
                                }
                            }
                            reader.close();
                        } else if ((i > 0) && (i < (array_source_search.length - 1))) { //마지막 항목을 제외한 나머지 특정 항목
                            // Rebuilds both candidate buffers from the pairs whose body still
                            // contains this term, clearing the whole buffer as well.
                            result_of_search = string_buffer_result.toString();
                            head_of_search = string_buffer_head.toString();
                            string_buffer_result.setLength(0);
                            string_buffer_head.setLength(0);
                            dataarr_result = result_of_search.split("\n");
                            dataarr_head = head_of_search.split("\n");
                            string_buffer_whole.setLength(0);
                            for (int j = 0; j < dataarr_result.length; j++) {
                                if (dataarr_result[j]
                                        .toLowerCase()
                                        .contains(
                                                array_source_search[i]
                                                        .toLowerCase())) {
                                    string_buffer_head
                                            .append(dataarr_head[j] + "\n");
                                    string_buffer_result
                                            .append(dataarr_result[j] + "\n");
                                }
                            }
                        } else if (i == array_source_search.length - 1) {
                            // The last term turns the surviving pairs into the rows shown in the
                            // list.
                            result_of_search = string_buffer_result.toString();
                            head_of_search = string_buffer_head.toString();
                            string_buffer_result.setLength(0);
                            string_buffer_head.setLength(0);
                            dataarr_result = result_of_search.split("\n");
                            dataarr_head = head_of_search.split("\n");
                            string_buffer_whole.setLength(0);
                            for (int j = 0; j < dataarr_result.length; j++) {
                                if (dataarr_result[j]
                                        .toLowerCase()
                                        .contains(
                                                array_source_search[i]
                                                        .toLowerCase())) {
                                    string_buffer_whole.append(dataarr_head[j]);
                                    string_buffer_whole
                                            .append(dataarr_result[j] + "\n");
                                }
                            }
                        }
                    }
                }

                //검색된 것들을 "\n"으로 나눠서 dataarr_whole
                whole_of_search = string_buffer_whole.toString();

                // Nothing survived: a toast names the query as not found and the list is shown
                // empty with the theme colors.
                if (whole_of_search.trim().length() == 0) {
                    mToast = Toast.makeText(Search.this, "'" + source_search
                            + "'  를 찾을 수 없습니다.", Toast.LENGTH_SHORT);
                    mToast.show();
                    whole_of_search = "";
                    // Cleared so the adapter shows none of the previous search's rows.
                    arrayList_search.clear();
                    // Theme colors and divider drawable follow First.background; a new adapter is
                    // built only for the values "black" and "white".
                    if (First.background.equals("black")) {
                        adapter = new CustomAdapter(this,
                                arrayList_search);
                        listview_in_search.setBackgroundColor(Color.BLACK);
                        linearLayout_search.setBackgroundColor(Color.BLACK);
                        listview_in_search.setDivider(ContextCompat.getDrawable(this,
                                R.drawable.dot));
                        listview_in_search.setDividerHeight(1);
                        // The box text turns white only on the black theme, to stay readable on
                        // the dark background.
                        edittext_search.setTextColor(Color.WHITE);
                    } else if (First.background.equals("white")) {
                        adapter = new CustomAdapter(this,
                                arrayList_search);
                        listview_in_search.setBackgroundColor(Color.WHITE);
                        linearLayout_search.setBackgroundColor(Color.WHITE);
                        listview_in_search.setDivider(ContextCompat.getDrawable(this,
                                R.drawable.dot_white));
                        listview_in_search.setDividerHeight(1);
                    }
                    listview_in_search.setAdapter(adapter);
                } else {
                    // Each row becomes one list item; split drops trailing empty strings, so the
                    // final newline adds no blank item.
                    dataarr_whole = whole_of_search.split("\n");
                    for (int i = 0; i < dataarr_whole.length; i++) {
                    }
                    // Cleared before refilling so the list holds only this query's rows.
                    arrayList_search.clear();
                    for (String data : dataarr_whole) {
                        arrayList_search.add(data);
                    }
                    if (First.background.equals("black")) {
                        adapter = new CustomAdapter(this,
                                arrayList_search);
                        listview_in_search.setBackgroundColor(Color.BLACK);
                        linearLayout_search.setBackgroundColor(Color.BLACK);
                        listview_in_search.setDivider(ContextCompat.getDrawable(this,
                                R.drawable.dot));
                        listview_in_search.setDividerHeight(1);
                        edittext_search.setTextColor(Color.WHITE);
                    } else if (First.background.equals("white")) {
                        adapter = new CustomAdapter(this,
                                arrayList_search);
                        listview_in_search.setBackgroundColor(Color.WHITE);
                        linearLayout_search.setBackgroundColor(Color.WHITE);
                        listview_in_search.setDivider(ContextCompat.getDrawable(this,
                                R.drawable.dot_white));
                        listview_in_search.setDividerHeight(1);
                    }
                    // Setting a new adapter per search makes the list redraw with the new rows and
                    // the current text scale.
                    listview_in_search.setAdapter(adapter);

                    endTime2 = System.currentTimeMillis();
                }
            }
        } else if (check_result == 2) {
            // These states count down without searching; a search needs a call made while
            // check_result is 0.
            check_result = 1;
        } else if (check_result == 1) {
            check_result = 0;
        }

        // Reached on each path that does not throw, including the empty-query path that never hid
        // the list.
        listview_in_search.setVisibility(View.VISIBLE);
    }


    /**
     * Pinch-to-zoom listener; the factor it keeps sets the row text size used in
     * CustomAdapter.getView.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {



        /**
         * Multiplies the shared factor by this step's change and clamps it to 0.1–5.0. Example:
         * 4.0 × 1.5 = 6.0, stored as 5.0; 0.12 × 0.5 = 0.06, stored as 0.1.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector)
        {

            //크기 조정
            First.mScaleFactor *= detector.getScaleFactor();

            if (First.mScaleFactor < 0.1f)
                First.mScaleFactor = 0.1f;

            if (First.mScaleFactor > 5.0f)
                First.mScaleFactor = 5.0f;

            // Setting the same adapter again redraws every row, so getView applies the new size,
            // and the list is put back at the row that was first on screen.
            // Example: factor 1.5 gives 20 × 1.5 = 30 dip. This class does not write the factor
            // back to pref1; onCreate reads it from there.
            int first = listview_in_search.getFirstVisiblePosition();
            listview_in_search.setAdapter(adapter);
            listview_in_search.setSelection(first);
            return true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu1; its items are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu1, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 메뉴의 아이템을 선택하였을 때
        // parameter로 선택된 메뉴 아이템 object가 전달된다
        int id = item.getItemId();

        if (id == R.id.bible) {
            intent = new Intent(this, Bible.class);
            startActivity(intent);
            finish();
            return true;
        } else if (id == R.id.hymn) {
            intent = new Intent(this, Hymn.class);
            startActivity(intent);
            finish();
            return true;
        } else if (id == R.id.versicle) {
            intent = new Intent(this, Versicle.class);
            startActivity(intent);
            finish();
            return true;
        } else if (id == R.id.opened_page) {
            intent = new Intent(this, Opened_page.class);
            startActivity(intent);
            finish();
            return true;
        }else if (id == R.id.book_mark) {
            intent = new Intent(this, Book_mark.class);
            startActivity(intent);
            finish();
            return true;
        }else if (id == R.id.chapel) {
            intent = new Intent(this, Chapel.class);
            startActivity(intent);
            return true;
        }
        else if (id == R.id.config) {
            intent = new Intent(this, Config.class);
            startActivity(intent);


            // Shown only once its single load from onCreate has finished; otherwise a debug line
            // is logged and only the new screen opens.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }

            return true;
        }
        else if (id == R.id.info) {
            intent = new Intent(this, Info.class);
            startActivity(intent);

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
            return true;
        } else if (id == R.id.prayer) {
            intent = new Intent(this, Prayer.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.credo) {
            intent = new Intent(this, Credo.class);
            startActivity(intent);
            return true;
        }else if (id == R.id.memo2) {
            intent = new Intent(this, Memo2.class);
            startActivity(intent);
            return true;
        }

        // Unknown ids fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) { // 검색 버튼 클릭
        // Takes the box text as the new query and searches; an IOException is only printed.
        if (v.getId() == R.id.button_search) {
            source_search = edittext_search.getText().toString();
            try {
                search();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts Bible and finishes this screen rather than just closing it; every key, Back
        // included, gets false as the result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intent = new Intent(this, Bible.class);
            startActivity(intent);
            finish();
        }
        return false;
    }

    /**
     * Adapter over complete result rows; each row shows its whole text in textView2 with the query
     * terms colored, while textView1 is hidden.
     */
    public class CustomAdapter extends BaseAdapter {
        /**
         * Holds the very list passed in, so clear and add on arrayList_search change what this
         * adapter reports.
         */
        ArrayList<String> items;
        Context context;
        LayoutInflater inflater;

        public CustomAdapter(Context context, ArrayList<String> text) {
            super();
            this.context = context;
            this.items = text;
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
            // Row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the list offers one and inflates list_item otherwise; text,
            // colors and size are set on every call, so a recycled row shows the current item.
            View v = convertView;
            if (v == null) {
                inflater = LayoutInflater.from(context);
                v = inflater.inflate(R.layout.list_item, null);

            }
            TextView t1 = (TextView) v.findViewById(R.id.textView);
            TextView t2 = (TextView) v.findViewById(R.id.textView2);
            // Dark theme: white text with red terms; the light theme below uses black text with
            // blue terms.
            if (First.background.equals("black")) {
                t2.setTextColor(Color.WHITE);

                String text = items.get(position);
                // The verse text starts at the space after the head's "chapter:verse".
                int body_start = text.indexOf(" ", text.indexOf(":"));

                // Spans go on a builder holding a copy of the row text, leaving the stored list
                // item a plain string.
                SpannableStringBuilder str = new SpannableStringBuilder(text);

                // 검색어마다 색을 입힌다
                for (int i = 0; i < array_source_search.length; i++) {
                    // Only the first occurrence of each term is colored, and it is looked up in
                    // the body after the head, where the search matched it. Every row passed all
                    // terms of the query that produced it, so indexOf finds a start. Example: row
                    // "AB 1:2 light" with term "light" gets a span from 7 to 12.
                    str.setSpan(
                            new ForegroundColorSpan(Color.RED),
                            text.toLowerCase().indexOf(
                                    array_source_search[i].toLowerCase(), body_start),
                            text.toLowerCase().indexOf(
                                    array_source_search[i].toLowerCase(), body_start)
                                    + array_source_search[i].length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                t2.setText(str);

            } else if (First.background.equals("white")) {
                t2.setTextColor(Color.BLACK);

                // Same body lookup and span logic as the dark theme, only the colors differ.
                String text = items.get(position);
                int body_start = text.indexOf(" ", text.indexOf(":"));

                SpannableStringBuilder str = new SpannableStringBuilder(text);

                for (int i = 0; i < array_source_search.length; i++) {
                    str.setSpan(
                            new ForegroundColorSpan(Color.BLUE),
                            text.toLowerCase().indexOf(
                                    array_source_search[i].toLowerCase(), body_start),
                            text.toLowerCase().indexOf(
                                    array_source_search[i].toLowerCase(), body_start)
                                    + array_source_search[i].length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                t2.setText(str);
            }
            // Size follows the pinch factor: 20 dip at 1.0, 10 dip at 0.5, up to 100 dip at the
            // 5.0 ceiling.
            t2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20 * First.mScaleFactor);

            t1.setVisibility(View.GONE);
            return v;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Parses the tapped row into book, chapter and verse, stores them in static fields and
        // opens Bible_from_search. Example: "AB 3:16 text" yields short2 "AB", chapter 3 and verse
        // 16.
        selectedItem = (String) parent.getAdapter().getItem(position);// 선택된 항목의 텍스트

        // 책의 약어 구하기
        int start_index = selectedItem.indexOf(" ");
        // Everything before the first space is the short2 name that search() copied from the file
        // line.
        book_short_in_search = selectedItem.substring(0, start_index);

        // 약어를 전체 이름과 약어로 각각 저장함(순서맞춤)
        for (int i = 0; i < First.array_books_short.length; i++) {
            // Swaps the short2 name for the array_books_short and array_books_full entries at the
            // same index; without a match, book_short_in_search keeps the short2 text and
            // book_full_in_search keeps its old value.
            if (book_short_in_search.equals(First.array_books_short2[i])) {
                book_short_in_search = First.array_books_short[i];
                book_full_in_search = First.array_books_full[i];
                break;
            }
        }

        // chapter와 verse 구하기
        // selectedItem에서
        chapterText = selectedItem.substring(selectedItem.indexOf(" ") + 1,
                selectedItem.indexOf(":"));
        // Chapter lies between the first space and ':', verse between ':' and the next space; a
        // non-numeric part makes Integer.valueOf throw NumberFormatException.
        verseText = selectedItem.substring(selectedItem.indexOf(":") + 1,
                selectedItem.indexOf(" ", selectedItem.indexOf(":")));
        chapter_search = Integer.valueOf(chapterText);
        verse_search = Integer.valueOf(verseText);


        // The verse reaches Bible_from_search only through the static fields, since the Intent
        // carries no extras.
        intent = new Intent(this, Bible_from_search.class);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {

        // Same parsing as onItemClick, but the row is read from arrayList_search directly and the
        // result opens Custom_Dialog; returning true consumes the long press so no click follows.
        selectedItem = (String) arrayList_search.get(position);
        // 책의 약어 구하기
        int start_index = selectedItem.indexOf(" ");
        book_short_in_search = selectedItem.substring(0, start_index);

        // 약어를 전체 이름과 약어로 각각 저장함(순서맞춤)
        for (int i = 0; i < First.array_books_short.length; i++) {
            if (book_short_in_search.equals(First.array_books_short2[i])) {
                book_full_in_search = First.array_books_full[i];
                book_short_in_search = First.array_books_short[i];
                break;
            }
        }
        // chapter, verse 변수에 각각 대입
        chapterText = selectedItem.substring(selectedItem.indexOf(" ") + 1,
                selectedItem.indexOf(":"));
        verseText = selectedItem.substring(selectedItem.indexOf(":") + 1,
                selectedItem.indexOf(" ", selectedItem.indexOf(":")));
        chapter_search = Integer.valueOf(chapterText);
        verse_search = Integer.valueOf(verseText);
        // Marks that the verse was picked from this screen's long press.
        from_search = 1;

        // Passes the verse number minus one, so verse 16 goes in as 15.
        Custom_Dialog dia = new Custom_Dialog(
                Search.this, version_search, book_short_in_search, book_full_in_search, chapter_search, verse_search-1);

        dia.show();

        return true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Runs a search when the keyboard's Done action comes from the search box; returning false
        // leaves the action's default handling in place.
        if (v.getId() == R.id.edittext_search) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                source_search = edittext_search.getText().toString();
                try {
                    search();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {// 화면 글씨 확대 축소를 위한 메소드

        // Forwards only two-finger events to the shared scale detector, so single-finger scrolling
        // never changes the zoom; the activity's own onTouchEvent result is returned, and a false
        // result leaves the event to the list.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    First.scaleGestureDetector.onTouchEvent(event);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 2) {
                    First.scaleGestureDetector.onTouchEvent(event);
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // During ACTION_POINTER_UP the lifting finger still counts, so the end of a
                // two-finger pinch also passes this check.
                if (event.getPointerCount() == 2) {
                    First.scaleGestureDetector.onTouchEvent(event);
                }
                break;
        }
        return super.onTouchEvent(event);
    }



}
