/*
 * Shows the same full-screen list layout as the actor screen, but fills it from the "actoresses"
 * table. onCreate does everything in one pass: it reads the display size, lays out the heading, ad
 * and buttons as fractions of that size, and copies the cursor into parallel name and country
 * lists. Those lists are joined into tab-separated strings for an ArrayAdapter. A row tap stores
 * the tapped index in the static memSelect and starts Message. The back button finishes this
 * screen, and the home button returns to KpopMain. All the lists and sizes are public statics that
 * are overwritten on each onCreate.
 */
package kr.jalverex.kpopboardfree.select;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;

import kr.jalverex.kpopboardfree.KpopMain;
import kr.jalverex.kpopboardfree.R;
import kr.jalverex.kpopboardfree.db.DBKpop;

public class ActorW extends Activity {

	/**
	 * Index of the tapped row. It is valid for memberList, fmemberList and dataList because they
	 * are built in matching order.
	 */
	public static int memSelect;
	public static ArrayList<String> memberList;
	public static ArrayList<String> fmemberList;
	public static ArrayList<String> dataList;
	private Cursor cursor;
	private DBKpop dbKpop;
	private ListView listView;
	private RelativeLayout.LayoutParams listParam;
	private ImageButton backBtn;
	private RelativeLayout.LayoutParams backParam;
	private ImageButton homeBtn;
	private RelativeLayout.LayoutParams homeParam;
	private RelativeLayout relative;
	private TextView preView;
	private RelativeLayout.LayoutParams preParam;
	private String preText;
	private int preColor;
	private Typeface mTypeface;
	private int mBold;
	/**
	 * Display height and width in pixels, read once per onCreate and used for every layout
	 * fraction.
	 */
	public static float dHeight;
	public static float dWidth;

	private AdView adView;
	public static AdRequest adRequest;

	private Display display;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The no-title feature has to be requested before setContentView installs the layout, or
		// the framework throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.total);

		adView = (AdView) findViewById(R.id.adView);
		adRequest = new AdRequest();
		adRequest.setTesting(true);
		adView.loadAd(adRequest);

		relative = (RelativeLayout)findViewById(R.id.relative);

		display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		dWidth = display.getWidth();
		dHeight = display.getHeight();

		mBold = Typeface.BOLD;
		mTypeface = Typeface.SANS_SERIF;
		preText = "preview";
		preColor = Color.argb(255, 100, 190, 180);
		// The heading box is half the width by a quarter of the height. On 800x480 that is 400x120
		// px at (114, 30).
		preParam = new RelativeLayout.LayoutParams((int)(dWidth/2),(int)(dHeight/4));
		preParam.topMargin = (int)(dHeight/16);
		preParam.leftMargin = (int)(dWidth/7);
		preView = new TextView(ActorW.this);
		preView.setLayoutParams(preParam);
		preView.setTypeface(mTypeface,mBold);
		// A taller-than-wide ratio gives bigger text. For example, 800/480*35 ≈ 58 on a portrait
		// 480x800 screen versus 21 on a landscape one.
		preView.setTextSize((dHeight/dWidth)*35);
		preView.setTextColor(preColor);
		preView.setText(preText);

		memberList = new ArrayList<String>();
		fmemberList = new ArrayList<String>();
		dbKpop = new DBKpop(this);
		dbKpop.open();
		cursor = dbKpop.getVocas("actoresses");
		int cnt = cursor.getCount();
		Log.d("count cursor",Integer.toString(cnt));
		// Starting from before the first row, each moveToNext advances one row, so exactly cnt
		// rows are read. Zero rows leave both lists empty. Column 1 is the name and column
		// KpopMain.countryCode is the country.
		for(int i =1; i<cnt+1; i++){
			cursor.moveToNext();
			String memberName = cursor.getString(1);
			String countryName = cursor.getString(KpopMain.countryCode);
			memberList.add(memberName);
			fmemberList.add(countryName);
		}
		// Everything needed has been copied out, so the cursor and database are released before
		// the UI is built.
		cursor.close();
		dbKpop.close();

		listParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		listParam.topMargin = (int)(dHeight/5);
		listParam.bottomMargin = (int)(dHeight/17.2F);
		listParam.leftMargin = (int)(dWidth/6.8F);
		// The fractional margins place the list right of the button column. At 800x480 the left
		// inset is 117 px, while the buttons end at 108 px.
		listParam.rightMargin = (int)(dWidth/27);
		listView = new ListView(ActorW.this);
		listView.setLayoutParams(listParam);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setDividerHeight(0);

		dataList = new ArrayList<String>();
		for(int i = 0; i < memberList.size(); i++){
			// Entry i pairs fmemberList[i] and memberList[i] with five tab characters between
			// them, keeping the three lists index-aligned.
			dataList.add(fmemberList.get(i)+"\t\t\t\t\t"+memberList.get(i));
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.liststyle,dataList);

		listView.setAdapter(adapter);		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The adapter position maps one-to-one onto the lists built above.
				memSelect = position;
				Intent mIntent = new Intent(ActorW.this, Message.class);
				// These flags bring an existing Message instance to the top, dropping whatever
				// sits above it, instead of creating a second copy.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(mIntent);
			}});

		//back button
		Resources res = getResources();
		final BitmapDrawable backBitmapDrawable = (BitmapDrawable)res.getDrawable(R.drawable.backbtn);
		Bitmap backBitmap = backBitmapDrawable.getBitmap();
		// At 800x480 each button is 100x106 px (800/8, 480/4.5 truncated) and sits 8 px from the
		// left.
		backParam = new RelativeLayout.LayoutParams((int)(dWidth/8),(int)(dHeight/4.5F));
		backParam.leftMargin = (int)(dWidth/90);
		backParam.topMargin = (int)(dHeight/50);
		backBtn = new ImageButton(ActorW.this);
		backBtn.setLayoutParams(backParam);
		backBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		backBtn.setImageBitmap(backBitmap);
		backBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				finish();
			}});

		//home button
		final BitmapDrawable homeBitmapDrawable = (BitmapDrawable)res.getDrawable(R.drawable.homebtn);
		Bitmap homeBitmap = homeBitmapDrawable.getBitmap();
		homeParam = new RelativeLayout.LayoutParams((int)(dWidth/8),(int)(dHeight/4.5F));
		// A top margin of height/1.28 (375 px at 480 high) puts the home button against the bottom
		// edge.
		homeParam.topMargin = (int)(dHeight/1.28F);
		homeParam.leftMargin = (int)(dWidth/90);
		homeBtn = new ImageButton(ActorW.this);
		homeBtn.setLayoutParams(homeParam);
		homeBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		homeBtn.setImageBitmap(homeBitmap);
		homeBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent(ActorW.this, KpopMain.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				finish();
				startActivity(intent);
			}});

		// Views are added in drawing order, so the list lands above the heading where their areas
		// overlap.
		relative.addView(backBtn);
		relative.addView(homeBtn);
		relative.addView(preView);
		relative.addView(listView);
	}
}
