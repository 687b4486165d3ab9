/*
 * Lists each file in the OfflineBible/memo folder of external storage as one blue text row, in
 * whatever order File.listFiles returns them. Each row shows the file name with ".txt" removed,
 * then the file's lines. The rows go into linearLayout_sub of the activity_bookmark layout. After
 * the list is built, the screen is kept on when First.display is "off", and the banner ad loads
 * but is hidden when neither Wi-Fi nor mobile data is connected.
 */
package quavivo.offline_bible_new_30;

import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * The memos that Memo saved under OfflineBible/memo, one row per file: the verse (the file name
 * without .txt) and the memo's text.
 */
public class Memo2 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);

        LinearLayout layout_sub = (LinearLayout)findViewById(R.id.linearLayout_sub);
        // listFiles returns null when the folder is missing or cannot be read, so the null check
        // leaves the list empty instead of failing.
        File[] files = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/OfflineBible/memo").listFiles();
        if (files != null) {
            for (File file : files) {
                // replace removes every ".txt" in the name, not only the ending: "a.txt.txt"
                // becomes "a".
                StringBuffer string_buffer = new StringBuffer(file.getName().replace(".txt", "")+"\n");
                try {
                    BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                    String readerStr;
                    while ((readerStr = bufferedReader.readLine()) != null) {
                        string_buffer.append(readerStr + "\n");
                    }
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                TextView textview = new TextView(this);
                textview.setPadding(10,10,10,10);
                textview.setTextSize(20);
                textview.setTextColor(Color.BLUE);
                // trim drops the newline appended after the last line, so a one-line memo "x" in
                // file "n.txt" shows "n\nx".
                textview.setText(string_buffer.toString().trim());
                layout_sub.addView(textview);
            }
        }

        if (First.display != null && First.display.equals("off")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        AdView adView = (AdView) findViewById(R.id.adView_bookmark);
        adView.loadAd(new AdRequest.Builder().build());
        ConnectivityManager manager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // The ad stays visible if either network is connected; a null NetworkInfo counts as not
        // connected.
        if ((wifi == null || !wifi.isConnected()) && (mobile == null || !mobile.isConnected())) {
            adView.setVisibility(View.GONE);
        }
    }
}
