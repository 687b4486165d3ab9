/*
 * Shows one of two fixed multi-line texts, switched by two buttons that also swap their
 * backgrounds to mark the current choice. It reads the display, color and font-size settings from
 * First.pref1 into the shared First fields, and applies the colors and text size to the text view.
 * The stored "credo" choice picks the starting text by simulating a click on the matching button.
 * Pressing a button here changes only what is shown, since the choice is not written back to
 * preferences. The ad view is hidden when neither Wi-Fi nor mobile data is connected.
 */
package quavivo.offline_bible_new_30;

import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Credo extends AppCompatActivity {
    Button button_old_credo,button_new_credo;
    TextView textview_credo;
    LinearLayout linear_prayer;
    /**
     * Holds the two texts that the button listeners place into textview_credo; line breaks inside
     * each string set its layout.
     */
    String old_credo = "\uc804\ub2a5\ud558\uc0ac \ucc9c\uc9c0\ub97c \ub9cc\ub4dc\uc2e0 \ud558\ub098\ub2d8 \uc544\ubc84\uc9c0\ub97c \ub0b4\uac00 \ubbff\uc0ac\uc624\uba70,\n\uadf8 \uc678\uc544\ub4e4 \uc6b0\ub9ac \uc8fc \uc608\uc218 \uadf8\ub9ac\uc2a4\ub3c4\ub97c \ubbff\uc0ac\uc624\ub2c8,\n\uc774\ub294 \uc131\ub839\uc73c\ub85c \uc789\ud0dc\ud558\uc0ac \ub3d9\uc815\ub140 \ub9c8\ub9ac\uc544\uc5d0\uac8c \ub098\uc2dc\uace0,\n\ubcf8\ub514\uc624 \ube4c\ub77c\ub3c4\uc5d0\uac8c \uace0\ub09c\uc744 \ubc1b\uc73c\uc0ac,\n\uc2ed\uc790\uac00\uc5d0 \ubabb \ubc15\ud600 \uc8fd\uc73c\uc2dc\uace0, \n\uc7a5\uc0ac\ud55c\uc9c0 \uc0ac\ud758 \ub9cc\uc5d0 \uc8fd\uc740 \uc790 \uac00\uc6b4\ub370\uc11c \ub2e4\uc2dc \uc0b4\uc544\ub098\uc2dc\uba70, \n\ud558\ub298\uc5d0 \uc624\ub974\uc0ac,\n\uc804\ub2a5\ud558\uc2e0 \ud558\ub098\ub2d8 \uc6b0\ud3b8\uc5d0 \uc549\uc544 \uacc4\uc2dc\ub2e4\uac00, \n\uc800\ub9ac\ub85c\uc11c \uc0b0\uc790\uc640 \uc8fd\uc740\uc790\ub97c \uc2ec\ud310\ud558\ub7ec \uc624\uc2dc\ub9ac\ub77c\n\uc131\ub839\uc744 \ubbff\uc0ac\uc624\uba70,\n\uac70\ub8e9\ud55c \uacf5\ud68c\uc640,\n\uc131\ub3c4\uac00 \uc11c\ub85c \uad50\ud1b5\ud558\ub294 \uac83\uacfc,\n\uc8c4\ub97c \uc0ac\ud558\uc5ec \uc8fc\uc2dc\ub294 \uac83\uacfc,\n\ubab8\uc774 \ub2e4\uc2dc \uc0ac\ub294 \uac83\uacfc, \n\uc601\uc6d0\ud788 \uc0ac\ub294 \uac83\uc744 \ubbff\uc0ac\uc635\ub098\uc774\ub2e4. \n- \uc544\uba58 -";
    String new_credo = "\ub098\ub294 \uc804\ub2a5\ud558\uc2e0 \uc544\ubc84\uc9c0 \ud558\ub098\ub2d8, \ucc9c\uc9c0\uc758 \ucc3d\uc870\uc8fc\ub97c \ubbff\uc2b5\ub2c8\ub2e4.\n\ub098\ub294 \uadf8\uc758 \uc720\uc77c\ud558\uc2e0 \uc544\ub4e4, \uc6b0\ub9ac \uc8fc \uc608\uc218 \uadf8\ub9ac\uc2a4\ub3c4\ub97c \ubbff\uc2b5\ub2c8\ub2e4. \n\uadf8\ub294 \uc131\ub839\uc73c\ub85c \uc789\ud0dc\ub418\uc5b4 \ub3d9\uc815\ub140 \ub9c8\ub9ac\uc544\uc5d0\uac8c\uc11c \ub098\uc2dc\uace0, \n\ubcf8\ub514\uc624 \ube4c\ub77c\ub3c4\uc5d0\uac8c \uace0\ub09c\uc744 \ubc1b\uc544 \uc2ed\uc790\uac00\uc5d0 \ubabb \ubc15\ud600 \uc8fd\uc73c\uc2dc\uace0, \n\uc7a5\uc0ac\ub41c \uc9c0 \uc0ac\ud758 \ub9cc\uc5d0 \uc8fd\uc740 \uc790 \uac00\uc6b4\ub370\uc11c \ub2e4\uc2dc \uc0b4\uc544\ub098\uc168\uc73c\uba70,\n\ud558\ub298\uc5d0 \uc624\ub974\uc2dc\uc5b4 \uc804\ub2a5\ud558\uc2e0 \uc544\ubc84\uc9c0 \ud558\ub098\ub2d8 \uc6b0\ud3b8\uc5d0 \uc549\uc544 \uacc4\uc2dc\ub2e4\uac00,\n\uac70\uae30\ub85c\ubd80\ud130 \uc0b4\uc544\uc788\ub294 \uc790\uc640 \uc8fd\uc740 \uc790\ub97c \uc2ec\ud310\ud558\ub7ec \uc624\uc2ed\ub2c8\ub2e4. \n\ub098\ub294 \uc131\ub839\uc744 \ubbff\uc73c\uba70,\n\uac70\ub8e9\ud55c \uacf5\uad50\ud68c\uc640 \uc131\ub3c4\uc758 \uad50\uc81c\uc640 \uc8c4\ub97c \uc6a9\uc11c \ubc1b\ub294 \uac83\uacfc \ubab8\uc758 \ubd80\ud65c\uacfc \uc601\uc0dd\uc744 \ubbff\uc2b5\ub2c8\ub2e4.\n- \uc544\uba58 -";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credo);


        //광고 실행
        AdView mAdView = (AdView)findViewById(R.id.adView_prayer);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad load is issued before the connectivity check, so offline devices still make the
        // call but the view is then removed from layout.
        mAdView.loadAd(adRequest);
        //광고실행 : 인터넷이 연결되어 있을때만 광고를 보여줍니다.
        ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo netWiFi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if((netWiFi!=null && netWiFi.isConnected()) || (netMobile!=null && netMobile.isConnected())) { //인터넷이 연결되어 있으면 광고를 그대로 둡니다.
        }else{
            mAdView.setVisibility(View.GONE);//광고 사라지기
        }








        // This reads the display settings and the stored "credo" value, whose button is clicked at
        // the end of onCreate.
        First.background=First.pref1.getString("background", "black");
        First.hymn=First.pref1.getString("hymn", "hymn");
        First.loop=First.pref1.getString("loop", "once");
        First.display=First.pref1.getString("display", "off");
        First.start=First.pref1.getString("start", "bible");
        First.mScaleFactor=First.pref1.getFloat("mScaleFactor", 1.f); //폰트 크기
        First.credo=First.pref1.getString("credo", "new");






        // getString returns the supplied default for a missing key, so these null checks only act
        // if a null was stored; they protect the equals calls below.
        if(First.display==null){First.display="off";};



        if(First.background==null) First.background="balck";
        if(First.loop==null) First.loop="once";

        if(First.hymn==null) First.hymn="hymn";

        // The keep-screen-on flag is added only when display is exactly "off", matching the same
        // check on the settings screen.
        if(First.display.equals("off")){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        textview_credo =(TextView)findViewById(R.id.textview_credo);

        button_old_credo =(Button)findViewById(R.id.button_old_credo);
        button_new_credo =(Button)findViewById(R.id.button_new_credo);

        // This is the initial text. Both buttons keep their layout backgrounds until one of them
        // is pressed; the end of onCreate presses the stored choice's button.
        textview_credo.setText(new_credo);
        linear_prayer=(LinearLayout)findViewById(R.id.linear_prayer);






        // Each click swaps both text and highlighting: the pressed button gets the "button"
        // drawable and the other gets "button5", so the highlight always follows the last press.
        button_old_credo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                textview_credo.setText(old_credo);
                button_old_credo.setBackgroundResource(R.drawable.button);
                button_new_credo.setBackgroundResource(R.drawable.button5);
            }
        });
        button_new_credo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                textview_credo.setText(new_credo);
                button_new_credo.setBackgroundResource(R.drawable.button);
                button_old_credo.setBackgroundResource(R.drawable.button5);
            }
        });



        // Colors change only for "white" or "black"; any other background value leaves the
        // layout's own colors on the text view and container.
        if(First.background.equals("white")){
            textview_credo.setTextColor(Color.BLACK);
            textview_credo.setBackgroundColor(Color.WHITE);
            linear_prayer.setBackgroundColor(Color.WHITE);
        }
        else if(First.background.equals("black")){
            textview_credo.setTextColor(Color.WHITE);
            textview_credo.setBackgroundColor(Color.BLACK);
            linear_prayer.setBackgroundColor(Color.BLACK);
        }
        // Uses the same scale as the settings preview, so a stored 1.0 gives 20 dip and 0.1 gives
        // 2 dip.
        textview_credo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, First.mScaleFactor*20);
        // performClick runs the listener synchronously, so the text and both backgrounds are set
        // before onCreate returns.
        if(First.credo.equals("old")) button_old_credo.performClick();
        else if(First.credo.equals("new")) button_new_credo.performClick();















    }























    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { //이 부분은 activity에서 back 눌렀을때의 이벤트를 변경한 것임

        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }return false;
    }


}
