/*
 * Shows the ticker text handed over in the launch intent and asks for a name. A share tap turns
 * the P-extras into a URL-encoded form and posts it on an AsyncTask; when the setup has a picture,
 * the picture's bytes are read and Base64-encoded into the form. isPostRun is set on the tap and
 * cleared in onPostExecute, so only one post is in flight at a time. A failed post leaves the
 * screen up with a toast. A successful one sets KpopMain.memSelect to 9 and replaces this screen
 * with ShareLoad. All views are sized and placed as fractions of the display size read in
 * onCreate.
 */
package kr.jalverex.kpopboardfree.db;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import kr.jalverex.kpopboardfree.KpopMain;
import kr.jalverex.kpopboardfree.R;

/**
 * Shares the ticker setup that TickerMain hands over as P-extras to the board: the sharer types a
 * name, and the share button posts the setup, with its picture Base64-encoded when it has one,
 * then opens the share board list.
 */
public class ShareSave extends Activity {
	private RelativeLayout relative;
	private AdView adView;
	public static AdRequest adRequest;
	private Display display;
	/**
	 * Static and public, like KpopMain's own pair, and overwritten each time this screen is
	 * created.
	 */
	public static float dWidth, dHeight;
	private TextView preView;
	private EditText nameView;
	private ImageButton shareBtn, homeBtn;
	private RelativeLayout.LayoutParams preParam, nameParam, shareParam, homeParam;
	private Toast mToast;
	/**
	 * The launch intent. onCreate reads the ticker text from it, and buildForm reads the rest
	 * later on the background thread.
	 */
	private Intent setup;
	/**
	 * Set in the click handler and cleared in onPostExecute, both on the main thread, so no lock
	 * is needed.
	 */
	private boolean isPostRun = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.total);

		adView = (AdView) findViewById(R.id.adView);
		adRequest = new AdRequest();
		adRequest.setTesting(true);
		adView.loadAd(adRequest);

		relative = (RelativeLayout) findViewById(R.id.relative);
		display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		dWidth = display.getWidth();
		dHeight = display.getHeight();
		// Must be taken before preView's text is set and before any share tap, since buildForm
		// reads every field from it.
		setup = getIntent();

		preParam = new RelativeLayout.LayoutParams((int) (dWidth / 1.3f), (int) (dHeight / 4));
		preParam.topMargin = (int) (dHeight / 16);
		preParam.leftMargin = (int) (dWidth / 7);
		preView = new TextView(this);
		preView.setLayoutParams(preParam);
		preView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		// Text size follows the aspect ratio: a 800x480 display gives 480 / 800 * 35 = 21.
		preView.setTextSize(dHeight / dWidth * 35);
		preView.setTextColor(Color.argb(255, 100, 190, 180));
		preView.setText(setup.getStringExtra("PtickerString"));

		nameParam = new RelativeLayout.LayoutParams((int) (dWidth / 1.5f), (int) (dHeight / 4.5f));
		nameParam.topMargin = (int) (dHeight / 2.5f);
		nameParam.leftMargin = (int) (dWidth / 6.7f);
		nameView = new EditText(this);
		nameView.setLayoutParams(nameParam);
		nameView.setTextColor(Color.argb(255, 0, 0, 0));
		nameView.setBackgroundColor(Color.argb(255, 255, 255, 255));
		nameView.setHint("Your name");

		Resources res = getResources();
		Bitmap shareBitmap = ((BitmapDrawable) res.getDrawable(R.drawable.share)).getBitmap();
		shareParam = new RelativeLayout.LayoutParams((int) (dWidth / 8), (int) (dHeight / 4.5f));
		shareParam.leftMargin = (int) (dWidth / 90);
		shareParam.topMargin = (int) (dHeight / 2.5f);
		shareBtn = new ImageButton(this);
		shareBtn.setLayoutParams(shareParam);
		shareBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		shareBtn.setImageBitmap(shareBitmap);
		shareBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed first, so a name of only spaces counts as empty and is refused with a
				// toast.
				String name = nameView.getText().toString().trim();
				if (name.length() == 0) {
					showToast("Input your name!");
					return;
				}
				// One post at a time: a second tap while posting does nothing.
				if (!isPostRun) {
					isPostRun = true;
					new PostAsync().execute(name);
				}
			}
		});

		Bitmap homeBitmap = ((BitmapDrawable) res.getDrawable(R.drawable.homebtn)).getBitmap();
		homeParam = new RelativeLayout.LayoutParams((int) (dWidth / 8), (int) (dHeight / 4.5f));
		homeParam.topMargin = (int) (dHeight / 1.28f);
		homeParam.leftMargin = (int) (dWidth / 90);
		homeBtn = new ImageButton(this);
		homeBtn.setLayoutParams(homeParam);
		homeBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		homeBtn.setImageBitmap(homeBitmap);
		homeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShareSave.this, KpopMain.class);
				// CLEAR_TOP with SINGLE_TOP reuses the KpopMain already in the task and drops the
				// screens above it, instead of stacking a new launcher.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				finish();
				startActivity(intent);
			}
		});

		relative.addView(shareBtn);
		relative.addView(homeBtn);
		relative.addView(preView);
		relative.addView(nameView);
	}

	/**
	 * One Toast object is reused, so a new message replaces the one on screen instead of queuing
	 * behind it.
	 */
	private void showToast(String text) {
		if (mToast == null)
			mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		else
			mToast.setText(text);
		mToast.show();
	}

	/** The setup as the form fields that ShareLoad reads back, URL-encoded. */
	private String buildForm(String name) throws Exception {
		// PsetImage decides whether the picture is read at all; without it, sel stays empty and
		// image stays null.
		boolean setImage = setup.getBooleanExtra("PsetImage", false);
		Uri uri = Uri.parse(setup.getStringExtra("Pselect_uri"));
		String sel = "";
		String image = null;
		if (setImage) {
			String file = uri.getLastPathSegment();
			// The extension is the text after the last dot of the file name, e.g. "photo.png"
			// gives "png"; a name with no dot, or no last segment, falls back to "jpg".
			sel = (file != null && file.lastIndexOf('.') >= 0) ? file.substring(file.lastIndexOf('.') + 1) : "jpg";
			// The whole picture is copied into memory in 4096-byte reads. NO_WRAP keeps the Base64
			// text on one line, so the form value has no line breaks.
			InputStream in = getContentResolver().openInputStream(uri);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1)
				bytes.write(buffer, 0, len);
			in.close();
			image = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		}
		// Field names and order make up the board's form. os and colorno are always "0" here, and
		// a missing extra falls back to its default: scale 1, colours 1, tspeed 4, ps on.
		String[][] fields = {
				{ "name", name },
				{ "title", setup.getStringExtra("PtickerString") },
				{ "os", "0" },
				{ "scale", Float.toString(setup.getFloatExtra("Pimgscale", 1f)) },
				{ "imgX", Integer.toString(setup.getIntExtra("PimgX", 0)) },
				{ "imgY", Integer.toString(setup.getIntExtra("PimgY", 0)) },
				{ "colorno", "0" },
				{ "red", Float.toString(setup.getFloatExtra("Pred", 1f)) },
				{ "green", Float.toString(setup.getFloatExtra("Pgreen", 1f)) },
				{ "blue", Float.toString(setup.getFloatExtra("Pblue", 1f)) },
				{ "tscale", Float.toString(setup.getFloatExtra("Ptscale", 1f)) },
				{ "tspeed", Integer.toString(setup.getIntExtra("Ptspeed", 4)) },
				{ "imgset", setImage ? "1" : "0" },
				{ "font", Integer.toString(setup.getIntExtra("Pfont", 0)) },
				{ "effect", Integer.toString(setup.getIntExtra("Peffect", 0)) },
				{ "ps", setup.getBooleanExtra("Pps", true) ? "1" : "0" },
				{ "posX", Integer.toString(setup.getIntExtra("PposX", 0)) },
				{ "posY", Integer.toString(setup.getIntExtra("PposY", 0)) },
				{ "sel", sel },
				{ "image", image } };
		StringBuilder form = new StringBuilder();
		for (String[] field : fields) {
			// Null values are left out of the form, so a setup without a picture sends no image
			// field, and a missing ticker text sends no title.
			if (field[1] == null)
				continue;
			if (form.length() > 0)
				form.append('&');
			// Each value is form-encoded in UTF-8, e.g. a name "a b" becomes "name=a+b".
			form.append(field[0]).append('=').append(URLEncoder.encode(field[1], "utf-8"));
		}
		return form.toString();
	}

	/** Posts the setup off the main thread; the result is true when the board took it. */
	class PostAsync extends AsyncTask<String, String, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// The body is encoded once, so the fixed streaming length below matches the exact
				// byte count written.
				byte[] body = buildForm(params[0]).getBytes("utf-8");
				URL url = new URL("http://board.example/db/kpopboard/ShareSave.php");
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				// Fixed-length mode sends body.length as the content length and streams the body
				// without buffering it again.
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
				// Reading the response code waits for the board's answer. Only 200 counts as a
				// success, and any exception on the way, including one from buildForm, yields
				// false.
				int code = conn.getResponseCode();
				conn.disconnect();
				return code == HttpURLConnection.HTTP_OK;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			// Cleared on both outcomes, so the user can tap share again after a failure.
			isPostRun = false;
			if (!ok) {
				showToast("Share failed!\nTry Again!!");
				return;
			}
			// The share board list opens as KpopMain's section 9, where the new setup comes first.
			KpopMain.memSelect = 9;
			// The same flags as the home button, so ShareLoad is reused if it is already in the
			// task, and this screen finishes first.
			Intent intent = new Intent(ShareSave.this, ShareLoad.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			finish();
			startActivity(intent);
		}
	}
}
