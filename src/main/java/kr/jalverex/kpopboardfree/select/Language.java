/*
 * Shows a full-screen language picker with five rows, laid out in code inside a RelativeLayout;
 * every size and margin is a fraction of the display's width and height. Tapping a row writes a
 * pair of static values into KpopMain, finishes this activity and starts KpopMain with CLEAR_TOP
 * and SINGLE_TOP. The home button and the back key go back the same way without changing those
 * values. Display size and the row labels are held in public static fields that are set in
 * onCreate.
 */
package kr.jalverex.kpopboardfree.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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

public class Language extends Activity {
	/* Member Value */
	private ImageButton homeBtn;
	private ListView listView;
	private AdView adView;
	private TextView preView;

	private Typeface mTypeface;
	private int mBold;
	private int preColor;

	private RelativeLayout.LayoutParams homeParam;
	private RelativeLayout.LayoutParams listParam;
	private RelativeLayout.LayoutParams preParam;
	private RelativeLayout relative;
	/**
	 * Display size in pixels, measured in onCreate; being static, it keeps the last measured
	 * values for other code to read.
	 */
	public static float dWidth;
	public static float dHeight;
	private Display display;

	public static ArrayList<String> memberList;
	public static ArrayList<String> fmemberList;
	/**
	 * Row labels; their order fixes which position the click handler maps to which values.
	 */
	public static ArrayList<String> dataList;
	private String preText;

	// Admob
	public static AdRequest adRequest;

	/**
	 * Activity Life Cycle
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window calls come before setContentView, because requestFeature throws once content
		// has been set.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.total);

		adView = (AdView) findViewById(R.id.adView);
		adRequest = new AdRequest();
		adRequest.setTesting(true);
		adView.loadAd(adRequest);


		relative = (RelativeLayout) findViewById(R.id.relative);
		
		display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		dWidth = display.getWidth();
		dHeight = display.getHeight();
		
		mBold = Typeface.BOLD;
		mTypeface = Typeface.SANS_SERIF;

		//여기서부터 preView
		preText = "Select a Language";
		preColor = Color.argb(255, 100, 190, 180);
		
		// The heading box is half the width and a quarter of the height; on an 800x480 display it
		// is 400x120, with a 30 top margin and a 114 left margin.
		preParam = new RelativeLayout.LayoutParams((int) (dWidth / 2),
				(int) (dHeight / 4));

		preParam.topMargin = (int) (dHeight / 16);
		preParam.leftMargin = (int) (dWidth / 7);

		preView = new TextView(this);
		preView.setLayoutParams(preParam);
		preView.setTypeface(mTypeface, mBold);
		// Text size scales with the height/width ratio: 480/800*35 gives 21 in landscape, and
		// 800/480*35 gives about 58 in portrait.
		preView.setTextSize((dHeight / dWidth) * 35);
		preView.setTextColor(preColor);//글씨색
		preView.setText(preText);

		//listView 시작
		listParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
	
		// On 800x480 these give margins of 96 top, 27 bottom, 117 left and 29 right, so the list
		// fills the rest of the layout.
		listParam.topMargin = (int) (dHeight / 5);
		listParam.bottomMargin = (int) (dHeight / 17.2F);
		listParam.leftMargin = (int) (dWidth / 6.8F);
		listParam.rightMargin = (int) (dWidth / 27);
		
		listView = new ListView(this);
		listView.setLayoutParams(listParam);
		// A transparent cache hint keeps the layout background visible while the list scrolls.
		listView.setCacheColorHint(Color.argb( 0, 0,0,0));
		listView.setDividerHeight(0);		//리스트뷰 구분선 없애는부분
		
		dataList = new ArrayList<String>();
		dataList.add("English");
		dataList.add("日本語の");
		dataList.add("ภาษาไทย");
		dataList.add("中國的");
		dataList.add("한국어");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.liststyle, dataList);//어뎁터 붙이기

		// adapter 붙이기
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//리스트 클릭했을때 이벤트 연결
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent i;
				// Position maps to (countryCode, countryNum): 0→(2,2), 1→(3,3), 2→(5,5), 3→(4,4),
				// 4→(2,1). Row 4 shares countryCode 2 with row 0 and differs only in countryNum,
				// and any other position leaves both unchanged.
				switch(position){
					case 0:
						KpopMain.countryCode = 2;
						KpopMain.countryNum = 2;
						break;
					case 1:
						KpopMain.countryCode = 3;
						KpopMain.countryNum = 3;
						break;
					case 2:
						KpopMain.countryCode = 5;
						KpopMain.countryNum = 5;
						break;
					case 3:
						KpopMain.countryCode = 4;
						KpopMain.countryNum = 4;
						break;
					case 4:
						KpopMain.countryCode = 2;
						KpopMain.countryNum = 1;
						break;
					default:
						break;
				}
				// With CLEAR_TOP|SINGLE_TOP, an existing KpopMain lower in the stack is brought
				// forward and receives the intent instead of a new copy being created.
				i = new Intent(Language.this, KpopMain.class);
				    		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	                    	Language.this.finish();
				    		startActivity(i);
				
			}
		});

		BitmapDrawable homeBitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.homebtn);
		Bitmap homeBitmap = homeBitmapDrawable.getBitmap();
		
		// On a 480 height the button is 106 tall and its top margin is 375, so it sits near the
		// bottom-left corner.
		homeParam = new RelativeLayout.LayoutParams((int) (dWidth / 8), (int) (dHeight / 4.5F));
		homeParam.topMargin = (int) (dHeight / 1.28F);
		homeParam.leftMargin = (int) (dWidth / 90);
		
		homeBtn = new ImageButton(this);
		homeBtn.setLayoutParams(homeParam);
		homeBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		homeBtn.setImageBitmap(homeBitmap);
		homeBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
						Intent i = new Intent(Language.this, KpopMain.class);
			    		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    	Language.this.finish();
			    		startActivity(i);
			}
		});
		
		// Views draw in the order they are added, so the list draws over the heading where their
		// boxes overlap, for example rows 96 to 150 on a 480 height.
		relative.addView(homeBtn);
		relative.addView(preView);
		relative.addView(listView);
		
	}
	@Override
	protected void onPause(){
		super.onPause();
	}
	@Override
	protected void onResume(){
		super.onResume();
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(this, KpopMain.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		finish();
		startActivity(i);
	}
}
