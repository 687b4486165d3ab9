/*
 * Provides the settings screen: it loads stored preferences from First.pref1 into static fields on
 * First, shows them on six radio groups and two seek bars, and writes each change back through
 * First.edit. The First statics act as shared state that other screens read, so the values written
 * here take effect wherever those fields are used. Listeners are attached before the stored values
 * are applied, so setting the initial checks and progress runs the same handlers a user would
 * trigger. Leaving through the submit button or the back key opens Bible and finishes this
 * activity, while the update button opens the app's store page.
 */
package quavivo.offline_bible_new_30;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Config extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    String Tag="config";
    private TextView current_version;
    private TextView market_version;
    private RadioButton radioButton_black,radioButton_white;
    private RadioButton radioButton_1pray,radioButton_2pray,radioButton_3pray;

    private RadioButton radioButton_on,radioButton_off; //화면 계속 켜짐
    private RadioButton radioButton_bible,radioButton_hymn; //시작시, 성경이 먼저, 찬송이 먼저
    private RadioButton radioButton_separate,radioButton_combine; //절과 절사이를 연속하여 볼 수 있는지 아니면 분리해서 볼 수 있도록 할 것인지
    private RadioButton radioButton_old_credo,radioButton_new_credo; //사도신경, 신사신경
    private RadioGroup radiogroup_background, radiogroup_display, radiogroup_start,radiogroup_verse_mode,radiogroup_pray,radiogroup_credo;


    private Intent intent;
    private Button button_submit;
    private SeekBar seekbar;
    private SeekBar seekbar2;
    private TextView textview_exam;
    private Button update;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);


        // Each getString/getFloat returns the given default when the key has never been written,
        // so a fresh install starts with black, "off", bible, new and 3pray, and both scales at
        // 1.0.
        First.background=First.pref1.getString("background", "black");
        First.hymn=First.pref1.getString("hymn", "hymn");
        First.loop=First.pref1.getString("loop", "one");
        First.display=First.pref1.getString("display", "off");
        First.start=First.pref1.getString("start", "bible");
        First.credo=First.pref1.getString("credo", "new"); //사도신경과 신사신경
        First.pray=First.pref1.getString("pray", "3pray"); //기도문
        First.mScaleFactor=First.pref1.getFloat("mScaleFactor", 1.f); //폰트 크기
        First.mScaleFactor2=First.pref1.getFloat("mScaleFactor2", 1.f); //행간 간격(맘대로 설정할 수 있는)


        // The keep-screen-on flag is added only when the stored value is exactly "off", and it
        // lasts only for this window.
        if(First.display!=null && First.display.equals("off")){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }


        //광고 실행
        AdView mAdView = (AdView)findViewById(R.id.adView_config);
        // The ad is requested before connectivity is checked, so being offline hides the view but
        // does not skip the load call.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //광고실행 : 인터넷이 연결되어 있을때만 광고를 보여줍니다.
        ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        // getNetworkInfo can return null for a network type the device lacks, which is why both
        // results are null-checked before isConnected.
        NetworkInfo netMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo netWiFi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if((netWiFi!=null && netWiFi.isConnected()) || (netMobile!=null && netMobile.isConnected())) { //인터넷이 연결되어 있으면 광고를 그대로 둡니다.
        }else{
            mAdView.setVisibility(View.GONE);
        }












        radiogroup_background = (RadioGroup) findViewById(R.id.radiogroup_background);
        radiogroup_display = (RadioGroup) findViewById(R.id.radiogroup_display);
        radiogroup_start = (RadioGroup) findViewById(R.id.radiogroup_start);
        radiogroup_verse_mode = (RadioGroup) findViewById(R.id.radiogroup_verse_mode);
        radiogroup_credo = (RadioGroup) findViewById(R.id.radiogroup_credo);
        radiogroup_pray = (RadioGroup) findViewById(R.id.radiogroup_pray);
        // This activity is the one listener for all six groups, and onCheckedChanged tells the
        // choices apart by button id rather than by group.
        radiogroup_background.setOnCheckedChangeListener(this);
        radiogroup_display.setOnCheckedChangeListener(this);
        radiogroup_start.setOnCheckedChangeListener(this);
        radiogroup_verse_mode.setOnCheckedChangeListener(this);
        radiogroup_credo.setOnCheckedChangeListener(this);
        radiogroup_pray.setOnCheckedChangeListener(this);

        radioButton_black = ((RadioButton)findViewById(R.id.radioButton_black));
        radioButton_white = ((RadioButton)findViewById(R.id.radioButton_white));

        radioButton_on = ((RadioButton)findViewById(R.id.radioButton_on));
        radioButton_off = ((RadioButton)findViewById(R.id.radioButton_off));

        radioButton_bible = ((RadioButton)findViewById(R.id.radioButton_bible));
        radioButton_hymn = ((RadioButton)findViewById(R.id.radioButton_hymn));

        radioButton_combine = ((RadioButton)findViewById(R.id.radioButton_combine));
        radioButton_separate = ((RadioButton)findViewById(R.id.radioButton_separate));

        radioButton_old_credo = ((RadioButton)findViewById(R.id.radioButton_old_credo));
        radioButton_new_credo = ((RadioButton)findViewById(R.id.radioButton_new_credo));

        radioButton_1pray = ((RadioButton)findViewById(R.id.radioButton_1pray));
        radioButton_2pray = ((RadioButton)findViewById(R.id.radioButton_2pray));
        radioButton_3pray = ((RadioButton)findViewById(R.id.radioButton_3pray));


        seekbar = (SeekBar)findViewById(R.id.seekbar);
        seekbar2 = (SeekBar)findViewById(R.id.seekbar2);
        textview_exam = (TextView)findViewById(R.id.textview_exam);



        current_version=(TextView)findViewById(R.id.current_version);
        current_version.setText(First.my_app_versionname);
        market_version=(TextView)findViewById(R.id.market_version);
        market_version.setText(First.market_versionname);



        //seek bar 불러오는 곳( 텍스트 size와 style 불러오는 부분)
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The preview size is the same scale that onStopTrackingTouch stores, times 20
                // dip. For example, progress 18 gives 18*0.05+0.1 = 1.0, which is 20 dip, and
                // progress 0 gives 0.1, which is 2 dip.
                textview_exam.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(progress * 0.05f + 0.1f)*20);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is stored only when the finger is lifted, so dragging changes the
                // preview alone; commit writes synchronously before returning.
                First.mScaleFactor  = seekBar.getProgress() * 0.05f + 0.1f;
                First.edit.putFloat("mScaleFactor",First.mScaleFactor);

                First.edit.commit();
            }
        });
        // Inverts the progress-to-scale formula, with Math.round absorbing float error. A stored
        // 1.0 gives (1.0-0.1)/0.05 = 18. Because the listener is already attached, any progress
        // change here also resizes the preview.
        seekbar.setProgress(Math.round((First.mScaleFactor-0.1f)/0.05f));//여기 seekbar값을 저장된 First.mScaleFactor 에 따라서 셋팅함.

        //seek bar 2번째 (어느정도 자유롭게 행간을 조절할 수 있는 것)
        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Sets only the line-spacing multiplier (no added pixels). For example, progress
                // 50 gives 50*0.01+0.5 = 1.0, which is normal spacing.
                textview_exam.setLineSpacing(0f,progress * 0.01f + 0.5f);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                First.mScaleFactor2  = seekBar.getProgress() * 0.01f + 0.5f;
                First.edit.putFloat("mScaleFactor2",First.mScaleFactor2);

                First.edit.commit();
            }
        });
        // Inverts the spacing formula, so a stored 1.0 gives (1.0-0.5)/0.01 = 50; a progress
        // change here also runs onProgressChanged on the preview.
        seekbar2.setProgress(Math.round((First.mScaleFactor2-0.5f)/0.01f));//여기 seekbar값을 저장된 First.mScaleFactor2 에 따라서 셋팅함.





        button_submit = (Button)findViewById(R.id.button_submit);
        button_submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Nothing is saved here because every setting was already committed by its own
                // listener.
                intent=new Intent(Config.this,Bible.class);
                startActivity(intent);


                finish();

            }
        });
        update = (Button)findViewById(R.id.update); // 마켓의 앱 페이지를 여는 button
        update.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                intent=new Intent(Intent.ACTION_VIEW);
                // The store page address is built from the package_name string resource, and
                // finish() closes settings so a return does not land back here.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+getString(R.string.package_name)));
                startActivity(intent);


                finish();

            }
        });

        intent = getIntent();
        // These fallbacks keep the equals calls below from throwing on null. verse_mode is not
        // read from preferences in this method, so it falls back to "combine" only when the shared
        // field is still null.
        if(First.background==null) First.background="balck";
        if(First.loop==null) First.loop="one";
        if(First.display==null) First.display="off";
        if(First.start==null) First.start="bible";
        if(First.verse_mode==null) First.verse_mode="combine";
        if(First.credo==null) First.credo="new";
        if(First.pray==null) First.pray="3pray";

        // Each setChecked fires onCheckedChanged through the listeners attached above, which
        // rewrites and commits all six settings. A value that matches no branch leaves that group
        // as the layout defines it.
        if(First.background.equals("black")){radioButton_black.setChecked(true);}
        else if(First.background.equals("white")){radioButton_white.setChecked(true);}

        if(First.display.equals("on")){radioButton_on.setChecked(true);}
        else if(First.display.equals("off")){radioButton_off.setChecked(true);}

        if(First.start.equals("bible")){radioButton_bible.setChecked(true);}
        else if(First.start.equals("hymn")){radioButton_hymn.setChecked(true);}

        if(First.verse_mode.equals("separate")){radioButton_separate.setChecked(true);}
        else if(First.verse_mode.equals("combine")) {radioButton_combine.setChecked(true);}

        if(First.credo.equals("new")){radioButton_new_credo.setChecked(true);}
        else if(First.credo.equals("old")) {radioButton_old_credo.setChecked(true);}

        if(First.pray.equals("1pray")){radioButton_1pray.setChecked(true);}
        else if(First.pray.equals("2pray")) {radioButton_2pray.setChecked(true);}
        else if(First.pray.equals("3pray")) {radioButton_3pray.setChecked(true);}






    }

    /**
     * Whichever group fired, the group's checked id is compared against every button, but only
     * buttons inside that group can match, so the other settings keep their current First values.
     * If the group has no checked button, the id is -1, nothing matches, and the existing values
     * are simply written again.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if(group.getCheckedRadioButtonId()==radioButton_black.getId()){
            First.background="black";
        }
        else if(group.getCheckedRadioButtonId()==radioButton_white.getId()){
            First.background="white";
        }
        if(group.getCheckedRadioButtonId()==radioButton_on.getId()){
            First.display="on";
        }
        else if(group.getCheckedRadioButtonId()==radioButton_off.getId()){
            First.display="off";
        }
        if(group.getCheckedRadioButtonId()==radioButton_bible.getId()){
            First.start="bible";
        }
        else if(group.getCheckedRadioButtonId()==radioButton_hymn.getId()){
            First.start="hymn";
        }
        if(group.getCheckedRadioButtonId()==radioButton_separate.getId()){
            First.verse_mode="separate";
        }
        else if(group.getCheckedRadioButtonId()==radioButton_combine.getId()){
            First.verse_mode="combine";
        }
        if(group.getCheckedRadioButtonId()==radioButton_new_credo.getId()){
            First.credo="new";
        }
        else if(group.getCheckedRadioButtonId()==radioButton_old_credo.getId()){
            First.credo="old";
        }
        //기도문
        if(group.getCheckedRadioButtonId()==radioButton_1pray.getId()){
            First.pray="1pray";
        }
        else if(group.getCheckedRadioButtonId()==radioButton_2pray.getId()){
            First.pray="2pray";
        }
        else if(group.getCheckedRadioButtonId()==radioButton_3pray.getId()){
            First.pray="3pray";
        }

        // All six keys are written on every change, not just the one that moved, so preferences
        // always mirror the First fields as a whole.
        First.edit.putString("background", First.background);
        First.edit.putString("display",First.display);
        First.edit.putString("start", First.start);
        First.edit.putString("verse_mode", First.verse_mode);
        First.edit.putString("credo",First.credo); //사도신경과 신사신경
        First.edit.putString("pray",First.pray); //기도문

        // commit writes synchronously; its boolean result is not checked.
        First.edit.commit();


    }







    /**
     * Back opens Bible and finishes instead of only closing this screen. The method returns false
     * for every key, including back, after the activity has already been told to finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { //이 부분은 activity에서 back 눌렀을때의 이벤트를 변경한 것임

        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            intent=new Intent(Config.this,Bible.class);
            startActivity(intent);
            finish();
        }
        return false;
    }
}
