/*
 * Shows one searchable list that holds the numbered hymns, parsed from a text asset, and CCM
 * songs, taken from sheet files in external storage. For the chosen entry it shows either a sheet
 * image in a WebView or the lyrics text, and it plays the matching audio file from external
 * storage. List taps, swipes on the lyrics and the player's arrow buttons all set num_hymn,
 * title_hymn, lyric and the derived file names, then redraw through search_hymn or
 * search_text_hymn according to First.hymn. play_mp reads those same fields to load audio, and
 * playcheck together with a polling thread keeps the play button and seek bar in step with the
 * player. Mode and repeat choices are written to First.edit so that other screens and later
 * launches see them.
 */
package quavivo.offline_bible_new_30;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * One activity instance is the click listener for the mode, player, play, stop and search views,
 * the touch listener for the lyrics text and its scroll view, and the item listener for the list,
 * so each callback switches on the view or event to tell them apart.
 */
public class Hymn extends AppCompatActivity implements View.OnClickListener,View.OnTouchListener, AdapterView.OnItemClickListener {

    /**
     * Player panel; its visibility decides whether leaving through the menu or Back first stops
     * playback, and whether the player button opens or closes it.
     */
    LinearLayout layout_player;
    ImageButton hide;

    ImageButton backward;
    ImageButton forward;
    ImageButton repeat;

    ImageButton playButton;
    private ImageButton stopButton;
    SeekBar seekbar;

    /**
     * Values that playcheck can take; they are ordinary instance fields, so the code compares
     * playcheck against these names rather than against literals.
     */
    int stoped=0;
    int paused=1;
    int playing=2;

    /**
     * Starts as stopped, so the first play_mp only resets the player before loading a file instead
     * of calling stop on a player that never started.
     */
    private int playcheck=stoped;
    /**
     * Pointer positions saved on ACTION_DOWN and ACTION_UP; onTouch compares them to tell a
     * horizontal swipe from a scroll or a tap.
     */
    private int xdown=0,xup=0,ydown=0,yup=0;
    /**
     * Index of the entry on screen: 1 to hymn_max for hymns, above hymn_max for CCM songs, and 0
     * before anything is chosen. forward and backward also use it as a list position, because an
     * item's index is its position in the full list plus one while the asset yields exactly
     * hymn_max hymns.
     */
    private int num_hymn;
    private TextView textView_hymn,textview_title;
    private WebView webview;
    private WebSettings webviewSetting;
    /**
     * title_hymn is the list title; the other three are file names derived from it or from
     * num_hymn: the sheet image, the audio file and, for CCM only, the lyrics file.
     */
    private String title_hymn,title_hymn_jpg,title_hymn_mp3,title_hymn_txt;
    private Button button_image_in_hymn;
    private Button playerButton;
    private Intent intent;
    private MediaPlayer mplayer;
    /**
     * audioFilePath is the external folder for hymn audio, and CCM audio sits in its ccm
     * subfolder; file is the name of the hymn text asset.
     */
    private String audioFilePath,file;
    private InputStream is = null;
    private StringBuffer data = new StringBuffer();
    private AssetManager am;
    private ScrollView scrollView_in_text;
    private EditText edittext_hymn;
    private ListView listview_hymn;
    private ListViewAdapter       listViewAdapter;
    ListViewItem listViewItem;
    private InputMethodManager imm;
    private int check_search=0;
    private Toast mToast=null;
    /**
     * Highest hymn number, read from a string resource; every index above it belongs to a CCM
     * entry.
     */
    private int hymn_max;
    private Comparator<String>     textAsc;

    int song_number =0;
    /**
     * Names of the files in the CCM sheet folder after sorting. The entry at position i gets index
     * hymn_max+i+1 in the adapter.
     */
    ArrayList<String> ccm_arrayList=new ArrayList<String>();
    private String ccm_sheetFilePath,ccm_audioFilePath,ccm_lyricsPath;
    private FileReader filereader;
    File lyricfile;
    private BufferedReader bufferedReader;
    private StringBuffer   string_buffer;
    /**
     * Text of the current entry as handed to search_text_hymn; for a CCM song with no lyrics file
     * it is empty, which switches that method to its hint message.
     */
    String lyric="";

    /**
     * Scratch state for the asset parser in onCreate; hymn_heading and hymn_lyrics collect the
     * hymn being built until the next heading flushes it.
     */
    String Tag="찬송",hymn_line="",hymn_heading="",hymn_lyrics="",prev_heading="";
    AdView mAdView;
    /**
     * Full-screen ad loaded once in onCreate and shown only after the Config or Info screen is
     * started, and only if loading has finished by then.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Builds the screen in a fixed order. Settings are read first, the adapter is created, hymns
     * are added from the asset, CCM songs are added after them, and then the player callbacks are
     * attached. The adapter has to hold every hymn before any CCM item, because indices and
     * positions are meant to line up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymn);

        // The banner request is sent before the network check, and the check below only hides the
        // view.
        mAdView = findViewById(R.id.adView_hymn);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        // The banner is hidden when neither the mobile nor the Wi-Fi network reports a connection;
        // a missing network type counts as not connected.
        ConnectivityManager cm =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if(!((wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected()))) {
            mAdView.setVisibility(View.GONE);
        }


        audioFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/노래/";


        // Copies stored settings into First's static fields. Each default applies when its key is
        // absent, for example "black" for the background and a scale factor of 1.0.
        First.background = First.pref1.getString("background", "black");
        First.hymn = First.pref1.getString("hymn", "hymn");
        First.loop=First.pref1.getString("loop","one");
        First.display=First.pref1.getString("display","off");
        First.start=First.pref1.getString("start","bible");
        First.mScaleFactor = First.pref1.getFloat("mScaleFactor", 1.0f);


        webview=(WebView)findViewById(R.id.webview);
        webviewSetting=webview.getSettings();
        webviewSetting.setSupportZoom(true);
        webviewSetting.setBuiltInZoomControls(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);


        listViewAdapter = new ListViewAdapter();
        listview_hymn = (ListView) findViewById(R.id.listview_hymn);
        listview_hymn.setAdapter(listViewAdapter);
        listview_hymn.setOnItemClickListener(this);


        intent=getIntent();

        // Guards the later equals calls on these fields against null values.
        if(First.display==null)
        {
            First.display="off";
        }
        if(First.background==null)
        {
            First.background="balck";
        }
        if(First.loop==null)
        {
            First.loop="one";
        }
        if(First.hymn==null) {
            First.hymn="hymn";
        }
        // The screen is kept on only while the display setting is "off"; with any other value the
        // system may turn it off as usual.
        if(First.display.equals("off")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }


        button_image_in_hymn=(Button)findViewById(R.id.button_image_in_hymn);
        playerButton=(Button)findViewById(R.id.playerButton);
        playButton=(ImageButton)findViewById(R.id.playButton);
        stopButton=(ImageButton)findViewById(R.id.stopButton);



        button_image_in_hymn.setOnClickListener(this);
        // The label always names the mode that is not showing, and onClick reads the label to
        // decide which way to switch. A mode other than these two leaves the layout's own label,
        // which onClick then matches on neither branch.
        if(First.hymn.equals("hymn")){
            button_image_in_hymn.setText("가사");
        }
        else if(First.hymn.equals("text")){
            button_image_in_hymn.setText("악보");
        }

        playerButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);

        textView_hymn=(TextView)findViewById(R.id.textView_hymn);
        textView_hymn.setOnTouchListener(this);
        // Base size of 20sp scaled by the stored factor; with a factor of 1.5 the lyrics appear at
        // 30sp.
        textView_hymn.setTextSize(TypedValue.COMPLEX_UNIT_SP  ,20* First.mScaleFactor);

        scrollView_in_text=(ScrollView)findViewById(R.id.scrollView_in_text);
        scrollView_in_text.setOnTouchListener(this);

        edittext_hymn = (EditText) findViewById(R.id.edittext_hymn);
        edittext_hymn.setOnClickListener(this);
        layout_player=(LinearLayout)findViewById(R.id.layout_player);


        hide=(ImageButton)findViewById(R.id.hide);
        // Closing the panel only hides it, so a playing track keeps going.
        hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_player.setVisibility(View.GONE);
            }
        });

        backward=(ImageButton)findViewById(R.id.backward);
        // backward changes title_hymn_mp3 and num_hymn, and play_mp then loads that file. At the
        // first entry backward returns early, so play_mp restarts the current track.
        backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backward();
                play_mp();
            }
        });

        forward=(ImageButton)findViewById(R.id.forward);
        // forward moves to the next entry and play_mp plays it. At the end of the list forward
        // returns early and the current track starts again.
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forward();
                play_mp();
            }
        });

        repeat=(ImageButton)findViewById(R.id.repeat);
        repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen repeat mode goes into First.loop and is committed at once.
                // onCompletion reads it when the track ends, and the player button reads it to
                // pick the matching icon.
                PopupMenu popupMenu = new PopupMenu(Hymn.this,v);
                getMenuInflater().inflate(R.menu.menu4,popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch(item.getItemId())
                        {
                            case R.id.one:
                                repeat.setImageResource(R.drawable.one);
                                First.loop="one";
                                break;

                            case R.id.off:
                                repeat.setImageResource(R.drawable.norepeat);
                                First.loop="once";
                                break;

                            case R.id.whole:
                                repeat.setImageResource(R.drawable.whole);
                                First.loop="whole";
                                break;


                            case R.id.hymn:
                                repeat.setImageResource(R.drawable.hymnrepeat);
                                First.loop="hymn";
                                break;
                            case R.id.ccm:
                                repeat.setImageResource(R.drawable.ccm);
                                First.loop="ccm";
                                break;

                        }
                        First.edit.putString("loop",First.loop);
                        First.edit.commit();
                        return false;
                    }
                });
                popupMenu.show();
            }
        });

        textview_title=(TextView)findViewById(R.id.title);
        seekbar = (SeekBar) findViewById(R.id.seekbar);

        // Each edit narrows the list through the list's text filter, or clears it when the field
        // is empty, and scrolls back to the first row so results start at the top.
        edittext_hymn.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
                 public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String filterText = s.toString();

                if (filterText.length() > 0) {
                    listview_hymn.setFilterText(filterText) ;
                    listview_hymn.setSelection(0);
                }else {
                    listview_hymn.clearTextFilter();
                    listview_hymn.setSelection(0);
                }

            }

        });

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mplayer = new MediaPlayer();
        // hymn_max is parsed from a string resource; a value that is not a plain integer throws
        // NumberFormatException here.
        hymn_max=Integer.valueOf(getString(R.string.hymn_max));


        getSupportActionBar().setTitle("찬송가");

        // The asset name is built from the old_new string, so a different resource value selects a
        // different hymn text file.
        file="hymn_"+getString(R.string.old_new)+".txt";
        am = getResources().getAssets();
        try {
            Log.w("파일: ", file);
            is = am.open(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            data = new StringBuffer();

            int count=1;

            // A line starts a new hymn only if it contains "count. ", for example "3. " while
            // count is 3. Every other line, including a heading with another number, is appended
            // to the current lyrics. A hymn is added when the next heading is found or the file
            // ends, so its index is count-1 at that moment.
            while ((hymn_line = reader.readLine()) != null) {
                if(hymn_line.contains(count+". ")){
                    if(count>1){
                        // The heading is stored as the title and again as the first line of the
                        // description, so the search filter can match on either.
                        listViewAdapter.addItem(hymn_heading,(hymn_heading+"\n"+hymn_lyrics),count-1);
                        prev_heading = hymn_heading;
                        hymn_heading = "";
                        hymn_lyrics = "";
                    }
                    // Lines that come before the first heading are never cleared, because the
                    // reset above only runs when count is above 1; they stay in the first hymn's
                    // lyrics.
                    hymn_heading = hymn_line;
                    count++;
                }else{
                    hymn_lyrics += hymn_line+"\n";
                }
            }
            // Flushes the last hymn, which no later heading would add. If the file holds no
            // heading at all, count stays 1 and a single item with index 0 and an empty title is
            // added.
            listViewAdapter.addItem(hymn_heading,(hymn_heading+"\n"+hymn_lyrics),count-1);
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The three CCM folders are created when absent, so the user has a place to put sheet,
        // lyrics and audio files.
        ccm_sheetFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/악보/ccm/";
        ccm_lyricsPath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/악보/ccm가사/";
        ccm_audioFilePath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/노래/ccm/";


        File  ccm_sheet_folder =new File(ccm_sheetFilePath);
        File  ccm_lyrics_folder =new File(ccm_lyricsPath);
        File  ccm_audio_folder =new File(ccm_audioFilePath);

        if (!ccm_sheet_folder.exists())
        {
            ccm_sheet_folder.mkdirs();
            ccm_sheet_folder.listFiles();
        }

        if (!ccm_lyrics_folder.exists())
        {
            ccm_lyrics_folder.mkdirs();
        }

        if (!ccm_audio_folder.exists())
        {
            ccm_audio_folder.mkdirs();
        }


        File[] listFiles = new File(ccm_sheetFilePath).listFiles();

        ccm_arrayList=new ArrayList<String>();


        // A folder that cannot be listed gives null and no CCM entries.
        for (int i = 0; listFiles != null && i <listFiles.length ; i++) {
            ccm_arrayList.add(listFiles[i].getName());
        }



        // Case-insensitive order, so "b.jpg" and "B.jpg" sort together and "a.png" comes before
        // "B.png".
        textAsc = new Comparator<String>() {

            @Override
            public int compare(String Object1, String Object2) {
                return Object1.compareToIgnoreCase(Object2); // 오름차순
            }
        };


        // Sorting before items are added fixes the CCM indices. The same files always get the same
        // indices while the folder's contents stay the same.
        Collections.sort(ccm_arrayList, textAsc);


        for(int i=0;i<ccm_arrayList.size();i++)
        {
            title_hymn=ccm_arrayList.get(i);
            // The last four characters, taken to be the image extension, are replaced, so
            // "song.jpg" looks up "song.txt" in the lyrics folder.
            title_hymn=title_hymn.replace(title_hymn.substring(title_hymn.length() - 4), ".txt");


            lyricfile=new File(ccm_lyricsPath+title_hymn);

            // A lyrics file that is present is read line by line with CRLF endings; a missing one
            // leaves lyric empty, and search_text_hymn then shows how to add it.
            if(lyricfile.exists()) {
                try {
                    filereader = new FileReader(lyricfile);
                    bufferedReader = new BufferedReader(filereader);
                    string_buffer = new StringBuffer();

                    String line;
                    while((line = bufferedReader.readLine()) != null){
                        string_buffer.append(line + "\r\n");
                    }
                    bufferedReader.close();
                    lyric = string_buffer.toString();


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }else {
                lyric="";
            }


            // The "(CCM)" prefix marks the entry in the list, and backward, forward and
            // onItemClick strip it again to get the sheet file name. The first CCM file gets index
            // hymn_max+1.
            listViewAdapter.addItem("(CCM)"+ccm_arrayList.get(i),lyric,hymn_max+(i+1));

        }





        // The next action depends on the repeat mode. Each branch that moves on calls forward then
        // play_mp, so both the display and the audio change together.
        mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

            @Override
            public void onCompletion(MediaPlayer mp) {
                playcheck=stoped;

                // Completion behaviour per loop mode: "whole" moves to the next item, after the last
                // one to the first, and plays it,
                // "one" replays the same track, and "once" resets the play icon. "hymn" moves to the
                // next numbered hymn, after the last one to hymn 1, and "ccm" to the next CCM entry,
                // after the last one to the first; both then play it.
                if(First.loop.equals("whole"))
                {
                    // forward reads the item at position num_hymn, so setting 0 makes it pick the
                    // first item. At the last item num_hymn equals the full count, so the list
                    // wraps to index 1.
                    if(num_hymn>=listViewAdapter.getrealCount()) num_hymn=0;
                    forward();
                    play_mp();
                }
                else if(First.loop.equals("one"))
                {
                    // Restarting a completed player needs no new prepare. The old position thread
                    // ended when playback stopped, so a new one is started.
                    mplayer.start();
                    playcheck=playing;
                    seekbar.setMax(mplayer.getDuration());
                    Thread();
                }

                else if(First.loop.equals("hymn"))
                {
                    // Once hymn_max is reached, position 0 gives hymn 1. Below that limit forward
                    // simply takes the next item.
                    if(num_hymn>=hymn_max) num_hymn=0;
                    forward();
                    play_mp();
                }
                else if(First.loop.equals("ccm"))
                {
                    // From a hymn, or from past the end, num_hymn becomes hymn_max, and forward
                    // then reads position hymn_max, the first CCM item while the asset holds
                    // hymn_max hymns.
                    if(num_hymn<hymn_max||num_hymn>=listViewAdapter.getrealCount()) num_hymn=hymn_max;
                    forward();
                    play_mp();
                }
                else if(First.loop.equals("once"))
                {
                    playButton.setImageResource(R.drawable.play);

                    if (mplayer.isPlaying()) {
                        mplayer.stop();
                        playcheck=stoped;
                        mplayer.reset();
                    }


                }

            }
        });

        // Progress is measured in milliseconds, because setMax takes the track duration, so a
        // progress value can be passed straight to seekTo.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks to the dragged position in milliseconds and restarts playback. A fresh
                // position thread is needed because the old one exited on pause. A stopped player
                // loads its track again through play_mp(), after the dragged position is read.
                int progress = seekbar.getProgress();    //progress를 가져옴
                if(playcheck==stoped) {
                    // play_mp() starts the track and its position thread, or leaves it stopped.
                    play_mp();
                    if(playcheck==playing) mplayer.seekTo(progress);
                    return;
                }
                mplayer.seekTo(progress);
                mplayer.start();
                playcheck=playing;
                Thread();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing ends the position thread's loop, so the thumb stays under the finger
                // while dragging. A stopped player has nothing to pause.
                if(playcheck==stoped) return;
                mplayer.pause();
                playcheck=paused;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

            }
        });


        // Creates the hymn audio folder so the missing-file dialog in play_mp points to a folder
        // that exists.
        File  audio_folder =new File(audioFilePath);


        if (!audio_folder.exists())
        {
            audio_folder.mkdirs();
        }


        // Only "white" and "black" change the colors; any other value keeps the layout's colors
        // for the lyrics view.
        if (First.background.equals("white")) {
            textView_hymn.setTextColor(Color.BLACK);
            textView_hymn.setBackgroundColor(Color.WHITE);

        } else if (First.background.equals("black")) {
            textView_hymn.setTextColor(Color.WHITE);
            textView_hymn.setBackgroundColor(Color.BLACK);
        }

    }

    /**
     * Each screen item commits the mode and repeat settings before starting the next screen.
     * Bible, Search, Versicle, Opened_page and Book_mark also stop a playing track when the panel
     * is open and finish this activity. The other screens leave this activity and its player
     * running beneath them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.bible:

                if(layout_player.getVisibility()==View.VISIBLE) {
                    if (mplayer.isPlaying()) {
                        mplayer.stop();
                        playcheck = stoped;
                        mplayer.reset();
                    }
                }


                intent=new Intent(Hymn.this,Bible.class);
                // For these three targets the stored mode follows what is showing, so leaving from
                // the search list saves "text" because the WebView is hidden.
                if(webview.getVisibility()==View.VISIBLE) {
                    First.hymn="hymn";
                }
                else {
                    First.hymn = "text";
                }
                First.edit.putString("hymn", First.hymn);
                First.edit.putString("loop", First.loop);
                First.edit.commit();
                startActivity(intent);
                finish();
                return true;


            case R.id.search:

                if(layout_player.getVisibility()==View.VISIBLE) {
                    if (mplayer.isPlaying()) {
                        mplayer.stop();
                        playcheck = stoped;
                        mplayer.reset();
                    }
                }
                intent=new Intent(Hymn.this,Search.class);

                if(webview.getVisibility()==View.VISIBLE) {
                    First.hymn="hymn";
                }
                else {
                    First.hymn = "text";
                }
                First.edit.putString("hymn", First.hymn);
                First.edit.putString("loop", First.loop);
                First.edit.commit();

                startActivity(intent);
                finish();
                return true;

            case R.id.versicle:

                if(layout_player.getVisibility()==View.VISIBLE) {
                    if (mplayer.isPlaying()) {
                        mplayer.stop();
                        playcheck = stoped;
                        mplayer.reset();
                    }
                }

                intent=new Intent(Hymn.this,Versicle.class);

                if(webview.getVisibility()==View.VISIBLE) {
                    First.hymn="hymn";
                }
                else {
                    First.hymn = "text";
                }
                First.edit.putString("hymn", First.hymn);
                First.edit.putString("loop", First.loop);
                First.edit.commit();

                startActivity(intent);
                finish();
                return true;

            // These two targets receive First.market_versionname as an extra and save First.hymn
            // unchanged.
            case R.id.opened_page:
                if(layout_player.getVisibility()==View.VISIBLE) {
                    if (mplayer.isPlaying()) {
                        mplayer.stop();
                        playcheck = stoped;
                        mplayer.reset();
                    }
                }
                intent=new Intent(Hymn.this,Opened_page.class);
                intent.putExtra("market_versionname",First.market_versionname);
                First.edit.putString("hymn", First.hymn);
                First.edit.putString("loop", First.loop);
                First.edit.commit();

                startActivity(intent);
                finish();

                return true;



            case R.id.book_mark:
                if(layout_player.getVisibility()==View.VISIBLE) {
                    if (mplayer.isPlaying()) {
                        mplayer.stop();
                        playcheck = stoped;
                        mplayer.reset();
                    }
                }
                intent=new Intent(Hymn.this,Book_mark.class);
                intent.putExtra("market_versionname",First.market_versionname);
                First.edit.putString("hymn", First.hymn);
                First.edit.putString("loop", First.loop);
                First.edit.commit();

                startActivity(intent);
                finish();
                return true;


            // Chapel, Prayer, Credo and Memo2 stack on top of this activity, so returning shows
            // the same entry and playback may still be running.
            case R.id.chapel:

                intent=new Intent(Hymn.this,Chapel.class);

                First.edit.putString("hymn", First.hymn);
                First.edit.putString("loop", First.loop);
                First.edit.commit();

                startActivity(intent);

                return true;

            case R.id.config:
                intent=new Intent(Hymn.this,Config.class);


                First.edit.putString("hymn", First.hymn);
                First.edit.putString("loop", First.loop);
                First.edit.commit();

                // The new screen is started first, and the interstitial, if ready, opens over it;
                // the same happens for Info below.
                startActivity(intent);

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }


                return true;

            case R.id.info:
                intent=new Intent(Hymn.this,Info.class);

                First.edit.putString("hymn", First.hymn);
                First.edit.putString("loop", First.loop);
                First.edit.commit();

                startActivity(intent);

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

                return true;

            case R.id.prayer:
                intent=new Intent(Hymn.this,Prayer.class);
                First.edit.putString("hymn", First.hymn);
                First.edit.putString("loop", First.loop);
                First.edit.commit();
                startActivity(intent);



                return true;

            case R.id.credo:
                intent=new Intent(Hymn.this,Credo.class);
                First.edit.putString("hymn", First.hymn);
                First.edit.putString("loop", First.loop);
                First.edit.commit();

                startActivity(intent);


                return true;
            case R.id.memo2:
                intent=new Intent(Hymn.this,Memo2.class);
                First.edit.putString("hymn", First.hymn);
                First.edit.putString("loop", First.loop);
                First.edit.commit();

                startActivity(intent);


                return true;


            default:
                return super.onOptionsItemSelected(item);

        }

    }

    /**
     * Dispatches on the view id, because the activity itself is registered as the listener for
     * several views.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            // Switches to the mode the label names and redraws the current entry in that mode;
            // both redraw methods set the new label's mode in First.hymn and commit it.
            case R.id.button_image_in_hymn:
                if(button_image_in_hymn.getText().equals("악보")) {
                    First.hymn = "hymn";
                    button_image_in_hymn.setText("가사");
                    search_hymn();
                }
                else if(button_image_in_hymn.getText().equals("가사")) {
                    First.hymn = "text";
                    button_image_in_hymn.setText("악보");
                    search_text_hymn();
                }
                break;

            // Touching the search field brings back the list and hides both the sheet and the
            // lyrics.
            case R.id.edittext_hymn:
                webview.setVisibility(View.GONE);
                scrollView_in_text.setVisibility(View.GONE);
                listview_hymn.setVisibility(View.VISIBLE);
                break;

            case R.id.playerButton:

                // The panel only toggles while the list is hidden, that is, while an entry is on
                // screen. Opening the panel starts the current track when nothing is playing and
                // shows the icon for the saved repeat mode.
                if(listview_hymn.getVisibility()==View.GONE) {
                    if (layout_player.getVisibility() == View.VISIBLE) {
                        layout_player.setVisibility(View.GONE);
                        mplayer.stop();
                        playcheck = stoped;
                    } else if (layout_player.getVisibility() == View.GONE) {
                        layout_player.setVisibility(View.VISIBLE);
                        if (!mplayer.isPlaying()) {
                            play_mp();
                            if (First.loop.equals("one")) {
                                repeat.setImageResource(R.drawable.one);
                            }
                            else if(First.loop.equals("once")){
                                repeat.setImageResource(R.drawable.norepeat);
                            }
                            else if (First.loop.equals("whole")) {
                                repeat.setImageResource(R.drawable.whole);
                            }
                            else if (First.loop.equals("hymn")) {
                                repeat.setImageResource(R.drawable.hymnrepeat);
                            }
                            else if (First.loop.equals("ccm")) {
                                repeat.setImageResource(R.drawable.ccm);
                            }
                        }
                    }

                }
                break;

            case R.id.playButton:
                // One button covers all three states: playing pauses, paused resumes from the same
                // position with a new position thread, and stopped loads the file again through
                // play_mp.
                if(playcheck==playing) {
                    mplayer.pause();
                    playcheck=paused;
                    playButton.setImageResource(R.drawable.play);

                }
                else if(playcheck==paused) {
                    mplayer.start();
                    playcheck=playing;
                    playButton.setImageResource(R.drawable.pause);
                    seekbar.setMax(mplayer.getDuration());
                    Thread();
                }
                else if(playcheck==stoped) {
                    play_mp();
                }

                break;

            case R.id.stopButton:
                // Stopping leaves the player stopped but not reset. The next play_mp sees
                // playcheck as stopped and only resets it before loading.
                if (playcheck != stoped) {
                    mplayer.stop();
                    playcheck=stoped;
                    playButton.setImageResource(R.drawable.play);

                }

                break;

        }
    }


    /**
     * Starts a new thread that copies the player position into the seek bar as long as the player
     * reports playing. Pause, stop and the end of a track all end the loop, so each path that
     * starts playback calls this again.
     */
    public void Thread() { //Thread로 화면을 잡는다.
        Runnable task = new Runnable(){
            @Override
            public void run(){
                while(mplayer.isPlaying()){
                    seekbar.setProgress(mplayer.getCurrentPosition());  //progress값을 mplayer.getCurrentPosition()로 준다.
                }
            }
        };
        Thread t = new Thread(task);
        t.start();
    }



    /**
     * Loads and starts the file named by title_hymn_mp3 for the current num_hymn. The player is
     * always reset first, because a new data source can only be set on a reset player, and a
     * started or paused player is stopped before that. On IOException the player stays reset and a
     * dialog names the folder and file the user needs to add.
     */
    public void play_mp( ) {

        if (playcheck != stoped) {
            mplayer.stop();
            mplayer.reset();
        } else {
            mplayer.reset();
        }

        try {
            // Hymns play from the hymn audio folder with the number as the title; CCM songs play
            // from its ccm subfolder with the file name as the title.
            if(num_hymn<=hymn_max) {
                mplayer.setDataSource(audioFilePath + title_hymn_mp3);
                textview_title.setText(num_hymn+"장");
            }
            else if(num_hymn>hymn_max){
                mplayer.setDataSource(audioFilePath +"/ccm/"+ title_hymn_mp3);
                textview_title.setText(title_hymn_mp3);
            }
            mplayer.prepare();
            mplayer.start();
            playcheck=playing;

            playButton.setImageResource(R.drawable.pause);


            // The duration, in milliseconds, becomes the seek bar range, so the polling thread and
            // seekTo use the same units.
            seekbar.setMax(mplayer.getDuration());
            Thread(); //화면 갱신 실행
        }catch (IOException e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("파일을 찾을 수 없습니다.");
            if(num_hymn<=hymn_max) {
                String text="android/data/노래/ 폴더에 " + title_hymn_mp3 + " 파일을 넣고 다시 시도하시오.";
                SpannableStringBuilder ssb=new SpannableStringBuilder(text);

                // Colors two parts of the message: the folder path up to the word that follows it,
                // and the file name, which starts with the old_new prefix, up to the following
                // word.
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#1e2ced")),text.indexOf("android"),text.indexOf("폴더에"),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#1e2ced")),text.indexOf(getString(R.string.old_new)),text.indexOf("파일을"),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.setMessage(ssb);
                builder.setIcon(R.mipmap.ic_launcher_round);
                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.show();

            }
            else if(num_hymn>hymn_max){
                String text="android/data/노래/ccm 폴더에 "+title_hymn_mp3+" 파일을 넣고 다시 시도하시오.";

                SpannableStringBuilder ssb=new SpannableStringBuilder(text);

                // For CCM the second span starts at the file name itself, since CCM audio names do
                // not begin with the old_new prefix.
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#1e2ced")),text.indexOf("android"),text.indexOf("폴더에"),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#1e2ced")),text.indexOf(title_hymn_mp3),text.indexOf("파일을"),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.setMessage(ssb);
                builder.setIcon(R.mipmap.ic_launcher_round);
                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.show();

            }

        }
    }

    /**
     * Playback is stopped and the play icon reset when state is saved. The current entry and mode
     * are stored under "num_hymn" and "hymn".
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);


        if(mplayer.isPlaying()) {
            mplayer.stop();
            playcheck=stoped;
            mplayer.reset();
        }
        playButton.setImageResource(R.drawable.play);

        outState.putInt("num_hymn", num_hymn);
        outState.putString("hymn", First.hymn);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player goes with the screen, so its playback and native resources end here.
        mplayer.release();
    }

    /**
     * Adds the shared navigation menu; the item ids it defines are the ones onOptionsItemSelected
     * switches on.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu1, menu);
        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Steps to the previous entry of the full list, ignoring any filter. Position num_hymn-2 holds
     * index num_hymn-1, so from entry 5 it reads position 3 and shows entry 4. Below entry 2 it
     * only shows a toast. It then derives the file names and redraws in the current mode.
     */
    public void backward(){
        if(num_hymn-2<0) {
            mToast=Toast.makeText(Hymn.this, "첫 장입니다.", Toast.LENGTH_SHORT);
            mToast.show();
            return;
        }
        ListViewItem prev_item = (ListViewItem)listViewAdapter.getrealItem(num_hymn-2);
        title_hymn = prev_item.getTitle();
        lyric = prev_item.getDesc();
        num_hymn = prev_item.getIndex();
        if(num_hymn<=hymn_max) {
            // Hymn files are named from the old_new prefix, the number and an extension, and the
            // sheet is loaded as a drawable resource of that name.
            title_hymn_jpg=getString(R.string.old_new)+num_hymn+".webp";
            title_hymn_mp3=getString(R.string.old_new)+num_hymn+".mp3";
        }
        else if(num_hymn>hymn_max)
        {
            // For CCM the prefix is removed to get the sheet file name, and its last four
            // characters are swapped for ".txt" and ".mp3" to name the lyrics and audio files.
            title_hymn_jpg=title_hymn.replace("(CCM)", "");
            title_hymn_txt=title_hymn_jpg.replace(title_hymn_jpg.substring(title_hymn_jpg.length() - 4), ".txt");
            title_hymn_mp3=title_hymn_jpg.replace(title_hymn_jpg.substring(title_hymn_jpg.length() - 4), ".mp3");
        }
        if(First.hymn.equals("hymn")) {
            search_hymn();
        }
        else if(First.hymn.equals("text")) {
            search_text_hymn();
        }
    }

    /**
     * Steps to the next entry of the full list. Position num_hymn holds index num_hymn+1, so from
     * entry 5 it reads position 5, and from 0 it reads the first item. When num_hymn reaches the
     * full count it only shows a toast.
     */
    public void forward(){
        if(num_hymn>=listViewAdapter.getrealCount()) {
            mToast=Toast.makeText(Hymn.this, "끝 장입니다.", Toast.LENGTH_SHORT);
            mToast.show();
            return;
        }
        ListViewItem next_item = (ListViewItem)listViewAdapter.getrealItem(num_hymn);
        title_hymn = next_item.getTitle();
        lyric = next_item.getDesc();
        num_hymn = next_item.getIndex();

        if(num_hymn<=hymn_max) {
            title_hymn_jpg=getString(R.string.old_new)+num_hymn+".webp";
            title_hymn_mp3=getString(R.string.old_new)+num_hymn+".mp3";
        }
        else if(num_hymn>hymn_max)
        {
            title_hymn_jpg=title_hymn.replace("(CCM)", "");
            title_hymn_txt=title_hymn_jpg.replace(title_hymn_jpg.substring(title_hymn_jpg.length() - 4), ".txt");
            title_hymn_mp3=title_hymn_jpg.replace(title_hymn_jpg.substring(title_hymn_jpg.length() - 4), ".mp3");
        }

        if(First.hymn.equals("hymn")) {
            search_hymn();
        }
        else if(First.hymn.equals("text")) {
            search_text_hymn();
        }
    }




    /**
     * A swipe counts when the finger ends less than 200 pixels from where it went down vertically
     * and more than 100 pixels away horizontally. For example, down at x=500 and up at x=350 is a
     * leftward swipe and moves forward, while the reverse moves backward. Other gestures change
     * nothing here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {


        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN: {
                xdown = (int) event.getX();
                ydown = (int) event.getY();

                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                break;
            }

            case MotionEvent.ACTION_UP: {
                xup = (int) event.getX();
                yup = (int) event.getY();

                if (Math.abs(yup - ydown) < 200) {
                    if (xdown > xup + 100) {


                        forward();

                    } else if (xup > xdown + 100) {

                        backward();

                    }
                }


                break;

            }
        }

        return super.onTouchEvent(event);
    }




    /**
     * Back always opens the Bible screen and finishes this one, stopping a playing track first
     * when the panel is open.
     */
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )  {
        if( keyCode == KeyEvent.KEYCODE_BACK ) {
            if(layout_player.getVisibility()==View.GONE)
            {
                if(mplayer.isPlaying()) {
                }
            }
            else
            {
                if(mplayer.isPlaying()) {
                    mplayer.stop();
                    playcheck=stoped;
                    mplayer.reset();
                }
            }
            intent=new Intent(Hymn.this,Bible.class);
            startActivity(intent);
            finish();
        }
        return false;
    }




    /**
     * Shows the sheet for num_hymn. Hymn sheets come from app drawables, loaded as a full-width
     * image; CCM sheets are loaded as a file from the external sheet folder. An index past the
     * list end shows a toast and steps num_hymn back by one. The method then shows the WebView,
     * clears the search, hides the keyboard and commits "hymn" as the mode.
     */
    public void search_hymn() {

        // Index 0 occurs when a sheet is requested before any entry is chosen. The toast includes
        // the number, and the view switch below still runs.
        if (num_hymn < 1) {
            mToast=Toast.makeText(Hymn.this, num_hymn+"첫 장입니다.", Toast.LENGTH_SHORT);
            mToast.show();


        } else if (num_hymn <= hymn_max) {

            webview.loadDataWithBaseURL(null, "<img width='100%' src=\"file:///android_res/drawable/" + title_hymn_jpg + "\"/>", "text/html", "UTF-8", null);

        }
        else if(num_hymn>hymn_max) {

            if(listViewAdapter.getrealCount()>=num_hymn) {

             webview.loadUrl("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/악보/ccm/"+title_hymn_jpg);
            }
            else
            {
                mToast=Toast.makeText(Hymn.this, "끝 장입니다.", Toast.LENGTH_SHORT);
                mToast.show();

                num_hymn=num_hymn-1;

            }
        }
        webview.setVisibility(View.VISIBLE);
        button_image_in_hymn.setBackgroundResource(R.drawable.button4);
        scrollView_in_text.setVisibility(View.GONE);
        listview_hymn.setVisibility(View.GONE);
        // Clearing the field fires the TextWatcher, which clears the list filter, so the next
        // visit to the list shows every entry.
        edittext_hymn.setText("");
        playButton.setImageResource(R.drawable.pause);
        imm.hideSoftInputFromWindow(edittext_hymn.getWindowToken(), 0);
        First.hymn = "hymn";
        First.edit.putString("hymn", First.hymn);
        First.edit.putString("loop", First.loop);
        First.edit.commit();
    }



    /**
     * Shows lyrics for num_hymn, with the same range checks and display switch as search_hymn, but
     * into the scrolling text view with the mode "text". For hymns the part of the lyrics from the
     * chorus marker up to the "(2)" marker is colored to match the background. For CCM an empty
     * lyric is replaced by a message naming the folder and the .txt file to create.
     */
    public void search_text_hymn() {

        if (num_hymn < 1) {
            mToast=Toast.makeText(Hymn.this, num_hymn+"첫 장입니다.", Toast.LENGTH_SHORT);
            mToast.show();
        }
        else if (num_hymn <= hymn_max) {

            SpannableStringBuilder ssb=new SpannableStringBuilder(lyric);

            // The highlight color is chosen for contrast: a yellow tone on black and a blue tone
            // on white; other background values leave the lyrics uncolored.
            if(lyric.contains("후렴:")) {
                if (First.background.equals("black")) {
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#d8d80a")), lyric.indexOf("후렴:"), lyric.indexOf("(2)"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (First.background.equals("white")) {
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#1e2ced")), lyric.indexOf("후렴:"), lyric.indexOf("(2)"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            textView_hymn.setText(ssb);

        }
        else if(num_hymn>hymn_max) {

            if(listViewAdapter.getrealCount()>=num_hymn) {

            if(lyric.length()!=0) {


                    textView_hymn.setText(lyric);



            }
            else
            {
                // title_hymn_txt comes from forward, backward or onItemClick, so the message names
                // the exact file that the loader in onCreate would look for.
                String text="가사 없음\nAndroid/data/악보/ccm가사/ 폴더에 '"+title_hymn_txt+"' 파일을 만들어 넣어주세요.";
                SpannableStringBuilder ssb=new SpannableStringBuilder(text);
                if(First.background.equals("black")) {
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#d8d80a")), text.indexOf("Android/data/악보/ccm가사/"), text.indexOf(" 폴더에"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#d8d80a")), text.indexOf(title_hymn_txt), text.indexOf("' 파일을"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                else if(First.background.equals("white")) {
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#1e2ced")), text.indexOf("Android/data/악보/ccm가사/"), text.indexOf(" 폴더에"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#1e2ced")), text.indexOf(title_hymn_txt), text.indexOf("' 파일을"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView_hymn.setText(ssb);




            }


            }
            else
            {
                mToast=Toast.makeText(Hymn.this, "끝 장입니다.", Toast.LENGTH_SHORT);
                mToast.show();

                num_hymn=num_hymn-1;

            }



        }



        // Scrolls back to the top so a new entry is not shown at the previous entry's scroll
        // position.
        scrollView_in_text.scrollTo(0,0);
        button_image_in_hymn.setBackgroundResource(R.drawable.button1);

        scrollView_in_text.setVisibility(View.VISIBLE);
        webview.setVisibility(View.GONE);
        listview_hymn.setVisibility(View.GONE);
        playButton.setImageResource(R.drawable.pause);
        edittext_hymn.setText("");
        imm.hideSoftInputFromWindow(edittext_hymn.getWindowToken(), 0);
        First.hymn = "text";
        First.edit.putString("hymn", First.hymn);
        First.edit.putString("loop", First.loop);
        First.edit.commit();
    }


    /**
     * getItem reads the filtered list, so the tapped row maps to the item shown there, and the
     * entry's own index rather than the row position sets num_hymn. Any mode other than "hymn"
     * opens the lyrics view.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        listViewItem = (ListViewItem) adapterView.getAdapter().getItem(i);
        ListViewItem item = listViewItem;

        title_hymn = item.getTitle();
        lyric = item.getDesc();
        num_hymn = item.getIndex();

        if(num_hymn<=hymn_max) {
            title_hymn_jpg=getString(R.string.old_new)+num_hymn+".webp";
            title_hymn_mp3=getString(R.string.old_new)+num_hymn+".mp3";
        }
        else if(num_hymn>hymn_max)
        {
            title_hymn_jpg=title_hymn.replace("(CCM)", "");
            title_hymn_txt=title_hymn_jpg.replace(title_hymn_jpg.substring(title_hymn_jpg.length() - 4), ".txt");
            title_hymn_mp3=title_hymn_jpg.replace(title_hymn_jpg.substring(title_hymn_jpg.length() - 4), ".mp3");
        }

        if(First.hymn.equals("hymn")) {
            search_hymn();
        }
        else {
            search_text_hymn();
        }


    }


    /**
     * Keeps two lists. listViewItemList holds every entry in the order it was added, while
     * filteredItemList holds the rows currently shown. getCount and getItem serve the visible
     * rows; getrealCount and getrealItem serve the full list, which forward, backward and the
     * repeat modes step through no matter what the search shows.
     */
    public class  ListViewAdapter extends BaseAdapter implements Filterable {
        private ArrayList<ListViewItem> listViewItemList = new ArrayList<ListViewItem>() ;
        /**
         * At first the filtered list is the same object as the full list, so items added by
         * addItem show up without any filter having run.
         */
        private ArrayList<ListViewItem> filteredItemList = listViewItemList ;
        Filter listFilter ;


        // Adapter에 사용되는 데이터의 개수를 리턴. : 필수 구현
        @Override
        public int getCount() {
            return filteredItemList.size() ;
        }
        public int getrealCount() {
            return listViewItemList.size() ;
        }


        // position에 위치한 데이터를 화면에 출력하는 데 사용될 View를 리턴. : 필수 구현
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The layout is only inflated when no recycled row is given. Each call also sets the
            // list's background and divider to match First.background. Only the title is shown;
            // the second text view is hidden.
            final Context context = parent.getContext();

            // "list_item" Layout을 inflate하여 convertView 참조 획득.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_item, parent, false);
            }

            // 화면에 표시될 View(Layout이 inflate된)으로부터 위젯에 대한 참조 획득
            TextView textView = (TextView) convertView.findViewById(R.id.textView) ;
            TextView textView2 = (TextView) convertView.findViewById(R.id.textView2) ;



            // Data Set(filteredItemList)에서 position에 위치한 데이터 참조 획득
            ListViewItem listViewItem = filteredItemList.get(position);

            // 아이템 내 각 위젯에 데이터 반영

            if (First.background.equals("black")) {
                listview_hymn.setBackgroundColor(Color.BLACK);
                listview_hymn.setDivider(ContextCompat.getDrawable(Hymn.this, R.drawable.dot));
                listview_hymn.setDividerHeight(1);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP  ,20* First.mScaleFactor);
                textView.setText(listViewItem.getTitle());
                textView.setTextColor(Color.WHITE);
                textView2.setVisibility(View.GONE);
            } else if (First.background.equals("white")) {
                listview_hymn.setBackgroundColor(Color.WHITE);
                listview_hymn.setDivider(ContextCompat.getDrawable(Hymn.this, R.drawable.dot_white));
                listview_hymn.setDividerHeight(1);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP  ,20* First.mScaleFactor);
                textView.setText(listViewItem.getTitle());
                textView.setTextColor(Color.BLACK);
                textView2.setVisibility(View.GONE);
            }



            return convertView;
        }

        // 지정한 위치(position)에 있는 데이터와 관계된 아이템(row)의 ID를 리턴. : 필수 구현
        @Override
        public long getItemId(int position) {
            // The row id is just the position within the filtered list, so ids change whenever the
            // filter changes.
            return position ;
        }

        // 지정한 위치(position)에 있는 데이터 리턴 : 필수 구현
        @Override
        public Object getItem(int position) {
            return filteredItemList.get(position) ;
        }

        public Object getrealItem(int position) {
            return listViewItemList.get(position) ;
        }

        /**
         * The filter is created on first use and reused after that.
         */
        @Override
        public Filter getFilter() {
            if (listFilter == null) {
                listFilter = new ListFilter() ;
            }

            return listFilter ;
        }

        /**
         * Appends to the full list only. The filtered list shows the item only while it is still
         * the same object or after the next filter run.
         */
        public void addItem(String title,String desc,int index) {
            ListViewItem item = new ListViewItem();

            item.setTitle(title);
            item.setDesc(desc);
            item.setIndex(index);


            listViewItemList.add(item);
        }


        /**
         * Matching ignores spaces and letter case on both sides and accepts a hit in the title or
         * the description. For example, "a b" matches a title containing "AB", and an empty query
         * returns the whole list.
         */
        private class ListFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults() ;

                if (constraint == null || constraint.length() == 0) {
                    results.values = listViewItemList ;
                    results.count = listViewItemList.size() ;
                } else {
                    ArrayList<ListViewItem> itemList = new ArrayList<ListViewItem>() ;

                    for (ListViewItem item : listViewItemList) {

                        if (item.getTitle().replace(" ","").toUpperCase().contains(constraint.toString().toUpperCase().replace(" ",""))||item.getDesc().replace(" ","").toUpperCase().contains(constraint.toString().toUpperCase().replace(" ",""))) {
                            itemList.add(item) ;
                        }

                    }

                    results.values = itemList ;
                    results.count = itemList.size() ;
                }
                return results;
            }

            /**
             * Swaps in the matching rows and refreshes the list. When nothing matches it reports
             * the data as invalid instead of changed.
             */
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredItemList = (ArrayList<ListViewItem>) results.values ;

                if (results.count > 0) {
                    notifyDataSetChanged() ;
                } else {
                    notifyDataSetInvalidated() ;
                }
            }
        }

    }

    /**
     * One list entry holding a display title, a description used for search and lyrics, and the
     * index that ties it to a sheet and audio file.
     */
    public class ListViewItem {
        private String titleStr ;
        private String descStr ;
        /**
         * Hymn number for hymns, or hymn_max plus the entry's 1-based position among the sorted
         * CCM files.
         */
        private int index;

        public void setTitle(String title) {
            titleStr = title ;
        }
        public void setDesc(String desc) {
            descStr = desc ;
        }
        public void setIndex(int index) {
            this.index = index ;
        }

        public String getTitle() {
            return this.titleStr ;
        }
        public String getDesc() {
            return this.descStr ;
        }
        public int getIndex() {return index;}
    }


}
