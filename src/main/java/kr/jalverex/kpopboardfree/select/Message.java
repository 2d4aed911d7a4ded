/*
 * Builds a full-screen board for one selected name: a header label, a list of messages read from
 * the local database, and a column of image buttons on the left that swap the list for one of two
 * web views. The name comes from static selections held by KpopMain and the list screens. It is
 * shown in the header, used as the query for both web searches, and sent to a remote script each
 * time a search view opens. Tapping a message stores its row in the static mesSelect and opens
 * TickerMain. The flags photoOn and movieOn record which web view is in the layout, and the back
 * and save buttons depend on them.
 */
package kr.jalverex.kpopboardfree.select;

import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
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
import kr.jalverex.kpopboardfree.TickerMain;
import kr.jalverex.kpopboardfree.db.DBKpop;
import kr.jalverex.kpopboardfree.db.Preview;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

public class Message extends Activity {
	private WebView photoView, movieView;
	private RelativeLayout relative;
	private Toast mToast;
	private String photoUrl, movieUrl;
	
	
	public static AdRequest adRequest;
	/**
	 * Screen size in pixels, read once in onCreate. Every size and margin below is a fraction of
	 * these values; on an 800 by 480 screen each button is 800/8 = 100 wide and (int)(480/4.5) =
	 * 106 tall.
	 */
	public static float dWidth, dHeight;
	
	private int preColor;
	private Typeface mTypeface;
	private ListView listView;
	private TextView preView;
	private ImageButton backBtn, screenBtn, movieBtn, photoBtn, homeBtn;
	/**
	 * Position of the tapped row in dataList. Because messageList, fmessageList and dataList are
	 * all built in cursor order, the same index selects the matching entry in each.
	 */
	public static int mesSelect;
	public static boolean group;
	private String preText;
	private Display display;
	private int mBold;
	
	/**
	 * At most one is true after any button press. Both false means the message list is showing.
	 */
	private boolean photoOn, movieOn;
	private DBKpop dbKpop;
	private Cursor cursor;

	/**
	 * messageList holds column 1 of each "messages" row and fmessageList the column numbered
	 * KpopMain.countryCode. dataList joins the two at each index as the second text, five tabs,
	 * then the first. All three are static and rebuilt on every onCreate.
	 */
	public static ArrayList<String> messageList, fmessageList, dataList;
	private RelativeLayout.LayoutParams listParam, movieParam, homeParam,
			photoParam, backParam, preParam, movieVParam, photoVParam, screenParam;
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A window feature has to be requested before setContentView; if the two calls are
		// swapped, the request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 타이틀 없애는 코드

		setContentView(R.layout.total);
		adView = (AdView) findViewById(R.id.adView);
		adRequest = new AdRequest();
		adRequest.setTesting(true);
		adView.loadAd(adRequest);
		relative = (RelativeLayout)findViewById(R.id.relative);
		photoOn = movieOn = false;
		display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		
		dWidth = display.getWidth(); //넓이
		dHeight = display.getHeight(); //높이
		mBold = Typeface.BOLD;
		mTypeface = Typeface.SANS_SERIF;
		
		String tmpmain = "", tmpmem = "";
		// Reads other screens' static lists. Any exception, such as an index out of range, is
		// swallowed and leaves the name empty. An unmatched selection also leaves it empty, so the
		// header is blank and both searches run with an empty query.
		try {
			switch (KpopMain.memSelect) {
			case 1:
				tmpmain = Group.memberList.get(Group.memSelect);
				tmpmem = Member.memberList.get(Member.memSelect);
				break;
			case 2:
				tmpmain = Solo.memberList.get(Solo.memSelect);
				break;	
			case 3:
				tmpmain = Sports.memberList.get(Sports.memSelect);
				break;	
			case 4:
				tmpmain = ActorM.memberList.get(ActorM.memSelect);
				break;
			case 5:
				tmpmain = ActorW.memberList.get(ActorW.memSelect);
				break;
			default:
				break;
			}
		} catch (Exception e1) {}


		// Only selection 1 has two parts; group "A" and member "B" give "A B".
		if (KpopMain.memSelect == 1) {
			preText = tmpmain + " " + tmpmem;
		}
		else {		
			preText = tmpmain;
		}
		
		preColor = Color.argb(255, 100, 190, 180);
		// The text size scales with the aspect ratio: 480/800 × 35 = 21 on an 800 by 480 screen.
		preParam = new RelativeLayout.LayoutParams(
				(int) (dWidth / 2), (int) (dHeight / 4));
		preParam.topMargin = (int) (dHeight / 16);
		preParam.leftMargin = (int) (dWidth / 7);
		preView = new TextView(this);
		preView.setLayoutParams(preParam);
		preView.setTypeface(mTypeface, mBold);
		preView.setTextSize((dHeight/dWidth)*35);
		preView.setTextColor(preColor);
		preView.setText(preText);
		messageList = new ArrayList<String>();
		fmessageList = new ArrayList<String>();
		messageList.clear();
		fmessageList.clear();
		
		dbKpop = new DBKpop(this);
		dbKpop.open();
		// The cursor starts before the first row, so moveToNext runs once per row and i only
		// counts. The cursor and database are closed before any view is built, so the lists are
		// fully in memory.
		cursor = dbKpop.getVocas("messages");	
		int cnt = cursor.getCount();
		Log.d("count cursor", Integer.toString(cnt));
		for (int i = 1; i < cnt+1; i++) {
			cursor.moveToNext();
			String message = cursor.getString(1);
			String countryMessage = cursor.getString(KpopMain.countryCode);
			messageList.add(message);
			fmessageList.add(countryMessage);
		}
		cursor.close();
		dbKpop.close();
		

		// The list fills the area to the right of the button column, below the header. The photo
		// and movie views use the same margins, so each takes exactly the list's place.
		listParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		listParam.topMargin = (int)(dHeight/5);
		listParam.bottomMargin = (int)(dHeight/17.2f);
		listParam.leftMargin = (int) (dWidth / 6.8f);
		listParam.rightMargin = (int) (dWidth / 27);
		listView = new ListView(this);
		listView.setLayoutParams(listParam);
		// A transparent cache hint keeps the layout background visible while the list scrolls, and
		// a zero divider height removes the lines between rows.
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setDividerHeight(0);
		
		dataList = new ArrayList<String>();
		for (int i = 0; i < messageList.size(); i++) {
			dataList.add(fmessageList.get(i) + "\t\t\t\t\t" + messageList.get(i));
		}
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.liststyle, dataList);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// CLEAR_TOP with SINGLE_TOP reuses an existing TickerMain in the task instead of
				// stacking a new one. mesSelect and Preview.bLoad are set after startActivity, but
				// the new screen's callbacks run on this same thread after the handler returns, so
				// they see both values.
				Intent intent = new Intent(Message.this, TickerMain.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
							Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				mesSelect = position;
				Preview.bLoad = false;
			}
		});
		
		Resources res = getResources();
		Bitmap backBitmap = ((BitmapDrawable)res.getDrawable(R.drawable.backbtn)).getBitmap();
		backParam = new RelativeLayout.LayoutParams(
				(int)(dWidth / 8), (int)(dHeight / 4.5f));
		backParam.leftMargin = (int)(dWidth / 90);
		backParam.topMargin = (int)(dHeight / 50);
		backBtn = new ImageButton(this);
		backBtn.setLayoutParams(backParam);
		backBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		backBtn.setImageBitmap(backBitmap);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// In photo mode the screen closes unless at least two earlier pages are in
				// history; otherwise one page is popped. In movie mode one page is popped per
				// press, and the screen closes on the first page.
				if (photoOn) {
					if (!photoView.canGoBackOrForward(-2)) {
						finish();
					}
					else {
						if (photoView.canGoBack())
							photoView.goBack();
						else finish();
					}
				}
				else if (movieOn) {
					if(movieView.canGoBack())
						movieView.goBack();
					else
						finish();
				}
				else	
					finish();
			}
		});
		
		// The save button sits under back. It is not added to the layout here; it is added when
		// photo mode starts and removed when movie mode starts.
		Bitmap screenBitmap = ((BitmapDrawable)res.getDrawable(R.drawable.screenbtn)).getBitmap();
		screenParam = new RelativeLayout.LayoutParams(
				(int)(dWidth / 8), (int)(dHeight / 4.5f));
		screenParam.leftMargin = (int)(dWidth / 90);
		screenParam.topMargin = (int)(dHeight / 4.8f);
		screenBtn = new ImageButton(this);
		screenBtn.setLayoutParams(screenParam);
		screenBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		screenBtn.setImageBitmap(screenBitmap);
		screenBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The image address comes from photoView's hit test even while the movie view
				// is shown; getExtra() holds the address of the last touched image, and when
				// nothing was touched the request throws and the catch shows the "not
				// supported" toast. The hit test is read here on the main thread; the download
				// runs on its own thread and the toasts are posted back.
				if (photoOn || movieOn) {
					final WebView.HitTestResult result = photoView.getHitTestResult();
					new Thread() {
						public void run() {
							try {
								HttpClient httpclient = new DefaultHttpClient();
								HttpGet httpget = new HttpGet(result.getExtra());
								HttpResponse response = httpclient.execute(httpget);
								// An error answer (such as 404) is no picture.
								if (response.getStatusLine().getStatusCode() != 200)
									throw new IOException(response.getStatusLine().toString());
								HttpEntity entity = response.getEntity();
								if (entity != null) {
									URL url = new URL(result.getExtra());
									// getFile keeps the path and query of the address; only the
									// part from the last slash on is logged.
									String filename = url.getFile();
									// filename is computed only for the log line; the saved name comes
									// from the clock below.
									int i = filename.lastIndexOf("/");
									if (i >=0) {
										filename = filename.substring(i);
									}
									// The folder is KpopBoard directly under external storage;
									// mkdir creates only that last level.
									String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
									File tmppath = new File(sdcard + File.separator + "KpopBoard");
									if (!tmppath.exists())
										tmppath.mkdir();
									Log.d("start", "photo : filename3 :" + filename);
									// file name from the current time
									DecimalFormat df = new DecimalFormat("00");
									Calendar mCal = Calendar.getInstance();
									// Name is yyMMddHHmmss with two digits each, e.g. 2-digit year 24,
									// the first month 01, day 5, 3:07:09 in the afternoon gives
									// "240105150709". Two saves in one second share a name;
									// createNewFile leaves an existing file and the write below
									// replaces its content.
									int year = mCal.get(Calendar.YEAR) % 100;
									int month = mCal.get(Calendar.MONTH) + 1;
									int day = mCal.get(Calendar.DAY_OF_MONTH);
									int hour = mCal.get(Calendar.HOUR_OF_DAY);
									int min = mCal.get(Calendar.MINUTE);
									int sec = mCal.get(Calendar.SECOND);
									String results = df.format(year) + df.format(month) + df.format(day) +
											df.format(hour) + df.format(min) + df.format(sec);
									tmppath = new File(tmppath + "/" + results + ".jpg");
									if (!tmppath.exists())
										tmppath.createNewFile();
									InputStream instream = entity.getContent();
									BufferedInputStream bis = 
											new BufferedInputStream(instream);
									// The buffer starts at 50 bytes and grows as bytes are
									// appended one at a time. The whole body is read into memory
									// before the file is opened for writing.
									ByteArrayBuffer baf = new ByteArrayBuffer(50);
									int current = 0;
									try {
										while ((current = bis.read()) != -1) {
											baf.append((byte) current);
										}
									} finally {
										bis.close();
									}
									FileOutputStream fos = new FileOutputStream(
											tmppath);
									try {
										fos.write(baf.toByteArray());
									} finally {
										fos.close();
									}
									final File saved = tmppath;
									// Toasts and the broadcast have to run on the main thread.
									// mToast is shared by the success and failure messages, so a
									// later message replaces the text of the existing toast
									// instead of adding another. The media scanner broadcast lets
									// gallery apps list the new file.
									runOnUiThread(new Runnable() {
										public void run() {
											if (mToast == null) {
												mToast = Toast.makeText(Message.this, "Save Completed!\n"+saved  , Toast.LENGTH_SHORT);
											} else {
												mToast.setText("Save Completed!\n"+saved);
											}
											mToast.show();
											Uri uri = Uri.parse("file://" + saved);
											Intent it = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
											it.setData(uri);
											sendBroadcast(it);
										}
									});
								}
							} catch (Exception e) {
								e.printStackTrace();
								runOnUiThread(new Runnable() {
									public void run() {
										if (mToast == null) {
											mToast = Toast.makeText(Message.this, 
													"Saving the image is not supported!\nSelect different full-Size image!", 
													Toast.LENGTH_SHORT);
										}
										else {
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

		Bitmap photoBitmap = ((BitmapDrawable)res.getDrawable(R.drawable.photobtn)).getBitmap();
		photoParam = new RelativeLayout.LayoutParams(
				(int)(dWidth / 8), (int)(dHeight / 4.5f));
		photoParam.topMargin = (int)(dHeight / 2.5f);
		photoParam.leftMargin = (int)(dWidth / 90);
		photoBtn = new ImageButton(this);
		photoBtn.setLayoutParams(photoParam);
		photoBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		photoBtn.setImageBitmap(photoBitmap);
		photoBtn.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Uri.encode percent-encodes the name, so "A B" becomes "A%20B" in the search
				// address. Views are swapped by state: the movie view is removed if it is shown,
				// and the list is removed only when coming from the list, because from movie mode
				// it is already gone. A second press in photo mode reloads the search page.
				if (!photoOn) {
					photoUrl = String.format("http://www.google.com/search?tbm=isch&" +
							"source=mog&hl=en&gl=kr&tab=wi&site=webhp&q=%s", Uri.encode(preText));
					photoView.getSettings().setJavaScriptEnabled(true);
					photoView.getSettings().setBuiltInZoomControls(true);
					photoView.loadUrl(photoUrl);
					photoView.setWebViewClient(new photoViewClient());
					if(movieOn)
						relative.removeView(movieView);
					relative.addView(photoView);
					relative.addView(screenBtn);
					if(!movieOn)
						relative.removeView(listView);
					photoOn = true;
					movieOn = false;
					// postSearch to server
					new Thread() {
						public void run() {
							try {
								String startEncodedK = URLEncoder.encode(preText, "utf-8");
								String strViewer = "http://board.example/db/kpopboard/top10input.php?mode=1&value=" + startEncodedK + "&mid=0";
					    		URL listURL = new URL(strViewer);
					    		HttpURLConnection conn = (HttpURLConnection) listURL.openConnection();
					    		InputStream is = conn.getInputStream();
				        		is.close();
							}
							catch (Exception e) {
			              		e.printStackTrace();
			        		}
						}
					}.start();
				}
				else {
					photoView.loadUrl(photoUrl);
				}
			}
		});

		Bitmap movieBitmap = ((BitmapDrawable)res.getDrawable(R.drawable.moviebtn)).getBitmap();
		movieParam = new RelativeLayout.LayoutParams(
				(int)(dWidth / 8), (int)(dHeight / 4.5f));
		movieParam.topMargin = (int)(dHeight / 1.69f); //가로행(높이
		movieParam.leftMargin = (int)(dWidth / 90); //세로열(넓이
		movieBtn = new ImageButton(this);
		movieBtn.setLayoutParams(movieParam);
		movieBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		movieBtn.setImageBitmap(movieBitmap);
		movieBtn.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				if (!movieOn) {
					// Same pattern as the photo button, but with a video search page and plugins
					// enabled.
					movieUrl = String.format("http://m.youtube.com/results?q=%s", Uri.encode(preText));
					movieView.getSettings().setJavaScriptEnabled(true);
					movieView.getSettings().setPluginsEnabled(true);
					movieView.loadUrl(movieUrl);
					movieView.setWebViewClient(new photoViewClient());
					// mark the user agent as Android 2.1
					String userAgent = movieView.getSettings().getUserAgentString();
					Log.i("tag", "ggg" + userAgent);
					// replace changes every occurrence, so "Linux; Android 4.0" becomes "Linux;
					// Android 2.1; 4.0".
					userAgent = userAgent.replace("Android", "Android 2.1;");
					movieView.getSettings().setUserAgentString(userAgent);
					if (photoOn) {
						relative.removeView(photoView);
						relative.removeView(screenBtn);
					}
					relative.addView(movieView);
					// Coming from photo mode, the list is already gone and the save button has
					// just been removed.
					if(!photoOn)
						relative.removeView(listView);
					movieOn = true;
					photoOn = false;
					// postSearch to server
					new Thread() {
						public void run() {
							try {
								String startEncodedK = URLEncoder.encode(preText, "utf-8");
								String strViewer = "http://board.example/db/kpopboard/top10input.php?mode=1&value=" + startEncodedK + "&mid=0";
					    		URL listURL = new URL(strViewer);
					    		HttpURLConnection conn = (HttpURLConnection) listURL.openConnection();
					    		InputStream is = conn.getInputStream();
				        		is.close();
							}
							catch (Exception e) {
			              		e.printStackTrace();
			        		}
						}
					}.start();
				}
				else {
					movieView.loadUrl(movieUrl);
				}
			}
		});
			
		Bitmap homeBitmap = ((BitmapDrawable)res.getDrawable(R.drawable.homebtn)).getBitmap();
		homeParam = new RelativeLayout.LayoutParams(
				(int)(dWidth / 8), (int)(dHeight / 4.5f));
		homeParam.topMargin = (int)(dHeight / 1.28f);
		homeParam.leftMargin = (int)(dWidth / 90);
		homeBtn = new ImageButton(this);
		homeBtn.setLayoutParams(homeParam);
		homeBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		homeBtn.setImageBitmap(homeBitmap);
		homeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CLEAR_TOP closes every screen above an existing KpopMain in the task. This
				// screen is finished first, so it does not stay behind the main screen.
				Intent intent = new Intent(Message.this, KpopMain.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
						Intent.FLAG_ACTIVITY_SINGLE_TOP);
				finish();
				startActivity(intent);
			}
		});
		
		photoVParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		photoVParam.topMargin = (int)(dHeight/5);
		photoVParam.bottomMargin = (int)(dHeight/17.2f);
		photoVParam.leftMargin = (int) (dWidth / 6.8f);
		photoVParam.rightMargin = (int) (dWidth / 27);
		// The web views are created after the listeners that use them. Listeners run only after
		// onCreate returns, so both fields are set by then.
		photoView = new WebView(this);
		photoView.setLayoutParams(photoVParam);
		
		movieVParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		movieVParam.topMargin = (int)(dHeight/5);
		movieVParam.bottomMargin = (int)(dHeight/17.2f);
		movieVParam.leftMargin = (int) (dWidth / 6.8f);
		movieVParam.rightMargin = (int) (dWidth / 27);
		movieView = new WebView(this);
		movieView.setLayoutParams(movieVParam);
		
		// Add order sets drawing order, so the list and header are drawn above the buttons. Views
		// added later by the photo and movie buttons are drawn above everything here.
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
	 * Shared by both web views. http and https links load in the same view and return true. Other
	 * schemes go to another app, and the application id extra lets that app reuse one window for
	 * links from here. If no app accepts the intent, false is returned and the WebView handles the
	 * address itself.
	 */
	private class photoViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
             boolean override = true;
            if(url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url);
            }
            else {
                override = false;
                 Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                 intent.addCategory(Intent.CATEGORY_BROWSABLE);
                 intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
                try {
                     startActivity(intent);
                     override = true;
                 } catch (ActivityNotFoundException ex) {
                 }
            }
            return override;
       }
       
       @Override
       public void onPageFinished(WebView view, String url) {
                  // Writes cookies from memory to storage after each page finishes in either view.
                  CookieSyncManager.getInstance().sync(); 
       }
	}
}
