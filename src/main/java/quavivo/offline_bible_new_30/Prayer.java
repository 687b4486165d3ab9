/*
 * Shows one of three prayer texts in a single text view, with three buttons that switch between
 * them and mark the chosen one. On creation it loads a banner ad, hides it when neither Wi-Fi nor
 * mobile data is connected, and reads display settings from the shared preferences into static
 * fields of First. Those settings decide the screen-on flag, the text and background colours, the
 * text size and which prayer is selected first. The initial selection works by clicking a button
 * in code, so the click listeners must be registered before the preference is applied.
 */
package quavivo.offline_bible_new_30;

import static quavivo.offline_bible_new_30.First.background;
import static quavivo.offline_bible_new_30.First.display;
import static quavivo.offline_bible_new_30.First.hymn;
import static quavivo.offline_bible_new_30.First.loop;
import static quavivo.offline_bible_new_30.First.mScaleFactor;
import static quavivo.offline_bible_new_30.First.pray;
import static quavivo.offline_bible_new_30.First.pref1;
import static quavivo.offline_bible_new_30.First.start;

import android.content.Context;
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

/**
 * Activity with no state beyond its views and the three fixed texts; all settings come from
 * statics in First.
 */
public class Prayer extends AppCompatActivity {

    TextView textview_prayer;
    Button button_new_prayer, button_old_prayer, button_new_prayer2;
    LinearLayout linear_prayer;

    String old_prayer = "하늘에 계신 우리 아버지여,\n이름이 거룩히 여김을 받으시오며,\n나라이 임하옵시며,\n뜻이 하늘에서 이룬 것 같이\n땅에서도 이루어지이다. \n오늘날 우리에게 일용할 양식을 주옵시고,\n우리가 우리에게 죄 지은자를 사하여 준 것 같이\n우리 죄를 사하여 주옵시고,\n우리를 시험에 들게 하지 마옵시고,\n다만 악에서 구하옵소서. \n대개 나라와 권세와 영광이 아버지께\n영원히 있사옵 나이다.\n- 아멘 -";
    String new_prayer = "하늘에 계신 우리 아버지여\n이름이 거룩히 여김을 받으시오며 \n나라가 임하시오며 \n뜻이 하늘에서 이루어진 것 같이 \n땅에서도 이루어지이다 \n오늘 우리에게 일용할 양식을 주시옵고 \n우리가 우리에게 죄 지은 자를 사하여 준 것 같이 \n우리 죄를 사하여 주시옵고 \n우리를 시험에 들게 하지 마시옵고 \n다만 악에서 구하시옵소서 \n나라와 권세와 영광이 아버지께 \n영원히 있사옵나이다 \n- 아멘 -";
    String new_prayer2 = "하늘에 계신 우리 아버지,\n아버지의 이름을 거룩하게 하시며,\n아버지의 나라가 오게 하시며\n아버지의 뜻이 하늘에서와 같이\n땅에서도 이루어지게 하소서.\n오늘 우리에게 일용할 양식을 주시고,\n우리가 우리에게 잘못한 사람을 용서하여 준 것같이\n우리 죄를 용서하여 주시고,\n우리를 시험에 빠지지 않게 하시고 악에서 구하소서.\n나라와 권능과 영광이 영원히 아버지의 것입니다. \n- 아멘 -";



    /**
     * Closes the activity when the back key is pressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayer);

        AdView mAdView = (AdView) findViewById(R.id.adView_prayer);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo NInfo_3g = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo NInfo_wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // hide the ad when neither wifi nor mobile data is connected
        if( (NInfo_wifi==null || !NInfo_wifi.isConnected()) &&
                (NInfo_3g==null || !NInfo_3g.isConnected()) )
        {
            mAdView.setVisibility(View.GONE);
        }


        // Overwrites the static settings in First with stored values, so pref1 must already be set
        // up before this activity is created.
        background = pref1.getString("background", "black");
        hymn = pref1.getString("hymn", "hymn");
        loop = pref1.getString("loop", "once");
        display = pref1.getString("display", "off");
        start = pref1.getString("start", "bible");
        mScaleFactor = pref1.getFloat("mScaleFactor", 1.f);
        pray = pref1.getString("pray", "3pray");


        // Fallbacks for the settings compared with equals below, so a null value does not throw
        // there.
        if (display == null) display = "off";
        if (background == null) background = "balck";
        if (loop == null) loop = "once";
        if (hymn == null) hymn = "hymn";


        // The screen-on flag is added only when the stored display setting is "off".
        if (display.equals("off"))
        {
            Prayer.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }


        textview_prayer = (TextView)findViewById(R.id.textview_prayer);
        button_new_prayer = (Button)findViewById(R.id.button_new_prayer);
        button_old_prayer = (Button)findViewById(R.id.button_old_prayer);
        button_new_prayer2 = (Button)findViewById(R.id.button_new_prayer2);

        // Default text, which stays shown if the stored pray value matches none of the three cases
        // at the end.
        textview_prayer.setText(new_prayer2);

        linear_prayer = (LinearLayout)findViewById(R.id.linear_prayer);

        // Each listener sets its text and gives its own button the button drawable and the other
        // two button5, so exactly one button is highlighted after any click.
        button_new_prayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textview_prayer.setText(new_prayer);
                button_new_prayer.setBackgroundResource(R.drawable.button);
                button_old_prayer.setBackgroundResource(R.drawable.button5);
                button_new_prayer2.setBackgroundResource(R.drawable.button5);
            }
        });

        button_old_prayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textview_prayer.setText(old_prayer);
                button_new_prayer.setBackgroundResource(R.drawable.button5);
                button_old_prayer.setBackgroundResource(R.drawable.button);
                button_new_prayer2.setBackgroundResource(R.drawable.button5);
            }
        });

        button_new_prayer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textview_prayer.setText(new_prayer2);
                button_new_prayer.setBackgroundResource(R.drawable.button5);
                button_old_prayer.setBackgroundResource(R.drawable.button5);
                button_new_prayer2.setBackgroundResource(R.drawable.button);
            }
        });




        // For any background value other than white or black, the colours from the layout are left
        // unchanged.
        if (background.equals("white"))
        {
            textview_prayer.setTextColor(Color.BLACK);
            textview_prayer.setBackgroundColor(Color.WHITE);
            linear_prayer.setBackgroundColor(Color.WHITE);
        }
        else if (background.equals("black"))
        {
            textview_prayer.setTextColor(Color.WHITE);
            textview_prayer.setBackgroundColor(Color.BLACK);
            linear_prayer.setBackgroundColor(Color.BLACK);
        }

        // Base size of 20 dip scaled by the stored factor; for example, a factor of 1.5 gives 30
        // dip.
        textview_prayer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20 * mScaleFactor);
        // performClick runs the listeners set above, so the stored choice updates both the text
        // and the button highlighting; 1pray picks old_prayer, 2pray new_prayer and 3pray
        // new_prayer2.
        if (pray.equals("1pray")) button_old_prayer.performClick();
        else if (pray.equals("2pray")) button_new_prayer.performClick();
        else if (pray.equals("3pray")) button_new_prayer2.performClick();



    }
}
