/*
 * Shows a web board page in an embedded WebView, framed by the same heading, banner ad and
 * back/home buttons as the list screens. onCreate builds the layout from fractions of the display
 * size, creates the cookie sync manager, and then configures and loads the WebView. The back
 * button walks back through the WebView history and only closes the screen when no history is
 * left. HelloWebViewClient keeps http and https links inside the view and hands every other scheme
 * to an external app. HelloWebChromeClient turns page alert() calls into native dialogs. Cookie
 * syncing is started and stopped with the activity's resume and pause.
 */
package kr.jalverex.kpopboardfree.select;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import kr.jalverex.kpopboardfree.KpopMain;
import kr.jalverex.kpopboardfree.R;

public class FeedWeb extends Activity  {
    private WebView m_webView;
    private ImageButton backBtn;
    private RelativeLayout.LayoutParams backParam;
    private ImageButton homeBtn;
    private RelativeLayout.LayoutParams homeParam;
    private RelativeLayout relative;
    private RelativeLayout.LayoutParams webVParam;
    private TextView preView;
    private RelativeLayout.LayoutParams preParam;
    private String preText;
    private int preColor;
    private Typeface mTypeface;
    private int mBold;
    public static float dHeight;
    public static float dWidth;
    private Display display;
    
	private AdView adView;
	public static AdRequest adRequest;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestFeature is only accepted before setContentView, which is why it comes first.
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
		preText = "Free talk!";
		preColor = Color.argb(255, 100, 190, 180);
		// At 800x480 the heading is 400x120 px placed at (114, 30). The text size
		// (dHeight/dWidth)*35 comes to 21.
		preParam = new RelativeLayout.LayoutParams((int)(dWidth/2),(int)(dHeight/4));
		preParam.topMargin = (int)(dHeight/16);
		preParam.leftMargin = (int)(dWidth/7);
		preView = new TextView(FeedWeb.this);
		preView.setLayoutParams(preParam);
		preView.setTypeface(mTypeface,mBold);
		preView.setTextSize((dHeight/dWidth)*35);
		preView.setTextColor(preColor);
		preView.setText(preText);

	    //back button
	    Resources res = getResources();
	    final BitmapDrawable backBitmapDrawable = (BitmapDrawable)res.getDrawable(R.drawable.backbtn);
	    Bitmap backBitmap = backBitmapDrawable.getBitmap();
	    backParam = new RelativeLayout.LayoutParams((int)(dWidth/8),(int)(dHeight/4.5F));
	    backParam.leftMargin = (int)(dWidth/90);
	    backParam.topMargin = (int)(dHeight/50);
	    backBtn = new ImageButton(FeedWeb.this);
	    backBtn.setLayoutParams(backParam);
	    backBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
	    backBtn.setImageBitmap(backBitmap);
	    backBtn.setOnClickListener(new View.OnClickListener(){
	           public void onClick(View v) {
	        	   // Back first pops the WebView's own page history. Only when there is no earlier
	        	   // page does it close the activity.
	        	   if(m_webView.canGoBack()){
	        		   m_webView.goBack();
	        	   }
	        	   else finish();
	           }});
	 
	    //home button
	    final BitmapDrawable homeBitmapDrawable = (BitmapDrawable)res.getDrawable(R.drawable.homebtn);
	    Bitmap homeBitmap = homeBitmapDrawable.getBitmap();
	    homeParam = new RelativeLayout.LayoutParams((int)(dWidth/8),(int)(dHeight/4.5F));
	    homeParam.topMargin = (int)(dHeight/1.28F);
	    homeParam.leftMargin = (int)(dWidth/90);
	    homeBtn = new ImageButton(FeedWeb.this);
	    homeBtn.setLayoutParams(homeParam);
	    homeBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
	    homeBtn.setImageBitmap(homeBitmap);
	    homeBtn.setOnClickListener(new View.OnClickListener(){
	           public void onClick(View v) {
	           	Intent intent = new Intent(FeedWeb.this, KpopMain.class);
	           	// CLEAR_TOP with SINGLE_TOP reuses a KpopMain already in the task and removes the
	           	// screens above it.
	           	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
	           	finish();
	           	startActivity(intent);
	           }});
	    
	    
	    // createInstance has to run before any getInstance call, including the ones in onResume,
	    // onPause and onPageFinished. onResume runs after onCreate, so the instance already exists
	    // there.
	    CookieSyncManager.createInstance(FeedWeb.this);
		CookieSyncManager.getInstance().sync();
		webVParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		// These margins match the list screens. At 800x480 the view is inset 96 px at the top, 27
		// at the bottom, 117 on the left and 29 on the right.
		webVParam.topMargin = (int)(dHeight/5);
		webVParam.bottomMargin = (int)(dHeight/17.2F);
		webVParam.leftMargin = (int)(dWidth/6.8F);
		webVParam.rightMargin = (int)(dWidth/27);
		m_webView = new WebView(FeedWeb.this);
		m_webView.setLayoutParams(webVParam);
        // JavaScript must be enabled for the page's scripts to run and for their alert() calls to
        // reach HelloWebChromeClient.
        m_webView.getSettings().setJavaScriptEnabled(true);
        m_webView.getSettings().setBuiltInZoomControls(true);
        m_webView.loadUrl("http://board.example/xe/kpopStarBoard");
        m_webView.setWebViewClient(new HelloWebViewClient());
        m_webView.setWebChromeClient(new HelloWebChromeClient());
        
        relative.addView(backBtn);
        relative.addView(homeBtn);
        relative.addView(preView);
        relative.addView(m_webView);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Cookie syncing runs only while the activity is in the foreground and is stopped again in
        // onPause.
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();      
    }
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	Log.d("myurl","ggg"+url);
        	boolean value = false;

            // An http or https link is loaded in this same view, and returning true tells the
            // WebView the navigation has been handled.
            if( url.startsWith( "http://" ) || url.startsWith( "https://" ) ) {
                view.loadUrl( url );
                return true;
            }

            else {
                // Hand non-web schemes to an external app
                Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
                // The BROWSABLE category limits the target to activities that accept links opened
                // from a browser. For a scheme such as "mailto:", the matching app is started.
                intent.addCategory( Intent.CATEGORY_BROWSABLE );
                // Passes this app's package name as the browser application id, so a receiving
                // browser can identify which app sent the link.
                intent.putExtra( Browser.EXTRA_APPLICATION_ID, getPackageName() );
                try {
                    startActivity( intent );
                    value = true;
                } catch ( ActivityNotFoundException ex ) {

                }
            }

            // The result stays false when no app handles the scheme, because the
            // ActivityNotFoundException is swallowed. The WebView then tries to load the URL
            // itself.
            return value;
      
        }
        @Override
        public void onPageFinished(WebView view, String url) {
             // Syncing after each finished page pushes the cookies it set into persistent storage.
             CookieSyncManager.getInstance().sync();
        }
   }

   private class HelloWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
        {
             // The dialog cannot be dismissed with back or an outside tap, so the only way out is
             // OK. OK calls result.confirm(), which lets the page's script continue past the
             // alert.
             new AlertDialog.Builder(FeedWeb.this)
            .setTitle("AlertDialog")
            .setMessage(message)
            .setPositiveButton(android.R.string.ok,
               new DialogInterface.OnClickListener()
                {
                  public void onClick(DialogInterface dialog, int which)
                 {
                         result.confirm();
                 }
            }).setCancelable(false).create().show();

             // Returning true tells the WebView this client has shown the alert, so no default
             // dialog appears.
             return true;
        }
   }
}
