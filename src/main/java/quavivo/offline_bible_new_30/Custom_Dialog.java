/*
 * Shows a verse-action dialog for one chapter. It maps the chosen book to a group number, fills in
 * the verse range fields, and offers copy, compare, vertical compare, memo and highlight actions.
 * The constructor writes the book, chapter and verse into static fields. The click handlers write
 * the verse range into static num_from and num_to, and no intent extras carry these values except
 * the list position passed when Bible restarts. Memo and highlight toggle a row in a per-chapter
 * table through the shared DbOpenHelper, whose static table name and query must be set before
 * open() and create() are called.
 */
package quavivo.offline_bible_new_30;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import static quavivo.offline_bible_new_30.Bible.Bible_Activity;
import static quavivo.offline_bible_new_30.Bible.listView_bible;
import static quavivo.offline_bible_new_30.Bible.mDbOpenHelper;
import static quavivo.offline_bible_new_30.DbOpenHelper._TABLENAME0;
import static quavivo.offline_bible_new_30.DbOpenHelper.query;
import static quavivo.offline_bible_new_30.First.array_books_short;
import static quavivo.offline_bible_new_30.First.chapter_bible;
import static quavivo.offline_bible_new_30.Search.from_search;

public class Custom_Dialog extends Dialog{

    private TextView textview_main;
    /**
     * These fields are static, so the values outlive this dialog and are shared by every instance;
     * each new dialog overwrites them in its constructor.
     */
    static String version;
    static String book_short;
    static String book_full;
    static int chapter;
    /**
     * This is the zero-based verse index within the chapter; the one-based verse number shown to
     * the user is position+1.
     */
    static int position;
    String Tag="커스텀 다이얼로그";
    private EditText edittext_from;
    private EditText edittext_to;
    /**
     * Set on every copy or compare click, even when the range is then rejected.
     */
    static int num_from;
    static int num_to;
    /**
     * A group number from 1 to 7 picked from the book's index in array_books_short; it keeps the
     * previous dialog's value when the book matches none of the first 66 entries.
     */
    static int version_number;
    private Intent intent;
    private Context context;
    private Button   button_copy;
    private Button   button_compare;
    private Button   button_compare_vertical;
    private Button   button_highlight;
    private Button   button_memo;

    public Custom_Dialog(Context context,String aversion, String abook_short, String abook_full,int achapter,int aposition ) {
        super(context);
        this.context = context;
        version = aversion;
        book_short = abook_short;
        book_full = abook_full;
        chapter = achapter;
        position = aposition;
        Log.w(Tag,"position: "+position);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_dialog);
        textview_main = findViewById(R.id.textview_main);

        // Every entry is checked, and the first bound the matching index falls under wins. For
        // example, a match at index 5 fails i<4 and passes i<10, giving 2, and a match at index 40
        // gives 6. Indices 0-3, 4-9, 10-16, 17-22, 23-38, 39-42 and 43-65 map to 1 through 7.
        for(int i = 0;i<(array_books_short.length);i++){
            String book_short_array = array_books_short[i];
            if(i<4 && book_short_array.equals(book_short)){
                version_number = 1;
            }
            else if(i<10 && book_short_array.equals(book_short)){
                version_number = 2;
            }
            else if(i<17 && book_short_array.equals(book_short)){
                version_number = 3;
            }
            else if(i<23 && book_short_array.equals(book_short)){
                version_number = 4;
            }
            else if(i<39 && book_short_array.equals(book_short)){
                version_number = 5;
            }       else if(i<43 && book_short_array.equals(book_short)){
                version_number = 6;
            }       else if(i<66 && book_short_array.equals(book_short)){
                version_number = 7;
            }
        }

        textview_main.setText( book_full+" "+chapter+"장 ");

        edittext_from = (EditText)findViewById(R.id.edittext_from);
        // The hints show the tapped verse number, so position 4 shows 5, which matches the default
        // used when a field is left empty.
        edittext_from.setHint((position+1)+"");
        edittext_to = (EditText)findViewById(R.id.edittext_to);
        edittext_to.setHint((position+1)+"");

        // Focus goes to the end field; further down its hint is cleared if it holds focus, leaving
        // only the start field's hint visible.
        edittext_to.requestFocus();
        
        button_copy = (Button)findViewById(R.id.button_copy);
        button_compare = (Button)findViewById(R.id.button_compare);
        button_compare_vertical = (Button)findViewById(R.id.button_compare_vertical);
        button_memo = (Button)findViewById(R.id.button_memo);
        button_highlight = (Button)findViewById(R.id.button_highlight);

        // For dialogs opened from search, highlighting is hidden and the flag is cleared, so the
        // next dialog opened elsewhere shows the button again.
        if(from_search==1){
            button_highlight.setVisibility(View.GONE);
            from_search=0;
        }

        // Highlights live in a table named by book name plus chapter, e.g. book_full X and chapter
        // 3 give X3. The static table name and query must both be set before create() runs the
        // query.
        _TABLENAME0 = book_full+chapter;


        query = "create table if not exists "+_TABLENAME0+"(verse text not null );";

        // Reuses the helper owned by Bible and builds one only if none exists yet.
        if(mDbOpenHelper==null) Bible.mDbOpenHelper = new DbOpenHelper(context);
        mDbOpenHelper.open();
        mDbOpenHelper.create();
        mDbOpenHelper.selectColumns(position);

        // A nonzero row count for this verse means it is already highlighted, so the button offers
        // to turn highlighting off.
        if(mDbOpenHelper.selectColumns(position)!=0){
            button_highlight.setText("하이라이트 끄기");
        }
        else{
            button_highlight.setText("하이라이트 표시");
        }

        if(edittext_to.hasFocus()){
            edittext_to.setHint("");
        }


        button_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //EditText가 아무것도 입력되지 않았을때 확인
                if(edittext_from.getText().toString().trim().length()!=0){
                    // An empty field falls back to the tapped verse; a non-numeric entry makes
                    // Integer.parseInt throw NumberFormatException.
                    num_from = Integer.parseInt(edittext_from.getText().toString());
                }
                else{
                    num_from = position+1;
                }
                if(edittext_to.getText().toString().trim().length()!=0){
                    num_to = Integer.parseInt(edittext_to.getText().toString());
                }
                else{
                    num_to = position+1;
                }

                //범위 지정 제대로 했는지 확인
                if(num_from<=num_to) {
                    intent = new Intent(context,Bible_copy.class);
                    context.startActivity(intent);
                    dismiss();
                }
            }
        });

        button_compare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //EditText가 아무것도 입력되지 않았을때 확인
                if(edittext_from.getText().toString().trim().length()!=0){
                    num_from = Integer.parseInt(edittext_from.getText().toString());
                }
                else{
                    num_from = position+1;
                }
                if(edittext_to.getText().toString().trim().length()!=0){
                    num_to = Integer.parseInt(edittext_to.getText().toString());
                }
                else{
                    num_to = position+1;
                }

                //범위 지정 제대로 했는지 확인
                if(num_from<=num_to) {
                    intent = new Intent(context,Bible_compare.class);
                    context.startActivity(intent);
                    dismiss();
                }
            }
        });

        button_compare_vertical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //num_from, num_to 변수들보다 position이 우선
                num_from = position+1;

                // Only num_from is set here; num_to keeps whatever an earlier copy or compare
                // click left in it.
                intent = new Intent(context,Bible_compare_vertical.class);
                context.startActivity(intent);
                dismiss();

            }
        });

        button_memo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num_from = position+1;

                // Memo markers use a separate table with a trailing underscore, e.g. X3_, and the
                // static table name stays pointed at it after this click.
                _TABLENAME0 = book_full+chapter+"_";

                query = "create table if not exists "+_TABLENAME0+"(verse text not null );";

                mDbOpenHelper.open();
                mDbOpenHelper.create();
                mDbOpenHelper.selectColumns(position);

                // Toggles the marker before Memo opens: an existing row for this verse is deleted,
                // otherwise one is inserted.
                if(mDbOpenHelper.selectColumns(position)!=0){
                    mDbOpenHelper.deleteColumn(position);
                }
                else{
                    mDbOpenHelper.insertColumn(position);
                }
                intent = new Intent(context,Memo.class);
                context.startActivity(intent);
                dismiss();

            }
        });

        button_highlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                num_from = position+1;
                // Points the shared table name back at the highlight table, since an earlier memo
                // click may have left it on the underscore table.
                _TABLENAME0 = book_full+chapter;


                query = "create table if not exists "+_TABLENAME0+"(verse text not null );";

                mDbOpenHelper.open();
                mDbOpenHelper.create();
                mDbOpenHelper.selectColumns(position);

                if(mDbOpenHelper.selectColumns(position)!=0){
                    mDbOpenHelper.deleteColumn(position);
                }
                else{
                    mDbOpenHelper.insertColumn(position);
                }

                // Rebuilds the Bible screen. The old activity is finished, the book number and
                // chapter_bible are set for the new one, and the list's first visible row is
                // passed as the position extra so the scroll position carries over.
                Bible_Activity.finish();

                Bible.make_book_number(book_full);

                chapter_bible=chapter;

                intent = new Intent(context,Bible.class);

                listView_bible.getFirstVisiblePosition();

                intent.putExtra("position",listView_bible.getFirstVisiblePosition());

                context.startActivity(intent);
                dismiss();
            }
        });

    }

}
