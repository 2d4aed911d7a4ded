/*
 * Shows a full-screen, ad-topped list of groups read from the local database, each row pairing a
 * country value with a name. onCreate does all the work in one pass: it sizes every view as a
 * fraction of the screen, loads the rows into static lists, closes the database, then builds the
 * list and adds all views to the layout. Tapping a row stores its position in the static memSelect
 * and opens Member. The back button closes this screen, and the home button returns to KpopMain.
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

public class Group extends Activity {
	private DBKpop dbKpop;
	
	private RelativeLayout relative;
	private Cursor cursor;
	
	private AdView adView;
	public static AdRequest adRequest;
	
	private TextView preView;
	private Typeface mTypeface;
	private int mBold;
	private String preText;
	private int preColor;
	public static boolean group;

	private ImageButton backBtn;
	private ImageButton homeBtn;
	
	private RelativeLayout.LayoutParams preParam;
	private RelativeLayout.LayoutParams backParam;
	private RelativeLayout.LayoutParams homeParam;
	
	private Display display;
	
	public static ArrayList<String> memberList;
	public static ArrayList<String> fmemberList;
	public static ArrayList<String> dataList;
	
	private ListView listView;
	private RelativeLayout.LayoutParams listParam;
	public static int	memSelect;
	
	public static float dWidth;
	public static float dHeight;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full-screen and no-title flags are set before setContentView, because requestFeature
		// must come before content is added.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.total);
		//구글 애드몹 광고
		adView = (AdView) this.findViewById(R.id.adView);
		adRequest = new AdRequest();
		adRequest.setTesting(true);
		adView.loadAd(adRequest);
		
		relative = (RelativeLayout) findViewById(R.id.relative);
		
		// The screen width and height are kept in static fields, and every size and margin below
		// is a fraction of them, so the layout scales with the device.
		display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		dWidth = display.getWidth(); // 사용중인 디바이스 폭
		dHeight = display.getHeight(); // 사용중인 디바이스 높이
		
		mBold = Typeface.BOLD;
		mTypeface = Typeface.SANS_SERIF;
		preText = "preview";
		preColor = Color.argb(255, 100, 190, 180);
		
		preParam = new RelativeLayout.LayoutParams((int) (dWidth / 2),
				(int) (dHeight / 4));
		preParam.topMargin = (int) (dHeight / 16);
		preParam.leftMargin = (int) (dWidth / 7);
		preView = new TextView(this);
		preView.setLayoutParams(preParam);
		preView.setTypeface(mTypeface, mBold);
		// The text size follows the aspect ratio; on an 800 by 480 screen, 480/800*35 gives 21.
		preView.setTextSize(((dHeight / dWidth) * 35));
		preView.setTextColor(preColor);
		preView.setText(preText);
		
		Resources res = getResources();
		
		BitmapDrawable backBitmapDrawable = (BitmapDrawable) res.getDrawable(R.drawable.backbtn);
		final Bitmap backBitmap = backBitmapDrawable.getBitmap();

		backParam = new RelativeLayout.LayoutParams((int) (dWidth / 8),
				(int) (dHeight / 4.5f));
		backParam.leftMargin = (int) (dWidth / 90);
		backParam.topMargin = (int) (dHeight / 50);
		backBtn = new ImageButton(this);
		backBtn.setLayoutParams(backParam);
		backBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		backBtn.setImageBitmap(backBitmap);
		backBtn.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		BitmapDrawable homeBitmapDrawable = (BitmapDrawable) res
				.getDrawable(R.drawable.homebtn);
		final Bitmap homeBitmap = homeBitmapDrawable.getBitmap();

		homeParam = new RelativeLayout.LayoutParams((int) (dWidth / 8),
				(int) (dHeight / 4.5f));
		// A top margin of 1/1.28 (about 0.78) of the height plus a button height of 1/4.5 (about
		// 0.22) places the home button against the bottom edge.
		homeParam.topMargin = (int) (dHeight / 1.28f);
		homeParam.leftMargin = (int) (dWidth / 90);

		homeBtn = new ImageButton(this);

		homeBtn.setLayoutParams(homeParam);
		homeBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		homeBtn.setImageBitmap(homeBitmap);

		homeBtn.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Group.this, KpopMain.class);
				// CLEAR_TOP with SINGLE_TOP reuses an existing KpopMain below this screen instead
				// of stacking a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				finish();
				startActivity(intent);
			}
		});
		
		
		// These static lists are recreated on every onCreate, so their contents always match the
		// latest query.
		memberList = new ArrayList<String>();
		fmemberList = new ArrayList<String>();
		
		dbKpop = new DBKpop(this);
		dbKpop.open();
		
		cursor = dbKpop.getVocas("groups");
		
		int cnt = cursor.getCount();
		int i;
		Log.d("count cursor", Integer.toString(cnt));
		// The loop runs once per row, and each moveToNext steps from before the first row. Column
		// 1 holds the name, and the country column index comes from KpopMain.countryCode. With
		// zero rows both lists stay empty and the list shows nothing.
		for ( i = 1; i < cnt+1; i++) 
		{
			cursor.moveToNext();
			String memberName = cursor.getString(1);
			String countryName = cursor.getString(KpopMain.countryCode);
			memberList.add(memberName);
			fmemberList.add(countryName);
			
	     }
		
		// Cursor and database are closed here because all values are already copied into the
		// lists.
		cursor.close();
		dbKpop.close();

		listParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		listParam.topMargin = (int) (dHeight / 5);
		listParam.bottomMargin = (int) (dHeight / 17.2f);
		listParam.leftMargin = (int) (dWidth / 6.8f);
		listParam.rightMargin = (int) (dWidth / 27);

		listView = new ListView(this);
		listView.setLayoutParams(listParam);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setDividerHeight(0);

		dataList = new ArrayList<String>();
		
		// Each row is the country, five tabs, then the name. Index i in dataList matches index i
		// in memberList and fmemberList, so a clicked position maps straight to both.
		for( i = 0; i < memberList.size(); i++) 
		{
			dataList.add(fmemberList.get(i) + "\t\t\t\t\t" + memberList.get(i));
	    }

		ArrayAdapter<String> adapter = new ArrayAdapter<String> (this, R.layout.liststyle, dataList);
		
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position is stored in a static field rather than in the intent's extras.
				memSelect = position;
				Intent intent = new Intent(Group.this, Member.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);     
			}
		});
		
		
		// Views are added in this order, so the list is drawn above the buttons and label wherever
		// they overlap.
		relative.addView(backBtn);
		relative.addView(homeBtn);
		relative.addView(preView);
		relative.addView(listView);
	}
	

	/**
	 * onPause and onResume only call the superclass; the ad view is not paused or resumed here.
	 */
	protected void onPause() {
	
		super.onPause();
	}

	protected void onResume() {
	
		super.onResume();
	}
}
