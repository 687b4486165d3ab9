package quavivo.offline_bible_new_30;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Editor for one memo per verse, stored as a text file under OfflineBible/memo on external
 * storage.
 */
public class Memo extends AppCompatActivity {
    EditText mMemoEdit = null;
    TextView textview_memo;//메모할 구절 위치
    String memo_path;//메모할 파일 이름이 있는 폴더
    /**
     * Built when the field is initialised, from Custom_Dialog's static values, so these must be
     * set before this activity starts. E.g. chapter 3, verse 16 gives "/<book_full>3장 16절.txt".
     */
    private String FILE_NAME = "/"+Custom_Dialog.book_full+Custom_Dialog.chapter+"장 "+Custom_Dialog.num_from+"절.txt";//메모할 파일 이름
    File memo_title;//메모할 파일 지정
    private FileReader filereader = null;
    private BufferedReader bufferedReader = null;
    private StringBuffer string_buffer = null;
    private FileWriter fileWriter = null;
    private BufferedWriter bufferedWriter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memo);
        //memo
        mMemoEdit = (EditText)findViewById(R.id.edittext_content);//메모...
        //memo끝
        //memo1시작
        textview_memo = (TextView) findViewById(R.id.textview_memo);//메모할 구절 위치
        textview_memo.setText(Custom_Dialog.book_full+Custom_Dialog.chapter+"장 "+Custom_Dialog.num_from+"절");
        //memo1끝
        //메모 저장폴더 경로지정
        memo_path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/OfflineBible/memo";
        //admob시작
        AdView adView = (AdView)findViewById(R.id.adView_memo);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        adView.loadAd(adRequest2);
        //admob끝
        //인터넷 접속 가능 여부체크 시작
        ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if((mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected())) {
        }
        else {
            adView.setVisibility(View.GONE);
        }
        //인터넷 접속 가능 여부체크 끝
        File memopath = new File(memo_path);
        // mkdirs also creates missing parent folders. Its result is not checked.
        if (!memopath.exists()) {// 읽고자 하는 폴더가 존재하지 않는다면
            memopath.mkdirs();// 폴더 생성합니다.(동시에 여러개의 하부 디렉토리를 만들 경우 사용합니다)
        }
        //메모 지정한 파일 있는경우 읽어오기
        memo_title = new File(memo_path+FILE_NAME);
        // With no existing file the editor starts empty.
        if(memo_title.exists()) {
            //파일 읽어오기 시작
            //읽어온 파일 편집창에 넣기(내용)
            try {
                filereader = new FileReader(memo_title);
                bufferedReader = new BufferedReader(filereader);
                String readerStr = null;
                string_buffer = new StringBuffer();
                while ((readerStr = bufferedReader.readLine()) != null) {
                    // A CRLF is added after every line read, so the loaded text always ends with a
                    // line break.
                    string_buffer.append(readerStr + "\r\n");
                }
                bufferedReader.close();
                mMemoEdit.setText(string_buffer.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            //파일 읽어오기 끝
        }
        //메모 커서 문장 끝으로 이동시키기 시작
        mMemoEdit.setSelection(mMemoEdit.getText().length());
        //메모 커서 문장 끝으로 이동시키기 끝
        mMemoEdit.requestFocus();//edittext 포커스


    }

    //버튼 클릭시 시작
 public void onClick(View v) {
        // Only the save button is handled.
        switch(v.getId()) {
            case R.id.button_save:
                String strData = mMemoEdit.getText().toString();
                // Saving an empty editor deletes the memo file instead of writing an empty one.
                if(strData ==null || strData.equals("")) {
                    //메모 지운경우 파일도 지워버림
                    if(memo_title.exists()) {
                        memo_title.delete();
                    }
                    //메모 지운경우 파일도 지워버림
                    Memo.this.finish();
                }
                else {
                    //파일 작성 시작
                    try {
                        // false overwrites the whole file rather than appending.
                        fileWriter = new FileWriter(memo_title, false);//false 디폴트
                        bufferedWriter = new BufferedWriter(fileWriter);
                        // Written as it stands: a loaded memo already ends with a line break.
                        bufferedWriter.write(strData);
                        // close flushes the buffered text to the file.
                        bufferedWriter.close();
                    } catch(IOException e) {
                        e.printStackTrace();
                        // The memo stays in the editor and the screen stays open.
                        Toast.makeText(Memo.this, "메모를 저장하지 못했습니다.", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    //파일 작성 끝
                    //파일 작성 후 편집창 텍스트 비우기
                    mMemoEdit.setText("");
                    //파일 작성 후 편집창 텍스트 비우기
                    Memo.this.finish();
                }
                break;

        }
 }
    //버튼 클릭시 끝



}
