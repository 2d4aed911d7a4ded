/*
 * Shows a ranked chart fetched from a server and lets the user search images or videos for a
 * chosen title. onCreate sizes a heading, opens a progress dialog and starts a thread that parses
 * the chart XML into m_orders while a five-second timer races it; the first message to reach the
 * handler either closes the screen or calls viewGo. viewGo builds the list and a left column of
 * image buttons, all sized from the display dimensions, and picking a row stores its title in
 * static fields and reveals the buttons. The photo and movie buttons swap two web views into the
 * same area and report the title to the chart server, and the screen button saves the pressed
 * image to external storage.
 */
package kr.jalverex.kpopboardfree.top10;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Browser;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;
import android.webkit.WebViewClient;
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
import java.util.Timer;
import java.util.TimerTask;

import kr.jalverex.kpopboardfree.KpopMain;
import kr.jalverex.kpopboardfree.R;
import kr.jalverex.kpopboardfree.TickerMain;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Top10 extends Activity{
 /**
  * Parser scratch state: tag holds the name of the last start tag and is reset to "nothing" at
  * every end tag, while rank, title and name keep the attributes of the last "local" element until
  * its end tag turns them into an entry.
  */
 String tag = "ready..!";
 String rank = "";
 String title = "";
 String name = "";
 public static ArrayList<Top10Type> memberList;
 public static ArrayList<String> fmemberList,dataList; // dataList backs the list view
 public static int memSelect;
 /**
  * top10On is cleared in onCreate and raised only by the ticker button.
  */
 public static boolean top10On, group;
 /**
  * top10String is the title of the last picked row; editString is the title the searches and
  * server reports use, copied from top10String when a search screen opens.
  */
 public static String top10String,editString;
 /**
  * btnOn stays true until the first row pick adds the buttons. Progflag is false until the parser
  * thread finishes, and both the timer and the handler read it to choose between timeout and
  * success.
  */
 private boolean btnOn, Progflag;
 private WebView photoView,movieView;
 private String photoUrl,movieUrl,preText;
 private TextView preView;
 private RelativeLayout.LayoutParams listParam, backParam, tickerParam, photoParam, preParam, homeParam,
 movieParam, photoVParam, movieVParam, screenParam;
 private ImageButton backBtn, tickerBtn, photoBtn, movieBtn, homeBtn, screenBtn;
 public static float dWidth, dHeight;
 private RelativeLayout relative;
 public static AdRequest adRequest;
 
 private AdView adView;
 /*** for toast ***/
 private Toast mToast;
 /**
  * Each search button sets its own flag and clears the other, so at most one of these is true.
  */
 private boolean photoOn, movieOn;
 /*** for progress ***/
 private ProgressDialog pd;
 /**
  * top10 is the chart choice from the launching intent: 1 loads the real-time chart, 2 the weekly
  * one.
  */
 private int top10,preColor;
 private Display display;
 private Typeface mTypeface;
 private int mBold; // normal 0, bold 1

 /**
  * Builds every view of the loaded screen; the handler calls it only after a successful parse, so
  * m_orders is filled, and relative, preView, dWidth and dHeight were set in onCreate.
  */
 private void viewGo(){
  /*** List Creator ***/
  listParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
  // Margins scale with the display; on an 800x480 display this gives top 96, bottom 27, left 117
  // and right 29 pixels.
  listParam.topMargin = (int) (dHeight/5);
  listParam.bottomMargin = (int) (dHeight/17.2f);
  listParam.leftMargin = (int) (dWidth/6.8f);
  listParam.rightMargin = (int) (dWidth/27);
  listView = new ListView(this);
  listView.setLayoutParams(listParam);
  listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
  listView.setDividerHeight(0);
  // One row per entry, in m_orders order, such as "3\t\tSome Title", so a row position indexes
  // m_orders directly.
  dataList = new ArrayList<String>(); 
  for(int i=0;i<m_orders.size();i++) {
   dataList.add(m_orders.get(i).rank + "\t\t" + m_orders.get(i).title);
  }
  final ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,
    R.layout.top10style,dataList);
  listView.setAdapter(adapter);
  listView.setOnItemClickListener(new OnItemClickListener() { 
   public void onItemClick (AdapterView<?> parent, View view, int position,
     long id) {
    top10String =(m_orders.get(position).title);
    Top10.this.preText=(m_orders.get(position).title);
    preView.setText(preText);
    // Guarded by btnOn because adding a view that already has a parent throws, so only the first
    // pick adds the four buttons.
    if(btnOn) {
     // button add here
     relative.addView(backBtn);
     relative.addView(tickerBtn);
     relative.addView(movieBtn);
     relative.addView(photoBtn);
     btnOn = false;
    }
   }
  });
  /*** Back Button ***/
  Resources res = this.getResources();
  Bitmap backBitmap = ((BitmapDrawable) res.getDrawable(R.drawable.backbtn)).getBitmap();
  // Every side button is dWidth/8 by dHeight/4.5, 100 by 106 pixels on 800x480, stacked down a
  // left column by their top margins.
  backParam = new RelativeLayout.LayoutParams((int) (dWidth/8), (int) (dHeight/4.5));
  backParam.leftMargin = (int) (dWidth/90);
  backParam.topMargin = (int) (dHeight/50);
  backBtn = new ImageButton(this);
  backBtn.setLayoutParams(backParam);
  backBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
  backBtn.setImageBitmap(backBitmap);
  backBtn.setOnClickListener(new ImageButton.OnClickListener() {
   public void onClick(View v) {
    if(photoOn){
     // With photos shown, the screen closes unless the photo view holds at least two earlier
     // pages, in which case it steps back one page.
     if(!photoView.canGoBackOrForward(-2)) finish();
     else if(photoView.canGoBack()) photoView.goBack();
     else finish();
    } else if(movieOn){
     if(movieView.canGoBack()) movieView.goBack();
     else finish();
    } else finish();
   }
  });
  /*** Ticker Button ***/
  Bitmap tickerBitmap = ((BitmapDrawable) res.getDrawable(R.drawable.tickerbtn)).getBitmap();
  // Same slot as the screen button; the search buttons remove the ticker button when they add the
  // screen button, so the two never show together.
  tickerParam = new RelativeLayout.LayoutParams((int) (dWidth/8), (int) (dHeight/4.5));
  tickerParam.leftMargin = (int) (dWidth/90);
  tickerParam.topMargin = (int) (dHeight/4.8f);
  tickerBtn = new ImageButton(this);
  tickerBtn.setLayoutParams(tickerParam);
  tickerBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
  tickerBtn.setImageBitmap(tickerBitmap);
  tickerBtn.setOnClickListener(new ImageButton.OnClickListener() {
   public void onClick(View v) {
    Intent gotoNext = new Intent( Top10.this, TickerMain.class);
    gotoNext.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(gotoNext);
    Top10.editString = Top10.top10String;
    top10On = true;
   }
  });
  /*** Screen Button ***/
  Bitmap screenBitmap = ((BitmapDrawable) res.getDrawable(R.drawable.screenbtn)).getBitmap();
  screenParam = new RelativeLayout.LayoutParams((int) (dWidth/8), (int) (dHeight/4.5));
  screenParam.leftMargin = (int) (dWidth/90);
  screenParam.topMargin = (int) (dHeight/4.8f);
  screenBtn = new ImageButton(this);
  screenBtn.setLayoutParams(screenParam);
  screenBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
  screenBtn.setImageBitmap(screenBitmap);
  screenBtn.setOnClickListener(new ImageButton.OnClickListener() {
   public void onClick(View v) {
    // Does nothing while neither search view is shown.
    if (photoOn || movieOn){
     // if screenshot button is clicked, download the webview picture. The hit test is read here on
     // the main thread; the download runs on its own thread and the toasts are posted back.
     final HitTestResult hr = photoView.getHitTestResult();
     new Thread() {
      public void run() {
       try {
        HttpClient httpclient = new DefaultHttpClient();
        HttpGet get = new HttpGet(hr.getExtra());
        HttpResponse response = httpclient.execute(get);
        // An error answer (such as 404) is no picture.
        if (response.getStatusLine().getStatusCode() != 200)
         throw new IOException(response.getStatusLine().toString());
        HttpEntity ht = response.getEntity();
        // With no entity the thread ends without a file and without a toast.
        if(ht != null) {
         // decide file name
         URL url = new URL(hr.getExtra()); //"url.getFile()" return path, filename and format
         String filename = url.getFile(); // get file name
         int idx = filename.lastIndexOf("/");
         if(idx >= 0)filename = filename.substring(idx); // if "/" is exists, get file name.
         // set directory and create directory
         String dirpath = Environment.getExternalStorageDirectory().getAbsolutePath();
         File tmppath = new File(dirpath + File.separator + "KpopBoard");
         // mkdir creates only the last directory level, under the external storage root.
         if(!tmppath.exists()) tmppath.mkdir();
         Log.d("start","photo : filename3 :" + filename);
         // the name of file will be current time
         DecimalFormat df = new DecimalFormat("00");
         Calendar calendar = Calendar.getInstance();
         int year = (calendar.get(calendar.YEAR) % 100);
         int month = calendar.get(calendar.MONTH) + 1; // Calendar.MONTH is zero-based
         int day = calendar.get(calendar.DATE);
         int hour = calendar.get(calendar.HOUR_OF_DAY);
         int min = calendar.get(calendar.MINUTE);
         int sec = calendar.get(calendar.SECOND);
         // Each field is padded to two digits, so month 3 becomes "03" and the name is twelve
         // digits ordered year, month, day, hour, minute, second; a second save within the same
         // second writes to the same file.
         String sToday = df.format(year) + df.format(month) + df.format(day) + df.format(hour) + df.format(min) + df.format(sec);
         final File outputFile = new File(tmppath + "/" + sToday + "." + "jpg");
         if (!outputFile.exists()){ // if the file is not exist, it create new file.
          outputFile.createNewFile();
         }
         InputStream is = ht.getContent();
         BufferedInputStream bis = new BufferedInputStream(is);
         // The whole image is read byte by byte into this growing buffer before anything is
         // written.
         ByteArrayBuffer baf = new ByteArrayBuffer(50);
         int current = 0;
         try {
          while((current = bis.read()) != -1) baf.append((byte) current);
         } finally { bis.close(); }
         FileOutputStream fos = new FileOutputStream(outputFile);
         try {
          fos.write(baf.toByteArray());
         } finally { fos.close(); }
         // Toasts must be shown on the main thread; reusing mToast replaces the text of a toast
         // already on screen instead of stacking a new one.
         runOnUiThread(new Runnable() {
          public void run() {
           if(mToast == null){
            mToast = Toast.makeText(Top10.this, "Save Completed!\n" + outputFile, Toast.LENGTH_SHORT);
           } else { mToast.setText("Save Completed!\n" + outputFile); }
           mToast.show();
           // renew the gallery information.
           Uri uri = Uri.parse("file://"+outputFile);
           // Asks the media scanner to index the new file so gallery apps list it.
           sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
          }
         });
        }
       } catch(Exception e){
        e.printStackTrace();
        runOnUiThread(new Runnable() {
         public void run() {
          if(mToast == null){
           mToast = Toast.makeText(Top10.this, "Saving the image is not supported!\n" +
             "Select different full-Size image!", Toast.LENGTH_SHORT);
          } else { mToast.setText("Saving the image is not supported!\n" +
            "Select different full-Size image!"); }
          mToast.show();
         }
        });
       }
      }
     }.start();
    }
   }
  });
  /*** Photo Button ***/
  Bitmap photoBitmap = ((BitmapDrawable) res.getDrawable(R.drawable.photobtn)).getBitmap();
  photoParam = new RelativeLayout.LayoutParams((int) (dWidth/8), (int) (dHeight/4.5));
  photoParam.topMargin = (int) (dHeight/2.5);
  photoParam.leftMargin = (int) (dWidth/90);
  photoBtn = new ImageButton(this);
  photoBtn.setLayoutParams(photoParam);
  photoBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
  photoBtn.setImageBitmap(photoBitmap);
  photoBtn.setOnClickListener(new ImageButton.OnClickListener() {
   public void onClick(View v) {
    if(!photoOn){
     // When coming from the movie view the title it used is kept; otherwise the last picked row's
     // title is taken.
     if(!movieOn) Top10.editString = Top10.top10String;
     photoUrl = "http://www.google.com/search?tbm=isch&source=mog&" +
       "hl=en&gl=kr&tab=wi&site=webhp&q=" + Uri.encode(editString); //  show the picture all page
     photoView.getSettings().setJavaScriptEnabled(true);
     photoView.getSettings().setBuiltInZoomControls(true);
     photoView.loadUrl(photoUrl);
     photoView.setWebViewClient(new photoViewClient());
     // The web view uses the list's margins and is added after it, so it covers the list; the
     // ticker button was already removed if the movie view was showing.
     if(movieOn) relative.removeView(movieView);
     relative.addView(photoView);
     relative.addView(screenBtn);
     if(!movieOn) relative.removeView(tickerBtn);
     photoOn = true;
     movieOn = false;
     // send the selected title to the server
     new Thread() {
      public void run() {
       try {
        // Reports the chosen title to the chart server. The request runs on its own thread and any
        // error is only printed.
        String encodedK = URLEncoder.encode(Top10.editString, "utf-8");
        String strViewer = "http://chart.example/db/kpopboard/top10input.php?mode=3&value=" + encodedK + "&mid=0";
        URL myListURL = new URL(strViewer);
        HttpURLConnection urlConn = (HttpURLConnection) myListURL.openConnection();
        InputStream is = urlConn.getInputStream();
        is.close();
       } catch(Exception e) { e.printStackTrace(); }
      }
     }.start();
    } else {
     // Pressing photo again while photos are shown reloads the first search page.
     photoView.loadUrl(photoUrl);
    }
   }
  });
  /*** Movie Button ***/
  Bitmap movieBitmap = ((BitmapDrawable) res.getDrawable(R.drawable.moviebtn)).getBitmap();
  movieParam = new RelativeLayout.LayoutParams((int) (dWidth/8), (int) (dHeight/4.5));
  movieParam.topMargin = (int) (dHeight/1.69f);
  movieParam.leftMargin = (int) (dWidth/90);
  movieBtn = new ImageButton(this);
  movieBtn.setLayoutParams(movieParam);
  movieBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
  movieBtn.setImageBitmap(movieBitmap);
  movieBtn.setOnClickListener(new ImageButton.OnClickListener() {
   public void onClick(View v) {
    // Pressing movie again while videos are shown does nothing.
    if(!movieOn){
     if(!photoOn) Top10.editString = Top10.top10String;
     movieUrl = "http://m.youtube.com/results?q=" + Uri.encode(editString);
     // turn on the plugins for video playback
     movieView.getSettings().setJavaScriptEnabled(true);
     movieView.getSettings().setPluginsEnabled(true);
     movieView.loadUrl(movieUrl);
     movieView.setWebViewClient(new photoViewClient());
     String ua = movieView.getSettings().getUserAgentString();
     Log.i("tag", "ggg" + ua);
     // String.replace rewrites every "Android" in the default agent string, not only the first.
     ua = ua.replace("Android", "Android 2.1;");
     movieView.getSettings().setUserAgentString(ua);
     // Mirrors the photo button's swap, also removing the screen button since saving is offered
     // only beside the photo view.
     if(photoOn){
      relative.removeView(photoView);
      relative.removeView(screenBtn);
     }
     relative.addView(movieView);
     if(!photoOn) relative.removeView(tickerBtn);
     movieOn = true;
     photoOn = false;
     // send the selected title to the server
     new Thread() {
      public void run() {
       try {
        String encodedK = URLEncoder.encode(Top10.editString, "utf-8");
        String strViewer = "http://chart.example/db/kpopboard/top10input.php?mode=3&value=" + encodedK + "&mid=0";
        URL myListURL = new URL(strViewer);
        HttpURLConnection urlConn = (HttpURLConnection) myListURL.openConnection();
        InputStream is = urlConn.getInputStream();
        is.close();
       } catch(Exception e) { e.printStackTrace(); }
      }
     }.start();
    }
   }
  });
  /*** Home Button ***/
  Bitmap homeBitmap = ((BitmapDrawable) res.getDrawable(R.drawable.homebtn)).getBitmap();
  homeParam = new RelativeLayout.LayoutParams((int) (dWidth/8), (int) (dHeight/4.5));
  homeParam.topMargin = (int) (dHeight/1.28f);
  homeParam.leftMargin = (int) (dWidth/90);
  homeBtn = new ImageButton(this);
  homeBtn.setLayoutParams(homeParam);
  homeBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
  homeBtn.setImageBitmap(homeBitmap);
  homeBtn.setOnClickListener(new ImageButton.OnClickListener() {
   public void onClick(View v) {
    Intent gotoNext = new Intent( Top10.this, KpopMain.class );
    gotoNext.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // Sets the KILL_APP extra and clears activities above the main screen, reusing its instance
    // instead of stacking a new one.
    gotoNext.putExtra("KILL_APP",true);
    finish();
    startActivity(gotoNext);
   }
  });
  /*** View ***/
  photoVParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
  photoVParam.topMargin = (int) (dHeight/5);
  photoVParam.bottomMargin = (int) (dHeight/17.2f);
  photoVParam.leftMargin = (int) (dWidth/6.8f);
  photoVParam.rightMargin = (int) (dWidth/27);
  // Both web views are created here but attached only when a search button is pressed.
  photoView = new WebView(this);
  photoView.setLayoutParams(photoVParam);
  movieVParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
  movieVParam.topMargin = (int) (dHeight/5);
  movieVParam.bottomMargin = (int) (dHeight/17.2f);
  movieVParam.leftMargin = (int) (dWidth/6.8f);
  movieVParam.rightMargin = (int) (dWidth/27);
  movieView = new WebView(this);
  movieView.setLayoutParams(movieVParam);
  // View Add
  relative.addView(homeBtn);
  relative.addView(preView);
  relative.addView(listView);
 }
 /*----------------------------- List generate section --------------------------------*/
 ArrayList<Top10Type> m_orders= new ArrayList<Top10Type>();
 private ListView listView;
 /**
  * Created during construction on the main thread, so its messages are handled there.
  */
 private Handler handler = new Handler(){ 
  // This handler receive data from parser thread
  public void handleMessage(Message msg){
   // Runs on the main thread, whether posted by the 5-second timer or by the parser thread.
   // Progflag decides the outcome: still false means the timeout fired first, so the screen
   // closes. Both paths can fire, so only the first message counts: a later one finds the screen
   // closed or the list built.
   if(isFinishing() || listView != null) return;
   pd.dismiss();
   if(Progflag == false) {
    Toast mToast = Toast.makeText(Top10.this, "Connection Delay\nTry Again!!", Toast.LENGTH_SHORT);
    mToast.show();
    finish();
   } else viewGo();
  }
 };

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  // requestWindowFeature has to come before setContentView or it throws.
  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  requestWindowFeature(Window.FEATURE_NO_TITLE);
  setContentView(R.layout.total);
  adView = (AdView) findViewById(R.id.adView);
  adRequest = new AdRequest();
  adRequest.setTesting(true); //this add only shows test ads
  adView.loadAd(adRequest);
  Intent intent = getIntent();
  Bundle extras = intent.getExtras();
  // variable set section
  btnOn = true; top10On = false;
  // getInt returns 0 when the key is missing, which matches neither chart, leaving preText null
  // and the chart URL null.
  top10 = extras.getInt("top10");
  relative = (RelativeLayout)findViewById(R.id.relative);
  display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
  dWidth = display.getWidth();
  dHeight = display.getHeight();
  mBold = Typeface.BOLD; mTypeface = Typeface.SANS_SERIF; // 기본값들
  switch(top10) {
   case 1: preText = "Real Time Top100";
   break;
   case 2: preText = "Weekly Top100";
   break;
  }
  preColor = Color.argb(255, 100, 190, 180);
  preParam = new RelativeLayout.LayoutParams((int) (dWidth/2) , (int) (dHeight/4.0));
  preParam.topMargin = (int) (dHeight/16);
  preParam.leftMargin = (int) (dWidth/7);
  preView = new TextView(this);
  preView.setLayoutParams(preParam);
  preView.setTypeface(mTypeface, mBold); // 제목 굵게
  // Scales with the aspect ratio: 480 / 800 * 35 gives a size of 21 on an 800x480 display.
  preView.setTextSize(dHeight/ dWidth * 35.0f);
  preView.setTextColor(preColor);
  preView.setText(preText);
  // Create Progress Dialog
  Progflag = false;
  pd = ProgressDialog.show(this, null,"Loading... Top10!");
  Thread checkUpdate = new Thread() {
   public void run(){
    // Fires once after 5000 ms; if the parse has not finished by then, the screen closes with a
    // delay toast.
    final Timer timing = new Timer();
    timing.schedule(new TimerTask() {
     public void run() {
      timing.cancel(); // ends the timer's thread after this one task
      runOnUiThread(new Runnable() {
       public void run(){
        // Checked again on the main thread so a parse that finished in the meantime is not
        // reported as a timeout.
        if(Progflag == false) handler.sendEmptyMessage(0);
       }
      });
     }
    },5000);
    try {
     // clear
     m_orders.clear();
     // url select
     URL url=null;
     switch( top10 ){
      case 1: url =new URL("http://chart.example/db/kpopboard/top10.php?day=now");
      break;
      case 2: url =new URL("http://chart.example/db/kpopboard/top10.php?day=week");
      break;
     }
     XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
     XmlPullParser xpp = factory.newPullParser();
     // setInput
     xpp.setInput(url.openStream(),"utf-8");
     // getEventType
     int parserEvent = xpp.getEventType();
     // while xpp do
     while(parserEvent!=XmlPullParser.END_DOCUMENT){
      switch(parserEvent){
       case XmlPullParser.START_TAG:
        Log.d("gggg","ggaa");
        tag = xpp.getName();
        if(tag.equals("local")){
         // insert value into the rank, title, name
         rank = xpp.getAttributeValue(null,"rank");
         Log.d("gggg", "gggg" + rank);
         title = xpp.getAttributeValue(null,"title");
         Log.d("gggg", "gggg" + title);
         name = xpp.getAttributeValue(null,"name");
        }
       break;
       case XmlPullParser.TEXT: break;
       case XmlPullParser.END_TAG:
        // An entry is added only if no other start tag came between a "local" start and the next
        // end tag, so a "local" element with child elements yields no entry.
        if(tag.equals("local")) {
         // 새로 추가
         m_orders.add(new Top10Type(rank,title,name));
        }
        tag = "nothing";
       break;
      }
      parserEvent = xpp.next();
     }
     // Success is flagged before the message is sent so the handler builds the list rather than
     // timing out.
     Progflag = true;
     handler.sendEmptyMessage(0);
    } catch(Exception e) { 
     e.printStackTrace(); 
     Log.d("parserTest", "error");
    }
   }
  };
  checkUpdate.start();
 }
 

 /**
  * Shared by both web views to decide where clicked links open.
  */
 private class photoViewClient extends WebViewClient {
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
   // Web links stay in this view; other schemes are handed to a matching app.
   boolean override = false;
   // Returning true after loading the link here keeps the navigation in this view.
   if (url.startsWith("http://") || url.startsWith("https://")) {
    override = true;

    view.loadUrl(url);
   } else {
    override = true;
    // Other schemes go to whichever app can view them.
    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    i.addCategory(Intent.CATEGORY_BROWSABLE);

    i.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
    try {
     startActivity(i);

     override = true;
    } catch(ActivityNotFoundException e) {
     // With no app able to take the link, false lets the web view try to load it itself.
     override = false; // does not handle
    }
   }
   return override;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
   // Writes cookies from memory to storage after each finished page.
   CookieSyncManager.getInstance().sync();
  }
 }

 /*------------------------------- List generate section end ------------------------------------*/

 @Override
 protected void onPause() {
  super.onPause();
 }


 @Override
 protected void onResume() {
  super.onResume();
 }

 
 @Override
 public void onBackPressed(){
  // The superclass call already finishes the screen; it then opens the main screen the same way
  // the home button does.
  super.onBackPressed();
  Intent gotoNext = new Intent(this, KpopMain.class);
  gotoNext.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
  gotoNext.putExtra("KILL_APP",true);
  finish();
  startActivity(gotoNext);
 }
}
