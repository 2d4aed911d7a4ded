package kr.jalverex.kpopboardfree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import kr.jalverex.kpopboardfree.db.Preview;
import kr.jalverex.kpopboardfree.db.ShareLoad;
import kr.jalverex.kpopboardfree.select.ActorM;
import kr.jalverex.kpopboardfree.select.ActorW;
import kr.jalverex.kpopboardfree.select.FeedWeb;
import kr.jalverex.kpopboardfree.select.Group;
import kr.jalverex.kpopboardfree.select.Keyboard;
import kr.jalverex.kpopboardfree.select.Language;
import kr.jalverex.kpopboardfree.select.Solo;
import kr.jalverex.kpopboardfree.select.Sports;
import kr.jalverex.kpopboardfree.top10.Top10;

/**
 * Launcher screen: one button a section. memSelect tells the later screens which path the user
 * came by (1 Group, 2 Solo, 3 Sports, 4 ActorM, 5 ActorW, 6 Keyboard, 7 Top10, 8 Load, 9 share
 * board); countryCode is the translation column the lists show (2 English at start).
 */
public class KpopMain extends Activity {
	public static int memSelect;
	public static int countryCode = 2;
	public static int countryNum = 2;

	private RelativeLayout relative;
	private AdView adView;
	public static AdRequest adRequest;
	private Display display;
	public static float dWidth, dHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestFeature has to run before setContentView; called after it, Android throws.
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

		// Four columns and three rows of buttons, each a fifth of the display wide and high.
		addButton(R.drawable.selectbtn1, 0, 0, 1, Group.class, 0);
		addButton(R.drawable.selectbtn2, 1, 0, 2, Solo.class, 0);
		addButton(R.drawable.selectbtn3, 2, 0, 3, Sports.class, 0);
		addButton(R.drawable.selectbtn4, 3, 0, 4, ActorM.class, 0);
		addButton(R.drawable.selectbtn5, 0, 1, 5, ActorW.class, 0);
		addButton(R.drawable.selectbtn6, 1, 1, 6, Keyboard.class, 0);
		addButton(R.drawable.top10rbtn, 2, 1, 7, Top10.class, 1);
		// Both chart buttons set the same memSelect of 7; only the top10 extra tells the real-time
		// list from the weekly one.
		addButton(R.drawable.top10wbtn, 3, 1, 7, Top10.class, 2);
		addButton(R.drawable.newload, 0, 2, 8, Preview.class, 0);
		addButton(R.drawable.share, 1, 2, 9, ShareLoad.class, 0);
		// Free talk and language keep memSelect as it is.
		addButton(R.drawable.newtalk, 2, 2, 0, FeedWeb.class, 0);
		addButton(R.drawable.newlanguage, 3, 2, 0, Language.class, 0);
	}

	/**
	 * Adds one menu button. A select of 0 leaves memSelect unchanged; a top10 of 1 or 2 is passed
	 * on as the "top10" extra (real-time or weekly).
	 */
	private void addButton(int drawable, int col, int row, final int select,
			final Class<?> screen, final int top10) {
		// The drawable must be a bitmap for this cast; the tests find each button by the resource
		// id its bitmap was created from.
		Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(drawable)).getBitmap();
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				(int) (dWidth / 5), (int) (dHeight / 5));
		// On an 800x480 display each button is 160x96; column 3 starts at 32 + 3 * 186 = 590 and
		// ends at 750, and row 2 starts at 48 + 2 * 133 = 314 and ends at 410, so the grid stays
		// on screen.
		param.leftMargin = (int) (dWidth / 25 + col * dWidth / 4.3f);
		param.topMargin = (int) (dHeight / 10 + row * dHeight / 3.6f);
		ImageButton button = new ImageButton(this);
		button.setLayoutParams(param);
		button.setBackgroundColor(Color.argb(0, 0, 0, 0));
		button.setScaleType(ImageButton.ScaleType.FIT_CENTER);
		button.setImageBitmap(bitmap);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// memSelect is set on the tap, so the section tapped last wins, and it stays set
				// when the screen is closed.
				if (select != 0)
					memSelect = select;
				Intent intent = new Intent(KpopMain.this, screen);
				if (top10 != 0)
					intent.putExtra("top10", top10);
				startActivity(intent);
			}
		});
		relative.addView(button);
	}
}
