/*
 * Builds a full-screen list screen from the "sports" rows returned by DBKpop. Each row fills two
 * parallel static lists, which are joined into strings shown in a ListView next to a preview label
 * and back and home image buttons, all placed in a RelativeLayout. Sizes and margins are fractions
 * of the display's pixel dimensions. The DB is opened, read fully and closed before the list is
 * built. Choosing a row records its position in the static memSelect field and starts Message.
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

public class Sports extends Activity {
	private RelativeLayout relative;
	private RelativeLayout.LayoutParams backParam;
	private RelativeLayout.LayoutParams homeParam;
	private RelativeLayout.LayoutParams listParam;
	private RelativeLayout.LayoutParams preParam;
	private AdView adView;
	public static AdRequest adRequest;
	private Display display;
	private ImageButton backBtn;
	private ImageButton homeBtn;
	/**
	 * Static, so each onCreate replaces the values any earlier instance wrote.
	 */
	public static float dWidth;
	public static float dHeight;
	private TextView preView;
	private String preText;
	private int preColor;
	private Typeface mTypeface;
	private int mBold;
	private ListView listView;
	/**
	 * Kept index-aligned: entry i of each list comes from cursor row i, and dataList order is the
	 * ListView order.
	 */
	public static ArrayList<String> memberList;
	public static ArrayList<String> fmemberList;
	public static ArrayList<String> dataList;
	public static int memSelect;
	private DBKpop dbKpop;
	private Cursor cursor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window flags and features are set before setContentView; calling requestFeature later
		// throws.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); //상단타이틀바 없앰.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE); // 초기 액션바제거
		setContentView(R.layout.total);

		adView = (AdView) findViewById(R.id.adView);
		adRequest = new AdRequest();
		// Asks for test ads instead of live ones.
		adRequest.setTesting(true);
		adView.loadAd(adRequest);
		
		relative = (RelativeLayout) findViewById(R.id.relative);
		
		display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		dWidth = display.getWidth();
		dHeight = display.getHeight();
		
		mBold = Typeface.BOLD;
		mTypeface = Typeface.SANS_SERIF;
		preText = "preview";
		preColor = Color.argb(255, 100, 190, 180);
		// On an 800×480 display this is a 400×120 box placed 30 px down and 114 px in.
		preParam = new RelativeLayout.LayoutParams((int)(dWidth/2.0f), (int)(dHeight/4.0f));
		preParam.topMargin = (int)(dHeight/16.0f);
		preParam.leftMargin = (int)(dWidth/7.0f);
		preView = new TextView(this);
		preView.setLayoutParams(preParam);
		preView.setTypeface(mTypeface,mBold);
		// 480/800 × 35 yields a 21 sp text size.
		preView.setTextSize(dHeight/dWidth * 35.0f);
		preView.setTextColor(preColor);
		preView.setText(preText);
		
		memberList = new ArrayList<String>();
		fmemberList = new ArrayList<String>();

		dbKpop = new DBKpop(this);
		dbKpop.open();
		/** DB 먼저 열고 데이터는 닫는다. **/

		/** 멤버데이터 집어 넣기위해 만듬 **/
		cursor = dbKpop.getVocas("sports");
		// The loop runs cnt times from the cursor's initial before-first position; an empty table
		// leaves both lists empty.
		int cnt = cursor.getCount();
		Log.d("count cursor", Integer.toString(cnt));
		/** kr에서 그룹이름 가져오기 **/
		for(int i =1; i<cnt+1;i++){
			cursor.moveToNext();
			String memberName = cursor.getString(1);
			// The second value comes from the column whose index is KpopMain.countryCode.
			String countryName = cursor.getString(KpopMain.countryCode);
			memberList.add(memberName);
			fmemberList.add(countryName);
		}
		// Cursor and DB are closed right after copying, since the lists already hold every value.
		cursor.close();
		dbKpop.close();
		
		listParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Margins for 800×480: 96 top, 27 bottom, 117 left, 29 right.
		listParam.topMargin = (int)(dHeight/5.0f);
		listParam.bottomMargin = (int)(dHeight/17.2f);
		listParam.leftMargin = (int)(dWidth/6.8f);
		listParam.rightMargin = (int)(dWidth/27.0f);
		listView = new ListView(this);
		listView.setLayoutParams(listParam);
		// A transparent cache hint avoids an opaque background flash while the list scrolls.
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setDividerHeight(0);
		dataList = new ArrayList<String>();
		for(int i=0; i< memberList.size();i++)
		{
			// Row text is the countryCode-column value, five tab characters, then the name.
			dataList.add(fmemberList.get(i) + "\t\t\t\t\t" + memberList.get(i));
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.liststyle,dataList);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				// The clicked position doubles as the index into memberList and fmemberList.
				memSelect=position;
				Intent mIntent = 
						new Intent(Sports.this,kr.jalverex.kpopboardfree.select.Message.class);
				// An existing Message in the task is reused and the activities above it are
				// cleared.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
	                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(mIntent);
			}
		});
		Resources res = getResources();
		// Throws ClassCastException if the backbtn resource is not a BitmapDrawable.
		BitmapDrawable backBitmapDrawable=(BitmapDrawable)res.getDrawable(R.drawable.backbtn);
		Bitmap backBitmap = backBitmapDrawable.getBitmap();
		backParam = 
				new RelativeLayout.LayoutParams((int)(dWidth/8.0f),(int)(dHeight/4.5f));
		backParam.leftMargin = (int) (dWidth/90.0f);
		backParam.topMargin = (int)(dHeight/50.0f);
		backBtn = new ImageButton(this);
		backBtn.setLayoutParams(backParam);
		backBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		backBtn.setImageBitmap(backBitmap);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();												//돌아가기라서 그냥 finish()
			}
		});
		BitmapDrawable homeBitmapDrawable=(BitmapDrawable)res.getDrawable(R.drawable.homebtn);
		Bitmap homeBitmap = homeBitmapDrawable.getBitmap();
		homeParam = 
				new RelativeLayout.LayoutParams((int)(dWidth/8.0f),(int)(dHeight/4.5f));
		// The home button's top edge sits at height/1.28, which is 375 px on a 480 px screen.
		homeParam.topMargin = (int)(dHeight/1.28f);
		homeParam.leftMargin = (int) (dWidth/90.0f);
		homeBtn = new ImageButton(this);
		homeBtn.setLayoutParams(homeParam);
		homeBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		homeBtn.setImageBitmap(homeBitmap);
		homeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Sports.this, KpopMain.class);	//초기로 돌아가기 위함.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
	                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// Unlike the back button, this finishes the current activity and then still
				// launches KpopMain with CLEAR_TOP|SINGLE_TOP.
				finish();
				startActivity(intent);
			}
		});
		// The list, added last, sits on top where views overlap.
		relative.addView(backBtn);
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
}
