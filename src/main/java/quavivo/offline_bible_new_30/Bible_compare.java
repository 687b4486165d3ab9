/*
 * Shows one chapter's verse range side by side in every Bible version listed in
 * First.array_versions. For each version, onCreate opens an asset text file, scans it forward for
 * the book, chapter and verse markers from Custom_Dialog.num_from to num_to, and adds the joined
 * verse text as one row to CustomAdapter2. Each row's button removes that row. A two-finger pinch
 * on the list updates the shared First.mScaleFactor through ScaleListener. getView reads that
 * factor to size the text, so the font size set here carries over to wherever else
 * First.mScaleFactor is read.
 */
package quavivo.offline_bible_new_30;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.BaseAdapter;
import android.widget.Button;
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

public class  Bible_compare extends AppCompatActivity implements View.OnTouchListener {

    private SharedPreferences pref1;
    private SharedPreferences.Editor edit;
    String Tag = "버전비교";
    private static String line;
    private static String verseText;
    private static String version_bible_compare;
    /**
     * Static so the row buttons and ScaleListener can reach the adapter and call
     * notifyDataSetChanged on it.
     */
    private static CustomAdapter2 adapter;
    private static ListViewItem2 items;
    private static ListView listView_bible_compare;
    private static TextView textview_bible_compare;
    private static Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bible_compare);

        AdView adView = (AdView) findViewById(R.id.adView_compare);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectMgr.getNetworkInfo (ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectMgr.getNetworkInfo (ConnectivityManager.TYPE_WIFI);
        // The connected branch is empty on purpose. The ad is hidden only when neither Wi-Fi nor
        // mobile reports a connection, and either NetworkInfo may be null.
        if( (wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected()) ){
        } else {
            // 인터넷 끊어짐
            adView.setVisibility(View.GONE);
        }

        // The detector is kept on First and must exist before the list's touch listener runs,
        // because onTouch forwards events to it.
        First.scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
        items = new ListViewItem2();
        adapter = new CustomAdapter2(this, items);
        textview_bible_compare = (TextView) findViewById(R.id.textview_bible_compare);

        textview_bible_compare.setText(Custom_Dialog.book_full + " " + Custom_Dialog.chapter + " 장");
        listView_bible_compare = (ListView) findViewById(R.id.listview_bible_compare);
        listView_bible_compare.setOnTouchListener(this);
        listView_bible_compare.setAdapter(adapter);
        line = null;

        AssetManager am = getResources().getAssets();
        InputStream is;
        BufferedReader reader;

        // Gives one row per version, in array order. An IOException for one version, such as a
        // file that fails to open, skips that version's row, and the loop goes on with the next
        // one.
        for (int k = 0; k < First.array_versions.length ; k++) {
        try {
            version_bible_compare = First.array_versions[k];

            is = am.open(version_bible_compare + Custom_Dialog.version_number + ".txt");
            reader = new BufferedReader(new InputStreamReader(is));

            // Reset for each version so one row's text doesn't carry into the next.
            verseText = "";

            // The reader only moves forward, so verses must appear in ascending order in the file.
            // If a verse is never found, the rest of the file is used up, and break outer ends the
            // search with whatever text was gathered so far.
            outer:
            for (int i = Custom_Dialog.num_from; i < (Custom_Dialog.num_to + 1); i++) {
                // i는 각 구절번호
                while (true) {
                    line = reader.readLine();
                    if (line == null) {
                        break outer;// 파일 끝이면 반복문을 벗어남
                    }
                    // The last verse is added without a trailing newline. For verses 3 to 5 the
                    // text becomes " v3\n v4\n v5".
                    if (i == Custom_Dialog.num_to) {// 마지막 구절이면 이것을 실행
                        // The match is a substring test, so the marker can sit anywhere in the
                        // line.
                        if (line.contains(Custom_Dialog.book_short + " " + Custom_Dialog.chapter + ":" + i)) {
                            // Keeps everything after the first colon, so the verse number stays at
                            // the front. A line like "Gen 1:3 And God said" becomes "3 And God
                            // said".
                            line = line.substring(line.indexOf(":") + 1);
                            verseText = verseText + " " + line;
                            break;
                        }
                    }
                    else if (line.contains(Custom_Dialog.book_short + " " + Custom_Dialog.chapter + ":" + i)) {
                        line = line.substring(line.indexOf(":") + 1);
                        verseText = verseText + " " + line + "\n";
                        break;
                    }
                }
            }
            // The row is added even when no verse matched, in which case its text is empty.
            adapter.addItem(version_bible_compare, verseText);
            reader.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        }
    } //onCreate

    /**
     * Holds one row's version title and verse text.
     */
    public class ListViewItem2 {

        private String titleStr;
        private String descStr;

        public void setTitle(String title) {
            titleStr = title;
        }

        public void setDesc(String desc) {
            descStr = desc;
        }

        public String getTitle() {
            return this.titleStr;
        }

        public String getDesc() {
            return this.descStr;
        }

    }

    /**
     * The rows are backed by listViewItemList. Positions are list indices, and getItemId returns
     * the position itself.
     */
    public class CustomAdapter2 extends BaseAdapter {

        Context context;
        LayoutInflater inflater;
        ArrayList<ListViewItem2> listViewItemList = new ArrayList<ListViewItem2>();
        ListViewItem2 items;

        public CustomAdapter2(Context context, ListViewItem2 items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return listViewItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return listViewItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // This is the position the remove button acts on. A recycled view gets a new listener
            // on every call, so pos always matches the row being bound.
            final int pos = position;


            // A recycled view is reused. A new one is inflated with no parent, so the layout's
            // root params from the XML are not applied.
            if (convertView == null) {
                inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.list_item_compare, null);
            }

            TextView textview1 = (TextView) convertView.findViewById(R.id.textView);
            TextView textview2 = (TextView) convertView.findViewById(R.id.textView2);

            Button button_compare = (Button) convertView.findViewById(R.id.button_compare);

            button_compare.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) { // 버튼 클릭시 호출되는 리스너

                    // Removing a row shifts the later indices down. notifyDataSetChanged rebinds
                    // the rows, so each button gets its new position.
                    listViewItemList.remove(pos); // position에 해당되는 항목을 제거한다.
                    listView_bible_compare.clearChoices(); // 뭐 눌렀는지 초기화한다.(setSelected 효과 없앰)
                    adapter.notifyDataSetChanged(); // listview를 갱신한다.

                }
            });

            // The divider is set again on every getView call. This has the same result each time,
            // it just repeats the work.
            listView_bible_compare.setDivider (ContextCompat.getDrawable(Bible_compare.this, R.drawable.dot));
            listView_bible_compare.setDividerHeight (1);

            ListViewItem2 listViewItem = listViewItemList.get(position);

            textview1.setTextColor (Color.YELLOW);
            textview2.setTextColor (Color.WHITE);

            textview1.setText(listViewItem.getTitle());
            textview2.setText(listViewItem.getDesc());

            // The base size is 20 dp times the shared factor. At 0.5 this gives 10 dp, and at 5 it
            // gives 100 dp.
            textview1.setTextSize (TypedValue.COMPLEX_UNIT_DIP, 20 * First.mScaleFactor);
            textview2.setTextSize (TypedValue.COMPLEX_UNIT_DIP, 20 * First.mScaleFactor);

            return convertView;
        }

        /**
         * New rows go at the end, so the list order follows the order of the addItem calls.
         */
        public void addItem(String title, String desc) {
            ListViewItem2 item = new ListViewItem2();

            item.setTitle(title);
            item.setDesc(desc);

            listViewItemList.add(item);
        }

    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // The factor builds up across scale events, then is clamped to the range 0.1 to 5. For
            // example, 4.0 × 1.5 = 6.0 is clamped to 5.0.
            First.mScaleFactor *= scaleGestureDetector.getScaleFactor();
            First.mScaleFactor = Math.max(0.1f, Math.min(First.mScaleFactor, 5.f));
            // Notifying the adapter rebuilds every visible row, so getView applies 20 × the
            // new factor (at 1.5, 30 dp) and the list keeps its position.
            adapter.notifyDataSetChanged();
            return true;
        }
    }

    @Override
    public void onBackPressed() {

        // Closes only this screen, with nothing else to tidy up.
        finish();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
            // 두 손가락 터치일 때만 확대/축소 처리
            int action = event.getAction();

            // ACTION_MASK removes the pointer-index bits, so POINTER_DOWN and POINTER_UP match for
            // any finger.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // At POINTER_DOWN the count already includes the new finger, so putting down a
                    // second finger gives 2. At POINTER_UP the count still includes the finger
                    // being lifted.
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
                    if (event.getPointerCount() == 2) {
                        First.scaleGestureDetector.onTouchEvent(event);
                    }
                    break;
            }

        // Returns the activity's own onTouchEvent result instead of consuming the event. When that
        // result is false, the ListView still handles the touch, so one-finger scrolling keeps
        // working.
        return super.onTouchEvent(event);
    }

    @Override
    public void onPause() {

        // Nothing is saved on pause. The scale factor already lives in First.
        super.onPause();
    }
}
