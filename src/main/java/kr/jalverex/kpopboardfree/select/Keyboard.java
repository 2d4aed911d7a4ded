/*
 * Runs a full-screen search screen: a text box and a column of image buttons, all sized in code as
 * fractions of the display, above a layout that also loads a banner ad. The photo and movie
 * buttons replace the text box with a web view showing Google image search or YouTube mobile
 * results for the typed term. Two flags, photoOn and movieOn, record which web view is attached,
 * and the back, save and mode handlers read them to decide what to add, remove or navigate. Each
 * new search is reported to a top-10 counter on a background thread. The save button downloads the
 * last touched image on its own thread.
 */
package kr.jalverex.kpopboardfree.select;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import android.webkit.WebView.HitTestResult;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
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
import java.util.Calendar;

import kr.jalverex.kpopboardfree.KpopMain;
import kr.jalverex.kpopboardfree.R;
import kr.jalverex.kpopboardfree.TickerMain;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

/**
 * The buttons and views are kept as fields because the click handlers add them to and remove them
 * from relative as the mode changes.
 */
public class Keyboard extends Activity {

	private Display display;
	private Toast mToast;
	/**
	 * Both web views are created in onCreate but enter the layout only when their mode button is
	 * first pressed, and at most one is attached at a time.
	 */
	private WebView photoView, movieView;
	private ImageButton homeBtn, tickerBtn, movieBtn, photoBtn, backBtn,
			screenBtn;
	private EditText editView;
	private RelativeLayout relative;
	private RelativeLayout.LayoutParams homeParam, tickerParam, screenParam,
			movieParam, photoParam, photoVParam, movieVParam, editParam,
			backParam;
	/**
	 * Set false on each create and true when the ticker button is pressed; being static, the value
	 * outlives this activity instance.
	 */
	public static boolean keyboardOn;
	/**
	 * At most one is true, since each mode handler sets its own flag and clears the other; both
	 * false means the text box and ticker button are showing.
	 */
	private boolean photoOn, movieOn;
	/**
	 * Kept so that pressing the active mode button again reloads the first results page rather
	 * than building a new URL.
	 */
	private String photoUrl, movieUrl;
	private AdView adView;
	public static AdRequest adRequest;
	private Typeface mTypeface;
	private int mBold;
	/**
	 * Display size in pixels, read once in onCreate; every button size, margin and text size below
	 * is a fraction of these two values.
	 */
	public static float dWidth, dHeight;
	/**
	 * Search term shared by both modes; it is read from the text box only while neither web view
	 * is showing, so switching between photo and movie keeps the first term.
	 */
	public static String editString;

	/**
	 * Builds every view in code and attaches only the base set at the end; the save button and the
	 * web views are attached later by the mode handlers.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before setContentView, which is why this call sits
		// between the window flags and the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.total);

		adView = (AdView) this.findViewById(R.id.adView);
		adRequest = new AdRequest();
		adRequest.setTesting(true);
		adView.loadAd(adRequest);

		// Each new instance starts with no mode active.
		keyboardOn = false;
		photoOn = false;
		movieOn = false;

		relative = (RelativeLayout) findViewById(R.id.relative);

		WindowManager windowManger = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		display = windowManger.getDefaultDisplay();
		dWidth = display.getWidth();
		dHeight = display.getHeight();

		mBold = Typeface.BOLD;
		mTypeface = Typeface.SANS_SERIF;

		Resources res = getResources();

		BitmapDrawable backBitmapDrawable = (BitmapDrawable) res
				.getDrawable(R.drawable.backbtn);
		Bitmap backBitmap = backBitmapDrawable.getBitmap();

		// Worked example on an 800x480 display: each side button is 800/8 = 100 wide and 480/4.5 =
		// 106 tall after truncation, 8 pixels from the left edge, and back sits 9 pixels from the
		// top.
		backParam = new RelativeLayout.LayoutParams((int) (dWidth / 8),
				(int) (dHeight / 4.5F));
		backParam.leftMargin = (int) (dWidth / 90);
		backParam.topMargin = (int) (dHeight / 50);
		backBtn = new ImageButton(this);
		backBtn.setLayoutParams(backParam);
		// Fully transparent background, so only the bitmap shows.
		backBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		backBtn.setImageBitmap(backBitmap);
		backBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Walk back through the visible web view's history, otherwise leave
				if (photoOn) {
					// In photo mode, back navigates only when history holds at least two earlier
					// entries; with just the results page behind the current page, the activity
					// finishes instead.
					if (!photoView.canGoBackOrForward(-2))
						finish();
					else {
						if (photoView.canGoBack())
							photoView.goBack();
						else
							finish();
					}

				} else if (movieOn) {
					if (movieView.canGoBack())
						movieView.goBack();
					else
						finish();
				} else
					finish();
			}
		});

		BitmapDrawable bitmapDrawable = (BitmapDrawable) res
				.getDrawable(R.drawable.tickerbtn);
		Bitmap bitmap = bitmapDrawable.getBitmap();

		// Ticker and save buttons share one slot, top 100 on an 800x480 display; the ticker button
		// is removed whenever the save button is added, so the two never show together.
		tickerParam = new RelativeLayout.LayoutParams(
				(int) (dWidth / 8), (int) (dHeight / 4.5F));
		tickerParam.leftMargin = (int) (dWidth / 90);
		tickerParam.topMargin = (int) (dHeight / 4.8F);
		tickerBtn = new ImageButton(this);
		tickerBtn.setLayoutParams(tickerParam);
		tickerBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		tickerBtn.setImageBitmap(bitmap);
		tickerBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Keyboard.this, TickerMain.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				// An empty box falls back to the hint text here, not to the kpop default used by
				// the photo and movie buttons.
				Keyboard.editString = editView.getText().toString();
				if (Keyboard.editString.equals(""))
					Keyboard.editString = "Input KpopStar";
				Keyboard.keyboardOn = true;
			}
		});
		BitmapDrawable screenBitmapDrawable = (BitmapDrawable) res
				.getDrawable(R.drawable.screenbtn);
		Bitmap screenBitmap = screenBitmapDrawable.getBitmap();

		screenParam = new RelativeLayout.LayoutParams(
				(int) (dWidth / 8), (int) (dHeight / 4.5F));
		screenParam.leftMargin = (int) (dWidth / 90);
		screenParam.topMargin = (int) (dHeight / 4.8F);
		screenBtn = new ImageButton(this);
		screenBtn.setLayoutParams(screenParam);
		screenBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		screenBtn.setImageBitmap(screenBitmap);
		screenBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Does nothing while neither web view is showing.
				if (photoOn || movieOn) {
					// The hit test is read here on the main thread; the download runs on its own
					// thread and the toasts are posted back.
					final HitTestResult result = photoView.getHitTestResult();
					new Thread() {
						public void run() {
							try {
								// Download the image last touched in the web view
								HttpClient httpclient = new DefaultHttpClient();
								// getExtra holds the URL of the touched image; any failure from
								// here on, such as a missing or unreachable URL, ends in the catch
								// below with the unsupported message.
								HttpGet httpget = new HttpGet(result.getExtra());
								HttpResponse response = httpclient.execute(httpget);
								// An error answer (such as 404) is no picture.
								if (response.getStatusLine().getStatusCode() != 200)
									throw new IOException(response.getStatusLine().toString());
								HttpEntity entity = response.getEntity();
								if (entity != null) {
									URL url_filename = new URL(result.getExtra());
									// This name is only logged, and substring keeps its leading
									// slash; the saved file is named from the clock below.
									String filename = url_filename.getFile();
									int index = filename.lastIndexOf("/");
									if(index>=0)
									filename = filename.substring(index);
									String sdcard = Environment
											.getExternalStorageDirectory()
											.getAbsolutePath();
									File tmppath = new File(sdcard + File.separator
											+ "KpopBoard");
									if (!tmppath.exists()) tmppath.mkdir();
									
									Log.d("start", "photo : filename3 :" + filename);
									// Name the saved file after the current time
									DecimalFormat df = new DecimalFormat("00");
									Calendar c = Calendar.getInstance();
									int year = c.get(Calendar.YEAR) % 100;
									int month = c.get(Calendar.MONTH) + 1;
									int day = c.get(Calendar.DATE);
									int hour = c.get(Calendar.HOUR_OF_DAY);
									int min = c.get(Calendar.MINUTE);
									int sec = c.get(Calendar.SECOND);
									// Each field is padded to two digits, giving a twelve-digit
									// yyMMddHHmmss name; a time of 9:07:03 contributes 090703. Two
									// saves within the same second share one name, and the second
									// overwrites the first.
									String dateString = df.format(year)
											+ df.format(month) + df.format(day)
											+ df.format(hour) + df.format(min)
											+ df.format(sec);
									final File file = new File(tmppath + "/" + dateString + ".jpg");
									if (!file.exists()) file.createNewFile();
									InputStream instream = entity.getContent();
									BufferedInputStream bufferedStream = new BufferedInputStream(
											instream);
									// The whole body is read one byte at a time into this growable
									// buffer, starting at 50 bytes, and held in memory before one
									// write; the input stream is closed even if reading fails.
									ByteArrayBuffer buf = new ByteArrayBuffer(50);
									int current = 0;
									try {
										while ((current = bufferedStream.read()) != -1) {
											buf.append((byte) current);
										}
									} finally {
										bufferedStream.close();
									}
									FileOutputStream out = new FileOutputStream(file);
									try {
										out.write(buf.toByteArray());
									} finally {
										out.close();
									}

									// Toasts must be shown on the main thread, and reusing mToast
									// replaces the text of a toast already on screen instead of
									// queuing another.
									runOnUiThread(new Runnable() {
										public void run() {
											if (mToast == null) {
												mToast = Toast.makeText(Keyboard.this,
														"Save Completed!\n" + file,
														Toast.LENGTH_SHORT);
											} else {
												mToast.setText("Save Completed!\n" + file);
											}
											mToast.show();
											// Let the media scanner pick up the new image
											Uri uri = Uri.parse("file://" + file);
											Intent i = new Intent(
													Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
											sendBroadcast(i);
										}
									});
								}

							} catch (Exception e) {
								// Network errors, non-200 answers and file errors all reach this
								// one handler, so the user sees the same message for each of them.
								e.printStackTrace();
								runOnUiThread(new Runnable() {
									public void run() {
										if (mToast == null) {
											mToast = Toast
													.makeText(
															Keyboard.this,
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

		BitmapDrawable photoBitmapDrawable = (BitmapDrawable) res
				.getDrawable(R.drawable.photobtn);
		Bitmap photoBitmap = photoBitmapDrawable.getBitmap();

		photoParam = new RelativeLayout.LayoutParams(
				(int) (dWidth / 8), (int) (dHeight / 4.5F));
		photoParam.topMargin = (int) (dHeight / 2.5F);
		photoParam.leftMargin = (int) (dWidth / 90);
		photoBtn = new ImageButton(this);
		photoBtn.setLayoutParams(photoParam);
		photoBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		photoBtn.setImageBitmap(photoBitmap);
		photoBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The first press enters photo mode; a press while already in it only reloads the
				// saved search URL.
				if (!photoOn) {
					if (!movieOn) {
						editString = editView.getText().toString();
						if (editString.equals(""))
							editString = "kpop";
					}
					// Uri.encode percent-encodes the term, so a space becomes %20.
					photoUrl = String
							.format("http://www.google.com/search?tbm=isch&source=mog&hl=en&gl=kr&tab=wi&site=webhp&q=%s",
									Uri.encode(editString));
					photoView.getSettings().setJavaScriptEnabled(true);
					photoView.getSettings().setBuiltInZoomControls(true);
					photoView.loadUrl(photoUrl);
					photoView.setWebViewClient(new photoViewClient());
					// Coming from movie mode only swaps the web views, because the text box and
					// ticker button were already removed when movie mode began.
					if (movieOn)
						relative.removeView(movieView);
					relative.addView(photoView);
					relative.addView(screenBtn);
					if (!movieOn) {
						relative.removeView(tickerBtn);
						relative.removeView(editView);
					}
					photoOn = true;
					movieOn = false;
					// Report the search term to the top-10 list
					new Thread() {
						public void run() {
							try {
								// URLEncoder uses form encoding, so Girls Generation is sent here
								// as Girls+Generation, while the search URL above carries
								// Girls%20Generation.
								String encodedK = URLEncoder.encode(editString, "utf-8");
								String strViewer = "http://stats.example/db/kpopboard/top10input.php?mode=2&value="
								+ encodedK + "&mid=0";

								URL listURL = new URL(strViewer);
								HttpURLConnection conn = (HttpURLConnection) listURL
										.openConnection();
								// Opening the input stream is what sends the request; the reply
								// body is ignored, and errors are only printed.
								InputStream is = conn.getInputStream();
								is.close();

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}.start();
			
				} else
					photoView.loadUrl(photoUrl);
			}
		});
		BitmapDrawable movieBitmapDrawable = (BitmapDrawable) res
				.getDrawable(R.drawable.moviebtn);
		Bitmap movieBitmap = movieBitmapDrawable.getBitmap();

		movieParam = new RelativeLayout.LayoutParams(
				(int) (dWidth / 8), (int) (dHeight / 4.5F));
		movieParam.topMargin = (int) (dHeight / 1.69F);
		movieParam.leftMargin = (int) (dWidth / 90);
		movieBtn = new ImageButton(this);
		movieBtn.setLayoutParams(movieParam);
		movieBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		movieBtn.setImageBitmap(movieBitmap);
		movieBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Mirrors the photo handler: the first press enters movie mode, and later presses
				// reload movieUrl.
				if (!movieOn) {
					if (!photoOn) {
						editString = editView.getText().toString();
						if (editString.equals(""))
							editString = "kpop";
					}
					movieUrl = String
							.format("http://m.youtube.com/results?q=%s",
									Uri.encode(editString));
					movieView.getSettings().setJavaScriptEnabled(true);
					movieView.getSettings().setPluginsEnabled(true);
					movieView.loadUrl(movieUrl);
					movieView.setWebViewClient(new photoViewClient());
					// Present an older Android version in the user agent
					String userAgent = movieView.getSettings()
							.getUserAgentString();
					Log.i("tag", "ggg" + userAgent);
					// Every occurrence is replaced, so a user agent containing Android 4.0 becomes
					// Android 2.1; 4.0.
					userAgent = userAgent.replace("Android", "Android 2.1;");
					movieView.getSettings().setUserAgentString(userAgent);
					// The save button belongs to photo mode, so it leaves along with the photo
					// view.
					if (photoOn) {
						relative.removeView(photoView);
						relative.removeView(screenBtn);
					}
					relative.addView(movieView);
					if (!photoOn) {
						relative.removeView(tickerBtn);
						relative.removeView(editView);
					}
					movieOn = true;
					photoOn = false;
					// Report the search term to the top-10 list
					new Thread() {
						public void run() {
							try {
								String encodedK = URLEncoder.encode(editString, "utf-8");
								String strViewer = "http://stats.example/db/kpopboard/top10input.php?mode=2&value="
								+ encodedK + "&mid=0";

								URL listURL = new URL(strViewer);
								HttpURLConnection conn = (HttpURLConnection) listURL
										.openConnection();
								InputStream is = conn.getInputStream();
								is.close();

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}.start();
					
				} else
					movieView.loadUrl(movieUrl);
			}
		});
		BitmapDrawable homeBitmapDrawable = (BitmapDrawable) res
				.getDrawable(R.drawable.homebtn);
		Bitmap homeBitmap = homeBitmapDrawable.getBitmap();

		homeParam = new RelativeLayout.LayoutParams(
				(int) (dWidth / 8), (int) (dHeight / 4.5F));
		homeParam.topMargin = (int) (dHeight / 1.28F);
		homeParam.leftMargin = (int) (dWidth / 90);
		homeBtn = new ImageButton(this);
		homeBtn.setLayoutParams(homeParam);
		homeBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		homeBtn.setImageBitmap(homeBitmap);
		homeBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Finishes this activity first, then starts the main activity with clear-top and
				// single-top flags and the KILL_APP extra set to true.
				Intent intent = new Intent(Keyboard.this, KpopMain.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("KILL_APP", true);
				finish();
				startActivity(intent);
			}
		});

		// On 800x480 the text box is 650 wide at left 119, just right of the button column, which
		// spans 8 to 108.
		editParam = new RelativeLayout.LayoutParams(
				(int) (dWidth / 1.23F), (int) (dHeight / 4.5F));
		editParam.topMargin = (int) (dHeight / 4.9F);
		editParam.leftMargin = (int) (dWidth / 6.7F);
		editView = new EditText(this);
		editView.setLayoutParams(editParam);
		editView.setTypeface(mTypeface, mBold);
		// Text size follows the aspect ratio: 480/800*40 = 24 on an 800x480 display.
		editView.setTextSize(dHeight / dWidth * 40);
		editView.setTextColor(Color.argb(255, 0, 0, 0));
		editView.setHint("Input KpopStar");

		// The margins below keep the web views clear of the side buttons and the top bar.
		photoVParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// On 800x480 this leaves margins of 96 top, 27 bottom, 117 left and 29 right.
		photoVParam.topMargin = (int) (dHeight / 5);
		photoVParam.bottomMargin = (int) (dHeight / 17.2F);
		photoVParam.leftMargin = (int) (dWidth / 6.8F);
		photoVParam.rightMargin = (int) (dWidth / 27);
		photoView = new WebView(this);
		photoView.setLayoutParams(photoVParam);

		movieVParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		movieVParam.topMargin = (int) (dHeight / 5);
		movieVParam.bottomMargin = (int) (dHeight / 17.2F);
		movieVParam.leftMargin = (int) (dWidth / 6.8F);
		movieVParam.rightMargin = (int) (dWidth / 27);
		movieView = new WebView(this);
		movieView.setLayoutParams(movieVParam);

		// Add order sets drawing order, so views added later by the mode handlers draw above
		// these.
		relative.addView(backBtn);
		relative.addView(tickerBtn);
		relative.addView(movieBtn);
		relative.addView(photoBtn);
		relative.addView(homeBtn);
		relative.addView(editView);

	}

	/**
	 * Both web views use this client.
	 */
	private class photoViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Returning true means the web view does not load the URL itself; returning false lets
			// it go on with its own load.
			boolean result = true;

			// Non-web schemes are handed to another app if one can open them
			if (!url.startsWith("http://") && !url.startsWith("https://")) {

				result = false;

				// The package id in EXTRA_APPLICATION_ID lets a browser that handles the intent
				// reuse one window for this app.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());

				try {
					startActivity(intent);
					result = true;
				} catch (ActivityNotFoundException ex) {
					// No app found; the web view handles the URL itself
				}
			} else {

				// Web URLs are loaded into the same view, so links stay inside it rather than
				// opening another app.
				view.loadUrl(url);
				result = true;
			}

			return result;
		}

		public void onPageFinished(WebView view, String url) {
			// CookieSyncManager.getInstance needs createInstance to have run first; sync writes
			// the in-memory cookies to storage after each finished page.
			CookieSyncManager.getInstance().sync();
		}
	}

	/**
	 * Both lifecycle overrides only call through to the superclass.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
