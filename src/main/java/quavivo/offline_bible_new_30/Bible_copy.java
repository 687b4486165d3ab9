/*
 * Copies verses num_from to num_to of the chapter chosen in Custom_Dialog to the clipboard and
 * offers them through the system share chooser. onCreate runs search() and then finishes at once,
 * so the work is done in one pass. search() reads the asset file for Custom_Dialog.version and
 * version_number, adds a header to the verse text, and passes the result to ClipboardManager and
 * to an ACTION_SEND chooser.
 */
package quavivo.offline_bible_new_30;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Bible_copy extends AppCompatActivity {

    private SharedPreferences pref1;
    private SharedPreferences.Editor edit;
    private static String result;
    private static String currentLine; 
    private static String Tag = "성경복사";
    @Override
    protected void onCreate(Bundle savedInstanceSatate){
        super.onCreate(savedInstanceSatate);
        setContentView(R.layout.activity_bible);
        search();
        finish();
    }

    public void search(){
        InputStream st;
        currentLine = null;
        AssetManager am = getResources().getAssets();
        // result and currentLine are static, so they are reset here before each build.
        result = "";
        try {
            st = am.open(Custom_Dialog.version+Custom_Dialog.version_number+".txt"); //Version_number-> .txt 파일
            InputStreamReader inr = new InputStreamReader(st);
            BufferedReader bfr = new BufferedReader(inr);
            //해당장의 N번째 절(시작) ~ M번째 절(끝) 의 값 읽기
            for(int i=Custom_Dialog.num_from; i<Custom_Dialog.num_to+1;i++){// 시작 절부터 끝 절까지
                // i= 현재 찾는 절 번호
                while(true){
                    currentLine = bfr.readLine();
                    if(currentLine == null){
                        break;
                    }
                    if(i==Custom_Dialog.num_to) {//선택한 마지막 절이라면
                        //선택한 마지막 한줄은 다음줄 처리를 위한 \n 없이 처리
                        if(currentLine.contains(Custom_Dialog.book_short+" "+Custom_Dialog.chapter+":"+i)) {//i절과 일치하는 첫 줄
                            if(Custom_Dialog.num_to==Custom_Dialog.num_from){
                                // For a single verse both the book name and the reference are cut:
                                // in "01창 3:5 text" the cut after the second space leaves "text".
                                currentLine = currentLine.substring(currentLine.indexOf(" ",currentLine.indexOf(" ")+1)+1); //책 이름과 장:절 제거
                            }
                            else{ 
                                // For a range, the text after the first colon keeps the verse
                                // number, e.g. "5 text", so copied lines stay numbered; the last
                                // verse gets no trailing newline.
                                currentLine = currentLine.substring(currentLine.indexOf(":")+1);
                            }

                            result = result + currentLine;
                            break;
                        }else continue;

                    }else  if(i!=Custom_Dialog.num_to) {// 마지막 절이 아니라면
                            if(currentLine.contains(Custom_Dialog.book_short+" "+Custom_Dialog.chapter+":"+i)) {//i절과 일치하는 첫 줄
                                if(Custom_Dialog.num_to==Custom_Dialog.num_from){
                                    currentLine = currentLine.substring(currentLine.indexOf(" ",currentLine.indexOf(" ")+1)+1);
                                }
                                else currentLine = currentLine.substring(currentLine.indexOf(":")+1); // 시작과 끝이 다른 경우
                                result = result + currentLine+"\n";
                                break;
                            }else continue;
                    }
                }
            }
            bfr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The header names the book, the chapter and the verse or range, e.g. chapter 3 with
        // verses 5 to 7 gives "<book_full>3장 5-7절" followed by a newline.
        if(Custom_Dialog.num_from == Custom_Dialog.num_to){ //선택한 절이 1개 일 경우
            result =Custom_Dialog.book_full +Custom_Dialog.chapter+"장 "+ Custom_Dialog.num_from +"절\n" + result;
        }
        else{//선택한 절이 여러개 일 경우
            result = Custom_Dialog.book_full +Custom_Dialog.chapter+"장 "+ Custom_Dialog.num_from +"-"+Custom_Dialog.num_to +"절\n" + result;
        }
        //클립보드에 복사하기(Start)
        ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("",result);
        clipboard.setPrimaryClip(clipData);
        //클립보드에 복사하기(End)

        //공유하기 메뉴로 공유하기(Start)
        Intent i = new Intent(Intent.ACTION_SEND);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.putExtra(Intent.EXTRA_SUBJECT,"");
        i.putExtra(Intent.EXTRA_TEXT,result);
        i.putExtra(Intent.EXTRA_TITLE,"");
        i.setType("text/plain");
        startActivity(Intent.createChooser(i,""));
        //공유하기 메뉴로 공유하기(End)
    }


    @Override
    public void onPause() {    //팝업, 다른 창으로 이동할 때 호출
        super.onPause();
    }


}
