/*
 * Shows the members of the group chosen in Group and lets the user search the web for that group,
 * full screen. onCreate reads Group.memberList and Group.memSelect, so Group must fill them before
 * this activity starts. It loads the matching rows from the members table into a list and builds
 * five left-side buttons. Photo and movie swap the list for a Google image search or a mobile
 * YouTube search shown in WebViews. The flags photoOn and movieOn record which WebView is in the
 * layout, at most one at a time. Back, save and home act on that state.
 */
package kr.jalverex.kpopboardfree.select;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Browser;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import kr.jalverex.kpopboardfree.KpopMain;
import kr.jalverex.kpopboardfree.R;
import kr.jalverex.kpopboardfree.db.DBKpop;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

public class Member extends Activity {

	private RelativeLayout relative;

	private AdView adView;
	/**
	 * Screen size in pixels, read once in onCreate. Every size and margin below is a fraction of
	 * these, so the layout scales with the display.
	 */
	private static float dHeight, dWidth;
	/**
	 * At most one is true. While both are false, the list is showing.
	 */
	private boolean photoOn, movieOn;
	public static boolean group;
	private int preColor, mBold;
	private String preText;
	private Typeface mTypeface;
	private Toast mToast;
	private String movieUrl, photoUrl;

	public static ArrayList<String> memberList;
	public static ArrayList<String> dataList;

	private TextView preView;
	private ListView listView;

	public static int memSelect;

	private ImageButton photoBtn, movieBtn, homeBtn, backBtn, screenBtn;

	private Display display;
	private RelativeLayout.LayoutParams homeParam, preParam, movieParam,
			photoParam, listParam, backParam, movieVParam, photoVParam,
			screenParam;
	private WebView movieView, photoView;

	private DBKpop dbKpop;
	public static AdRequest adRequest;// 광고
	private Cursor cursor;
	static public ArrayList<String> fmemberList;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both window calls come before setContentView, because requestFeature fails once content
		// has been set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 전체화면
		getWindow().requestFeature(Window.FEATURE_NO_TITLE); // activity title
																// 제거

		setContentView(R.layout.total);

		// 공개할때는 setTesting을 지울 것
		adView = (AdView) findViewById(R.id.adView);
		adRequest = new AdRequest();
		adRequest.setTesting(true);
		adView.loadAd(adRequest);

		relative = (RelativeLayout) findViewById(R.id.relative);

		photoOn = false;
		movieOn = false;

		display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		// A landscape 800x480 screen is used in the size examples below.
		dWidth = display.getWidth();
		dHeight = display.getHeight();

		mBold = Typeface.BOLD;
		mTypeface = Typeface.SANS_SERIF;

		// preText is the selected group's name. It is the heading text and the value reported to
		// the stats server.
		preText = Group.memberList.get(Group.memSelect);
		preColor = Color.argb(255, 100, 190, 180);
		// Heading box on 800x480: 400x120 at top 30, left 114. Text size 480/800*35 gives 21.
		preParam = new RelativeLayout.LayoutParams((int) (dWidth / 2),
				(int) (dHeight / 4));
		preParam.topMargin = (int) (dHeight / 16);
		preParam.leftMargin = (int) (dWidth / 7);
		preView = new TextView(this);
		preView.setLayoutParams(preParam);
		preView.setTypeface(mTypeface, mBold);
		preView.setTextSize(dHeight / dWidth * 35);
		preView.setTextColor(preColor);
		preView.setText(preText);

		memberList = new ArrayList<String>();
		fmemberList = new ArrayList<String>();

		memberList.clear();
		fmemberList.clear();

		dbKpop = new DBKpop(this);
		dbKpop.open();

		// Group.memSelect is a zero-based list position and the table ids start at one. So
		// position 0 queries _id='1'.
		cursor = dbKpop.rawQuery("SELECT * FROM members WHERE _id='"
				+ Integer.toString(Group.memSelect + 1) + "';");

		int cnt = cursor.getCount();
		Log.d("count cursor", Integer.toString(cnt));

		String memberName;
		String fmemberName;
		// Each of the cnt rows adds column 1 to memberList and column 2 to fmemberList. The two
		// lists stay the same length and index-aligned.
		for (int i = 0; i < cnt; i++) {
			memberName = cursor.getString(1);
			fmemberName = cursor.getString(2);

			memberList.add(memberName);
			fmemberList.add(fmemberName);
			cursor.moveToNext();
		}

		// The extra pair keeps both lists aligned. The list's last row reads "None" followed by
		// five tabs and an empty name.
		memberList.add("");// 공백 항목
		fmemberList.add("None");
		cursor.close();
		dbKpop.close();

		listParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		// The list area on 800x480 has margins top 96, bottom 27, left 117, right 29. photoView
		// and movieView use the same margins further down, so the three swap into the same
		// rectangle.
		listParam.topMargin = (int) (dHeight / 5);
		listParam.bottomMargin = (int) (dHeight / 17.2F);
		listParam.leftMargin = (int) (dWidth / 6.8F);
		listParam.rightMargin = (int) (dWidth / 27);
		listView = new ListView(this);
		listView.setLayoutParams(listParam);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setDividerHeight(0);

		dataList = new ArrayList<String>();
		for (int i = 0; i < memberList.size(); i++) {
			// Each row is the column 2 value, five tabs, then the column 1 name, taken from the
			// same index of both lists.
			dataList.add(fmemberList.get(i) + "\t\t\t\t\t" + memberList.get(i));
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.liststyle, dataList);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(Member.this, Message.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);

				// The tapped row index goes into the static memSelect. It is stored after
				// startActivity has been called.
				memSelect = position;
			}
		});

		// back button listener
		Resources res = getResources();
		Bitmap backBitmap = ((BitmapDrawable) res
				.getDrawable(R.drawable.backbtn)).getBitmap();
		// The five buttons form a column 100 wide and 106 high at left 8 on 800x480. Their tops
		// are 9 (back), 100 (save), 192 (photo), 284 (movie) and 375 (home).
		backParam = new RelativeLayout.LayoutParams((int) (dWidth / 8),
				(int) (dHeight / 4.5F));
		backParam.leftMargin = (int) (dWidth / 90);
		backParam.topMargin = (int) (dHeight / 50);
		backBtn = new ImageButton(this);
		backBtn.setLayoutParams(backParam);
		backBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		backBtn.setImageBitmap(backBitmap);
		backBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (photoOn) {// 사진버튼 활성화
					// canGoBackOrForward(-2) is false unless there are at least two earlier
					// entries. With only the search page and one opened page in the history, back
					// closes the activity instead of returning to the search.
					if (!photoView.canGoBackOrForward(-2)) {
						finish();
					} else {
						if (photoView.canGoBack()) {
							photoView.goBack();
						} else {
							finish();
						}
					}
				} else {
					if (movieOn) {// 동영상버튼 활성화
						if (movieView.canGoBack()) {
							movieView.goBack();
						} else {
							finish();
						}
					} else {
						// 둘 다 비활성화 일 때 finish();
						finish();
					}
				}
			}
		});

		// 이미지 저장 버튼 구현

		Bitmap screenBitmap = ((BitmapDrawable) res
				.getDrawable(R.drawable.screenbtn)).getBitmap();
		screenParam = new RelativeLayout.LayoutParams((int) (dWidth / 8),
				(int) (dHeight / 4.5F));
		screenParam.leftMargin = (int) (dWidth / 90);
		screenParam.topMargin = (int) (dHeight / 4.8F);
		screenBtn = new ImageButton(this);
		screenBtn.setLayoutParams(screenParam);
		screenBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		screenBtn.setImageBitmap(screenBitmap);
		screenBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// 사진 뷰에서 선택한 이미지를 내려받아 저장
				if (photoOn == true || movieOn == true) {

					// The hit test always reads photoView, even when the movie view is
					// showing; getExtra() is the URL of the last touched element, so nothing
					// touched means the request fails and the catch below shows the error
					// toast. The hit test is read here on the main thread; the download runs
					// on its own thread and the toasts are posted back.
					final WebView.HitTestResult webViewHitTestResult = photoView
							.getHitTestResult();
					// The whole download runs off the main thread. Both toast blocks run through
					// runOnUiThread because a Toast must be shown from the UI thread.
					new Thread() {
						public void run() {
							try {
								HttpClient httpclient = new DefaultHttpClient();
								HttpGet request = new HttpGet(webViewHitTestResult
										.getExtra());
								HttpResponse response = httpclient.execute(request);
								// An error answer (such as 404) is no picture.
								if (response.getStatusLine().getStatusCode() != 200)
									throw new IOException(response.getStatusLine().toString());
								HttpEntity entity = response.getEntity();

								if (entity != null) {

									URL url = new URL(
											webViewHitTestResult.getExtra());
									String filename = url.getFile();
									int i = filename.lastIndexOf("/");
									if (i >= 0) {
										filename = filename.substring(i);// /부분은
																			// 남김
									}

									/* SD카드 디렉토리 경로 */
									String sdcard = Environment
											.getExternalStorageDirectory()
											.getAbsolutePath();

									/* 새로운 디렉토리 만들기 */
									File file = new File(sdcard + File.separator
											+ "KpopBoard");

									// mkdir makes only the last folder, under the external storage
									// root. If it fails, createNewFile below throws and the error
									// toast is shown.
									if (!file.exists()) // 디렉토리가 없으면 만들어준다.
										file.mkdir();

									Log.d("start", "photo : filename3 :" + filename);
									// 시간찍음
									DecimalFormat mFormat = new DecimalFormat("00");
									Calendar c = Calendar.getInstance();
									int year = c.get(Calendar.YEAR) % 100;
									// Calendar.MONTH is zero-based, so one is added; HOUR_OF_DAY is
									// the 24-hour field, so 1 AM and 1 PM give different digits.
									int month = c.get(Calendar.MONTH) + 1;
									int day = c.get(Calendar.DATE);
									int hour = c.get(Calendar.HOUR_OF_DAY);
									int minute = c.get(Calendar.MINUTE);
									int second = c.get(Calendar.SECOND);
									// Six two-digit fields make a 12-character name, e.g. year 2013 month
									// 5 day 7 at 3:05:09 in the afternoon gives "130507150509"; two saves
									// in the same second write the same file.
									String resultDate = mFormat.format(year)
											+ mFormat.format(month)
											+ mFormat.format(day)
											+ mFormat.format(hour)
											+ mFormat.format(minute)
											+ mFormat.format(second);

									/* 파일 만들기 */
									file = new File(file + "/" + resultDate + ".jpg");

									if (!file.exists())
										file.createNewFile();

									// 스트림생성
									InputStream instream = entity.getContent();
									BufferedInputStream bis = new BufferedInputStream(
											instream);
									// 50 is only the starting capacity; the buffer grows as each
									// byte is appended. The whole image is held in memory before
									// it is written.
									ByteArrayBuffer baf = new ByteArrayBuffer(50);
									int current = 0;

									// 이미지를 읽어옴...
									try {
										// read() returns one byte as 0 to 255, or -1 at end of
										// stream. The -1 test is made before the cast to byte, so
										// a data byte of 255 does not end the loop.
										while ((current = bis.read()) != -1) {
											baf.append((byte) current);
										}
									} finally {
										bis.close();
									}

									FileOutputStream out = new FileOutputStream(
											file);
									try {
										out.write(baf.toByteArray());
									} finally {
										out.close();
									}

									final File saved = file;
									runOnUiThread(new Runnable() {
										public void run() {
											// A single Toast is kept and retexted, so rapid saves
											// replace the message on screen instead of queueing
											// new toasts.
											if (mToast == null) {
												mToast = Toast.makeText(Member.this,
														"Save Completed!\n" + saved, Toast.LENGTH_SHORT);
											} else {
												mToast.setText("Save Completed!\n" + saved);
											}

											mToast.show();

											// media목록을 업데이트해주는 소스
											Uri uri = Uri.parse("file://" + saved);
											// The media scanner broadcast adds the new file to the
											// device's media index, so galleries can list it.
											Intent intent = new Intent(
													Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
											intent.setData(uri);
											sendBroadcast(intent);
										}
									});

								}

							} catch (Exception e) {
								e.printStackTrace();
								// Any failure lands here: bad or missing hit-test URL, non-200
								// status, or a storage or stream error. If the entity is null,
								// neither toast appears.
								runOnUiThread(new Runnable() {
									public void run() {
										if (mToast == null) {
											mToast = Toast
													.makeText(
															Member.this,
															"Saving the image is not supported!\nSelect different full-Size image!",
															Toast.LENGTH_SHORT);
										} else {
											mToast.setText("Saving the image is not supported!\nSelect different full-Size image!");
										}

										mToast.show();
									}
								});
							}
						}
					}.start();
				}

			}
		});

		Bitmap photoBitmap = ((BitmapDrawable) res
				.getDrawable(R.drawable.photobtn)).getBitmap();
		photoParam = new RelativeLayout.LayoutParams((int) (dWidth / 8),
				(int) (dHeight / 4.5F));
		photoParam.topMargin = (int) (dHeight / 2.5F);
		photoParam.leftMargin = (int) (dWidth / 90);
		photoBtn = new ImageButton(this);
		photoBtn.setLayoutParams(photoParam);
		photoBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		photoBtn.setImageBitmap(photoBitmap);
		photoBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The first tap sets up and shows the image search. Later taps while it is showing
				// only reload the search page, leaving the view's navigation history in place.
				if (!photoOn) {

					// Uri.encode percent-encodes the name, so a space becomes %20 in the query.
					photoUrl = String
							.format("http://www.google.com/search?tbm=isch&source=mog&hl=en&gl=kr&tab=wi&site=webhp&q=%s",
									Uri.encode(Group.memberList.get(Group.memSelect)));
					photoView.getSettings().setJavaScriptEnabled(true);
					photoView.getSettings().setBuiltInZoomControls(true);
					photoView.loadUrl(photoUrl);
					// photoView and movieView are created further down in onCreate. These
					// listeners can only run after onCreate returns, so the fields are set by
					// then.
					photoView.setWebViewClient(new photoViewClient());

					Log.d("photoView", "ggPhotoView");

					if (movieOn)
						relative.removeView(movieView);

					relative.addView(photoView);
					relative.addView(screenBtn);
					// The list is removed only when coming from the list. If the movie view was
					// showing, the list was already removed when it opened.
					if (!movieOn)
						relative.removeView(listView);

					photoOn = true;
					movieOn = false;

					// http통신
					new Thread() {
						public void run() {
							try {
								// URLEncoder form-encodes the name as UTF-8, so a space becomes
								// "+" and Hangul becomes %-escaped bytes.
								String encodedName = URLEncoder.encode(preText, "utf-8");// 한글처리
								String strViewer = "http://board-stats.example/db/kpopboard/top10input.php?mode=1&value="
										+ encodedName + "&mid=0";// url설정
								URL myViewer = new URL(strViewer);
								HttpURLConnection conn = (HttpURLConnection) myViewer
										.openConnection();
								// Opening the input stream is what sends the GET request. The
								// reply is ignored, and any failure is only logged, so the search
								// opens either way.
								InputStream is = conn.getInputStream();

								is.close();
							} catch (Exception e) {
								e.printStackTrace();

							}
						}
					}.start();
				} else {
					photoView.loadUrl(photoUrl);
				}
			}
		});

		Bitmap movieBitmap = ((BitmapDrawable) res
				.getDrawable(R.drawable.moviebtn)).getBitmap();
		movieParam = new RelativeLayout.LayoutParams((int) (dWidth / 8),
				(int) (dHeight / 4.5F));
		movieParam.topMargin = (int) (dHeight / 1.69F);
		movieParam.leftMargin = (int) (dWidth / 90);
		movieBtn = new ImageButton(this);
		movieBtn.setLayoutParams(movieParam);
		movieBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		movieBtn.setImageBitmap(movieBitmap);
		movieBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!movieOn) {
					// The query takes the name from Group.memSelect, the same as the image search.
					movieUrl = String.format("http://m.youtube.com/results?q=%s",
							Uri.encode(Group.memberList.get(Group.memSelect)));

					movieView.getSettings().setJavaScriptEnabled(true);
					movieView.getSettings().setPluginsEnabled(true);
					movieView.loadUrl(movieUrl);
					// The movie view reuses the same client class, so links inside the YouTube
					// page also stay in the view.
					movieView.setWebViewClient(new photoViewClient());
					String uas = movieView.getSettings().getUserAgentString();
					Log.i("tag", "ggg" + uas);
					// Every "Android" in the agent is replaced. For example, "Linux; U; Android
					// 4.0.3; ..." becomes "Linux; U; Android 2.1; 4.0.3; ...".
					uas = uas.replace("Android", "Android 2.1;");
					movieView.getSettings().setUserAgentString(uas);

					if (photoOn) {
						// The save button is added and removed together with photoView, so it
						// shows only while the image search does.
						relative.removeView(photoView); // 두 개 가운데
														// 하나만 on되므로 삭제해도
														// 관계 없다
						relative.removeView(screenBtn);
					}

					relative.addView(movieView);

					// The list is removed only when coming from the list, matching the photo
					// branch.
					if (!photoOn)
						relative.removeView(listView);

					movieOn = true;
					photoOn = false;

					// http통신

					new Thread() {
						public void run() {
							try {

								String encodedName = URLEncoder.encode(preText, "utf-8");// 한글처리
								String strViewer = "http://board-stats.example/db/kpopboard/top10input.php?mode=1&value="
										+ encodedName + "&mid=0";// url설정
								URL myViewer = new URL(strViewer);
								HttpURLConnection conn = (HttpURLConnection) myViewer
										.openConnection();
								InputStream is = conn.getInputStream();

								is.close();
							} catch (Exception e) {
								e.printStackTrace();

							}
						}
					}.start();

				} else {
					movieView.loadUrl(movieUrl);
				}
			}
		});

		Bitmap homeBitmap = ((BitmapDrawable) res
				.getDrawable(R.drawable.homebtn)).getBitmap();
		homeParam = new RelativeLayout.LayoutParams((int) (dWidth / 8),
				(int) (dHeight / 4.5F));
		homeParam.topMargin = (int) (dHeight / 1.28F);
		homeParam.leftMargin = (int) (dWidth / 90);
		homeBtn = new ImageButton(this);
		homeBtn.setLayoutParams(homeParam);
		homeBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		homeBtn.setImageBitmap(homeBitmap);

		homeBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Member.this, KpopMain.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// The activity is finished and then KpopMain is started. CLEAR_TOP with SINGLE_TOP
				// reuses a running KpopMain and drops the activities above it in the task.
				finish();
				startActivity(intent);
			}
		});

		photoVParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		photoVParam.topMargin = (int) (dHeight / 5);
		photoVParam.bottomMargin = (int) (dHeight / 17.2F);
		photoVParam.leftMargin = (int) (dWidth / 6.8F);
		photoVParam.rightMargin = (int) (dWidth / 27);
		photoView = new WebView(this);
		photoView.setLayoutParams(photoVParam);

		movieVParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		movieVParam.topMargin = (int) (dHeight / 5);
		movieVParam.bottomMargin = (int) (dHeight / 17.2F);
		movieVParam.leftMargin = (int) (dWidth / 6.8F);
		movieVParam.rightMargin = (int) (dWidth / 27);
		movieView = new WebView(this);
		movieView.setLayoutParams(movieVParam);

		// The order of addView sets the drawing order. Later views draw on top of earlier ones,
		// and the list goes in last.
		relative.addView(backBtn);
		relative.addView(movieBtn);
		relative.addView(photoBtn);
		relative.addView(homeBtn);
		relative.addView(preView);
		relative.addView(listView);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Used by both WebViews.
	 */
	private class photoViewClient extends WebViewClient {// 내부링크
		/*
		 * Load http and https urls in the WebView; hand any other url to an
		 * external program
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// check if url is http url or https url
			if (url.startsWith("http://") || url.startsWith("https://")) {
				// if url is http url or https url then load the url with
				// local app
				view.loadUrl(url);
			} else {
				// if url is not http url or https url then go to external
				// browser program
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				// BROWSABLE limits the handlers to those that accept links. The package name as
				// EXTRA_APPLICATION_ID tags the link with this app for the browser that opens it.
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// Returning false when nothing can handle the scheme leaves the URL for the
					// WebView to load itself.
					return false;
				}
			}
			// Returning true tells the WebView the URL was handled here, either by loading it into
			// the view or by handing it to another app.
			return true;
		}

		/*
		 * store cookies
		 */
		@Override
		public void onPageFinished(WebView view, String url) {

			// store cookies
			CookieSyncManager.getInstance().sync();

		}
	}
}
