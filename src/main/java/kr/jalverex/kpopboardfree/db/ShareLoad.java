/*
 * Shows a paged list of shared ticker setups that it reads as XML from a board server. The user
 * picks one setup, and can then open the ticker screen, an image search or a video search for its
 * title. ParserAsync fetches one page per run and appends it to m_orders and the static dataList
 * on the UI thread. The first run shows a spinner and then builds the whole screen through viewGo;
 * later runs start when the list is scrolled to its footer. Tapping an item copies its parsed
 * settings into public static fields. The ticker button may first download the item's image into
 * the KpopBoard folder through DownloadFileAsync. The flags isParserRun, isFParser and isThreadRun
 * coordinate the two task types with the scroll listener, the back key and the progress dialogs.
 */
package kr.jalverex.kpopboardfree.db;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Browser;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import kr.jalverex.kpopboardfree.KpopMain;
import kr.jalverex.kpopboardfree.R;
import kr.jalverex.kpopboardfree.TickerMain;
import kr.jalverex.kpopboardfree.common.CustomArrayAdapter;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ShareLoad extends Activity {

	/**
	 * Name of the last start tag seen by ParserAsync; it is set to "nothing" after every end tag,
	 * so the END_TAG case builds an item only when the element just closed was a local element
	 * with no child tags.
	 */
	String tag = "ready..!";
	/**
	 * Scratch fields for the attributes of the current local element; each local start tag
	 * overwrites them all, and getAttributeValue gives null for any attribute the element lacks.
	 */
	String rank="";
	String no = "";
	String name = "";
	String title = "";
	String os = "";
	String scale= "";
	String imgX = "";
	String imgY = "";
	String colorno="";
	String red = "";
	String green = "";
	String blue = "";
	String tscale = "";
	String tspeed = "";
	String imgset = "";
	String font = "";
	String effect = "";
	String ps = "";
	String posX = "";
	String posY = "";
	String sel = "";
	String datetime = "";

	/**
	 * Static list handed to the adapter; it is recreated in each onCreate and receives the same
	 * items as m_orders, in the same order.
	 */
	public static ArrayList<ShareLoadType> dataList;
	CustomArrayAdapter adapter;
	/**
	 * List that the click, ticker and download code index by position; selpos points into it.
	 */
	ArrayList<ShareLoadType> m_orders = new ArrayList<ShareLoadType>();
	/**
	 * Index into m_orders of the last tapped item; set before the item's settings are parsed.
	 */
	public static int selpos;
	public static String selsav;
	/**
	 * Numeric forms of the selected item's settings, parsed in the item click handler; a value
	 * that fails to parse stops the parsing there, so it and every field after it keep their
	 * previous values.
	 */
	public static int fos;
	public static float fscale;
	public static int fimgX;
	public static int fimgY;
	public static int fcolorno;
	public static float fred;
	public static float fgreen;
	public static float fblue;
	public static float ftscale;
	public static int ftspeed;
	public static int ffont;
	public static int feffect;
	public static boolean fps;
	public static int fposX;
	public static int fposY;
	public static boolean group = false;				// 팀 구분 변수
	/**
	 * True when the selected item's imgset is "1"; the ticker button uses it to decide whether an
	 * image file must exist before TickerMain starts.
	 */
	public static boolean imgons;

	public LinearLayout mTestLayout;		//테스트용으로 만든 수평 레이아웃
	/**
	 * Page size, sent to the server as max; the scroll listener also uses it to judge whether a
	 * further page may exist.
	 */
	public int maxcnts = 10;				//최대 보여주기 갯수
	/**
	 * Number of pages requested so far; ParserAsync increments it before each request, so the
	 * first request sends cnt=1 and the second cnt=2.
	 */
	public int pagecnt = 0;					//다음페이지를 보여주기 위한 카운트

	private AdView adView;
	public static AdRequest adRequest;

	private RelativeLayout relative;
	private ListView listView;
	private RelativeLayout.LayoutParams listParam;
	/**
	 * Display size in pixels, read once in onCreate; every view size and margin on this screen is
	 * a fraction of these two values.
	 */
	public static float dWidth;
	public static float dHeight;

	private WebView photoView;
	private RelativeLayout.LayoutParams photoVParam;
	/**
	 * photoOn and movieOn say which WebView is currently added to relative; both handlers set one
	 * true and the other false, so at most one is true.
	 */
	private boolean photoOn;
	private WebView movieView;
	private RelativeLayout.LayoutParams movieVParam;
	private boolean movieOn;
	private String photoUrl;
	private String movieUrl;

	private Display display;
	private Typeface mTypeface;
	private int mBold;
	private int preColor;
	private String preText;
	private RelativeLayout.LayoutParams preParam;
	private TextView preView;
	/**
	 * Title of the selected item; it becomes the query for both web searches and the value of the
	 * count request.
	 */
	public static String shareloadString;

	private ImageButton backBtn;
	private RelativeLayout.LayoutParams backParam;
	private ImageButton homeBtn;
	private RelativeLayout.LayoutParams homeParam;

	private ImageButton movieBtn;
	private RelativeLayout.LayoutParams movieParam;
	private ImageButton photoBtn;
	private RelativeLayout.LayoutParams photoParam;
	private ImageButton screenBtn;
	private RelativeLayout.LayoutParams screenParam;

	private ImageButton tickerBtn;
	private RelativeLayout.LayoutParams tickerParam;
	/**
	 * True until the first item tap adds the ticker, movie and photo buttons, so those buttons are
	 * added only once.
	 */
	private boolean btnOn;
	/**
	 * One Toast reused through setText, so a new message replaces the one on screen instead of
	 * queueing behind it.
	 */
	private Toast mToast;
	/**
	 * Path of the selected item's image file, built as KpopBoard/KP<no>.<sel> under external
	 * storage.
	 */
	public static String tmpuri;

	private boolean isParserRun = false;	// 파서태스크를 실행한 상태면 true, 아니면 false
	private boolean isFParser = true;		// isParserRun가 true일경우, 첫번째 파서면 true, 아니면 false
	private AsyncTask<String, String, String> parserAsync = null;   // 파서태스크를 생성(생성자에 쓰레드를 생성)
	private ProgressDialog mProgressDialog = null;

	private AsyncTask<String, String, String> downloadFileAsync = null;	//이미지 다운로드하는 작업
	private boolean isThreadRun = false;	//다운로드 작업을 수행중인 상태면 true, 중단을 하면 false가 됨
	/**
	 * Root of external storage, read once when the activity object is constructed; every saved
	 * file goes into its KpopBoard folder.
	 */
	String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();

	public static int memSelect;

 	/** Called when the activity is first created. */
 	@Override
 	protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		// full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
 		// Window features must be requested before setContentView, which is why this call comes
 		// first.
 		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

 		setContentView(R.layout.total);

 		// The ad view comes from the total layout; the request is also kept in a static field.
 		adView = (AdView)findViewById(R.id.adView);
        adRequest = new AdRequest(); 
        adRequest.setTesting(true); 
        adView.loadAd(adRequest); 

		btnOn = true;
		imgons = false;
		relative = (RelativeLayout)findViewById(R.id.relative);

		// getWidth and getHeight report the current orientation, so the layout fractions below
		// follow that orientation.
		display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		dWidth = display.getWidth();
		dHeight = display.getHeight();

		mBold = Typeface.BOLD;
		mTypeface = Typeface.SANS_SERIF;
		preText = "ShareLoad";
		preColor = Color.argb(255, 100, 190, 180);
		// Header label half the screen wide and a quarter high; the text size grows with the
		// height-to-width ratio, e.g. a 800x480 screen gives 480/800*35 = 21.
		preParam = new RelativeLayout.LayoutParams((int)(dWidth/2), (int)(dHeight/4));
		preParam.topMargin = (int)(dHeight/16);
		preParam.leftMargin = (int)(dWidth/7);
		preView = new TextView(this);
		preView.setLayoutParams(preParam);
		preView.setTypeface(mTypeface, mBold);
		preView.setTextSize(dHeight / dWidth *35);
		preView.setTextColor(preColor);
		preView.setText(preText);

		// The list views are not built here: viewGo runs only from ParserAsync.onPostExecute after
		// the first page arrives, so the list, buttons and web views do not exist until then.
		dataList = new ArrayList<ShareLoadType>();
		m_orders.clear();
		// 파서생성후 파서 스타트(쓰레드를 가동)
		parserAsync = new ParserAsync().execute();
 	}

 	/**
 	 * Builds the list, all side buttons and both WebViews, and adds only back, home, header and
 	 * list. The ticker, movie and photo buttons are added on the first item tap, and screenBtn
 	 * when the photo view opens.
 	 */
 	private void viewGo() {

 		// 리스트 끝에 붙일 로딩 표시용 레이아웃(평소에는 숨김)
 		mTestLayout = (LinearLayout)View.inflate(this, R.layout.mytext, null);
 		// The footer keeps its space but stays hidden until another page is loading.
 		mTestLayout.setVisibility(View.INVISIBLE);						//안보이게 만드는 부분

 		// The list fills the area left by these margins; both WebViews later get the same margins,
 		// so either one covers the list exactly. For dHeight 480, the top is 96 and the bottom is
 		// 27 (480/17.2 = 27.9, cut to 27).
 		listParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
 		listParam.topMargin = (int)(dHeight/5);
 		listParam.bottomMargin = (int)(dHeight/17.2);
 		listParam.leftMargin = (int)(dWidth/6.8);
 		listParam.rightMargin = (int)(dWidth/27);
 		listView = new ListView(this);
 		listView.setLayoutParams(listParam);
 		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));		//선택및 클릭했을때, 배경나오지 않게하기 위해열
 		listView.addFooterView(mTestLayout);					//위에 xml파일을 활용한 부분
 		listView.setDividerHeight(0);							//리스트 사이 간격. 우리는 필요 없음
 		// The adapter reads dataList directly, so rows appended later show up once
 		// notifyDataSetChanged is called.
 		adapter = new CustomArrayAdapter(this, R.layout.shareload, dataList);
 		listView.setAdapter(adapter);
 		listView.setOnItemClickListener(new OnItemClickListener() {

 			@Override
 			public void onItemClick(AdapterView<?> parent, View view,
 					int position, long id) {
 				Log.d("tttttt", "position" + Integer.toString(position));
 				Log.d("tttttt", "size" + Integer.toString(m_orders.size()));
 				// The footer (loading) row comes after the items and has no setup to pick.
 				if(position >= m_orders.size())
 					return;
 				// Recorded before anything else, so the ticker and download code use this row even
 				// if the parsing below stops partway.
 				selpos = position;
				Log.d("GGGGG","gggg"+m_orders.get(position).imgset);
				// Only the exact string "1" marks an item with an image; any other value clears
				// imgons.
				if(m_orders.get(position).imgset.equals("1"))
					imgons = true;
				else
					imgons = false;

 		    	// The title serves both as the header text and as the query for the photo and
 		    	// movie searches.
 		    	shareloadString = m_orders.get(position).title;
 		    	preText = m_orders.get(position).title;
 		    	preView.setText(preText);
 		    	
 				// One try covers all the fields. If imgX were "abc", fos and fscale would already
 				// hold the new item's values, while fimgX and every field after it would keep the
 				// previous item's values.
 				try
 				{
 					fos 	= Integer.parseInt(m_orders.get(position).os);
 					fscale 	= Float.parseFloat(m_orders.get(position).scale);
 					fimgX 	= Integer.parseInt(m_orders.get(position).imgX);
 					fimgY 	= Integer.parseInt(m_orders.get(position).imgY);
 					fcolorno= Integer.parseInt(m_orders.get(position).colorno);
 					fred    = Float.parseFloat(m_orders.get(position).red);
 					fgreen  = Float.parseFloat(m_orders.get(position).green);
 					fblue   = Float.parseFloat(m_orders.get(position).blue);
 					ftscale = Float.parseFloat(m_orders.get(position).tscale);
 					ftspeed = Integer.parseInt(m_orders.get(position).tspeed);
 					ffont 	= Integer.parseInt(m_orders.get(position).font);
 					feffect = Integer.parseInt(m_orders.get(position).effect);
 					fposX 	= Integer.parseInt(m_orders.get(position).posX);
 					fposY 	= Integer.parseInt(m_orders.get(position).posY);
 				}
 				catch(Exception e)
 				{
 					e.printStackTrace();
 				}
 				// ps is handled after the try, so it is set even when a numeric field failed; only
 				// "1" maps to true.
 				if(m_orders.get(position).ps.equals("1"))
 					fps = true;
 				else
 					fps = false;

    			// Adding a view that already has a parent throws, so btnOn makes sure these three
    			// buttons are added only on the first tap.
    			if(btnOn)
    			{
    				relative.addView(tickerBtn);
    				relative.addView(movieBtn);
    				relative.addView(photoBtn);
    				btnOn = false;
    			}
 			}		
 		}); 

 		// 파서의 위치값과 현재 아이템의 위치값을 파악하여 아이템이 끝에 왔을때에, 해당되는 부분을 수행하게끔 함
 		listView.setOnScrollListener(new OnScrollListener(){
    		@Override
    		public void onScrollStateChanged(AbsListView view, int scrollState)
    		{
    			//scrollState의 변화가 있을 때 호출됩니다.
    			//현재는 아무것도 하지 않습니다.
    		}
    		@Override
    		public void onScroll(AbsListView view, int firstVisibleItem,
    				int visibleItemCount, int totalItemCount)
    		{

    			// This fires whenever the last row is visible. totalItemCount includes the footer
    			// row, so it cannot tell whether the server has more. Only full pages so far (10
    			// items after one page, 20 after two) mean it may; a short page was the last one.
    			if(((firstVisibleItem + visibleItemCount) == totalItemCount))
    			{
    				Log.v("Scroll", "firstVisibleItem = " + firstVisibleItem);
    				Log.v("Scroll", "visibleItemCount = " + visibleItemCount);
    				Log.v("Scroll", "totalItemCount = " + totalItemCount);
    				Log.v("Scroll", "m_orders.size() = " + m_orders.size());
    				// While a parse is running, the outer branch is entered but nothing starts.
    				// Otherwise a full count starts the next page. After page 2 returned 7 items,
    				// the size is 17 rather than 20, so the footer is hidden and no request is
    				// sent.
    				if(isParserRun || m_orders.size() == pagecnt*maxcnts)
    				{
    					if(!isParserRun)// 현재 파서 작업이 수행되고 있지 않는 상태만 실행함
    					{
    						// isParserRun is set here on the UI thread before execute, so onScroll
    						// calls that arrive before the task starts cannot launch a second
    						// task.
    						isFParser = false;  // 아이템이 끝에 도달했기 때문에 파서를 작업하라는 의미
    						isParserRun = true;
    						// 테스트 용으로 만든 화면을 보여줌
    						mTestLayout.setVisibility(View.VISIBLE);
    						parserAsync = new ParserAsync().execute();
    					}	
    				}
    				else
    					mTestLayout.setVisibility(View.INVISIBLE);
    			}
    		}
    	});

 		// 백버튼
 		Resources res = getResources();
		final Bitmap backBitmap = 
	       ((BitmapDrawable)res.getDrawable(R.drawable.backbtn)).getBitmap();

		// Side buttons all measure dWidth/8 by dHeight/4.5 at left margin dWidth/90 and are
		// stacked by top margin. The ticker and screen buttons share the dHeight/4.8 slot, and the
		// photo and movie handlers swap one for the other.
		backParam = new RelativeLayout.LayoutParams((int)(dWidth/8), (int)(dHeight/4.5));
		backParam.leftMargin = (int)(dWidth/90);
		backParam.topMargin = (int)(dHeight/50);
		backBtn = new ImageButton(this);
		backBtn.setLayoutParams(backParam);
		backBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		backBtn.setImageBitmap(backBitmap);
		backBtn.setOnClickListener(new OnClickListener(){

 			@Override
 			public void onClick(View v) {
 				if(photoOn)
 				{
 					// In the photo view, back closes the screen unless at least two pages lie
 					// behind. With history [search, link], back from link can go one step but not
 					// two, so the activity finishes.
 					if(!photoView.canGoBackOrForward(-2))
 						finish();
 					else if(photoView.canGoBack())
 						photoView.goBack();
 					else
 						finish();
 				}
 				else if(movieOn)
 				{
 					// The movie view steps back one page while it can, and closes the screen once
 					// it reaches its first page.
 					if(movieView.canGoBack())
 						movieView.goBack();
 					else
 						finish();
 				}
 				else
 				{
 					finish();
 				}
 			}	
 		});

		// 티커버튼
		final Bitmap tickerBitmap = ((BitmapDrawable)res.getDrawable(R.drawable.tickerbtn)).getBitmap();
		tickerParam = new RelativeLayout.LayoutParams((int)(dWidth/8), (int)(dHeight/4.5));
		tickerParam.leftMargin = (int)(dWidth/90);
		tickerParam.topMargin = (int)(dHeight/4.8);
		tickerBtn = new ImageButton(this);
		tickerBtn.setLayoutParams(tickerParam);
		tickerBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		tickerBtn.setImageBitmap(tickerBitmap);
		tickerBtn.setOnClickListener(new OnClickListener(){

 			@Override
			public void onClick(View v)
			{
 				// 이미지가 필요한데 아직 받지 않았으면 먼저 다운로드함
 				tmpuri = sdcard + File.separator  + "KpopBoard" + 
 				File.separator + "KP" + m_orders.get(selpos).no + "." +
 				m_orders.get(selpos).sel;
 				// no and sel come from the server's XML, so the path is built from them before any
 				// file access.
 				File tmppath = new File(tmpuri);
 				// The canonical path must stay inside the KpopBoard folder; otherwise the tap does
 				// nothing.
 				if(!isInBoardDir(tmppath))
 					return;
 				// A download happens only when the item uses an image and the file is absent.
 				// After a successful download, DownloadFileAsync.onPostExecute starts TickerMain
 				// itself.
 				if(imgons && !tmppath.exists())
 				{
 					// Set before execute, so the back key is ignored from this point until the
 					// task ends.
 					isThreadRun = true;
 					// The remote name is KP plus the item number only; the sel extension appears
 					// only in the local file name.
 					String url = "http://board.example/db/kpopboard/images/KP" + m_orders.get(selpos).no;
 					downloadFileAsync = new DownloadFileAsync().execute(url);
 				}
 				else
 				{
 					// CLEAR_TOP with SINGLE_TOP brings an existing TickerMain forward instead of
 					// stacking a new one.
 					Intent intent = new Intent(ShareLoad.this, TickerMain.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
 				}
			}	
 		});

		// 스크린
		final Bitmap screenBitmap = 
	       ((BitmapDrawable)res.getDrawable(R.drawable.screenbtn)).getBitmap();

		screenParam = new RelativeLayout.LayoutParams((int)(dWidth/8), (int)(dHeight/4.5));
		screenParam.leftMargin = (int)(dWidth/90);
		screenParam.topMargin = (int)(dHeight/4.8);
		screenBtn = new ImageButton(this);
		screenBtn.setLayoutParams(screenParam);
		screenBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		screenBtn.setImageBitmap(screenBitmap);
		screenBtn.setOnClickListener(new OnClickListener(){

 			@Override
 			public void onClick(View v) {
 				// Acts only while a WebView is shown; for an image hit, getExtra of the hit test
 				// gives the image URL, which the thread below downloads.
 				if(photoOn || movieOn)
 				{
 					// 현재 이미지에 관한 부분 가져옴 어느 형태인지....(extra)
 					// The hit test is read here on the main thread; the download runs on its own
 					// thread and the toasts are posted back.
 					final HitTestResult result = photoView.getHitTestResult();
 					// Network and file work run on a plain thread, and every UI step inside it is
 					// posted back through runOnUiThread.
 					new Thread()
 					{
 						public void run()
 						{
 							try
 							{
 								//이미지 저장에 대한 부분
 								HttpClient httpclient = new DefaultHttpClient();
 								HttpGet httpget = new HttpGet(result.getExtra());
 								HttpResponse response = httpclient.execute(httpget);
 								// An error answer (such as 404) is no picture.
 								if(response.getStatusLine().getStatusCode() != 200)
 									throw new IOException(response.getStatusLine().toString());
 								HttpEntity entity = response.getEntity();
 								if(entity != null)
 								{
 									String fileName = new URL(result.getExtra()).getFile();
 									int index = fileName.lastIndexOf("/");
 									if(index>=0)
 										fileName = fileName.substring(index);
 							
									// mkdir creates only the last folder level, so it relies on
									// the storage root existing.
									File tmppath = new File(sdcard + File.separator  + "KpopBoard" );
									if (!tmppath.exists())
									{
										tmppath.mkdir();
									}
 							
 									Log.d("start", "photo : filename3 :" + fileName);
 							
 									int year;
 									int month;
 									int date;
 									int hour;
 									int min;
 									int sec;

 									String results;
 									// The "00" pattern pads each field to two digits, e.g. month 3
 									// becomes "03".
 									DecimalFormat df = new DecimalFormat("00");
 									Calendar cal = Calendar.getInstance ( );

 									// The name is built as yyMMddHHmmss from two-digit fields, e.g. the
 									// year 2024 gives "24". Calendar.MONTH counts from 0, so one is added.
 									year = cal.get ( Calendar.YEAR ) % 100;
 									month = (cal.get ( Calendar.MONTH ) + 1);
 									date = (cal.get ( Calendar.DAY_OF_MONTH ));
 									hour = (cal.get ( Calendar.HOUR_OF_DAY ));
 									min = (cal.get ( Calendar.MINUTE ));
 									sec = (cal.get ( Calendar.SECOND ));
 									results = df.format(year) + df.format(month) + df.format(date) + 
 									df.format(hour) + df.format(min) + df.format(sec);


 								 	// Two saves within the same second map to the same name; the
 								 	// existing file is kept and then overwritten by the stream
 								 	// below.
 								 	final File tmppath1 = new File(tmppath + File.separator + results + ".jpg");
 									if(!tmppath1.exists())
 									{
 										tmppath1.createNewFile();
 									}

								 	// The whole body is read into memory, growing from a 50-byte
								 	// buffer, before the file is opened. A read error therefore
								 	// leaves the created file empty rather than partly written.
								 	InputStream instream = entity.getContent();
							        BufferedInputStream bufferedInputStream = new BufferedInputStream(instream);
							        ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(50);
							        int current = 0;
							        try
							        {
							        	while((current = bufferedInputStream.read()) != -1)
							        	{
							        		byteArrayBuffer.append((byte)current);
							        	}
							        }
							        finally
							        {
							        	bufferedInputStream.close();
							        }
							        // The closes sit in finally blocks, so each stream is closed
							        // even when a read or write throws.
							        FileOutputStream os = new FileOutputStream(tmppath1);
							        try
							        {
							        	os.write(byteArrayBuffer.toByteArray());
							        }
							        finally
							        {
							        	os.close();
							        }

 							        // The toast and the broadcast are UI-thread work, so they are
 							        // posted rather than run on the download thread.
 							        runOnUiThread(new Runnable()
 							        {
 							        	public void run()
 							        	{
 									        if(mToast == null)
 									        	mToast = Toast.makeText(ShareLoad.this, "Save Completed!\n" + tmppath1 , Toast.LENGTH_SHORT);
 									        else
 									        	mToast.setText("Save Completed!\n" + tmppath1);
 									        mToast.show();
 					        
 										   // 파일을 쓰구 바로 갤러리에 적용하기 위한 부분
 										   Uri uri = Uri.parse("file://"+tmppath1);
 										   // The media scanner broadcast with the file URI lets
 										   // the gallery list the new image straight away.
 										   Intent i = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
 										   i.setData(uri);
 						   				   sendBroadcast(i);
 							        	}
 							        });
 								}
 							}catch(Exception e)
 							{
								// Any failure, including a non-200 status, gives the same toast.
								e.printStackTrace();
 								runOnUiThread(new Runnable()
 								{
 									public void run()
 									{
 										if(mToast == null)
 								        	mToast = Toast.makeText(ShareLoad.this,"Saving the image is not supported!\nSelect different full-Size image!",  Toast.LENGTH_SHORT);
 								        else
 								        	mToast.setText("Saving the image is not supported!\nSelect different full-Size image!");
 								        mToast.show();
 									}
 								});
 							}
 						}
 					}.start();
 				}
 			}	
 		});

    	// 포토
    	final Bitmap photoBitmap = 
    	   ((BitmapDrawable)res.getDrawable(R.drawable.photobtn)).getBitmap();

  		photoParam = new RelativeLayout.LayoutParams((int)(dWidth/8), (int)(dHeight/4.5));
  		photoParam.topMargin = (int)(dHeight/2.5);
  		photoParam.leftMargin = (int)(dWidth/90);
  		photoBtn = new ImageButton(this);
  		photoBtn.setLayoutParams(photoParam);
  		photoBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
  		photoBtn.setImageBitmap(photoBitmap);
  		photoBtn.setOnClickListener(new OnClickListener(){

  			@Override
  			public void onClick(View v) {

  				// The first tap builds and loads the search page; further taps while the photo
  				// view is shown reload that same first search URL.
  				if(!photoOn)
  				{
  					// Uri.encode percent-encodes the title, so spaces become %20 in the query.
  					photoUrl=String.format("http://www.google.com/search?tbm=isch&source=mog&hl=en&gl=kr&tab=wi&site=webhp&q=%s", 
  							Uri.encode(shareloadString));
  					photoView.getSettings().setJavaScriptEnabled(true);
  					photoView.getSettings().setBuiltInZoomControls(true);
  					photoView.loadUrl(photoUrl);
  					photoView.setWebViewClient(new photoViewClient());

  					// Switching from the movie view removes it first, so only one WebView sits
  					// over the list.
  					if(movieOn)
  						relative.removeView(movieView);

  					// The photo view is added after the list, so RelativeLayout draws it on top of
  					// the list; screenBtn takes the ticker's slot.
  					relative.addView(photoView);
  					relative.addView(screenBtn);
  					// When the movie view was open, the movie handler had already removed
  					// tickerBtn, so it is removed here only when coming straight from the list.
  					if(!movieOn)
  						relative.removeView(tickerBtn);

  					photoOn = true;
  					movieOn = false;

  					// Reports the chosen title to the board server with mode=3, on its own thread
  					// so the tap returns at once.
  					new Thread() {
  						public void run() {
  							try
  							{
  								// URLEncoder produces form encoding, so here spaces become +
  								// rather than %20.
  								String encodedK = URLEncoder.encode(shareloadString, "utf-8");
  								String strViewer = "http://board.example/db/kpopboard/top10input.php?mode=3&value=" + encodedK + "&mid=0";
  								URL listURL = new URL(strViewer);
  								HttpURLConnection conn = (HttpURLConnection)listURL.openConnection();
  								InputStream is = conn.getInputStream();
  								// The request is sent on its own thread, so the screen does not wait for it.
  								is.close();			// 요청만 보내고 응답은 사용하지 않음
  							}
  							catch(Exception e)
  							{
  								e.printStackTrace();
  							}
  						}
  					}.start();
  				}
  				else
  				{
  					// When the view is already open, this reload returns it to the first search
  					// page.
  					photoView.loadUrl(photoUrl);
  				}
  			}	
  		});


    	// 무비
    	final Bitmap movieBitmap = 
    	   ((BitmapDrawable)res.getDrawable(R.drawable.moviebtn)).getBitmap();

  		movieParam = new RelativeLayout.LayoutParams((int)(dWidth/8), (int)(dHeight/4.5));
  		movieParam.topMargin = (int)(dHeight/1.69);
  		movieParam.leftMargin = (int)(dWidth/90);
  		movieBtn = new ImageButton(this);
  		movieBtn.setLayoutParams(movieParam);
  		movieBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
  		movieBtn.setImageBitmap(movieBitmap);
  		movieBtn.setOnClickListener(new OnClickListener(){

  			@Override
  			public void onClick(View v) {
  				// There is no else branch, so tapping while the movie view is shown does nothing.
  				if(!movieOn)
  				{
  					// The video search URL is built the same way as the photo one, from the
  					// encoded title.
  					movieUrl=String.format("http://m.youtube.com/results?q=%s", Uri.encode(shareloadString));
  					movieView.getSettings().setJavaScriptEnabled(true);
  					movieView.getSettings().setPluginsEnabled(true);
  					movieView.loadUrl(movieUrl);
  					movieView.setWebViewClient(new photoViewClient());
  					
  					// User의 Agent를 알아냄
					String userAgent = movieView.getSettings().getUserAgentString();
					// The next lines rewrite the agent string: String.replace changes every
					// "Android" into "Android 2.1;" before the string is stored back.
					Log.i("tag","ggg"+userAgent);
					//android 부분 뒤에 version을 추가
					userAgent = userAgent.replace("Android", "Android 2.1;");
					//다시 userAgent쓰기
					movieView.getSettings().setUserAgentString(userAgent);

					// Switching from the photo view removes both the photo view and its screen
					// button, leaving the ticker slot empty.
					if(photoOn)
					{
						relative.removeView(photoView);
						relative.removeView(screenBtn);
					}

					// Added after the list, so it is drawn over the list in the same rectangle.
					relative.addView(movieView);
					if(!photoOn)
						relative.removeView(tickerBtn);

					movieOn = true;
					photoOn = false;

  					// Sends the same count request as the photo button, on its own thread.
  					new Thread() {
  						public void run() {
  							try
  							{
								String encodedK = URLEncoder.encode(shareloadString, "utf-8");
  								String strViewer = "http://board.example/db/kpopboard/top10input.php?mode=3&value=" + encodedK + "&mid=0";

  								URL listURL = new URL(strViewer);
  								HttpURLConnection conn = (HttpURLConnection)listURL.openConnection();
  								InputStream is = conn.getInputStream();
  								is.close();			// 요청만 보내고 응답은 사용하지 않음
  							}
  							catch(Exception e)
  							{
  								e.printStackTrace();
  							}
  						}
  					}.start();
   				}
  			}	
  		});

		// home BTN
    	final Bitmap homeBitmap = 
    	   ((BitmapDrawable)res.getDrawable(R.drawable.homebtn)).getBitmap();

  		homeParam = new RelativeLayout.LayoutParams((int)(dWidth/8), (int)(dHeight/4.5));
  		homeParam.topMargin = (int)(dHeight/1.28);
  		homeParam.leftMargin = (int)(dWidth/90);
  		homeBtn = new ImageButton(this);
  		homeBtn.setLayoutParams(homeParam);
  		homeBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
  		homeBtn.setImageBitmap(homeBitmap);
  		homeBtn.setOnClickListener(new OnClickListener(){

  			@Override
  			public void onClick(View v) {
  			    // Same navigation as the back key, but without the isThreadRun check.
  			    Intent intent = new Intent(ShareLoad.this, KpopMain.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	            intent.putExtra("KILL_APP", true);
				// finish is called before startActivity; with CLEAR_TOP, activities above KpopMain
				// are removed.
				finish();

				startActivity(intent); 
  			}	
  		});

  		// 포토 웹뷰
		photoVParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Same margins as the list, so when added the photo view exactly covers the list area.
		photoVParam.topMargin = (int)(dHeight/5);
		photoVParam.bottomMargin = (int)(dHeight/17.2);
		photoVParam.leftMargin = (int)(dWidth/6.8);
		photoVParam.rightMargin = (int)(dWidth/27);
		photoView = new WebView(this);
		photoView.setLayoutParams(photoVParam);

		// 무비 웹뷰
		movieVParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		movieVParam.topMargin = (int)(dHeight/5);
		movieVParam.bottomMargin = (int)(dHeight/17.2);
		movieVParam.leftMargin = (int)(dWidth/6.8);
		movieVParam.rightMargin = (int)(dWidth/27);
		movieView = new WebView(this);
		// Nothing is added here for the WebViews; the photo and movie handlers add them when
		// opened.
		movieView.setLayoutParams(movieVParam);

		//선두에 붙일 백버튼
		relative.addView(backBtn);
		//홈버튼
		relative.addView(homeBtn);
		//선두 글자
		relative.addView(preView);
		//리스트뷰 추가
		relative.addView(listView);
 	}

 	/**
 	 * Runs on every pause, including when TickerMain or KpopMain is started from this screen.
 	 */
 	@Override
	protected void onPause()
	{
 		// 프로그레스바가 보이는 상태에서도 화면전환으로 인해 별도로 이전상태로 복귀
 		mProgressDialog.dismiss();
 		super.onPause();
 	}

 	protected void onResume()
	{
 		super.onResume();
 	}

 	/**
 	 * While a download runs, the back key does nothing here.
 	 */
 	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
 	{
 		// back키 선택시 이전 액티비티로 복귀
 		// 프로그래스바가 보여지는 상태에서는 복귀하지 못하게 함
 		if((keyCode == KeyEvent.KEYCODE_BACK) && !isThreadRun)
 		{
 			Intent intent = new Intent(this, KpopMain.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("KILL_APP", true);
			finish();

			startActivity(intent);
 		}
 		// Every path returns false, leaving the event unconsumed.
 		return false;
 	}

 	/**
 	 * Managed dialogs: showDialog calls this only the first time for each id and later reuses the
 	 * cached dialog. mProgressDialog is shared by both ids and holds whichever was created last.
 	 */
 	@Override
	public Dialog onCreateDialog(int id)
 	{
 		// id값을 통해 구분되는 다이얼로그를 생성 및 화면에 나타냄
 		switch(id)
 		{
 		// Id 1 is the horizontal bar for the image download, fed with percentages by
 		// DownloadFileAsync.
 		case 1:
 			mProgressDialog = new ProgressDialog(this);
 			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
 			mProgressDialog.setMessage("DownLoad Image....(Share Board)");	// 문자열 등록
 			mProgressDialog.setCancelable(false);	// dismiss가능여부 true 가능, false 불가능
 			mProgressDialog.setButton("Cancel", new DialogInterface.OnClickListener(){

 				@Override
 				public void onClick(DialogInterface dialog, int which) {
 					// 다운로드 작업중단
 					isThreadRun = false;
 					// Clearing isThreadRun lets the copy loop stop and delete its partial file;
 					// cancel(true) also interrupts the task, which then ends in onCancelled.
 					downloadFileAsync.cancel(true);
 				}	
 			});
 			mProgressDialog.show();		// 다이얼로그 화면에 나타냄
 			return mProgressDialog;

 		// Id 2 is the spinner shown only while the first page loads.
 		case 2:
 			mProgressDialog = new ProgressDialog(this);
 			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
 			mProgressDialog.setMessage("Loading... Share Board!");	// 문자열 등록
 			mProgressDialog.setCancelable(false);	// dismiss가능여부 true 가능, false 불가능
 			mProgressDialog.setButton("Cancel", new DialogInterface.OnClickListener(){

 				@Override
 				public void onClick(DialogInterface dialog, int which) {
 					// 파서 작업중단
 					isParserRun = false;
 					// Clearing isParserRun ends the parse loop at its next event; after cancel,
 					// onCancelled runs instead of onPostExecute.
 					parserAsync.cancel(true);
 				}	
 			});
 			mProgressDialog.show();		// 다이얼로그 화면에 나타냄
 			return mProgressDialog;	
 		}
 		return null;
 	}

 	/**
 	 * Downloads one URL into KpopBoard/KP<no>.<sel> for the selected row. doInBackground returns
 	 * null on success or the exception text on failure, and onPostExecute branches on that value.
 	 */
 	class DownloadFileAsync extends AsyncTask<String, String, String> 
 	{
 		@Override
 		protected void onPreExecute()
 		{
 			super.onPreExecute();

 			// execute메소드가 호출되면, 가장 먼저 호출됨
 			// 프로그래스바 생성및 구동
 			showDialog(1);
		}

 		/**
 		 * Reads selpos and m_orders from the background thread, so they must not change while the
 		 * task runs.
 		 */
 		@Override
 		protected String doInBackground(String... aurl)
 		{
 			// 백그라운드에서 실제 작업을 처리하는 영역 

 			isThreadRun = true;

 			// Resets the bar, since dialog 1 is reused across downloads.
 			mProgressDialog.setProgress(0);

         	int count;
         	InputStream input = null;
         	OutputStream output = null;
         	File outFile = null;
         	try {
         		URL url = new URL(aurl[0]);
         		URLConnection conexion = url.openConnection();
         		conexion.connect();
         		// file length
         		
         		int lenghtOfFile = conexion.getContentLength();
         		Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
         		// Wrapping the stream in a buffer lets the 1024-byte reads below pull from memory.
         		input = new BufferedInputStream(url.openStream());
    	
         	    File tmppath = new File(sdcard + File.separator  + "KpopBoard" );
         	    if (!tmppath.exists())
         	    {
         	    	tmppath.mkdir();
         	    }
         	    
         		outFile = new File(sdcard + File.separator  + "KpopBoard" + 
         		File.separator + "KP" + m_orders.get(selpos).no + "." + m_orders.get(selpos).sel);
         		// Same folder check as the ticker button, repeated here because the path is
         		// rebuilt from m_orders.
         		if (!isInBoardDir(outFile))
         		{
         			input.close();
         			return null;
         		}
         		output = new FileOutputStream(outFile);

         		byte data[] = new byte[1024];
         		long total = 0;

         		while ((count = input.read(data)) != -1)
         		{
         			// Cancellation is checked once per chunk of up to 1024 bytes; the partial file
         			// is deleted and the loop left.
         			if(!isThreadRun)
         			{
         				File temp = new File(sdcard + File.separator  + "KpopBoard" + 
                 				File.separator + "KP" + m_orders.get(selpos).no + "." + m_orders.get(selpos).sel);
         				temp.delete();
         				break;
         			}

         			total += count;
         			// Percent of the content length received, e.g. 512 of 2048 bytes gives
         			// 512*100/2048 = 25.
         			publishProgress(""+(int)((total*100)/lenghtOfFile));
         			output.write(data, 0, count);
         		}

         		// Flush and close run before the size check, so the stream is already closed if an
         		// empty answer throws.
         		output.flush();
         		output.close();
         		input.close();
         		// An empty answer (a zero content length) is no image either.
         		if(total == 0)
         			throw new IOException("empty image");
         	} catch (Exception e) {
         		// A failed download closes its streams and removes the partly written file, so a
         		// later tap downloads it again, and reports the error to onPostExecute.
         		e.printStackTrace();
         		try {
         			if(output != null)
         				output.close();
         			if(input != null)
         				input.close();
         		} catch (IOException e1) {}
         		if(outFile != null)
         			outFile.delete();
         		// The text is only a non-null marker for onPostExecute, which shows a fixed
         		// message rather than this string.
         		return e.toString();
         	}
         	return null;
         }

 		/**
 		 * Runs on the UI thread with the string from publishProgress, parsed back to an int for
 		 * the bar.
 		 */
 		@Override
 		protected void onProgressUpdate(String... progress)
 		{
 			// 진행정도를 보여주려고 만들어 놓은 부분
 			 Log.d("ANDRO_ASYNC",progress[0]);
               mProgressDialog.setProgress(Integer.parseInt(progress[0]));
 		}

         @Override
         protected void onPostExecute(String error) {

        	 // Cleared first so the back key works again as soon as the task ends.
        	 isThreadRun = false;

             dismissDialog(1);

             // 진행파일을 현재 매체에 적용함(갤러리에 이미지 적용)
     		Uri uri = Uri.parse("file://"+sdcard + File.separator  + "KpopBoard");
    		// Scans the whole KpopBoard folder rather than the single file.
    		Intent i = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    		i.setData(uri);
 			sendBroadcast(i);

 			// A failed download says so and does not open the ticker without its image.
 			String message = (error == null) ? "Load Completed!\n" : "Connection Delay\nTry Again!!";
 			if(mToast == null)
 				mToast = Toast.makeText(ShareLoad.this, message, Toast.LENGTH_SHORT);
 			else
 				mToast.setText(message);
 			mToast.show();
 			// On failure the toast is shown but TickerMain is not started.
 			if(error != null)
 				return;

			Intent intent = new Intent(ShareLoad.this, TickerMain.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);

         }

         /**
          * Runs instead of onPostExecute after cancel, so no toast appears and the ticker is not
          * started.
          */
         @Override
 		protected void onCancelled()
         {
 			isThreadRun = false;
 			dismissDialog(1);
 			super.onCancelled();
 		}
     }

 	// AsyncTask를 새롭게 작업함
     // execute(); 호출시 작업이 처리되는 클래스
     class ParserAsync extends AsyncTask<String, String, String> 
     {
     	// 이번 페이지의 아이템. 백그라운드에서 모으고, 리스트에는 UI 스레드(onPostExecute)에서 넣음
     	ArrayList<ShareLoadType> page = new ArrayList<ShareLoadType>();

     	/**
     	 * Each ParserAsync instance fetches exactly one page; its own page list keeps items off
     	 * the shared lists until onPostExecute runs on the UI thread. Only the first run shows the
     	 * spinner.
     	 */
     	@Override
     	protected void onPreExecute()
     	{
 			super.onPreExecute();

 			// execute메소드가 호출되면, 가장 먼저 호출됨

 			// 파서작업이 처음이였을 경우만, 프로그래스바 생성 및 구동
 			if(isFParser)
 				showDialog(2);			
 		}

     	/**
     	 * Shares the scratch fields and tag with the activity, which is why a second parse must
     	 * not run at the same time.
     	 */
     	@Override
     	protected String doInBackground(String... params)
     	{
     		// 백그라운드에서 실제 작업을 처리하는 영역

     		// 현재 파서업무 시작됨
     		isParserRun = true;

     		try
     		{
     			// 파서 시작
     			// Parser생성 및 웹 주소 할당하고 inputStream 생성 및 파서생성
 				pagecnt++;

 			    // Requests the page given by pagecnt with maxcnts items, e.g. cnt=2&max=10 for the
 			    // second page.
 			    URL url = new URL("http://board.example/db/kpopboard/ShareLoad.php?cnt="+pagecnt+"&max="+maxcnts+"&ios=0");
 				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
 				XmlPullParser parser = factory.newPullParser();
 				// The stream is decoded as UTF-8 whatever the server declares.
 				parser.setInput(url.openStream(), "utf-8");
 				int parserEvent = parser.getEventType();

 				// 다음 요소가 없고 업무를 수행할 때까지 반복함
 				// 여기서는 2개가 모두 만족 시 반복
 			    while(parserEvent != XmlPullParser.END_DOCUMENT 
     					&& isParserRun)
     			{	
     				// 파서에서 지정한 이벤트 설정함(태그의 내용)
     				switch(parserEvent)
     				{
     				case XmlPullParser.START_TAG:
     					// Every start tag updates tag, so only a local element with no child tags
     					// reaches its end tag with tag still "local".
     					tag = parser.getName();
     					if(tag.equals("local"))
     					{
     						rank = parser.getAttributeValue(null, "rank");
     						no = parser.getAttributeValue(null, "no");
     						name = parser.getAttributeValue(null, "name");
     						title = parser.getAttributeValue(null, "title");
     						os = parser.getAttributeValue(null, "os");
     						scale = parser.getAttributeValue(null, "scale");
     						imgX = parser.getAttributeValue(null, "imgX");
     						imgY = parser.getAttributeValue(null, "imgY");
     						colorno = parser.getAttributeValue(null, "colorno");
     						red = parser.getAttributeValue(null, "red");
     						green = parser.getAttributeValue(null, "green");
     						blue = parser.getAttributeValue(null, "blue");
     						tscale = parser.getAttributeValue(null, "tscale");
     						tspeed = parser.getAttributeValue(null, "tspeed");
     						imgset = parser.getAttributeValue(null, "imgset");
     						font = parser.getAttributeValue(null, "font");
     						effect = parser.getAttributeValue(null, "effect");
     						ps = parser.getAttributeValue(null, "ps");
     						posX = parser.getAttributeValue(null, "posX");
     						posY = parser.getAttributeValue(null, "posY");
     						sel = parser.getAttributeValue(null, "sel");
     						datetime = parser.getAttributeValue(null, "datetime");
     						
     						Log.d("gggg","gggg" + rank+"no"+title+"scale : "+scale +"imgset"+imgset);
     					}
     					break;
     				case XmlPullParser.TEXT:
     					if(tag.equals("local"))
     					{

     					}
     					break;
     				case XmlPullParser.END_TAG:
     					// xml의 태그의 이름이 local인경우는 item하나의 정보가 끝났음을 의미함
     					if(tag.equals("local"))
     					{
     						// One item per closed local element, with the attribute values read at
     						// its start tag.
     						page.add(new ShareLoadType(rank, no, name, title, os, scale, imgX, imgY,
     								colorno, red, green, blue, tscale, tspeed, imgset, font, effect, ps, posX, posY, sel, datetime));
     					}
     					//업무에 해당하는 아이템이 생성되지 않았으므로, 파서 현재 위치는 데이터가 아닌곳에 위치해 있음을 알려줌
     					tag = "nothing";  // 아이템이 생성되지 않았음을 의미함
     					break;
     				}
     				//다음 태그의 내용을 가져옴
     				parserEvent = parser.next();
     			}

     			// The pause applies only to pages after the first.
     			if(isParserRun)
     			{
     				if(!isFParser)
     					Thread.sleep(300);		// 테스트용으로 쉬기 위해 만든 부분
     			}
     		}
     		catch(Exception e)
     		{
     			// Errors are only logged and null is still returned, so onPostExecute appends
     			// whatever items were parsed before the failure.
     			e.printStackTrace();
     			Log.d("parserTest","error");
     		}
     		return null;
     	}

     	@Override
     	protected void onProgressUpdate(String... progress)
     	{
     		Log.d("ANDRO_ASYNC",progress[0]);
     		
     		// 파서태스크가 완료되기 전에는 현재 파서가 동작하는 작업의 위치를 결과값을 가져와, 프로그래스바에 적용함
     		if(isFParser)
     			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
         }

         /**
          * The first page must build the screen, because the adapter and list exist only after
          * viewGo; later pages only notify the existing adapter.
          */
         @Override
         protected void onPostExecute(String unused)
         {
        	 // 파서가 가져온 이번 페이지의 아이템을 UI 스레드에서 m_orders와 게시판 전용 데이터보관함(dataList)에 저장함
        	 m_orders.addAll(page);
        	 // Both lists get the same items, keeping positions from the list view valid as
        	 // indexes into m_orders.
        	 dataList.addAll(page);
        	 if(isFParser)
        	 {
        		 // 파서작업이 첫번째 화면에 적용하기 위한 작업이므로, 프로그래스바를 닫음
        		 dismissDialog(2);
        		 viewGo();
        	 }
        	 else
        	 {
        		// 적용될 아답터에 데이터가 변경되었음을 알림
        		 adapter.notifyDataSetChanged();
        	 }
    		 isParserRun = false; // 현재 파서 업무가 동작하지 않음
         }

         /**
          * A cancelled run adds nothing from its page list.
          */
         @Override
 		protected void onCancelled()
         {
        	 // 현재 파서업무가 동작하지 않음
        	 isParserRun = false;
        	 // 첫번째 파서작업이었다면 로딩화면을 닫음
        	 if(isFParser)
        		 dismissDialog(2);
 			super.onCancelled();
 		}
     }

     // 파일이 KpopBoard 폴더 안에 있는지 확인함
     private boolean isInBoardDir(File file)
     {
    	 // The base ends with a separator, so a sibling folder such as KpopBoardX fails the prefix
    	 // test. Canonical paths resolve "..", so KpopBoard/../x.jpg lies outside the folder and
    	 // gives false.
    	 try
    	 {
    		 String base = new File(sdcard + File.separator + "KpopBoard").getCanonicalPath() + File.separator;
    		 return file.getCanonicalPath().startsWith(base);
    	 }
    	 catch (IOException e)
    	 {
    		 return false;
    	 }
     }

     // 웹뷰 안에서 http(s) 링크는 직접 열고, 그 외의 링크는 외부 앱으로 넘김
     private class photoViewClient extends WebViewClient {
		  /**
		   * Used by both WebViews for links the user follows inside them.
		   */
		  @Override
		  public boolean shouldOverrideUrlLoading(WebView view, String url)
		  {
			  // Web links stay in the same WebView; returning true means the WebView does not load
			  // them a second time.
			  if (url.startsWith("http://") || url.startsWith("https://"))
			  {
				  view.loadUrl(url);
				  return true;
			  }
			  // Any other scheme goes to an app that can view it. The application id extra asks a
			  // browser to reuse one window for this app's links.
			  Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			  intent1.addCategory(Intent.CATEGORY_BROWSABLE);
			  intent1.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
			  try
			  {
				  startActivity(intent1);
				  return true;
			  }
			  catch( ActivityNotFoundException e)
			  {
				  // With no app to handle it, false lets the WebView try the URL itself.
				  return false;
			  }
		  }
     }
}
