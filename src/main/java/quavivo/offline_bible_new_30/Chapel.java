/*
 * Shows a fixed set of Bible passages read from bundled text assets. onCreate calls the search
 * overloads one passage at a time and puts the static verseText each call leaves behind into its
 * own TextView, sized by First.mScaleFactor. Each overload picks one of seven asset files from the
 * position of the book code in First.array_books_short, reads that file line by line, keeps the
 * matching lines with their first two characters cut, and builds the result string. Results pass
 * through static fields, so each setText must run right after its own search call, before the next
 * call overwrites verseText.
 */
package quavivo.offline_bible_new_30;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Chapel extends AppCompatActivity {
    private static Intent intent;
    /**
     * Scratch state shared by all three search overloads and rebuilt on every call: source1 and
     * source2 are the search keys, title is the heading, and verseText is both the loop variable
     * and the result.
     */
    private static String verseText, title, source1, source2;
    private static TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapel);

        // The "display" preference defaults to "off", and when it is "off" the window keeps the
        // screen on while this activity is open.
        First.display = First.pref1.getString("display", "off");
        if (First.display != null && First.display.equals("off")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv8 = (TextView) findViewById(R.id.tv8);

        // The four-argument overload returns a verse range with a heading line, e.g. chapter 95,
        // verses 1 to 7, gives a title ending in "95:1-7" followed by those verses.
        search("19시", 95, 1, 7);
        tv1.setText(verseText);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20 * First.mScaleFactor);

        // The two-argument overload returns the whole chapter under a title line.
        search("19시", 100);
        tv2.setText(verseText);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20 * First.mScaleFactor);

        search("04민", 6, 24, 26);
        tv3.setText(verseText);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20 * First.mScaleFactor);

        search("02출", 20, 1, 17);
        tv4.setText(verseText);
        tv4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20 * First.mScaleFactor);

        search("40마", 22, 37, 40);
        tv5.setText(verseText);
        tv5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20 * First.mScaleFactor);

        search("33미", 7, 18, 20);
        tv6.setText(verseText);
        tv6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20 * First.mScaleFactor);

        // The three-argument overload returns a single verse, and unlike the other two its result
        // has no title line.
        search("47고후", 13, 13);
        tv7.setText(verseText);
        tv7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20 * First.mScaleFactor);

        intent = getIntent();
    }

    /**
     * Keeps every line that contains source1 and appends it without its first two characters,
     * followed by a newline. For example, ("47고후", 13, 13) gives source1 "고후 13:13". Matching is
     * plain substring containment, so any line containing that text is kept.
     */
    public String search(String book, int chapter, int verse) {
        Log.v("bible", "찾기");
        String temp = null;

        InputStream isr = null;//스트링버퍼로 변환하기 전에 BufferedReader로 변환하기 위해 선언
        verseText = null;

        AssetManager am = getResources().getAssets();
        BufferedReader br = null;
        StringBuffer sb = new StringBuffer();//sb.append 이용해서 한글 붙여서 String buffer로 만들기

        // substring(2) drops the two-character prefix of the book code, so the label uses only the
        // rest of the code, and this overload's title is the same text as its key.
        title = source1 = book.substring(2) + " " + chapter + ":" + verse;

        String verse_book = book;  //파일위치 선택에 사용
        try {
            // Scans every entry. An entry equal to the book opens the asset file of the first
            // index range it falls in: index 0 to 3 opens file 1, 4 to 9 file 2, 10 to 16 file 3,
            // 17 to 22 file 4, 23 to 38 file 5, 39 to 42 file 6, and 43 to 65 file 7.
            for (int i = 0; i < First.array_books_short.length; i++) {
                temp = First.array_books_short[i];

                if (i < 4 && temp.equals(verse_book)) {
                    isr = am.open("개역개정판1.txt");
                } else if (i < 10 && temp.equals(verse_book)) {
                    isr = am.open("개역개정판2.txt");
                } else if (i < 17 && temp.equals(verse_book)) {
                    isr = am.open("개역개정판3.txt");
                } else if (i < 23 && temp.equals(verse_book)) {
                    isr = am.open("개역개정판4.txt");
                } else if (i < 39 && temp.equals(verse_book)) {
                    isr = am.open("개역개정판5.txt");
                } else if (i < 43 && temp.equals(verse_book)) {
                    isr = am.open("개역개정판6.txt");
                } else if (i < 66 && temp.equals(verse_book)) {
                    isr = am.open("개역개정판7.txt");
                }
            }
            // InputStreamReader without a charset decodes the asset with the platform default
            // charset.
            br = new BufferedReader(new InputStreamReader(isr));
            while ((verseText = br.readLine()) != null) {
                if (verseText.contains(source1)) {
                    verseText = verseText.substring(2);
                    sb.append(verseText + "\n");
                }
            }
            br.close();
        } catch (IOException ie) {
            ie.printStackTrace();
        }
        verseText = sb.toString();//sb append 로 각 라인 더한 후에 String 으로 만들기

        return verseText;
    }

    /**
     * Collects the whole chapter, then cuts it from the first occurrence of verse1 to the start of
     * verse2 + 1. Example: ("19시", 95, 1, 7) gives source1 "시 95:1", source2 "시 95:8" and title "시
     * 95:1-7".
     */
    public String search(String book, int chapter, int verse1, int verse2) {
        Log.v("bible", "찾기");

        String temp = null;

        InputStream isr = null;//스트링버퍼로 변환하기 전에 BufferedReader로 변환하기 위해 선언
        verseText = null;

        AssetManager am = getResources().getAssets();
        BufferedReader br = null;
        StringBuffer sb = new StringBuffer();

        String verse_book = book;

        source1 = book.substring(2) + " " + chapter + ":" + verse1;
        source2 = book.substring(2) + " " + chapter + ":" + (verse2 + 1);
        title = source1 + "-" + verse2;

        try {
            for (int i = 0; i < First.array_books_short.length; i++) {
                temp = First.array_books_short[i];

                if (i < 4 && temp.equals(verse_book)) {
                    isr = am.open("개역개정판1.txt");
                } else if (i < 10 && temp.equals(verse_book)) {
                    isr = am.open("개역개정판2.txt");
                } else if (i < 17 && temp.equals(verse_book)) {
                    isr = am.open("개역개정판3.txt");
                } else if (i < 23 && temp.equals(verse_book)) {
                    isr = am.open("개역개정판4.txt");
                } else if (i < 39 && temp.equals(verse_book)) {
                    isr = am.open("개역개정판5.txt");
                } else if (i < 43 && temp.equals(verse_book)) {
                    isr = am.open("개역개정판6.txt");
                } else if (i < 66 && temp.equals(verse_book)) {
                    isr = am.open("개역개정판7.txt");
                }
            }
            br = new BufferedReader(new InputStreamReader(isr));
            while ((verseText = br.readLine()) != null) {
                // Lines are filtered on the full code with its prefix, e.g. "19시 95:". The colon
                // stops chapter 10 from also taking the lines of chapter 100.
                if (verseText.contains(book + " " + chapter + ":")) {
                    verseText = verseText.substring(2);
                    sb.append(verseText + "\n");
                }
            }
            br.close();
        } catch (IOException ie) {
            ie.printStackTrace();
        }
        verseText = sb.toString();

        // If the verse after the range appears in the chapter text, the slice ends where it
        // begins. Otherwise the range runs to the end of the chapter, as when verse2 is the
        // chapter's last verse.
        if (verseText.contains(source2)) {
            verseText = verseText.substring(verseText.indexOf(source1), verseText.indexOf(source2));
        } else {
            verseText = verseText.substring(verseText.indexOf(source1));
        }

        // The title goes on its own line above the sliced verses.
        verseText = title + "\n" + verseText;
        return verseText;
    }

    /**
     * Returns every line of one chapter under a title such as "시 100". The chapter is matched the
     * same way as in the range overload.
     */
    public String search(String book, int chapter) {
        Log.v("bible", "찾기");

        String temp = null;

        InputStream isr = null;
        verseText = null;

        AssetManager am = getResources().getAssets();
        BufferedReader br = null;
        StringBuffer sb = new StringBuffer();

        title = source1 = book.substring(2) + " " + chapter;
        String verse_book = book;
        try {
            for (int i = 0; i < First.array_books_short.length; i++) {
                temp = First.array_books_short[i];

                if (i < 4 && temp.equals(verse_book)) {
                    isr = am.open("개역개정판1.txt");
                } else if (i < 10 && temp.equals(verse_book)) {
                    isr = am.open("개역개정판2.txt");
                } else if (i < 17 && temp.equals(verse_book)) {
                    isr = am.open("개역개정판3.txt");
                } else if (i < 23 && temp.equals(verse_book)) {
                    isr = am.open("개역개정판4.txt");
                } else if (i < 39 && temp.equals(verse_book)) {
                    isr = am.open("개역개정판5.txt");
                } else if (i < 43 && temp.equals(verse_book)) {
                    isr = am.open("개역개정판6.txt");
                } else if (i < 66 && temp.equals(verse_book)) {
                    isr = am.open("개역개정판7.txt");
                }
            }
            br = new BufferedReader(new InputStreamReader(isr));
            while ((verseText = br.readLine()) != null) {
                if (verseText.contains(book + " " + chapter + ":")) {
                    verseText = verseText.substring(2);
                    sb.append(verseText + "\n");
                }
            }
            br.close();
        } catch (IOException ie) {
            ie.printStackTrace();
        }

        verseText = sb.toString();
        verseText = title + "\n" + verseText;

        return verseText;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes this screen. The method returns false for every key, so no key event
        // is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
