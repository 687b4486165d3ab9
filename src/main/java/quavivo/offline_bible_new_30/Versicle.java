/*
 * Shows one numbered responsive reading from a bundled text asset as a list of paired lines. A
 * number typed in the edit field is parsed into num_versicle and handed to search(), which reads
 * the asset and keeps the lines from the one containing "N." up to the one containing "N+1.". It
 * then pairs those lines into ListViewItem rows and binds them through CustomAdapter. Horizontal
 * swipes on the list step num_versicle by one and search again, while two-finger pinches go to a
 * shared ScaleGestureDetector whose ScaleListener changes First.mScaleFactor and rebuilds the
 * adapter so the text size follows. Display settings are copied from First.pref1 into First's
 * static fields in onCreate before anything reads them.
 */
package quavivo.offline_bible_new_30;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class Versicle extends AppCompatActivity implements TextView.OnEditorActionListener, View.OnTouchListener {
	EditText edittext_versicle;
	Button button_in_versicle;
	LinearLayout linearLayout_versicle;
	Toast mToast = null;
	Intent intent;
	ListView listview_in_versicle;
	CustomAdapter adapter;
	/**
	 * Rows of the reading now on screen; search replaces this list each time, and ScaleListener
	 * reuses it to rebuild the adapter at a new text size.
	 */
	ArrayList<ListViewItem> arrayList = new ArrayList<ListViewItem>();
	TextView toptext, bottomtext;
	AdView mAdView;
	private InterstitialAd mInterstitialAd;
	/**
	 * result is reused: first it holds each line as it is read, then the whole collected text of
	 * the reading.
	 */
	String result, source = null;
	/**
	 * The reading number currently shown, 0 on a new instance; swipes change it without a range
	 * check, and search shows a toast and leaves the list as it was when it is outside the valid
	 * range.
	 */
	int num_versicle;
	InputStream is = null;
	/**
	 * Collects the lines of the chosen reading, each followed by a newline; search starts a new
	 * buffer before reading.
	 */
	StringBuffer data = new StringBuffer();
	/**
	 * Pixel coordinates of the last ACTION_DOWN and ACTION_UP on the list, compared in onTouch to
	 * detect a swipe.
	 */
	int xdown = 0, xup = 0, ydown = 0, yup = 0;
	AssetManager am;
	InputMethodManager imm;
	/**
	 * first and second hold the two halves of the pair being built while search walks the lines.
	 */
	String first = null;
	String second = null;
	/**
	 * Set to 1 while the lines being read belong to the wanted reading; it is static, so search
	 * resets it at the start of each run.
	 */
	private static int check_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_versicle);
		mAdView = (AdView) findViewById(R.id.adView_versicle);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.full_id));
		// The interstitial is loaded here so that it may be ready by the time the config or info
		// screen is opened from the menu.
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		// The banner is hidden only when neither is connected.
		ConnectivityManager cnxMgr = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = cnxMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = cnxMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A null NetworkInfo counts as not connected.
		if ((wifi == null || !wifi.isConnected())
				&& (mobile == null || !mobile.isConnected())) {
			mAdView.setVisibility(View.GONE);
		}
		intent = getIntent();
		// These reads must come before the background checks below and before any search, because
		// the adapter and the colour code read First's static fields; the defaults apply when a
		// key was never saved.
		First.background = First.pref1.getString("background", "black");
		First.hymn = First.pref1.getString("hymn", "hymn");
		First.loop = First.pref1.getString("loop", "once");
		First.display = First.pref1.getString("display", "off");
		First.start = First.pref1.getString("start", "bible");
		First.mScaleFactor = First.pref1.getFloat("mScaleFactor", 1.0f);
		// The detector is kept in First's static field; onTouch feeds it, and its ScaleListener
		// redraws this activity's list.
		First.scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());

		if (First.display.equals("off")) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		listview_in_versicle = (ListView) findViewById(R.id.listview_in_versicle);
		listview_in_versicle.setOnTouchListener(this);
		listview_in_versicle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a row only hides the keyboard; it does not select or open anything.
				if (view != null) {
					imm.hideSoftInputFromWindow(edittext_versicle.getWindowToken(), 0);
				}
			}
		});
		edittext_versicle = (EditText) findViewById(R.id.edittext_versicle);
		edittext_versicle.setOnEditorActionListener(this);
		button_in_versicle = (Button) findViewById(R.id.button_in_versicle);
		linearLayout_versicle = (LinearLayout) findViewById(R.id.linearLayout_versicle);
		// 타이틀명 설정
		getSupportActionBar().setTitle("교독문");
		button_in_versicle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 성경장 입력 다시 초기화
				result = null;
				// The field is cleared and the keyboard hidden before the input is checked, so
				// even rejected input is erased.
				source = edittext_versicle.getText().toString();
				edittext_versicle.setText("");
				imm.hideSoftInputFromWindow(
						edittext_versicle.getWindowToken(), 0);
				if (source.trim().length() == 0) {
					mToast = Toast.makeText(Versicle.this
							, "찾을 번호를 입력해주세요.", Toast.LENGTH_SHORT);
					mToast.show();
				} else {
					try {
						// Text that is not an integer, e.g. "3a", throws NumberFormatException and
						// shows the not-found toast instead of searching; numbers out of range are
						// handled inside search.
						num_versicle = Integer.parseInt(source.trim());
						search();
					} catch (NumberFormatException e) {
						mToast = Toast.makeText(Versicle.this, source.trim() + "번을 찾을 수 없습니다.",
								Toast.LENGTH_SHORT);
						mToast.show();
					}
				}
			}
		});

		if (num_versicle != 0) {
			search();
		}
		// 배경색 설정/적용
		if (First.background.equals("black")) {
			linearLayout_versicle.setBackgroundColor(Color.BLACK);
			edittext_versicle.setTextColor(Color.WHITE);
			edittext_versicle.setHintTextColor(Color.WHITE);
		} else if (First.background.equals("white")) {
			linearLayout_versicle.setBackgroundColor(Color.WHITE);
			edittext_versicle.setTextColor(Color.BLACK);
			edittext_versicle.setHintTextColor(Color.BLACK);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Bible, Search, Hymn, Opened_page and Book_mark replace this screen by calling finish;
		// the other targets open on top of it, so Back returns here.
		if (id == R.id.bible) {
			intent = new Intent(this, Bible.class);
			startActivity(intent);
			finish();
			return true;
		} else if (id == R.id.search) {
			intent = new Intent(this, Search.class);
			startActivity(intent);
			finish();
			return true;
		} else if (id == R.id.hymn) {
			intent = new Intent(this, Hymn.class);
			startActivity(intent);
			finish();
			return true;
		} else if (id == R.id.opened_page) {
			intent = new Intent(this, Opened_page.class);
			startActivity(intent);
			finish();
			return true;
		} else if (id == R.id.book_mark) {
			intent = new Intent(this, Book_mark.class);
			startActivity(intent);
			finish();
			return true;
		} else if (id == R.id.chapel) {
			intent = new Intent(this, Chapel.class);
			startActivity(intent);
			return true;
		} else if (id == R.id.config) {
			intent = new Intent(this, Config.class);
			startActivity(intent);
			// The interstitial is shown over the newly started screen only when loading has
			// finished; otherwise the event is just logged and the screen opens without it.
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				Log.d("TAG", "The interstitial wasn't loaded yet.");
			}
			return true;
		} else if (id == R.id.info) {
			intent = new Intent(this, Info.class);
			startActivity(intent);
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				Log.d("TAG", "The interstitial wasn't loaded yet.");
			}
			return true;
		} else if (id == R.id.prayer) {
			intent = new Intent(this, Prayer.class);
			startActivity(intent);
			return true;
		} else if (id == R.id.credo) {
			intent = new Intent(this, Credo.class);
			startActivity(intent);
			return true;
		} else if (id == R.id.memo2) {
			intent = new Intent(this, Memo2.class);
			startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu1, menu);
		return super.onCreateOptionsMenu(menu);
	}

	// 교독문 번호로 검색
	public void search() {
		// The upper bound comes from a string resource, so valid numbers run from 1 to
		// versicle_max inclusive; 0 or a negative number gets the toast.
		int versicle_max = Integer.valueOf(getString(R.string.versicle_max));
		check_search = 0;
		if (num_versicle < 1 || num_versicle > versicle_max) {
			mToast = Toast.makeText(Versicle.this, num_versicle + "번을 찾을 수 없습니다.",
					Toast.LENGTH_SHORT);
			mToast.show();
		} else {
			try {
				am = getResources().getAssets();
				is = am.open("versicle_" + getString(R.string.old_new) + ".txt");
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				data = new StringBuffer();
				result = reader.readLine();
				while (result != null) {
					// Matching is by substring, and the start test runs first. For N=7 the first
					// line containing "7." turns collecting on, and the first later line
					// containing "8." ends the loop before that line is appended.
					if (result.contains(this.num_versicle + ".")) {
						check_search = 1;
					} else if (result.contains(this.num_versicle + 1 + ".")) {
						check_search = 0;
						break;
					}
					if (check_search == 1) {
						data.append(result).append("\n");
					}
					result = reader.readLine();
				}
				reader.close();
			} catch (IOException e) {
				// On a read failure the stack trace is printed and the method carries on with
				// whatever data holds.
				e.printStackTrace();
			}
			result = data.toString();

			// If nothing matched, result is empty and split yields one empty element, which
			// becomes a single ("null", "") row.
			String[] lines = result.split("\n");
			arrayList = new ArrayList<Versicle.ListViewItem>();
			for (int i = 0; i < lines.length; i++) {
				// Lines are paired in order as (even index, odd index): 4 lines give rows (0,1)
				// and (2,3). With 5 lines the last one, index 4, becomes its own row whose first
				// line is the literal "null", and getView draws that row with an empty top line.
				if (lines.length % 2 == 0) {
					if ((i % 2) == 0) {
						first = lines[i];
					} else {
						second = lines[i];
						arrayList.add(new ListViewItem(first, second));
					}
				} else {
					if (i != lines.length - 1) {
						if ((i % 2) == 0) {
							first = lines[i];
						} else {
							second = lines[i];
							arrayList.add(new ListViewItem(first, second));
						}
					} else if (i == lines.length - 1) {
						first = lines[i];
						arrayList.add(new ListViewItem("null", first));
					}
				}
			}
			// A new adapter is set only for the "black" or "white" background; any other value
			// leaves the list's previous adapter in place.
			if (First.background.equals("black")) {
				adapter = new CustomAdapter(this, R.layout.row, arrayList);
				listview_in_versicle.setBackgroundColor(Color.BLACK);
				listview_in_versicle.setAdapter(adapter);
			} else if (First.background.equals("white")) {
				adapter = new CustomAdapter(this, R.layout.row, arrayList);
				listview_in_versicle.setBackgroundColor(Color.WHITE);
				listview_in_versicle.setAdapter(adapter);
			}
		}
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

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Any editor action from the field runs the same parse-and-search steps as the button.
		// Returning false leaves the action unconsumed, so the system's default handling for it
		// still runs.
		if (v.getId() == R.id.edittext_versicle) {
			result = null;
			am = getResources().getAssets();
			source = edittext_versicle.getText().toString();
			edittext_versicle.setText("");
			imm.hideSoftInputFromWindow(edittext_versicle.getWindowToken(), 0);
			if (source.trim().length() == 0) {
				mToast = Toast.makeText(Versicle.this, "찾을 장을 입력해주세요.",
						Toast.LENGTH_SHORT);
				mToast.show();
			} else {
				try {
					num_versicle = Integer.parseInt(source.trim());
					search();
				} catch (NumberFormatException e) {
					mToast = Toast.makeText(Versicle.this, source.trim() + "번을 찾을 수 없습니다.",
							Toast.LENGTH_SHORT);
					mToast.show();
				}
			}
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking keeps only the action code, so the pointer-index bits on multi-touch events
		// don't stop the cases from matching.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				xdown = (int) event.getX();
				ydown = (int) event.getY();
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// Only events made while exactly two pointers are down are passed to the pinch
				// detector.
				if (event.getPointerCount() == 2) {
					First.scaleGestureDetector.onTouchEvent(event);
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				if (event.getPointerCount() == 2) {
					First.scaleGestureDetector.onTouchEvent(event);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() == 2) {
					First.scaleGestureDetector.onTouchEvent(event);
				}
				break;
			case MotionEvent.ACTION_UP:
				xup = (int) event.getX();
				yup = (int) event.getY();
				// A swipe needs less than 200 px of vertical travel and more than 100 px
				// horizontally. For example, down at x=500 and up at x=350 gives 500 > 450, so a
				// right-to-left swipe moves to the next reading; down at 300 and up at 450 moves
				// to the previous one.
				if (Math.abs(yup - ydown) < 200) {
					if (xdown > xup + 100) {
						num_versicle++;
						search();
					} else if (xdown + 100 < xup) {
						num_versicle--;
						search();
					}
				}
				break;
		}
		// The returned value decides whether the ListView also handles the event itself, for
		// scrolling and item clicks; here it comes from the activity's own onTouchEvent.
		return super.onTouchEvent(event);
	}

	/**
	 * One list row: a leader line and a response line. A first line equal to the literal string
	 * "null" marks an unpaired last line.
	 */
	class ListViewItem {

		private String first_line;

		private String second_line;

		public ListViewItem(String first_line, String second_line) {

			super();

			this.first_line = first_line;

			this.second_line = second_line;
		}

		public String getFirst_line() {

			return first_line;

		}

		public String getSecond_line() {

			return second_line;
		}
	}

	/**
	 * Binds ListViewItem rows to R.layout.row. It writes into the activity's toptext and
	 * bottomtext fields, so those refer to the most recently bound row.
	 */
	private class CustomAdapter extends ArrayAdapter<ListViewItem> {
		LayoutInflater vi;
		private ArrayList<ListViewItem> items;

		public CustomAdapter(Context context, int resource,
				ArrayList<ListViewItem> items) {
			super(context, resource, items);
			this.items = items;
			vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			// A recycled view from the list is reused when one is given; only fresh rows are
			// inflated.
			if (v == null) {

				v = vi.inflate(R.layout.row, null);
			}

			toptext = (TextView) v.findViewById(R.id.toptext);
			bottomtext = (TextView) v.findViewById(R.id.bottomtext);
			ListViewItem item = items.get(position);

			// Position 0 is drawn without speaker prefixes, rows marked "null" show only their
			// second line, and every other row gets the two speaker prefixes.
			if (position == 0) {
				toptext.setText(item.getFirst_line());
				bottomtext.setText(item.getSecond_line());
			} else if (item.getFirst_line().equals("null")) {
				toptext.setText("");
				bottomtext.setText(item.getSecond_line());

			} else {
				toptext.setText("사회자: " + item.getFirst_line());
				bottomtext.setText("회중: " + item.getSecond_line());
			}
			// 배경색 설정/적용
			if (First.background.equals("black")) {
				toptext.setTextColor(Color.WHITE);
				bottomtext.setTextColor(Color.YELLOW);
			} else if (First.background.equals("white")) {
				toptext.setTextColor(Color.BLACK);
				bottomtext.setTextColor(Color.BLUE);
				toptext.setBackgroundColor(Color.WHITE);
				bottomtext.setBackgroundColor(Color.WHITE);
			}

			// The size is 20 dip times the pinch factor, e.g. 1.5 gives 30 dip; the factor is
			// clamped to 0.1–5.0, so sizes range from 2 to 100 dip.
			toptext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (First.mScaleFactor * 20));
			bottomtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (First.mScaleFactor * 20));
			return v;
		}
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Each call multiplies in the change since the previous scale event, so one pinch
			// compounds: 1.0 × 1.2 × 1.1 = 1.32, which is then clamped.
			First.mScaleFactor *= detector.getScaleFactor();
			if (First.mScaleFactor < 0.1f) {
				First.mScaleFactor = 0.1f;
			}
			if (First.mScaleFactor > 5.0f) {
				First.mScaleFactor = 5.0f;
			}
			// 새로고침. The list is put back at the row that was first on screen.
			int first_visible = listview_in_versicle.getFirstVisiblePosition();
			// Setting a fresh adapter makes getView run again for the visible rows with the new
			// factor.
			adapter = new CustomAdapter(Versicle.this, R.layout.row, arrayList);
			listview_in_versicle.setAdapter(adapter);
			listview_in_versicle.setSelection(first_visible);
			return true;
		}
	}
}
