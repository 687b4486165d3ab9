/*
 * Builds a grid of buttons, three per row, one for each name in First.array_versions, and opens
 * Bible with the chosen name stored in First.version. onCreate makes one horizontal row layout per
 * group of three names and gives each button its array index as its view id, which onClick uses to
 * look the name back up. The Back key also returns to Bible.
 */
package quavivo.offline_bible_new_30;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@SuppressLint({ "NewApi", "Override" })
public class Version_select extends AppCompatActivity implements View.OnClickListener {
	private static LinearLayout linearLayout;
	private int column = 3;
	private static LinearLayout.LayoutParams params;
	// Computed when the instance is created, from the shared scale factor: 1.3 gives (int) 26.
	// onCreate caps it at 30 once the scaled size goes over 30.
	int text_size = (int) (20 * First.mScaleFactor);
	// Index of the first name in the row being built; it grows by column after each row.
	private int x = 0;
	Intent intent;
	String Tag = "버전선택";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version_select);
		// 광고
		final AdView mAdView = (AdView) findViewById(R.id.adView_version);
		final AdRequest adRequest = new AdRequest.Builder().build();

		mAdView.loadAd(adRequest);
		ConnectivityManager cnxMgr = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The banner is hidden only when neither is connected.
		NetworkInfo mobile = cnxMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = cnxMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if ((wifi == null || !wifi.isConnected())
				&& (mobile == null || !mobile.isConnected())) {
			mAdView.setVisibility(View.GONE);
		}
		First.display = First.pref1.getString("display", "off");
		if (First.display != null && First.display.equals("off")) {
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		LinearLayout[] linearLayouts;
		Button[] buttons;
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Each button has weight 3 in a row whose weight sum is column*3 = 9, so up to three
		// buttons share the row's spare width equally.
		params.weight = 3;
		if ((20 * First.mScaleFactor) > 30) {
			text_size = 30;
		}

			buttons = new Button[First.array_versions.length];
			// The row count is the ceiling of names / column: 7 names give 3 rows, the last
			// holding one button.
			linearLayouts = new LinearLayout[(int) Math.ceil(
					(First.array_versions.length) / (column * 1.0))];
		
		for (int row = 0; row < Math.ceil((First.array_versions.length)
				/ (column * 1.0)); row++) {
			linearLayouts[row] = new LinearLayout(this);
			linearLayouts[row].setOrientation(LinearLayout.HORIZONTAL);
			linearLayouts[row].setWeightSum(column * 3);
			linearLayouts[row].setId(200 + row);
			linearLayouts[row].setGravity(Gravity.CENTER_HORIZONTAL);
			Log.w(Tag, linearLayout.toString());
			linearLayout.addView(linearLayouts[row]);
			// The inner loop is fixed at 3 while x advances by column, so the two must stay equal;
			// the bounds check skips slots past the end of the array.
			for (int i = 0; i < 3; i++) {
				if (i + x < First.array_versions.length) {
					buttons[i + x] = new Button(this);
					buttons[i + x].setText(First.array_versions[i + x]);
					// 버튼 TextSize설정
					buttons[i + x].setTextSize(
							TypedValue.COMPLEX_UNIT_DIP, text_size);
					// The id equals the name's index, which onClick reads back; the row layouts
					// take ids from 200 upward.
					buttons[i + x].setId(i + x);
					buttons[i + x].setLayoutParams(params);
					buttons[i + x].setOnClickListener(this);
					linearLayouts[row].addView(buttons[i + x]);
				}
			}
			x += column;
		}
		intent = getIntent();
	}

	@Override
	public void onClick(View v) {
		// The view id is the index set in onCreate: the fifth button maps to array_versions[4].
		First.version = First.array_versions[v.getId()];
		intent = new Intent(this, Bible.class);
		startActivity(intent);
		finish();

	}

	// 뒤로가기 버튼 설정
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Every key returns false without calling super.onKeyDown; Back also opens Bible and
		// closes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			intent = new Intent(this, Bible.class);
			startActivity(intent);
			finish();
		}
		return false;
	}
}
