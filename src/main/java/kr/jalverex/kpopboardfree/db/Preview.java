/*
 * Screen that lists saved entries from DBSave, with every view built in code and sized from the
 * display dimensions. onCreate builds the title, the list backed by dataList1, and the delete and
 * home buttons. onResume opens the database and refills seventeen public static lists from
 * getVocas, newest first, one list per column with all of them aligned by row position. It then
 * re-attaches the list and closes the database. Tapping a row stores its position in loadSelect
 * and sets bLoad, and these statics expose the choice to other code.
 */
package kr.jalverex.kpopboardfree.db;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import java.util.ArrayList;

import kr.jalverex.kpopboardfree.KpopMain;
import kr.jalverex.kpopboardfree.R;
import kr.jalverex.kpopboardfree.TickerMain;

public class Preview extends Activity{

	private RelativeLayout.LayoutParams listParam, txtParam, homeParam,
	delParam;
	private RelativeLayout relative;
	private Display display;
	private ListView listView;
	/**
	 * Screen size in pixels, set in onCreate; every size and margin below is a fraction of these
	 * two values.
	 */
	public static float dHeight, dWidth;
	private int mBold, mColor;
	private TextView txtView;
	private ImageButton delBtn, homeBtn;
	public static String Text, Picture;
	/**
	 * Cleared on each onCreate and set to true once any row is tapped.
	 */
	public static boolean bLoad;
	private DBSave dbSave;
	private Cursor cursor;

	/**
	 * Tapped row position, which is also an index into every dataList because the adapter shows
	 * dataList1 in the same order the lists are filled.
	 */
	public static int loadSelect;

	/**
	 * dataList0 holds each row's _ID, and dataListN holds cursor column N, so index i across all
	 * lists describes one saved row.
	 */
	public static ArrayList<Integer> dataList0;
	public static ArrayList<String> dataList1, dataList2, dataList3, dataList4,
	dataList5, dataList6, dataList7, dataList8, dataList9, dataList10,
	dataList11, dataList12, dataList13, dataList14, dataList15,
	dataList16;
	public static ArrayList<String> messageList, fmessageList, saveList;
	private Typeface mTypeface;
	
	private AdView adView;
	public static AdRequest adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbSave = new DBSave(this);
		bLoad = false;

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 타이틀바(window)를 없앤다.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Must stay after requestFeature, because window features cannot be requested once content
		// has been set.
		setContentView(R.layout.total);
		
		adView = (AdView) findViewById(R.id.adView);
		adRequest = new AdRequest();
		adRequest.setTesting(true);
		adView.loadAd(adRequest);

		relative = (RelativeLayout) findViewById(R.id.relative);

		// 스크린정보(해상도,화면크기) 찾기
		display = ((WindowManager) getSystemService(WINDOW_SERVICE))
		.getDefaultDisplay();
		// Example on an 800 by 480 display: the title box below becomes 400 by 120 with a top
		// margin of 30 and a left margin of 114.
		dWidth = display.getWidth();
		dHeight = display.getHeight();

		mColor = Color.argb(255, 100, 190, 180);
		mBold = Typeface.BOLD;
		mTypeface = Typeface.SANS_SERIF;
		txtParam = new RelativeLayout.LayoutParams((int) (dWidth / 2),
				(int) (dHeight / 4));
		txtParam.topMargin = (int) (dHeight / 16);
		txtParam.leftMargin = (int) (dWidth / 7);
		txtView = new TextView(this);
		txtView.setLayoutParams(txtParam);
		txtView.setTypeface(mTypeface, mBold);
		// Text size follows the aspect ratio: 480 / 800 = 0.6, times 40, gives 24 sp.
		txtView.setTextSize((dHeight / dWidth) * 40);
		txtView.setTextColor(mColor);
		txtView.setText("Load Message");

		listParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		// With 480 by 800 these give a top of 96, a bottom of 27 (480 / 17.2 is about 27.9,
		// truncated), a left of 117 and a right of 29.
		listParam.topMargin = (int) (dHeight / 5);
		listParam.bottomMargin = (int) ((dHeight / 17.2F) * 1);
		listParam.leftMargin = (int) (dWidth / 6.8F);
		listParam.rightMargin = (int) (dWidth / 27);

		listView = new ListView(this);
		listView.setLayoutParams(listParam);
		// A transparent cache color hint keeps the layout background visible while the list
		// scrolls.
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setDividerHeight(0);

		dataList0 = new ArrayList<Integer>();
		dataList1 = new ArrayList<String>();
		dataList2 = new ArrayList<String>();
		dataList3 = new ArrayList<String>();
		dataList4 = new ArrayList<String>();
		dataList5 = new ArrayList<String>();
		dataList6 = new ArrayList<String>();
		dataList7 = new ArrayList<String>();
		dataList8 = new ArrayList<String>();
		dataList9 = new ArrayList<String>();
		dataList10 = new ArrayList<String>();
		dataList11 = new ArrayList<String>();
		dataList12 = new ArrayList<String>();
		dataList13 = new ArrayList<String>();
		dataList14 = new ArrayList<String>();
		dataList15 = new ArrayList<String>();
		dataList16 = new ArrayList<String>();

		// The adapter reads dataList1 itself, so onResume refills that same list object with
		// clear() and add() instead of replacing it.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Preview.this,
				R.layout.liststyle, dataList1);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The first two positions open TickerMain, and any later position opens a store
				// page instead; this matches the "[Full Version]" label that onResume gives from
				// the third row on.
				if(position<2){
					Intent intent = new Intent(Preview.this, TickerMain.class);
					// Brings back an existing TickerMain in the task and finishes any activities
					// above it, instead of stacking a new copy.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);}
				else
				{
					Uri uri = Uri.parse("market://details?id=kr.jalverex.kpopboard");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
				
				// Set for every position, including the branch that opens the store page.
				bLoad = true;
				// 리스트 아이템이 터치됬을때 다음액티비티를 호출하는 부분
				
				Preview.loadSelect = position;

			}
		});

		Resources res = getResources();
		BitmapDrawable delBitmapDrawable = (BitmapDrawable) res
		.getDrawable(R.drawable.delbtn);
		Bitmap delBitmap = delBitmapDrawable.getBitmap();
		delBtn = new ImageButton(this);
		// On 800 by 480 the button is 100 by 106 pixels with a top margin of 100.
		delParam = new RelativeLayout.LayoutParams(
				(int) (dWidth / 8), (int) (dHeight / 4.5F));
		delParam.topMargin = (int) (dHeight / 4.8F);
		delParam.leftMargin = (int) (dWidth / 90);
		delBtn.setLayoutParams(delParam);
		delBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		delBtn.setImageBitmap(delBitmap);
		delBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						Preview.this);
				builder.setMessage("모든 저장기록이 사라집니다!").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Only hides the list; the static lists keep the old rows until the next
						// onResume rebuilds them.
						listView.setVisibility(View.INVISIBLE);

						// The database is held open only inside onResume, so it is opened and
						// closed around this delete.
						dbSave.open();
						dbSave.deleteVocaA();
						dbSave.close();

					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Toast.makeText(getApplicationContext(), "취소 되었습니다",
								Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		BitmapDrawable homeBitmapDrawable = (BitmapDrawable) res
		.getDrawable(R.drawable.homebtn);
		Bitmap homeBitmap = homeBitmapDrawable.getBitmap();
		homeParam = new RelativeLayout.LayoutParams(
				(int) (dWidth / 8), (int) (dHeight / 4.5F));
		// On a 480-pixel-high screen this puts the home button 375 pixels down, below the delete
		// button at 100.
		homeParam.topMargin = (int) (dHeight / 1.28F);
		homeParam.leftMargin = (int) (dWidth / 90);
		homeBtn = new ImageButton(this);
		homeBtn.setLayoutParams(homeParam);
		homeBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		homeBtn.setImageBitmap(homeBitmap);
		homeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent home = new Intent(Preview.this, KpopMain.class);
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// Finishing first removes this screen from the task, and CLEAR_TOP reuses an
				// existing KpopMain.
				finish();
				startActivity(home);

			}
		});

		// Later views draw on top of earlier ones, so the list is added last.
		relative.addView(homeBtn);
		relative.addView(delBtn);
		relative.addView(txtView);
		relative.addView(listView);
	}

	/**
	 * Nothing is released here; the database is already closed at the end of onResume.
	 */
	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		// Opened here and closed at the end of this method, so no handle stays open between
		// resumes.
		dbSave.open();


		// The list is detached while its backing lists are rebuilt, then added back below.
		relative.removeView(listView);


		// Rows come newest first, and the cursor starts before the first row, so the first
		// moveToNext lands on row 0.
		cursor = dbSave.getVocas();
		int cnt = cursor.getCount();
		Log.d("count cursor", Integer.toString(cnt));

		dataList0.clear();
		dataList1.clear();
		dataList2.clear();
		dataList3.clear();
		dataList4.clear();
		dataList5.clear();
		dataList6.clear();
		dataList7.clear();
		dataList8.clear();
		dataList9.clear();
		dataList10.clear();
		dataList11.clear();
		dataList12.clear();
		dataList13.clear();
		dataList14.clear();
		dataList15.clear();
		dataList16.clear();


		
		
		// i runs from 1 to cnt, so i < 3 leaves the two newest rows unlabeled. With four rows the
		// labels are plain, plain, "[Full Version]" and "[Full Version]".
		for (int i = 1; i < cnt + 1; i++) {

			cursor.moveToNext();
			// Indices follow the column order of DBSave_type.mysave._CREATE: 0 is _id, 1 is text,
			// and so on through 16 for tposy.
			dataList0.add(cursor.getInt(0));
			if(i<3) dataList1.add(cursor.getString(1));
			else dataList1.add("[Full Version] "+cursor.getString(1));
			dataList2.add(cursor.getString(2));
			dataList3.add(cursor.getString(3));
			dataList4.add(cursor.getString(4));

			dataList5.add(cursor.getString(5));
			dataList6.add(cursor.getString(6));
			dataList7.add(cursor.getString(7));
			dataList8.add(cursor.getString(8));

			dataList9.add(cursor.getString(9));
			dataList10.add(cursor.getString(10));
			dataList11.add(cursor.getString(11));
			dataList12.add(cursor.getString(12));
			dataList13.add(cursor.getString(13));

			dataList14.add(cursor.getString(14));
			dataList15.add(cursor.getString(15));
			dataList16.add(cursor.getString(16));
		}

		relative.addView(listView);
		// The rows are copied into the lists, so the cursor is closed with the database.
		cursor.close();
		dbSave.close();
		// The superclass call comes after the data is reloaded.
		super.onResume();
	}

}
