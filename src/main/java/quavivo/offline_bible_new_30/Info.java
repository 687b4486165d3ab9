/*
 * Shows a help screen: a banner ad that is hidden when neither mobile data nor Wi-Fi is connected,
 * then two blocks of Korean usage text with colored spans. Shared settings are reloaded from
 * First.pref1 into static fields of First. Two of them take effect here: display decides whether
 * the screen is kept on, and mScaleFactor scales both text sizes. Everything is set up once in
 * onCreate, and the back key just finishes the activity.
 */
package quavivo.offline_bible_new_30;

import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Info extends AppCompatActivity {
    private ScrollView scrollView_info;
    private TextView textView_info;
    private TextView textView_info2;
    private Intent intent;
    /**
     * Holds the first help block; the span offsets below are found by searching this same string,
     * so any edited marker phrase must stay in it and keep its order.
     */
    String infoText;
    String infoText2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        //admob시작
        AdView adView = (AdView)findViewById(R.id.adView_info);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        adView.loadAd(adRequest2);
        //admob끝
        //인터넷 접속 가능 여부체크 시작
        ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);

        // Either result can be null when the device lacks that network type, hence the null checks
        // before isConnected.
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if((mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected())) {
        }
        else {
            // GONE rather than INVISIBLE, so the ad takes no layout space when offline; the ad
            // request above is sent either way.
            adView.setVisibility(View.GONE);
        }
        //인터넷 접속 가능 여부체크 끝
        //값 가져오기 시작
        First.background = First.pref1.getString("background", "black");
        First.hymn = First.pref1.getString("hymn", "hymn");
        First.loop = First.pref1.getString("loop", "once");
        First.display = First.pref1.getString("display", "off");
        First.start = First.pref1.getString("start", "bible");
        // The default of 1 gives the base text size of 20dip set at the end of onCreate.
        First.mScaleFactor = First.pref1.getFloat("mScaleFactor", 1);
        // These checks only catch a stored null, since a missing key already yields the default
        // given to getString.
        if(First.display==null) First.display="off";
        if(First.background==null) First.background="balck";
        if(First.loop==null) First.loop= "once";
        if(First.hymn==null) First.hymn = "hymn";
        //값 가져오기 끝
        //화면 꺼짐 방지
        if(First.display.equals("off")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        //에플리케이션 정보
        infoText = "\n\n성경 프로그램들이 정말 많이 있는데 네트워크 연결이 된 상태에서만 되는 경우가 있더라고요 그래서 오프라인에서 사용할 수 있는 프로그램을 만들어봤습니다. \n" +
                "평소 데이터가 충분하신 분들에겐 별로 메리트가 없을 수 있습니다.\n" +
                "포함하고 있는 자료는 22개 버전 성경, 찬송가 악보, 찬송가 가사, 교독문, 주기도문, 사도신경입니다. \n" +
                "찬송 mp3, CCM악보, CCM가사, CCM mp3는 직접 폰에 넣으셔야 합니다.\n" +
                "파일 넣는 것을 못하시는 분들은 찬송 듣기와 CCM은 사용할 수 없습니다.\n" +
                "자세한 사용법은 아래를 참조하세요.\n";
        // Built at runtime rather than as a constant because it splices in the R.string.old_new
        // resource text.
        infoText2 = "\n\n성경찾기: 성경버전, 책, 장을 선택하면 찾을 성경 내용이 표시됩니다. \n" +
                "한 손가락으로 옆으로 밀면 다음장(이전장)으로 이동합니다. \n" +
                "두 손가락으로 옆으로 밀면 열어본 페이지를 이동합니다. \n" +
                "특정 절을 길게 누르면 여러 버전별 절 비교와 대조성경, 하일라이트표시, 주석달기, 성구 복사 등이 됩니다.\n" +
                "\n찬송: 찾을 장을 입력하면 찬송가를 볼 수 있습니다. \n" +
                "가사나 제목을 검색해서 찾을 수도 있습니다. \n" +
                "찬송 듣기를 위해서는 "+getString(R.string.old_new)+"숫자.mp3파일을 'Android/data/노래'폴더에 넣으시면 됩니다. \n\n" +
                "CCM: Android/data/악보/ccm/ 폴더에 악보 파일을 넣어두시면 됩니다.\n " +
                "ccm 듣기를 위해서는 Android/data/노래/ccm/ 폴더에 제목.mp3 파일을 넣어 두시면 됩니다. \n" +
                "ccm 가사를 사용하기 위해서는 Android/data/악보/ccm가사/ 폴더에 제목.txt 파일을 넣어 두시면 됩니다. \n" +
                "\n오디오플레이어: 가사/악보 버튼 옆에 있는 플레이어 버튼을 누르면 플레이어가 시작됩니다.\n" +
                " 플레이, 일시정지, 정지, 앞으로가기, 뒤로가기 버튼으로 플레이 되는 곡을 조절할 수 있습니다. \n" +
                "반복버튼을 통해 반복 유형을 정할 수 있습니다. \n" +
                "감추기 버튼을 누르면 백그라운드에서 플레이 됩니다. \n" +
                "\n검색: 검색할 단어를 입력하시고 검색 버튼을 누르시면 검색 단어가 포함된 구절을 표시합니다.\n" +
                "(띄어쓰기로 두 단어 이상 포함된 구절을 찾을 수도 있습니다.)\n" +
                "검색 결과를 클릭하시면 해당 구절로 이동합니다.\n" +
                "\n교독문: 교독문 번호를 입력하시면 됩니다.\n" +
                "\n환경설정:배경색(흰색,검은색), 찬송듣기(한번듣기,연속듣기), 화면꺼짐 방지, 글자크기, 줄간격를 설정할 수 있습니다.\n";
        scrollView_info = (ScrollView) findViewById(R.id.scrollView_info);//스크롤뷰
        textView_info = (TextView) findViewById(R.id.textView_info);//텍스트뷰
        //문자열 색상 설정 시작
        SpannableStringBuilder ssb = new SpannableStringBuilder(infoText);
        // Each span runs from the first index of one phrase up to, but not including, the first
        // index of the next. Here red covers the included-materials line and blue the line about
        // copying files yourself. Both phrases must be present with the start before the end, or
        // setSpan will throw.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#f40641")), infoText.indexOf("포함하고 있는"), infoText.indexOf("찬송 mp3"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//붉은색으로
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#0804f2")), infoText.indexOf("찬송 mp3"), infoText.indexOf("파일 넣는 것을 못하시는 분들은"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//파란색으로
        textView_info.setText(ssb);
        textView_info2 = (TextView) findViewById(R.id.textView_info2);//텍스트뷰
        //문자열 색상 설정 시작
        SpannableStringBuilder ssb2 = new SpannableStringBuilder(infoText2);
        // Red covers the hymn section, from its heading up to the CCM heading; the next line marks
        // the search section the same way, ending at the responsive-reading heading.
        ssb2.setSpan(new ForegroundColorSpan(Color.parseColor("#f40641")), infoText2.indexOf("찬송:"), infoText2.indexOf("CCM:"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//붉은색으로
        ssb2.setSpan(new ForegroundColorSpan(Color.parseColor("#f40641")), infoText2.indexOf("검색:"), infoText2.indexOf("교독문:"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//붉은색으로
        textView_info2.setText(ssb2);


        //크게 작게시작
        textView_info.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20*First.mScaleFactor);
        textView_info2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20*First.mScaleFactor);
        //크게 작게끝
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and every key, back or not, returns false here, so this
        // method reports no key as handled.
        if(keyCode== KeyEvent.KEYCODE_BACK) {
            Info.this.finish();
            return false;
        }
        else {
            return false;
        }
    }
}
