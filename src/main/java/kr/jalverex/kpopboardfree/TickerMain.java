/*
 * Runs a full-screen, landscape scrolling text banner on an AndEngine scene, with an optional
 * picture behind the text and snow, blinking, flipping, colour-cycling or spline-square effects.
 * onCreateResources gathers the starting setup from defaults and shared preferences, then from the
 * source chosen by KpopMain.memSelect (a selection screen, typed text, a saved database row or a
 * shared setup), and builds fonts, textures and every button sprite without attaching them.
 * onCreateScene builds one Text per font, attaches the chosen one, and hooks a per-frame Update
 * that shows or hides the button panels according to the menuCreate/createOn and
 * menuNOn/menuNCreate flag pairs, which touch handlers set and Update consumes. Speed, size,
 * colour and font choices are written to preferences as they change, while the save button stores
 * the whole setup as a database row and the share button hands it to ShareSave as intent extras.
 */
package kr.jalverex.kpopboardfree;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.opengles.GL10;

import kr.jalverex.kpopboardfree.common.BitmapTextureSource;
import kr.jalverex.kpopboardfree.db.DBSave;
import kr.jalverex.kpopboardfree.db.Preview;
import kr.jalverex.kpopboardfree.db.ShareLoad;
import kr.jalverex.kpopboardfree.db.ShareSave;
import kr.jalverex.kpopboardfree.db.SharedPreference;
import kr.jalverex.kpopboardfree.select.ActorM;
import kr.jalverex.kpopboardfree.select.ActorW;
import kr.jalverex.kpopboardfree.select.Group;
import kr.jalverex.kpopboardfree.select.Keyboard;
import kr.jalverex.kpopboardfree.select.Member;
import kr.jalverex.kpopboardfree.select.Message;
import kr.jalverex.kpopboardfree.select.Solo;
import kr.jalverex.kpopboardfree.select.Sports;
import kr.jalverex.kpopboardfree.top10.Top10;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.CardinalSplineMoveModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.ease.EaseLinear;

/**
 * Extends SimpleBaseGameActivity, so the engine calls onCreateEngineOptions, onCreateResources and
 * onCreateScene in that order; onCreateScene relies on the fonts, flags and sprites that
 * onCreateResources has already set, and onSetContentView replaces the default layout.
 */
public class TickerMain extends SimpleBaseGameActivity {
	/**
	 * Logical scene size in pixels; every button position, the wrap point of the ticker and the
	 * snow and spline paths are laid out against 800 by 480, and FillResolutionPolicy stretches
	 * that onto the real screen.
	 */
	public static int CAMERA_WIDTH = 800;
	public static int CAMERA_HEIGHT = 480;
	/**
	 * Both timers count updates, not milliseconds, because Update decrements them once per engine
	 * update: the panel stays open for 200 updates after the last touch, and saving is blocked for
	 * 100 updates after a save.
	 */
	private static final long MENUTIME=200;
	private static final long MENUTIME2=100;
	
	/**
	 * DURATION is the seconds each half of a spline loop takes, SIZE the side of every spline
	 * square in pixels, and COUNT how many squares one activation of that effect adds.
	 */
	private static final float DURATION = 4;
    private static final float SIZE = 27;
    private static final int COUNT = 150;
    /**
     * Control points of the two mirrored spline paths, computed with integer CAMERA_WIDTH/4 = 200
     * and CAMERA_HEIGHT/4 = 120: the first path visits x 400, 200, 300, 400 and the second x 400,
     * 600, 500, 400, both at y 420, 240, 120, 180, so a square sweeps a loop on the left and then
     * one on the right, starting and ending at (400, 420).
     */
    private static final float[] CONTROLPOINT_1_XS = new float[] {CAMERA_WIDTH / 4 * 2, CAMERA_WIDTH / 4 * 1, CAMERA_WIDTH / 4 * 1.5f,  CAMERA_WIDTH / 4 * 2};
    private static final float[] CONTROLPOINT_2_XS = new float[] {CAMERA_WIDTH / 4 * 2, CAMERA_WIDTH / 4 * 3, CAMERA_WIDTH / 4 * 2.5f, CAMERA_WIDTH / 4 * 2};
    private static final float[] CONTROLPOINT_YS   = new float[] {CAMERA_HEIGHT / 4 * 3.5f, CAMERA_HEIGHT / 4 * 2, CAMERA_HEIGHT / 4 * 1, CAMERA_HEIGHT / 4 * 1.5f};

	public static int saveNum;

	private Camera mCamera;
	
	/**
	 * Every button sprite is added here as it is built; the panels themselves are shown by Update
	 * through attachChild and registerTouchArea, not through this list.
	 */
	private List<Sprite> mSprite;
	
	/**
	 * Root of external storage, read when the activity object is created; scaled pictures are
	 * written under its KpopBoard folder, and the share button sends that folder's path when no
	 * picture is set.
	 */
	String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
	
	private ITextureRegion mHomeTexture;
	private BitmapTextureAtlas mHomeAtlas;
	private Sprite mHomeSprite;
	
	private ITextureRegion mPlayTexture;
	private BitmapTextureAtlas mPlayAtlas;
	private Sprite mPlaySprite;
	
	private ITextureRegion mMenu1Texture;
	private BitmapTextureAtlas mMenu1Atlas;
	private Sprite mMenu1Sprite;
	
	private ITextureRegion mMenu2Texture;
	private BitmapTextureAtlas mMenu2Atlas;
	private Sprite mMenu2Sprite;
	
	private ITextureRegion mMenu3Texture;
	private BitmapTextureAtlas mMenu3Atlas;
	private Sprite mMenu3Sprite;
	
	private ITextureRegion mMenu4Texture;
	private BitmapTextureAtlas mMenu4Atlas;
	private Sprite mMenu4Sprite;
	
	private ITextureRegion mLockTexture;
	private BitmapTextureAtlas mLockAtlas;
	private Sprite mLockSprite;
	
	private ITextureRegion mSpeedTexture;
	private BitmapTextureAtlas mSpeedAtlas;
	private Sprite mSpeedSprite;
	
	private ITextureRegion mSpdUpTexture;
	private BitmapTextureAtlas mSpdUpAtlas;
	private Sprite mSpdUpSprite;
	
	private ITextureRegion mSpdDownTexture;
	private BitmapTextureAtlas mSpdDownAtlas;
	private Sprite mSpdDownSprite;
	
	private ITextureRegion mSizeTexture;
	private BitmapTextureAtlas mSizeAtlas;
	private Sprite mSizeSprite;
	
	private ITextureRegion mSizeUpTexture;
	private BitmapTextureAtlas mSizeUpAtlas;
	private Sprite mSizeUpSprite;
	
	private ITextureRegion mSizeDownTexture;
	private BitmapTextureAtlas mSizeDownAtlas;
	private Sprite mSizeDownSprite;
	
	private ITextureRegion mSaveTexture;
	private BitmapTextureAtlas mSaveAtlas;
	private Sprite mSaveSprite;
	
	private ITextureRegion mShareTexture;
	private BitmapTextureAtlas mShareAtlas;
	private Sprite mShareSprite;
	
	private ITextureRegion mBlueTexture;
	private BitmapTextureAtlas mBlueAtlas;
	private Sprite mBlueSprite;
	
	private ITextureRegion mGreenTexture;
	private BitmapTextureAtlas mGreenAtlas;
	private Sprite mGreenSprite;
	
	private ITextureRegion mLPurpleTexture;
	private BitmapTextureAtlas mLPurpleAtlas;
	private Sprite mLPurpleSprite;
	
	private ITextureRegion mPurpleTexture;
	private BitmapTextureAtlas mPurpleAtlas;
	private Sprite mPurpleSprite;
	
	private ITextureRegion mOrangeTexture;
	private BitmapTextureAtlas mOrangeAtlas;
	private Sprite mOrangeSprite;
	
	private ITextureRegion mRedTexture;
	private BitmapTextureAtlas mRedAtlas;
	private Sprite mRedSprite;
	
	private ITextureRegion mWhiteTexture;
	private BitmapTextureAtlas mWhiteAtlas;
	private Sprite mWhiteSprite;
	
	private ITextureRegion mYellowTexture;
	private BitmapTextureAtlas mYellowAtlas;
	private Sprite mYellowSprite;
	
	private ITextureRegion mEffect1Texture;
	private BitmapTextureAtlas mEffect1Atlas;
	private Sprite mEffect1Sprite;
	
	private ITextureRegion mEffect2Texture;
	private BitmapTextureAtlas mEffect2Atlas;
	private Sprite mEffect2Sprite;
	
	private ITextureRegion mEffect3Texture;
	private BitmapTextureAtlas mEffect3Atlas;
	private Sprite mEffect3Sprite;
	
	private ITextureRegion mEffect4Texture;
	private BitmapTextureAtlas mEffect4Atlas;
	private Sprite mEffect4Sprite;
	
	private	ITextureRegion mEffect5Texture;
	private BitmapTextureAtlas mEffect5Atlas;
	private Sprite mEffect5Sprite;
	
	private ITextureRegion mEffect6Texture;
	private BitmapTextureAtlas mEffect6Atlas;
	private Sprite mEffect6Sprite;
	
	private ITextureRegion mImgLoadTexture;
	private BitmapTextureAtlas mImgLoadAtlas;
	private Sprite mImgLoadSprite;
	
	private ITextureRegion mImgMoveTexture;
	private BitmapTextureAtlas mImgMoveAtlas;
	private Sprite mImgMoveSprite;
	
	private ITextureRegion mImgZoom1Texture;
	private BitmapTextureAtlas mImgZoom1Atlas;
	private Sprite mImgZoom1Sprite;
	
	private ITextureRegion mImgZoom2Texture;
	private BitmapTextureAtlas mImgZoom2Atlas;
	private Sprite mImgZoom2Sprite;
	
	private ITextureRegion mImgDelTexture;
	private BitmapTextureAtlas mImgDelAtlas;
	private Sprite mImgDelSprite;
	
	private ITextureRegion mFont1Texture;
	private BitmapTextureAtlas mFont1Atlas;
	private Sprite mFont1Sprite;
	
	private ITextureRegion mFont2Texture;
	private BitmapTextureAtlas mFont2Atlas;
	private Sprite mFont2Sprite;
	
	private ITextureRegion mFont3Texture;
	private BitmapTextureAtlas mFont3Atlas;
	private Sprite mFont3Sprite;
	
	/**
	 * The currently shown picture as bitmap source, its own atlas and region, and the sprite drawn
	 * behind the text; onActivityResult and the two load paths in onCreateResources replace all
	 * four together.
	 */
	private BitmapTextureSource bitmapTextureSource;
	private BitmapTextureAtlas mImageAtlas;
	private ITextureRegion mImageTexture;
	private Sprite mImageSprite;
	/**
	 * rectangle and snow hold only the most recently created effect shape; rectList and snowList
	 * keep every one so the clear-effects button can detach them all.
	 */
	private Rectangle rectangle;
	private Rectangle snow;
	
	/**
	 * One font, atlas and Text per typeface; all three Texts share textX, textHeight, tickerScale
	 * and colour, and only one of them is attached at a time, chosen by fontSel.
	 */
	private Font tickerFont;
	private ITexture fontTexture;
	private Font tickerFont1;
	private ITexture font1Texture;
	private Font tickerFont2;
	private ITexture font2Texture;
	
	private float textSize;
	private Text tickerText;
	private Text tickerText1;
	private Text tickerText2;
	
	/**
	 * startOn means the text is scrolling, which also disables dragging the text; imgOn means
	 * drags move the picture instead of the text; setImage means a picture is loaded and in use.
	 */
	private boolean startOn;
	private boolean imgOn, setImage;
	/**
	 * menuCreate says whether the main panel should be visible and createOn says Update still has
	 * to apply that change; Update clears createOn after attaching or detaching, so each change is
	 * applied once.
	 */
	private boolean menu1Create, menuCreate, createOn;
	private boolean menu2Create, lockOn;
	/**
	 * Each menuNOn/menuNCreate pair works like menuCreate/createOn for one sub-panel (colour,
	 * effect, image, font): the menu buttons set both, and Update swaps the panel in and then
	 * clears the Create flag.
	 */
	private boolean menu3Create, menu1On;
	private boolean menu4Create, menu2On;
	private boolean effect2On, menu3On;
	public boolean effect2_1go, effect2_2go;
	public int effect2_1time, effect2_2time;
	private boolean effect3On;
	/**
	 * selmode is set when the setup came from a shared load and makes the share button return to
	 * ShareLoad; saveflag is false during the pause after a save; effect5On drives the colour
	 * cycle in Update and effect6On marks the spline squares as present.
	 */
	private boolean effect4On, menu4On, selmode, saveflag, effect6On, effect5On;
	private int homeX, homeY, shareX, shareY;
	private int spdX, spdY, imgX, imgY, spdUpX, spdUpY, spdDownX, spdDownY;
	private int saveX, saveY;
	private int credX, credY, corangeX, corangeY;
	private int	cblueX, cblueY, cyellowX, cyellowY;
	private int	cgreenX, cgreenY, cpurpleX, cpurpleY;
	private int	clpurpleX, clpurpleY, cwhiteX, cwhiteY;
	private int menu1X, menu1Y, menu2X, menu2Y;
	private int	menu3X, menu3Y, menu4X, menu4Y, lockX, lockY, playX, playY;
	private int sizeX, sizeY, sizeUpX, sizeUpY, sizeDownX, sizeDownY;
	private int effect1X, effect1Y, effect2X, effect2Y;
	private int	effect3X, effect3Y, effect4X, effect4Y;
	private int	effect5X, effect5Y, effect6X, effect6Y;
	private int imgLoadX, imgLoadY, imgMoveX, imgMoveY;
	private int	imgZoom1X, imgZoom1Y, imgZoom2X, imgZoom2Y, imgDelX, imgDelY;
	private int	font1X, font1Y, font2X, font2Y, font3X, font3Y;
	/**
	 * menuTimer counts down to hiding the panel and menuTimer2 to re-enabling save; Update
	 * decrements both.
	 */
	private long menuTimer, menuTimer2;
	private int dWidth, dHeight, colorno;
	/**
	 * disX/disY and imgDisX/imgDisY hold the offset between the touch-down point and the dragged
	 * object, so the object keeps the point it was grabbed by as the finger moves instead of
	 * snapping its corner to the finger.
	 */
	private int fontSel, effectnum, disX, disY, imgDisX, imgDisY;
	private ArrayList<Rectangle> rectList;
	private ArrayList<Rectangle> snowList;
	private Scene scene;
	private Bitmap bm;
	private Uri select_uri;
	private Toast mToast;

	private int tickerColor;
	/**
	 * red, green and blue are 0..1 components passed to Text.setColor and saved as strings;
	 * tickerColor only seeds the fonts, which are created white and tinted through setColor.
	 */
	private float red, green, blue;
	/**
	 * textX and textHeight are the ticker's top-left in scene pixels, textSpeed the pixels moved
	 * per update, imgCount how many pictures have been loaded (also the picker's request code),
	 * and count with interupTime the colour-cycle index and its frame countdown.
	 */
	private int textX, textWidth, textHeight, textSpeed, imgCount, count;
	private String tickerString;
	private DBSave dbSave;
	/**
	 * saveon stays true until the first insert of this session, after which saves update the row
	 * with the same text; os tells whether a shared setup carries exact values (0) or the other
	 * layout handled in onCreateResources; myid is the row id of a setup reopened from the saved
	 * list.
	 */
	private float tickerScale, imagescale;
	private boolean saveon;
	private int os, myid, interupTime;
	
	private AdView adView;
	private FrameLayout frameLayout;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
	    super.onActivityResult(requestCode, resultCode, data);
	    	if(resultCode==RESULT_OK){
	    		try{
				setImage=true;
				// imgCount above zero means bm, mImageAtlas and mImageSprite from an earlier load
				// exist; they are released before being replaced so the old bitmap and texture do
				// not stay in memory.
				if(imgCount>0){
					bm.recycle();
					mImageAtlas.clearTextureAtlasSources();
					mImageAtlas.unload();
				}
				select_uri=data.getData();
				
				bm = MediaStore.Images.Media.getBitmap(getContentResolver(), select_uri);
				int tmpWidth=800;
				float sizingWidth=bm.getWidth();
				float sizingHeight=bm.getHeight();
				float percenth;
				float hscale;
				// Width is reduced to exactly 800 with the aspect ratio kept: for a 1600 by 1200
				// photo percenth is 16, hscale 50, and the result is 800 by 600. Pictures 800 wide
				// or narrower are used as they are and are not copied to storage.
				if(sizingWidth>tmpWidth){
					percenth=sizingWidth/100f;
					hscale=tmpWidth/percenth;
					sizingWidth=sizingWidth*(hscale/100f);
					sizingHeight=sizingHeight*(hscale/100f);
				
					Bitmap sizingBmp=Bitmap.createScaledBitmap(bm, (int) sizingWidth, (int) sizingHeight, true);
					//create directory
					File tmppath=new File(sdcard + File.separator+"KpopBoard");
					if(!tmppath.exists()) tmppath.mkdir();
					//set file name by date+time
					Date date=new Date(System.currentTimeMillis());
					SimpleDateFormat sdfNow=new SimpleDateFormat("yyyyMMdd_HHmmss");
					String savefile=sdfNow.format(date);
					// The scaled copy is written to the KpopBoard folder as a full-quality JPEG
					// named from the current date and time to the second.
					File fileCacheItem=new File(tmppath + File.separator + savefile + ".jpg");
					//try file save
					OutputStream out=null;
					try{
						fileCacheItem.createNewFile();
						out=new FileOutputStream(fileCacheItem);
						sizingBmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
						}catch (Exception e) { 
							e.printStackTrace(); 
						}finally{ 
							try{ 
								// out is still null if the FileOutputStream was never created.
								if(out!=null) out.close(); 
							}catch (IOException e){ 
								e.printStackTrace(); 
							} 
						}
					// select_uri now points at the saved copy rather than the gallery item, so the
					// save and share buttons record the path of the scaled file.
					select_uri=Uri.parse("file://"+fileCacheItem);
					// The media-scanner broadcast makes the new JPEG appear in the device gallery.
					Intent i=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); 
					
	    			i.setData(select_uri); 
	    			sendBroadcast(i);
					bitmapTextureSource = new BitmapTextureSource(sizingBmp);
				}else{
					bitmapTextureSource = new BitmapTextureSource(bm);
				}
				
				// A fresh atlas sized from the bitmap source holds the picture; NEAREST means no
				// smoothing when the zoom buttons scale it.
				mImageAtlas=new BitmapTextureAtlas(this.getTextureManager(), bitmapTextureSource.getTextureWidth(), bitmapTextureSource.getTextureHeight(), TextureOptions.NEAREST);
				mImageTexture=BitmapTextureAtlasTextureRegionFactory.createFromSource(mImageAtlas, bitmapTextureSource, 0, 0);
				mImageAtlas.load();
				// Centres the picture on the 800 by 480 scene: a 600 by 400 picture gets imgX 400
				// - 300 = 100 and imgY 240 - 200 = 40.
				imgX = dWidth/2 - bitmapTextureSource.getTextureWidth()/2;
				imgY = dHeight/2 - bitmapTextureSource.getTextureHeight()/2;
				// The picture shown before leaves the scene; the new one is attached last, on top of
				// everything drawn so far.
				scene.detachChild(mImageSprite);
				mImageSprite = new Sprite(imgX, imgY,mImageTexture, this.getVertexBufferObjectManager()){
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
						return true;
					};
       			};
       			scene.attachChild(mImageSprite);
       			scene.setBackground(new Background(0, 0, 0));
	    			// Detaching and re-attaching the active Text moves it after the new picture in
	    			// the child list, so the text is still drawn on top.
	    			switch(fontSel){
	    				case 0:
	    					scene.detachChild(tickerText);
	    					scene.attachChild(tickerText);
	    					break;
	    				case 1:
	    					scene.detachChild(tickerText1);
	    					scene.attachChild(tickerText1);
	    					break;
	    				case 2:
	    					scene.detachChild(tickerText2);
	    					scene.attachChild(tickerText2);
	    					break;
	    				default:
	    					break;
	    			}
	    			// The move button shows its active icon because imgOn is set just below, so
	    			// the next drag moves the picture.
	    			mImgMoveAtlas.clearTextureAtlasSources();
	    			BitmapTextureAtlasTextureRegionFactory.createFromAsset(mImgMoveAtlas, this, "imgmove2.png", 0, 0);
	    			// imgCount also becomes the request code of the next picker launch.
	    			imgCount++;
	    			imgOn=true;
	    		}catch (Exception e) {
	    			// The picture shown before was freed above, so no picture is left.
	    			setImage=false;
	    			imgOn=false;
	    			imgCount=0;
	    			scene.detachChild(mImageSprite);
	    			mImgMoveAtlas.clearTextureAtlasSources();
	    			BitmapTextureAtlasTextureRegionFactory.createFromAsset(mImgMoveAtlas, this, "imgmove1.png", 0, 0);
	    		}
	    	}else{
			// When the picker returns without a result, a picture loaded earlier is discarded
			// rather than kept.
			if(imgCount>0){
				bm.recycle();
				mImageAtlas.clearTextureAtlasSources();
				scene.detachChild(mImageSprite);
				mImgMoveAtlas.clearTextureAtlasSources();
	    			BitmapTextureAtlasTextureRegionFactory.createFromAsset(mImgMoveAtlas, this, "imgmove1.png", 0, 0);
	    			imgOn=false;
	    			setImage=false;
			}
	    	}
	}
	@Override
	public EngineOptions onCreateEngineOptions() {
		mToast=Toast.makeText(this, "Save Complete", Toast.LENGTH_SHORT);
		mToast.setGravity(Gravity.TOP|Gravity.RIGHT, 0, 0); 
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		mCamera.setZClippingPlanes(-100,100);
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), this.mCamera);
	}
	@Override
	protected void onSetContentView() {
		frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		adView.refreshDrawableState();
		adView.setVisibility(View.VISIBLE);
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM|Gravity.RIGHT);
		// The banner's top margin is half of 100 dp converted to pixels for this screen's density.
		int pixelSxC=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, getResources().getDisplayMetrics());
		adViewLayoutParams.topMargin=pixelSxC/2;
		AdRequest adRequest=new AdRequest();
		adView.loadAd(adRequest);
		// The render surface is created by hand here because this method builds the layout itself;
		// it gets the engine as renderer before being added.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, this);
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
		this.frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		this.frameLayout.addView(this.adView, adViewLayoutParams);
		this.addContentView(this.frameLayout, frameLayoutLayoutParams);
		this.setContentView(this.frameLayout, frameLayoutLayoutParams);
		
		// Two seconds after start the banner is hidden unless the panel is open; the view change
		// is posted to the UI thread because Timer tasks run on their own thread.
		Timer timing=new Timer();
		timing.schedule(new TimerTask() {
            @Override
            public void run() {
            	TickerMain.this.runOnUiThread(new Runnable() {
	    			@Override 
	    			public void run() {
	    				if(!menuCreate){
						adView.setVisibility(View.INVISIBLE);
	    				}
	    			}
	    		});
            }
		}, 2000);
	}
	/**
	 * Called from Update on the engine's update thread, so the banner change is posted to the UI
	 * thread.
	 */
	private void setVisibility(){
		TickerMain.this.runOnUiThread(new Runnable() {
			@Override 
			public void run() {
				adView.setVisibility(View.VISIBLE);
			}
		});
	}
	/**
	 * Hides the banner half a second after the panel closes, but only if the panel has not been
	 * reopened meanwhile; the timer cancels itself so its thread ends after one run.
	 */
	private void setInvisibility(){
		final Timer timing2=new Timer();
		timing2.schedule(new TimerTask() {
            @Override
            public void run() {
            	timing2.cancel();
            	TickerMain.this.runOnUiThread(new Runnable() {
	    			@Override
	    			public void run() {
	    				if(!menuCreate){
						adView.setVisibility(View.INVISIBLE);
	    				}
	    			}
	    		});
            }
		}, 500);
	}
	
	@Override
	public void onCreateResources() {
		scene = new Scene();
		scene.setBackground(new Background(0, 0, 0));
		dbSave= new DBSave(this);
		
		dWidth = CAMERA_WIDTH;
		dHeight = CAMERA_HEIGHT;
		rectList=new ArrayList<Rectangle>();
		snowList=new ArrayList<Rectangle>();
		selmode=false;
		startOn=true;
		lockOn=false;
		saveon=true;
		saveflag=true;
		imgOn=false;
		setImage=false;
		imgCount=0;

		// With textSize 150 on the 480-high scene the text starts vertically centred: textHeight =
		// 240 - 75 = 165, and textX = 800 puts it just past the right edge so it scrolls in.
		textSize = 150;
		textWidth=800;
		textHeight = (int) ((dHeight/2)-textSize/2f);
		tickerColor=Color.argb(255, 255,255,255);
		textX=CAMERA_WIDTH;
		red=1f; green=1f; blue=1f;
		textSpeed = 4;
		tickerScale = 1f;
		fontSel=0;
		effectnum=0;
		imagescale=1f;
		myid=0;
		
		tickerString = "kpop";
		// A missing or unparsable preference throws and leaves the default in place; speed and
		// size share one try, so a bad speed also skips reading the size, and a non-positive size
		// falls back to 1.
		try{
			textSpeed=Integer.parseInt(SharedPreference.getSharedPreference(TickerMain.this, "tSpeed"));
			tickerScale=Float.parseFloat(SharedPreference.getSharedPreference(TickerMain.this, "tSize"));
			if(tickerScale<=0)tickerScale=1;	
		}catch(Exception e){e.printStackTrace(); }
		// The three colour components are read together: if one fails, the ones already parsed
		// keep their new values and the rest stay at 1.
		try{
			red=Float.parseFloat(SharedPreference.getSharedPreference(TickerMain.this, "red"));
			green=Float.parseFloat(SharedPreference.getSharedPreference(TickerMain.this, "green"));
			blue=Float.parseFloat(SharedPreference.getSharedPreference(TickerMain.this, "blue"));
		}catch(Exception e){ e.printStackTrace();	}
		try{
			fontSel=Integer.parseInt(SharedPreference.getSharedPreference(TickerMain.this,"fontSel"));
		}catch(Exception e){e.printStackTrace();  }
		//Group
		switch(KpopMain.memSelect){
		case 1:
			tickerString = Group.memberList.get(Group.memSelect)+" "+Member.memberList.get(Member.memSelect)+" "+Message.messageList.get(Message.mesSelect);
			break;
		//Solo
		case 2:
			tickerString = Solo.memberList.get(Solo.memSelect)+" "+Message.messageList.get(Message.mesSelect);
			break;
		//Sports
		case 3:
			tickerString = Sports.memberList.get(Sports.memSelect)+" "+Message.messageList.get(Message.mesSelect);
			break;
		//ActorM
		case 4:
			tickerString = ActorM.memberList.get(ActorM.memSelect)+" "+Message.messageList.get(Message.mesSelect);
			break;
		//ActorW
		case 5:
			tickerString = ActorW.memberList.get(ActorW.memSelect)+" "+Message.messageList.get(Message.mesSelect);
			break;
		//Keyboard-editTickerString
		case 6:
			tickerString = Keyboard.editString;
			break;
		//Top10
		case 7:
			tickerString = Top10.top10String;
			break;
		//Load
		case 8:
			try{
				// Preview exposes saved rows as parallel lists indexed by loadSelect, one list per
				// column, in the same order as the arguments later given to insertVoca and
				// updateVoca: text, uri, image scale, image x and y, red, green, blue, text scale,
				// speed, image flag, font, effect bits, play state, text x and text y.
				myid=Preview.dataList0.get(Preview.loadSelect);
				Log.d("bload","gggg good1");
				tickerString = Preview.dataList1.get(Preview.loadSelect);
				Log.d("bload","gggg good2"+tickerString);
				red=Float.parseFloat(Preview.dataList6.get(Preview.loadSelect));
				green=Float.parseFloat(Preview.dataList7.get(Preview.loadSelect));
				blue=Float.parseFloat(Preview.dataList8.get(Preview.loadSelect));
				tickerScale=Float.parseFloat(Preview.dataList9.get(Preview.loadSelect));
				textSpeed=Integer.parseInt(Preview.dataList10.get(Preview.loadSelect));
				setImage=Boolean.parseBoolean(Preview.dataList11.get(Preview.loadSelect));
				fontSel=Integer.parseInt(Preview.dataList12.get(Preview.loadSelect));
				effectnum=Integer.parseInt(Preview.dataList13.get(Preview.loadSelect));
				startOn=Boolean.parseBoolean(Preview.dataList14.get(Preview.loadSelect));
				textX=Integer.parseInt(Preview.dataList15.get(Preview.loadSelect));
				textHeight=Integer.parseInt(Preview.dataList16.get(Preview.loadSelect));
				
				// The stored picture is loaded from its saved URI and placed at the saved position
				// and scale; imgOn stays false so drags start out moving the text.
				if(setImage){
					select_uri=Uri.parse(Preview.dataList2.get(Preview.loadSelect));
					Log.d("bload","gggg gooda"+select_uri);
					imagescale=Float.parseFloat(Preview.dataList3.get(Preview.loadSelect));
					imgX=Integer.parseInt(Preview.dataList4.get(Preview.loadSelect));
					imgY=Integer.parseInt(Preview.dataList5.get(Preview.loadSelect));
					Log.d("bload","gggg good5");
					
					bm = MediaStore.Images.Media.getBitmap(getContentResolver(), select_uri);
					bitmapTextureSource = new BitmapTextureSource(bm);
					mImageAtlas=new BitmapTextureAtlas(this.getTextureManager(), bitmapTextureSource.getTextureWidth(), bitmapTextureSource.getTextureHeight(), TextureOptions.NEAREST);
					mImageTexture=BitmapTextureAtlasTextureRegionFactory.createFromSource(mImageAtlas, bitmapTextureSource, 0, 0);
					mImageAtlas.load();
					mImageSprite = new Sprite(imgX, imgY,mImageTexture, this.getVertexBufferObjectManager());
					mImageSprite.setScale(imagescale);
					scene.attachChild(mImageSprite);
		       			scene.setBackground(new Background(0, 0, 0));
		       			imgCount++;
		       			imgOn=false;
		       			}
			}catch (Exception e) {e.printStackTrace(); setImage=false;}
			break;
		//Share&Load
		case 9:
			// selmode marks the setup as a shared load, which picks the second share icon and
			// makes the share button return to ShareLoad.
			selmode=true;
			try{
				tickerString=ShareLoad.shareloadString;
				tickerScale=ShareLoad.ftscale;
				setImage=ShareLoad.imgons;
				fontSel=ShareLoad.ffont;
				effectnum=ShareLoad.feffect;
				os = ShareLoad.fos;
				// With os 0 the shared values are used as they are; otherwise the play flag is
				// inverted, speed is mapped as 22 minus the shared value (2 becomes 20, 20 becomes
				// 2), and the colour comes from a numbered palette whose triples equal the red,
				// orange, yellow, green, blue, purple, light-purple and white buttons, white for
				// any other number.
				if(os==0){
					startOn=ShareLoad.fps;
					textSpeed=ShareLoad.ftspeed;
					textX=ShareLoad.fposX;
					textHeight=ShareLoad.fposY;
					red=ShareLoad.fred;
					green=ShareLoad.fgreen;
					blue=ShareLoad.fblue;
				}else{
					startOn=!ShareLoad.fps;
					textSpeed=22-ShareLoad.ftspeed;
					colorno=ShareLoad.fcolorno;
					switch(colorno){
					case 1:
						red=1f;green=0f;blue=0f;
						break;
					case 2:
						red=1f;green=0.305f;blue=0f;
						break;
					case 3:
						red=1f;green=0.988f;blue=0f;
						break;
					case 4:
						red=0f;green=1f;blue=0.023f;
						break;
					case 5:
						red=0f;green=0.988f;blue=1f;
						break;
					case 6:
						red=0.752f;green=0f;blue=1f;
						break;
					case 7:
						red=1f;green=0f;blue=0.847f;
						break;
					case 8:
						red=1f;green=1f;blue=1f;
						break;
					default:red=1f;green=1f;blue=1f;
					}
				}
				if(setImage){
					// The shared picture path is a plain file path, so a file scheme is prefixed;
					// with os other than 0 the shared position is not used and the picture is
					// centred instead.
					select_uri=Uri.parse("file://"+ShareLoad.tmpuri);
					bm = MediaStore.Images.Media.getBitmap(getContentResolver(), select_uri);
					bitmapTextureSource = new BitmapTextureSource(bm);
					mImageAtlas=new BitmapTextureAtlas(this.getTextureManager(), bitmapTextureSource.getTextureWidth(), bitmapTextureSource.getTextureHeight(), TextureOptions.NEAREST);
					mImageTexture=BitmapTextureAtlasTextureRegionFactory.createFromSource(mImageAtlas, bitmapTextureSource, 0, 0);
					mImageAtlas.load();
					imagescale=ShareLoad.fscale;
					if(os==0){
						imgX=ShareLoad.fimgX;
						imgY=ShareLoad.fimgY;
					}else{
						imgX = dWidth/2 - bitmapTextureSource.getTextureWidth()/2;
						imgY = dHeight/2 - bitmapTextureSource.getTextureHeight()/2;
					}
					mImageSprite = new Sprite(imgX, imgY,mImageTexture, this.getVertexBufferObjectManager());
					mImageSprite.setScale(imagescale);
					scene.attachChild(mImageSprite);
		       			scene.setBackground(new Background(0, 0, 0));
		       			imgCount++;
		       			imgOn=false;
			}
	       	}catch (Exception e) {e.printStackTrace(); setImage=false;}
			break;
		}
		Log.d("ggg", "ggg"+setImage);
		// Each font gets an 800 by 480 atlas at size 150; the first uses the default typeface and
		// the other two are built from asset files in the font folder.
		FontFactory.setAssetBasePath("font/");
		fontTexture = new BitmapTextureAtlas(this.getTextureManager(), textWidth, 480, TextureOptions.BILINEAR);
		font1Texture = new BitmapTextureAtlas(this.getTextureManager(), textWidth, 480, TextureOptions.BILINEAR);
		font2Texture = new BitmapTextureAtlas(this.getTextureManager(), textWidth, 480, TextureOptions.BILINEAR);
		tickerFont = FontFactory.create(this.getFontManager(), fontTexture, textSize, true, tickerColor);
		tickerFont1 = FontFactory.createFromAsset(this.getFontManager(), font1Texture, this.getAssets(), "font1.ttf", textSize, true, tickerColor);
		tickerFont2 = FontFactory.createFromAsset(this.getFontManager(), font2Texture, this.getAssets(), "font2.mp3", textSize, true, tickerColor);
		tickerFont.load();
		tickerFont1.load();
		tickerFont2.load();
		
		//initfunction layout
		mSprite=new ArrayList<Sprite>();
		// Top bar at y 15, left to right from home at x 20: speed label at 100, speed up 220,
		// speed down 300, size label 380, size up 470, size down 550, save 630 and share 710.
		homeX=20;
		homeY=15;
		spdX=homeX+80;
		spdY=15;
		spdUpX=spdX+120;
		spdUpY=15;
		spdDownX=spdUpX+80;
		spdDownY=15;
		sizeX=spdDownX+80;
		sizeY=15;
		sizeUpX=sizeX+90;
		sizeUpY=15;
		sizeDownX=sizeUpX+80;
		sizeDownY=15;
		saveX=sizeDownX+80;
		saveY=15;
		shareX=saveX+80;
		shareY=15;
		// Colour row at y 330, 90 apart from x 40 to 670.
		credX=40;
		credY=330;
		corangeX=credX+90;
		corangeY=330;
		cyellowX=corangeX+90;
		cyellowY=330;
		cgreenX=cyellowX+90;
		cgreenY=330;
		cblueX=cgreenX+90;
		cblueY=330;
		cpurpleX=cblueX+90;
		cpurpleY=330;
		clpurpleX=cpurpleX+90;
		clpurpleY=330;
		cwhiteX=clpurpleX+90;
		cwhiteY=330;
		// Main row at y 340, 120 apart: the four sub-menu buttons at 65, 185, 305 and 425, play at
		// 545 and lock at 665.
		menu1X=65;
		menu1Y=340;
		menu2X=menu1X+120;
		menu2Y=340;
		menu3X=menu2X+120;
		menu3Y=340;
		menu4X=menu3X+120;
		menu4Y=340;
		playX=menu4X+120;
		playY=340;
		lockX=playX+120;
		lockY=340;
		// Effect row 130 apart from x 30 to 680, image row 150 apart from 65 to 665, font row 150
		// apart from 180 to 480, all at y 340, the same height as the main row they replace.
		effect1X=30;
		effect1Y=340;
		effect2X=effect1X+130;
		effect2Y=340;
		effect3X=effect2X+130;
		effect3Y=340;
		effect4X=effect3X+130;
		effect4Y=340;
		effect5X=effect4X+130;
		effect5Y=340;
		effect6X=effect5X+130;
		effect6Y=340;
		imgLoadX=65;
		imgLoadY=340;
		imgMoveX=imgLoadX+150;
		imgMoveY=340;
		imgZoom1X=imgMoveX+150;
		imgZoom1Y=340;
		imgZoom2X=imgZoom1X+150;
		imgZoom2Y=340;
		imgDelX=imgZoom2X+150;
		imgDelY=340;
		font1X=180;
		font1Y=340;
		font2X=font1X+150;
		font2Y=340;
		font3X=font2X+150;
		font3Y=340;
		// The panel starts hidden with nothing pending; count 0 and interupTime 10 start the
		// colour cycle on red with a ten-update countdown.
		menuCreate=false;
		createOn=false;
		menuTimer=MENUTIME;
		menuTimer2=MENUTIME2;
		interupTime=10;
		count=0;
		menu1On=false;
		menu1Create=false;
		menu2On=false;
		menu2Create=false;
		menu3On=false;
		menu3Create=false;
		menu4On=false;
		menu4Create=false;
		Log.d("effectnum","org:"+Integer.toString(effectnum));
		Log.d("effectnum",Integer.toString((effectnum >> 1)&1));
		Log.d("effectnum",Integer.toString((effectnum >> 2)&1));
		Log.d("effectnum",Integer.toString((effectnum >> 3)&1));
		Log.d("effectnum",Integer.toString((effectnum >> 4)&1));
		Log.d("effectnum",Integer.toString((effectnum >> 5)&1));
		effect2On=false;
		effect3On=false;
		effect4On=false;
		effect5On=false;
		effect6On=false;
		// effectnum packs one bit per effect, 2 blink, 4 snow, 8 flip, 16 colour cycle and 32
		// spline squares, as rebuilt by the save and share buttons; for a saved 10, (10>>1)&1 and
		// (10>>3)&1 are 1, so blink and flip come back. Snow and squares are created here, while
		// the blink and flip loops wait for onCreateScene, where the Texts exist.
		if(((effectnum >> 1)&1)==1){
			effect2On=true;
		}
		if(((effectnum >> 2)&1)==1){
			// Fifty flakes get start delays spread over 0 to 8 seconds so they do not all fall
			// together.
			for(int i = 0; i < 50; i++) {
				float tDelay = MathUtils.random(0f, 8f);
				addSnow(scene, tDelay);
			}
			effect3On=true;
		}
		if(((effectnum >> 3)&1)==1){
			effect4On=true;
		}
		if(((effectnum >> 4)&1)==1){
			effect5On=true;
		}
		if(((effectnum >> 5)&1)==1){
			effect6On=true;
			// A tension between -0.5 and 0.5 changes how tightly each square follows the control
			// points and also sets its red component in addRectangleWithTension.
			for(int i = 0; i < COUNT; i++) {
	            float tension = MathUtils.random(-0.5f, 0.5f);
	            float tDelay = MathUtils.random(0f, 8f);
	            addRectangleWithTension(scene, tension, tDelay);
	        }
		}
		
		// Each button has its own atlas sized to its image; an icon is swapped later by clearing
		// that atlas and drawing another asset into it at 0,0, so the sprite's region stays valid.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mHomeAtlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mHomeTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mHomeAtlas, this, "home.png", 0, 0);
		mHomeAtlas.load();
		
		mSpeedAtlas = new BitmapTextureAtlas(this.getTextureManager(), 150, 65, TextureOptions.NEAREST);
		mSpeedTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSpeedAtlas, this, "speed.png", 0, 0);
		mSpeedAtlas.load();
		
		mSpdUpAtlas = new BitmapTextureAtlas(this.getTextureManager(), 80, 74, TextureOptions.NEAREST);
		mSpdUpTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSpdUpAtlas, this, "up1.png", 0, 0);
		mSpdUpAtlas.load();
		
		mSpdDownAtlas = new BitmapTextureAtlas(this.getTextureManager(), 80, 74, TextureOptions.NEAREST);
		mSpdDownTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSpdDownAtlas, this, "down1.png", 0, 0);
		mSpdDownAtlas.load();
		
		mSizeAtlas = new BitmapTextureAtlas(this.getTextureManager(), 105, 65, TextureOptions.NEAREST);
		mSizeTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSizeAtlas, this, "size.png", 0, 0);
		mSizeAtlas.load();
		
		mSizeUpAtlas = new BitmapTextureAtlas(this.getTextureManager(), 80, 74, TextureOptions.NEAREST);
		mSizeUpTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSizeUpAtlas, this, "up1.png", 0, 0);
		mSizeUpAtlas.load();
		
		mSizeDownAtlas = new BitmapTextureAtlas(this.getTextureManager(), 80, 74, TextureOptions.NEAREST);
		mSizeDownTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSizeDownAtlas, this, "down1.png", 0, 0);
		mSizeDownAtlas.load();
		
		mSaveAtlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 90, TextureOptions.NEAREST);
		mSaveTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSaveAtlas, this, "save1.png", 0, 0);
		mSaveAtlas.load();
		
		mShareAtlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 90, TextureOptions.NEAREST);
		// The share icon is chosen from selmode, which is settled above during this method.
		if(!selmode){
			mShareTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mShareAtlas, this, "share1.png", 0, 0);}
		else{
			mShareTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mShareAtlas, this, "share2.png", 0, 0);}
		mShareAtlas.load();
		
		mMenu1Atlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mMenu1Texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenu1Atlas, this, "menu1.png", 0, 0);
		mMenu1Atlas.load();
		
		mMenu2Atlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mMenu2Texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenu2Atlas, this, "menu2.png", 0, 0);
		mMenu2Atlas.load();
		
		mMenu3Atlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mMenu3Texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenu3Atlas, this, "menu3.png", 0, 0);
		mMenu3Atlas.load();
		
		mMenu4Atlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mMenu4Texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenu4Atlas, this, "menu4.png", 0, 0);
		mMenu4Atlas.load();
		
		mBlueAtlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mBlueTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBlueAtlas, this, "cblue.png", 0, 0);
		mBlueAtlas.load();
		
		mGreenAtlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mGreenTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mGreenAtlas, this, "cgreen.png", 0, 0);
		mGreenAtlas.load();
		
		mLPurpleAtlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mLPurpleTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mLPurpleAtlas, this, "clpurple.png", 0, 0);
		mLPurpleAtlas.load();
		
		mPurpleAtlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mPurpleTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPurpleAtlas, this, "cpurple.png", 0, 0);
		mPurpleAtlas.load();
		
		mOrangeAtlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mOrangeTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOrangeAtlas, this, "corange.png", 0, 0);
		mOrangeAtlas.load();
		
		mRedAtlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mRedTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mRedAtlas, this, "cred.png", 0, 0);
		mRedAtlas.load();
		
		mWhiteAtlas = new BitmapTextureAtlas(this.getTextureManager(), 103, 104, TextureOptions.NEAREST);
		mWhiteTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mWhiteAtlas, this, "cwhite.png", 0, 0);
		mWhiteAtlas.load();
		
		mYellowAtlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mYellowTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mYellowAtlas, this, "cyellow.png", 0, 0);
		mYellowAtlas.load();
		
		mEffect1Atlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mEffect1Texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mEffect1Atlas, this, "effect1.png", 0, 0);
		mEffect1Atlas.load();
		
		mEffect2Atlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mEffect2Texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mEffect2Atlas, this, "effect2.png", 0, 0);
		mEffect2Atlas.load();
		
		mEffect3Atlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mEffect3Texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mEffect3Atlas, this, "effect3.png", 0, 0);
		mEffect3Atlas.load();
		
		mEffect4Atlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mEffect4Texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mEffect4Atlas, this, "effect4.png", 0, 0);
		mEffect4Atlas.load();
		
		mEffect5Atlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mEffect5Texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mEffect5Atlas, this, "effect5.png", 0, 0);
		mEffect5Atlas.load();
		
		mEffect6Atlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mEffect6Texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mEffect6Atlas, this, "effect6.png", 0, 0);
		mEffect6Atlas.load();
		
		mImgLoadAtlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mImgLoadTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mImgLoadAtlas, this, "imgload.png", 0, 0);
		mImgLoadAtlas.load();
		
		mImgMoveAtlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mImgMoveTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mImgMoveAtlas, this, "imgmove1.png", 0, 0);
		mImgMoveAtlas.load();
		
		mImgZoom1Atlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mImgZoom1Texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mImgZoom1Atlas, this, "imgzoom1.png", 0, 0);
		mImgZoom1Atlas.load();
		
		mImgZoom2Atlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mImgZoom2Texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mImgZoom2Atlas, this, "imgzoom2.png", 0, 0);
		mImgZoom2Atlas.load();
		
		mImgDelAtlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mImgDelTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mImgDelAtlas, this, "imgdel1.png", 0, 0);
		mImgDelAtlas.load();
		
		mFont1Atlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mFont1Texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mFont1Atlas, this, "font1.png", 0, 0);
		mFont1Atlas.load();
		
		mFont2Atlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mFont2Texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mFont2Atlas, this, "font2.png", 0, 0);
		mFont2Atlas.load();
		
		mFont3Atlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		mFont3Texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mFont3Atlas, this, "font3.png", 0, 0);
		mFont3Atlas.load();
		
		mPlayAtlas = new BitmapTextureAtlas(this.getTextureManager(), 80, 74, TextureOptions.NEAREST);
		// The play button shows stop while the text scrolls and play while it is paused, matching
		// the loaded startOn.
		if(startOn){
			mPlayTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPlayAtlas, this, "stop.png", 0, 0);
		}else{
			mPlayTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPlayAtlas, this, "play.png", 0, 0);
		}
		mPlayAtlas.load();
		
		mLockAtlas = new BitmapTextureAtlas(this.getTextureManager(), 90, 91, TextureOptions.NEAREST);
		if(lockOn){
			mLockTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mLockAtlas, this, "lock-a.png", 0, 0);
		}else{
			mLockTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mLockAtlas, this, "lockup-a.png", 0, 0);
		}
		mLockAtlas.load();
		
		//adding mSprite
		mHomeSprite = new Sprite(homeX, homeY, mHomeTexture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				// Home finishes this activity and starts KpopMain with CLEAR_TOP and SINGLE_TOP,
				// which reuses an existing KpopMain instance on the back stack.
				if(pSceneTouchEvent.isActionUp()){
					Intent intent = new Intent(TickerMain.this, KpopMain.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("KILL_APP", true);
					TickerMain.this.finish();
					startActivity(intent);
				}
				return true;
			};
		};
		mSprite.add(mHomeSprite);
		
		mSpeedSprite= new Sprite(spdX, spdY, mSpeedTexture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				return true;
			};
		};
		mSprite.add(mSpeedSprite);
		
		mSpdUpSprite= new Sprite(spdUpX, spdUpY, mSpdUpTexture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
					mSpdUpAtlas.clearTextureAtlasSources();
					BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSpdUpAtlas, TickerMain.this, "up1.png", 0, 0);
				}
				if(pSceneTouchEvent.isActionUp()){
					mSpdUpAtlas.clearTextureAtlasSources();
					BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSpdUpAtlas, TickerMain.this, "up1.png", 0, 0);
					// Speed moves in steps of 2 pixels per update: the check lets 20 become 22 and
					// stops there, while the down button stops at 2. Each change is stored under
					// tSpeed for the next start.
					if(textSpeed<=20) textSpeed+=2;
					
					SharedPreference.putSharedPreference(TickerMain.this, "tSpeed", Integer.toString(textSpeed));
				}
				return true;
			};
		};
		mSprite.add(mSpdUpSprite);
		
		mSpdDownSprite= new Sprite(spdDownX, spdDownY, mSpdDownTexture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
					mSpdDownAtlas.clearTextureAtlasSources();
					BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSpdDownAtlas, TickerMain.this, "down1.png", 0, 0);
				}
				if(pSceneTouchEvent.isActionUp()){
					mSpdDownAtlas.clearTextureAtlasSources();
					BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSpdDownAtlas, TickerMain.this, "down1.png", 0, 0);
					if(textSpeed>2) textSpeed-=2;
					
					SharedPreference.putSharedPreference(TickerMain.this, "tSpeed", Integer.toString(textSpeed));
				}
				return true;
			};
		};
		mSprite.add(mSpdDownSprite);
		
		mSizeSprite= new Sprite(sizeX, sizeY, mSizeTexture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				return true;
			};
		};
		mSprite.add(mSizeSprite);
		
		mSizeUpSprite= new Sprite(sizeUpX, sizeUpY, mSizeUpTexture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
					mSizeUpAtlas.clearTextureAtlasSources();
					BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSizeUpAtlas, TickerMain.this, "up1.png", 0, 0);
				}
				if(pSceneTouchEvent.isActionUp()){
					mSizeUpAtlas.clearTextureAtlasSources();
					BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSizeUpAtlas, TickerMain.this, "up1.png", 0, 0);
					// Scale grows by 0.2 while below 3. Text scales around its centre, so 0.2 more
					// scale widens each side by a tenth of the width, which is
					// getScaleCenterX()/5; moving textX right by that keeps the left edge still.
					// For a 400-wide text the centre is 200 and textX moves by 40.
					if(tickerScale<3){
						tickerScale+=0.2f;
						textX=(int) (textX+(((tickerText.getScaleCenterX()/5))));
					    Log.i ( "han" , "center : "+(tickerText.getScaleCenterX()/5)) ;
					}
					
					SharedPreference.putSharedPreference(TickerMain.this, "tSize", Float.toString(tickerScale));
				}
				return true;
			};
		};
		mSprite.add(mSizeUpSprite);
		
		mSizeDownSprite= new Sprite(sizeDownX, sizeDownY, mSizeDownTexture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
					mSizeDownAtlas.clearTextureAtlasSources();
					BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSizeDownAtlas, TickerMain.this, "down1.png", 0, 0);
				}
				if(pSceneTouchEvent.isActionUp()){
					mSizeDownAtlas.clearTextureAtlasSources();
					BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSizeDownAtlas, TickerMain.this, "down1.png", 0, 0);
					// Mirror of the size-up step, going down while the scale is above 0.5 and
					// moving textX left by the same tenth of the width.
					if(tickerScale>0.5f){
						tickerScale-=0.2f;
						textX=(int) (textX-(((tickerText.getScaleCenterX()/5))));
					}
					
					SharedPreference.putSharedPreference(TickerMain.this, "tSize", Float.toString(tickerScale));
					
				}
				return true;
			};
		};
		mSprite.add(mSizeDownSprite);
		
		mSaveSprite= new Sprite(saveX, saveY, mSaveTexture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					// saveflag lets one save through and blocks further ones until Update restores
					// it 100 updates later, so a quick double tap stores one row.
					if(saveflag){
						saveflag=!saveflag;
						// saverui stays empty when no picture was ever chosen, because select_uri
						// is still null then and the toString call throws into the empty catch.
						String saverui="";
						try{
							saverui = select_uri.toString();
							Log.d("ttt","saverui starth"+saverui);
						}catch(Exception e){	}
						// effectnum is rebuilt from the flags with the same bit values
						// onCreateResources decodes.
						effectnum=0;
						if(effect2On){effectnum+=2;}
						if(effect3On){effectnum+=4;}
						if(effect4On){effectnum+=8;}
						if(effect5On){effectnum+=16;}
						if(effect6On){effectnum+=32;}
						Log.d("effectnums",Integer.toString(effectnum));
						dbSave.open();
						// A setup reopened from the saved list (memSelect 8) overwrites its own
						// row by myid; otherwise the first save of the session inserts a row, and
						// later saves update the row whose text equals the current text.
						if(KpopMain.memSelect==8){
							try{
								dbSave.updateVoca(myid, tickerString, saverui, Float.toString(imagescale), Integer.toString(imgX), Integer.toString(imgY), 
										Float.toString(red), Float.toString(green), Float.toString(blue), Float.toString(tickerScale), Integer.toString(textSpeed), 
										Boolean.toString(setImage), Integer.toString(fontSel), Integer.toString(effectnum), Boolean.toString(startOn),
										 Integer.toString(textX), Integer.toString(textHeight));
								Log.i("DBSAVE","SUC : "+"OKAY");
							}catch(Exception e){
								e.printStackTrace(); Log.i("DBSAVE","SUC : "+"FAIL");
							}
						}else if(saveon){
							try{
								dbSave.insertVoca(tickerString, saverui, Float.toString(imagescale), Integer.toString(imgX), Integer.toString(imgY),
										Float.toString(red), Float.toString(green), Float.toString(blue), Float.toString(tickerScale), Integer.toString(textSpeed), 
										Boolean.toString(setImage), Integer.toString(fontSel), Integer.toString(effectnum), Boolean.toString(startOn),
										 Integer.toString(textX), Integer.toString(textHeight));
								Log.i("DBSAVE","SUC : "+"OKAY");
							}catch(Exception e){
								e.printStackTrace(); Log.i("DBSAVE","SUC : "+"FAIL");
							}
							saveon=false;
							Log.d("gg","ggg saveon");
						}else if(!saveon){
							Cursor mycurs=null;
							try{
								// quotes in the ticker text are doubled so the SQL literal stays intact
								mycurs=dbSave.rawQuery("SELECT _id FROM mysave WHERE text='"+String.valueOf(tickerString).replace("'", "''")+"';");
								dbSave.updateVoca(mycurs.getInt(0), tickerString, saverui, Float.toString(imagescale), Integer.toString(imgX), Integer.toString(imgY),
										Float.toString(red), Float.toString(green), Float.toString(blue), Float.toString(tickerScale), Integer.toString(textSpeed), 
										Boolean.toString(setImage), Integer.toString(fontSel), Integer.toString(effectnum), Boolean.toString(startOn),
										 Integer.toString(textX), Integer.toString(textHeight));
							}catch(Exception e){							}
							if(mycurs!=null) mycurs.close();
							Log.d("gg","ggg !saveon");
						}
						dbSave.close();
						
						// mToast is created in onCreateEngineOptions, so normally the existing
						// toast is reused and shown again instead of a new one being stacked.
						if(mToast==null){
							mToast=Toast.makeText(TickerMain.this, "Save Complete", Toast.LENGTH_SHORT);
							mToast.setGravity(Gravity.TOP|Gravity.RIGHT, 0, 0); 
						}else{
							mToast.setText("Save Complete");
						}
						mToast.show();
						
					}
				}
				return true;
			};
		};
		mSprite.add(mSaveSprite);
			
		mShareSprite= new Sprite(shareX, shareY, mShareTexture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					// Outside selmode every setting goes to ShareSave as P-prefixed extras, with
					// the KpopBoard folder path sent in place of a picture URI when no picture is
					// set; in selmode the button returns to ShareLoad with nothing attached.
					if(!selmode){
						effectnum=0;
						if(effect2On){effectnum+=2;}
						if(effect3On){effectnum+=4;}
						if(effect4On){effectnum+=8;}
						if(effect5On){effectnum+=16;}
						if(effect6On){effectnum+=32;}
						Log.d("effectnums",Integer.toString(effectnum));
						Intent intent = new Intent(TickerMain.this, ShareSave.class);
				        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
				        intent.putExtra("PtickerString", tickerString);
				        if(setImage){
				        	intent.putExtra("Pselect_uri", select_uri.toString());
				        }else{
				        	intent.putExtra("Pselect_uri", "file://"+sdcard + File.separator+"KpopBoard" + File.separator);
				        }
				        intent.putExtra("Pimgscale", imagescale);
				        intent.putExtra("PimgX", imgX);
				        intent.putExtra("PimgY", imgY);
				        intent.putExtra("Pred", red);
				        intent.putExtra("Pgreen", green);
				        intent.putExtra("Pblue", blue);
				        intent.putExtra("Ptscale", tickerScale);
				        intent.putExtra("Ptspeed", textSpeed);
				        intent.putExtra("PsetImage", setImage);
				        intent.putExtra("Pfont", fontSel);
				        intent.putExtra("Peffect", effectnum);
				        intent.putExtra("Pps", startOn);
				        intent.putExtra("PposX", textX);
				        intent.putExtra("PposY", textHeight);
				        Log.e("effect",Integer.toString(effectnum));
				        // finish() before startActivity closes the ticker, so going back from the
				        // next screen does not return here.
				        TickerMain.this.finish();
				        startActivity(intent);
					}else{
						Intent intent = new Intent(TickerMain.this, ShareLoad.class);
						TickerMain.this.finish();
						startActivity(intent);
					}
				}
				return true;
			};
		};
		mSprite.add(mShareSprite);

		mMenu1Sprite= new Sprite(menu1X, menu1Y, mMenu1Texture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
						menuCreate=true;
						createOn=false;
						menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					// Opening a sub-panel only sets its two flags; the sprites are swapped on the
					// next Update.
					menu1On=true;
					menu1Create=true;
				}
				return true;
			};
		};
		mSprite.add(mMenu1Sprite);
		
		mMenu2Sprite= new Sprite(menu2X, menu2Y, mMenu2Texture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					menu2On=true;
					menu2Create=true;
				}
				return true;
			};
		};
		mSprite.add(mMenu2Sprite);
		
		mMenu3Sprite= new Sprite(menu3X, menu3Y, mMenu3Texture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					menu3On=true;
					menu3Create=true;
				}
				return true;
			};
		};
		mSprite.add(mMenu3Sprite);
		
		mMenu4Sprite= new Sprite(menu4X, menu4Y, mMenu4Texture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					menu4On=true;
					menu4Create=true;
				}
				return true;
			};
		};
		mSprite.add(mMenu4Sprite);
		
		mBlueSprite= new Sprite(cblueX, cblueY, mBlueTexture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					// Each colour button tints all three Texts, not just the visible one, so a
					// later font switch keeps the colour, and it saves the components for the next
					// start.
					red=0; green=0.988f; blue=1;
					tickerText.setColor(red, green, blue, 1f);
					tickerText1.setColor(red, green, blue, 1f);
					tickerText2.setColor(red, green, blue, 1f);
					SharedPreference.putSharedPreference(TickerMain.this, "red", Float.toString(red));
					SharedPreference.putSharedPreference(TickerMain.this, "green", Float.toString(green));
					SharedPreference.putSharedPreference(TickerMain.this, "blue", Float.toString(blue));
				}
				return true;
			};
		};
		mSprite.add(mBlueSprite);
		
		mGreenSprite= new Sprite(cgreenX, cgreenY, mGreenTexture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					red=0; green=1; blue=0.023f;
					tickerText.setColor(red, green, blue, 1f);
					tickerText1.setColor(red, green, blue, 1f);
					tickerText2.setColor(red, green, blue, 1f);
					SharedPreference.putSharedPreference(TickerMain.this, "red", Float.toString(red));
					SharedPreference.putSharedPreference(TickerMain.this, "green", Float.toString(green));
					SharedPreference.putSharedPreference(TickerMain.this, "blue", Float.toString(blue));
				}
				return true;
			};
		};
		mSprite.add(mGreenSprite);
		
		mLPurpleSprite= new Sprite(clpurpleX, clpurpleY, mLPurpleTexture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					red=1; green=0; blue=0.847f;
					tickerText.setColor(red, green, blue, 1f);
					tickerText1.setColor(red, green, blue, 1f);
					tickerText2.setColor(red, green, blue, 1f);
					SharedPreference.putSharedPreference(TickerMain.this, "red", Float.toString(red));
					SharedPreference.putSharedPreference(TickerMain.this, "green", Float.toString(green));
					SharedPreference.putSharedPreference(TickerMain.this, "blue", Float.toString(blue));
				}
				return true;
			};
		};
		mSprite.add(mLPurpleSprite);
		
		mPurpleSprite= new Sprite(cpurpleX, cpurpleY, mPurpleTexture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					red=0.752f; green=0; blue=1;
					tickerText.setColor(red, green, blue, 1f);
					tickerText1.setColor(red, green, blue, 1f);
					tickerText2.setColor(red, green, blue, 1f);
					SharedPreference.putSharedPreference(TickerMain.this, "red", Float.toString(red));
					SharedPreference.putSharedPreference(TickerMain.this, "green", Float.toString(green));
					SharedPreference.putSharedPreference(TickerMain.this, "blue", Float.toString(blue));
				}
				return true;
			};
		};
		mSprite.add(mPurpleSprite);
		
		mRedSprite= new Sprite(credX, credY, mRedTexture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					red=1;green=0;blue=0;
					tickerText.setColor(red, green, blue, 1f);
					tickerText1.setColor(red, green, blue, 1f);
					tickerText2.setColor(red, green, blue, 1f);
					SharedPreference.putSharedPreference(TickerMain.this, "red", Float.toString(red));
					SharedPreference.putSharedPreference(TickerMain.this, "green", Float.toString(green));
					SharedPreference.putSharedPreference(TickerMain.this, "blue", Float.toString(blue));
				}
				return true;
			};
		};
		mSprite.add(mRedSprite);
		
		mWhiteSprite= new Sprite(cwhiteX, cwhiteY, mWhiteTexture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					red=1;green=1;blue=1;
					tickerText.setColor(red, green, blue, 1f);
					tickerText1.setColor(red, green, blue, 1f);
					tickerText2.setColor(red, green, blue, 1f);
					SharedPreference.putSharedPreference(TickerMain.this, "red", Float.toString(red));
					SharedPreference.putSharedPreference(TickerMain.this, "green", Float.toString(green));
					SharedPreference.putSharedPreference(TickerMain.this, "blue", Float.toString(blue));
				}
				return true;
			};
		};
		// The white button's image is 103 by 104, so its sprite is resized to 90 by 91 to match
		// the other colour buttons.
		mWhiteSprite.setSize(90, 91);
		mSprite.add(mWhiteSprite);
		
		mYellowSprite= new Sprite(cyellowX, cyellowY, mYellowTexture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					red=1; green=0.988f; blue=0;
					tickerText.setColor(red, green, blue, 1f);
					tickerText1.setColor(red, green, blue, 1f);
					tickerText2.setColor(red, green, blue, 1f);
					SharedPreference.putSharedPreference(TickerMain.this, "red", Float.toString(red));
					SharedPreference.putSharedPreference(TickerMain.this, "green", Float.toString(green));
					SharedPreference.putSharedPreference(TickerMain.this, "blue", Float.toString(blue));
				}
				return true;
			};
		};
		mSprite.add(mYellowSprite);
		
		mOrangeSprite= new Sprite(corangeX, corangeY, mOrangeTexture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					red=1; green=0.305f; blue=0;
					tickerText.setColor(red, green, blue, 1f);
					tickerText1.setColor(red, green, blue, 1f);
					tickerText2.setColor(red, green, blue, 1f);
					SharedPreference.putSharedPreference(TickerMain.this, "red", Float.toString(red));
					SharedPreference.putSharedPreference(TickerMain.this, "green", Float.toString(green));
					SharedPreference.putSharedPreference(TickerMain.this, "blue", Float.toString(blue));
				}
				return true;
			};
		};
		mSprite.add(mOrangeSprite);
		
		mEffect1Sprite= new Sprite(effect1X, effect1Y, mEffect1Texture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					// Clears every effect: modifiers are removed and rotation and alpha reset,
					// because removing a modifier leaves the last value it set; snow and squares
					// are detached and their lists emptied, and all effect flags go false.
					tickerText.clearEntityModifiers();
					tickerText.setRotation(0);
					tickerText.setAlpha(1f);
					
					tickerText1.clearEntityModifiers();
					tickerText1.setRotation(0);
					tickerText1.setAlpha(1f);
					
					tickerText2.clearEntityModifiers();
					tickerText2.setRotation(0);
					tickerText2.setAlpha(1f);
					
				        for(int i = 0; i < rectList.size(); i++) {
				            scene.detachChild(rectList.get(i));
				        }
				        rectList.clear();
				        
				        for(int i = 0; i < snowList.size(); i++) {
				            scene.detachChild(snowList.get(i));
				        }
				        snowList.clear();
				        
				        effect2On=false;
				        effect3On=false;
				        effect4On=false;
				        effect5On=false;
				        effect6On=false;
				}
				return true;
			};
		};
		mSprite.add(mEffect1Sprite);
		
		mEffect2Sprite= new Sprite(effect2X, effect2Y, mEffect2Texture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					// The flag check stops a second tap from stacking another loop; each loop
					// fades alpha from 0 to 1 in 0.4 seconds and restarts.
					if(!effect2On){
				    	tickerText.registerEntityModifier(new LoopEntityModifier(new AlphaModifier(0.4f, 0, 1)));
				    	tickerText1.registerEntityModifier(new LoopEntityModifier(new AlphaModifier(0.4f, 0, 1)));
				    	tickerText2.registerEntityModifier(new LoopEntityModifier(new AlphaModifier(0.4f, 0, 1)));
				    }
			        	effect2On=true;
				}
				return true;
			};
		};
		mSprite.add(mEffect2Sprite);
		
		mEffect3Sprite= new Sprite(effect3X, effect3Y, mEffect3Texture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					// Adds 50 flakes only when snow is not already running.
					if(!effect3On)for(int i = 0; i < 50; i++) {
			            float tDelay = MathUtils.random(0f, 8f);
			            addSnow(scene, tDelay);
			        }
					effect3On=true;
				}
				return true;
			};
		};
		mSprite.add(mEffect3Sprite);
		
		mEffect4Sprite= new Sprite(effect4X, effect4Y, mEffect4Texture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					// A five-second loop from -360 to 360 degrees, two full turns; the Texts'
					// applyRotation turns it about the X axis, so it shows as a vertical flip
					// rather than a spin in the plane.
					if(!effect4On){
						tickerText.registerEntityModifier(new LoopEntityModifier(new RotationModifier(5,-360,360)));
						tickerText1.registerEntityModifier(new LoopEntityModifier(new RotationModifier(5,-360,360)));
						tickerText2.registerEntityModifier(new LoopEntityModifier(new RotationModifier(5,-360,360)));
				    }
					effect4On=true;
				}
				return true;
			};
		};
		mSprite.add(mEffect4Sprite);
		
		mEffect5Sprite= new Sprite(effect5X, effect5Y, mEffect5Texture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					// Only sets the flag; Update then overwrites the text colour every update with
					// the cycling colours.
					effect5On=true;
				}
				return true;
			};
		};
		mSprite.add(mEffect5Sprite);
		
		mEffect6Sprite= new Sprite(effect6X, effect6Y, mEffect6Texture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					// Adds COUNT (150) squares only when the effect is not already present.
					if(!effect6On)for(int i = 0; i < COUNT; i++) {
			            float tension = MathUtils.random(-0.5f, 0.5f);
			            float tDelay = MathUtils.random(0f, 8f);
			            addRectangleWithTension(scene, tension, tDelay);
			        }
					effect6On=true;
				}
				return true;
			};
		};
		mSprite.add(mEffect6Sprite);
		
		mImgLoadSprite= new Sprite(imgLoadX, imgLoadY, mImgLoadTexture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					// A short countdown of 20 updates closes the panel soon after the gallery
					// opens.
					menuTimer=20;
				}
				if(pSceneTouchEvent.isActionUp()){
					// Opens the gallery picker; the result arrives in onActivityResult with the
					// current imgCount as request code.
					Intent intent=new Intent(Intent.ACTION_PICK);
					intent.setType("vnd.android.cursor.dir/image");
					intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, imgCount);
				}
				return true;
			};
		};
		mSprite.add(mImgLoadSprite);
		
		mImgMoveSprite= new Sprite(imgMoveX, imgMoveY, mImgMoveTexture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					// Toggles between dragging the picture and dragging the text, with the icon
					// showing which; without a picture the tap does nothing.
					if(setImage){
						if(!imgOn){
							imgOn=true;
							mImgMoveAtlas.clearTextureAtlasSources();
							BitmapTextureAtlasTextureRegionFactory.createFromAsset(mImgMoveAtlas, TickerMain.this, "imgmove2.png", 0, 0);
						}else if(imgOn){
							imgOn=false;
							mImgMoveAtlas.clearTextureAtlasSources();
				    			BitmapTextureAtlasTextureRegionFactory.createFromAsset(mImgMoveAtlas, TickerMain.this, "imgmove1.png", 0, 0);
						}
					}
				}
				return true;
			};
		};
		mSprite.add(mImgMoveSprite);
		
		mImgZoom1Sprite= new Sprite(imgZoom1X, imgZoom1Y, mImgZoom1Texture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					if(setImage){
						// Each tap changes the picture's scale by 0.1 around the sprite's centre,
						// and imagescale is what save and share record.
						imagescale+=0.1f;
						mImageSprite.setScale(imagescale);
					}
				}
				return true;
			};
		};
		mSprite.add(mImgZoom1Sprite);
		
		mImgZoom2Sprite= new Sprite(imgZoom2X, imgZoom2Y, mImgZoom2Texture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					if(setImage){
						imagescale-=0.1f;
						mImageSprite.setScale(imagescale);
					}
				}
				return true;
			};
		};
		mSprite.add(mImgZoom2Sprite);
		
		mImgDelSprite= new Sprite(imgDelX, imgDelY, mImgDelTexture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					// Removes the picture from the scene and turns picture dragging off; bm and
					// the atlas are kept until the next chosen picture releases them.
					mImgMoveAtlas.clearTextureAtlasSources();
					BitmapTextureAtlasTextureRegionFactory.createFromAsset(mImgMoveAtlas, TickerMain.this, "imgmove1.png", 0, 0);
					imgOn=false;
					setImage=false;
					scene.detachChild(mImageSprite);
				}
				return true;
			};
		};
		mSprite.add(mImgDelSprite);
		
		mFont1Sprite= new Sprite(font1X, font1Y, mFont1Texture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					// Detaching then attaching the chosen Text puts it last among the scene's
					// children so it draws above the picture; the other two are detached so only
					// one update handler moves textX.
					fontSel=0;
					scene.detachChild(tickerText);
					scene.attachChild(tickerText);
					scene.detachChild(tickerText1);
					scene.detachChild(tickerText2);
					SharedPreference.putSharedPreference(TickerMain.this, "fontSel", Integer.toString(fontSel));
				}
				return true;
			};
		};
		mSprite.add(mFont1Sprite);
		
		mFont2Sprite= new Sprite(font2X, font2Y, mFont2Texture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					fontSel=1;
					scene.detachChild(tickerText1);
					scene.attachChild(tickerText1);
					scene.detachChild(tickerText);
					scene.detachChild(tickerText2);
					SharedPreference.putSharedPreference(TickerMain.this, "fontSel", Integer.toString(fontSel));
				}
				return true;
			};
		};
		mSprite.add(mFont2Sprite);
		
		mFont3Sprite= new Sprite(font3X, font3Y, mFont3Texture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					fontSel=2;
					scene.detachChild(tickerText2);
					scene.attachChild(tickerText2);
					scene.detachChild(tickerText1);
					scene.detachChild(tickerText);
					SharedPreference.putSharedPreference(TickerMain.this, "fontSel", Integer.toString(fontSel));
				}
				return true;
			};
		};
		mSprite.add(mFont3Sprite);
		
		mPlaySprite= new Sprite(playX, playY, mPlayTexture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					// Toggles scrolling and its icon; on resuming, textX is moved left by
					// getScaleCenterX()/5, the same amount the size buttons use.
					if(startOn){
						mPlayAtlas.clearTextureAtlasSources();
						BitmapTextureAtlasTextureRegionFactory.createFromAsset(mPlayAtlas, TickerMain.this, "play.png", 0, 0);
						startOn=!startOn;
					}else if(!startOn){
						mPlayAtlas.clearTextureAtlasSources();
						BitmapTextureAtlasTextureRegionFactory.createFromAsset(mPlayAtlas, TickerMain.this, "stop.png", 0, 0);
						textX=(int) (textX-(((tickerText.getScaleCenterX()/5))));
						startOn=!startOn;
					}
				}
				return true;
			};
		};
		mSprite.add(mPlaySprite);
		
		mLockSprite= new Sprite(lockX, lockY, mLockTexture, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					menuCreate=true;
					createOn=false;
					menuTimer=MENUTIME;
				}
				if(pSceneTouchEvent.isActionUp()){
					// Locking also cuts menuTimer to 10 updates, so the panel closes almost at
					// once and the screen is left clear while locked.
					if(lockOn){
						mLockAtlas.clearTextureAtlasSources();
						BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLockAtlas, TickerMain.this, "lockup-a.png", 0, 0);
						lockOn=!lockOn;
					}else if(!lockOn){
						mLockAtlas.clearTextureAtlasSources();
						BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLockAtlas, TickerMain.this, "lock-a.png", 0, 0);
						lockOn=!lockOn;
						menuTimer=10;
					}
				}
				return true;
			};
		};
		mSprite.add(mLockSprite);
	}
	
	@Override
	public Scene onCreateScene() {
		final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();
		
		tickerText = new Text(textX, textHeight, tickerFont, tickerString, 
				new TextOptions(HorizontalAlign.CENTER), vertexBufferObjectManager) { 
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				return true;
			}
			@Override
			protected void applyRotation(GLState pGLState) {
				// Replaces the engine's in-plane rotation: rotation is applied only with the flip
				// effect on, about the X axis through the rotation centre, so with it off the Text
				// is drawn unrotated whatever mRotation holds.
				if(effect4On){
					final float rotation = this.mRotation;
					if(rotation != 0) {
							final float rotationCenterX = this.mRotationCenterX;
							final float rotationCenterY = this.mRotationCenterY;
							pGLState.translateModelViewGLMatrixf(rotationCenterX, rotationCenterY, 0);
							pGLState.rotateModelViewGLMatrixf(rotation, 1, 0, 0);
							pGLState.translateModelViewGLMatrixf(-rotationCenterX, -rotationCenterY, 0);
					}
				}
			}
		};
			tickerText.setColor(red, green, blue, 1f);
			textWidth=(int) tickerText.getWidthScaled();
			effect2_1go=true;
			effect2_2go=false;
			effect2_1time=20;
			effect2_2time=20;
			// scrolls the text leftwards and wraps it back to the right edge
			tickerText.registerUpdateHandler(new IUpdateHandler(){
				@Override
				public void reset() { }
				@Override
				public void onUpdate(final float pSecondsElapsed){
					// Each update pushes the shared scale and position into the Text, so size and
					// drag changes made elsewhere show on the next frame; the scene updates
					// attached children only, so just the visible Text's handler advances textX.
					tickerText.setScale(tickerScale);
					tickerText.setX(textX);
					tickerText.setY(textHeight);
					textWidth=(int) tickerText.getWidthScaled();
					if(startOn){
						// At scale 1, a 400-wide text moving 4 pixels per update needs (800 + 400)
						// / 4 = 300 updates to cross from the right edge until it is fully off the
						// left.
						textX-=textSpeed;
						// The wrap test uses the drawn left edge: scaling around the centre makes
						// the text overhang (scaled - unscaled)/2 on each side. At scale 2 with
						// unscaled width 400 the scaled width is 800, the overhang 200, the limit
						// -600 and the restart 1000, so the drawn left edge starts again at 800;
						// at scale 1 the limit is -400 and the restart 800.
						if(textX<=-(textWidth-(tickerText.getWidthScaled()-tickerText.getWidth())/2f)){
							if(tickerScale>1f){
								textX=(int) ((tickerText.getWidthScaled()-tickerText.getWidth())/2f+CAMERA_WIDTH);
							}else if(tickerScale==1f){
								textX=CAMERA_WIDTH;
							}else if(tickerScale<1f){
								textX=(int) ((tickerText.getWidthScaled()-tickerText.getWidth())/2f+CAMERA_WIDTH);
							}
						}
					}
				}
			});
		
		// Same construction as the first Text but drawn with the second font, with identical
		// scroll and wrap rules.
		tickerText1 = new Text(textX, textHeight, tickerFont1, tickerString, 
				new TextOptions(HorizontalAlign.CENTER), vertexBufferObjectManager) { 
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				return true;
			}
			@Override
			protected void applyRotation(GLState pGLState) {
				if(effect4On){
					final float rotation = this.mRotation;
					if(rotation != 0) {
							final float rotationCenterX = this.mRotationCenterX;
							final float rotationCenterY = this.mRotationCenterY;
							pGLState.translateModelViewGLMatrixf(rotationCenterX, rotationCenterY, 0);
							pGLState.rotateModelViewGLMatrixf(rotation, 1, 0, 0);
							pGLState.translateModelViewGLMatrixf(-rotationCenterX, -rotationCenterY, 0);
					}
				}
			}
		};
			tickerText1.setColor(red, green, blue, 1f);
			textWidth=(int) tickerText1.getWidthScaled();
			effect2_1go=true;
			effect2_2go=false;
			effect2_1time=20;
			effect2_2time=20;
			tickerText1.registerUpdateHandler(new IUpdateHandler(){
				@Override
				public void reset() { }
				@Override
				public void onUpdate(final float pSecondsElapsed){
					tickerText1.setScale(tickerScale);
					tickerText1.setX(textX);
					tickerText1.setY(textHeight);
					textWidth=(int) tickerText1.getWidthScaled();
					if(startOn){
						textX-=textSpeed;
						if(textX<=-(textWidth-(tickerText1.getWidthScaled()-tickerText1.getWidth())/2f)){
							if(tickerScale>1f){
								textX=(int) ((tickerText1.getWidthScaled()-tickerText1.getWidth())/2f+CAMERA_WIDTH);
							}else if(tickerScale==1f){
								textX=CAMERA_WIDTH;
							}else if(tickerScale<1f){
								textX=(int) ((tickerText1.getWidthScaled()-tickerText1.getWidth())/2f+CAMERA_WIDTH);
							}
						}
					}
				}
			});
			
		// Same construction again for the third font.
		tickerText2 = new Text(textX, textHeight, tickerFont2, tickerString, 
				new TextOptions(HorizontalAlign.CENTER), vertexBufferObjectManager) { 
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				return true;
			}
			@Override
			protected void applyRotation(GLState pGLState) {
				if(effect4On){
					final float rotation = this.mRotation;
					if(rotation != 0) {
							final float rotationCenterX = this.mRotationCenterX;
							final float rotationCenterY = this.mRotationCenterY;
							pGLState.translateModelViewGLMatrixf(rotationCenterX, rotationCenterY, 0);
							pGLState.rotateModelViewGLMatrixf(rotation, 1, 0, 0);
							pGLState.translateModelViewGLMatrixf(-rotationCenterX, -rotationCenterY, 0);
					}
				}
			}
		};
			tickerText2.setColor(red, green, blue, 1f);
			textWidth=(int) tickerText2.getWidthScaled();
			effect2_1go=true;
			effect2_2go=false;
			effect2_1time=20;
			effect2_2time=20;
			tickerText2.registerUpdateHandler(new IUpdateHandler(){
				@Override
				public void reset() { }
				@Override
				public void onUpdate(final float pSecondsElapsed){
					tickerText2.setScale(tickerScale);
					tickerText2.setX(textX);
					tickerText2.setY(textHeight);
					textWidth=(int) tickerText2.getWidthScaled();
					if(startOn){
						textX-=textSpeed;
						if(textX<=-(textWidth-(tickerText2.getWidthScaled()-tickerText2.getWidth())/2f)){
							if(tickerScale>1f){
								textX=(int) ((tickerText2.getWidthScaled()-tickerText2.getWidth())/2f+CAMERA_WIDTH);
							}else if(tickerScale==1f){
								textX=CAMERA_WIDTH;
							}else if(tickerScale<1f){
								textX=(int) ((tickerText2.getWidthScaled()-tickerText2.getWidth())/2f+CAMERA_WIDTH);
							}
						}
					}
				}
			});
		   // A reopened setup with blink or flip gets their loops once here, as the effect buttons
		   // give them; the draw step only applies the flip.
		   if(effect2On){
			   tickerText.registerEntityModifier(new LoopEntityModifier(new AlphaModifier(0.4f, 0, 1)));
			   tickerText1.registerEntityModifier(new LoopEntityModifier(new AlphaModifier(0.4f, 0, 1)));
			   tickerText2.registerEntityModifier(new LoopEntityModifier(new AlphaModifier(0.4f, 0, 1)));
		   }
		   if(effect4On){
			   tickerText.registerEntityModifier(new LoopEntityModifier(new RotationModifier(5,-360,360)));
			   tickerText1.registerEntityModifier(new LoopEntityModifier(new RotationModifier(5,-360,360)));
			   tickerText2.registerEntityModifier(new LoopEntityModifier(new RotationModifier(5,-360,360)));
		   }
		   // Only the Text for fontSel is attached; an unknown value falls back to the first font.
		   switch(fontSel){
				case 0:
					scene.attachChild(tickerText);
					break;
				case 1:
					scene.attachChild(tickerText1);
					break;
				case 2:
					scene.attachChild(tickerText2);
					break;
				default:
					scene.attachChild(tickerText);
		   }
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Update runs once per engine update on the update thread, which is why its timers count
		// updates.
		this.mEngine.registerUpdateHandler(new IUpdateHandler(){
			@Override
			public void reset() { }
			@Override
			public void onUpdate(final float pSecondsElapsed){
				Update();
			}
		});

		/* To react to touch events in the background we need to register a */
		/* IOnSceneTouchListener and call Scene.setOnSceneTouchListener */
		/* respectively. */
		scene.setOnSceneTouchListener(new IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(final Scene pScene,final TouchEvent pSceneTouchEvent) {
				// Text dragging works only while scrolling is stopped, picture-drag mode is off
				// and the screen is unlocked. The offset from ACTION_DOWN keeps the grip point:
				// text at x 300 touched at 350 gives disX -50, and a move to 400 puts textX at
				// 350.
				if(!startOn){
					if(!imgOn && !lockOn){
						switch(pSceneTouchEvent.getAction()){
							case TouchEvent.ACTION_DOWN:
								disX=textX-(int)pSceneTouchEvent.getX();
								disY=textHeight-(int)pSceneTouchEvent.getY();
								break;
						case TouchEvent.ACTION_MOVE:
									textX=(int)pSceneTouchEvent.getX()+disX;
									textHeight=(int)pSceneTouchEvent.getY()+disY;
									tickerText.setX(textX); tickerText.setY(textHeight);
									tickerText1.setX(textX); tickerText1.setY(textHeight);
									tickerText2.setX(textX); tickerText2.setY(textHeight);
							break;
					}}
				}
				// Picture dragging uses the same offset method and needs a loaded picture, drag
				// mode and no lock; it works whether or not the text is scrolling.
				if(imgOn && setImage && !lockOn){
					switch(pSceneTouchEvent.getAction()){
						case TouchEvent.ACTION_DOWN:
							imgDisX=imgX-(int)pSceneTouchEvent.getX();
							imgDisY=imgY-(int)pSceneTouchEvent.getY();
							break;
						case TouchEvent.ACTION_MOVE:
								imgX=(int)pSceneTouchEvent.getX()+imgDisX;
								imgY=(int)pSceneTouchEvent.getY()+imgDisY;
								mImageSprite.setX(imgX); mImageSprite.setY(imgY);
						break;
					}
				}
				
				// A touch-down on empty space toggles the panel and sets createOn so Update
				// applies the change once; while locked only touches with x over 640 and y over
				// 380, the lower-right corner of the scene, count.
				if(pSceneTouchEvent.isActionDown()){
					if(lockOn){
						if(pSceneTouchEvent.getX()>(640) && pSceneTouchEvent.getY()>(380)){
							if(!menuCreate){menuCreate=true;createOn=true;}
							else if(menuCreate){menuCreate=false;createOn=true;}
							menuTimer=MENUTIME;
						}
					}else{
						if(!menuCreate){menuCreate=true;createOn=true;}
						else if(menuCreate){menuCreate=false;createOn=true;}
						menuTimer=MENUTIME;
					}
					
				}
				return true;
			}
		});
		return scene;
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResumeGame() {
		super.onResumeGame();
	}
	
	/**
	 * Runs every update: applies a pending main-panel change, then pending sub-panel changes,
	 * advances the colour cycle, and counts down the panel and save timers. Hiding detaches every
	 * button including all sub-panels, so reopening shows just the top bar and the main row.
	 */
	public void Update(){
		if(menuCreate && createOn){
			// The top bar and main row are attached and registered once per show request; createOn
			// is cleared below so later updates do not attach them again.
			scene.registerTouchArea(mHomeSprite); scene.attachChild(mHomeSprite); 
			scene.registerTouchArea(mSpeedSprite); scene.attachChild(mSpeedSprite); 
			scene.registerTouchArea(mSizeSprite); scene.attachChild(mSizeSprite); 
			scene.registerTouchArea(mSpdUpSprite); scene.attachChild(mSpdUpSprite); 
			scene.registerTouchArea(mSpdDownSprite); scene.attachChild(mSpdDownSprite); 
			scene.registerTouchArea(mSizeUpSprite); scene.attachChild(mSizeUpSprite); 
			scene.registerTouchArea(mSizeDownSprite); scene.attachChild(mSizeDownSprite); 
			scene.registerTouchArea(mSaveSprite); scene.attachChild(mSaveSprite); 
			scene.registerTouchArea(mShareSprite); scene.attachChild(mShareSprite); 
			
			scene.registerTouchArea(mMenu1Sprite); scene.attachChild(mMenu1Sprite); 
			scene.registerTouchArea(mMenu2Sprite); scene.attachChild(mMenu2Sprite); 
			scene.registerTouchArea(mMenu3Sprite); scene.attachChild(mMenu3Sprite); 
			scene.registerTouchArea(mMenu4Sprite); scene.attachChild(mMenu4Sprite); 
			
			scene.registerTouchArea(mPlaySprite); scene.attachChild(mPlaySprite); 
			scene.registerTouchArea(mLockSprite); scene.attachChild(mLockSprite); 
			createOn=false;
			setVisibility();
			
		}else if(!menuCreate && createOn){
			// Hiding unregisters touch areas as well as detaching, so invisible buttons cannot be
			// tapped; sub-panel buttons are included because any of them may be showing.
			scene.unregisterTouchArea(mHomeSprite); scene.detachChild(mHomeSprite);
			scene.unregisterTouchArea(mSpeedSprite); scene.detachChild(mSpeedSprite);
			scene.unregisterTouchArea(mSizeSprite); scene.detachChild(mSizeSprite);
			scene.unregisterTouchArea(mSpdUpSprite); scene.detachChild(mSpdUpSprite);
			scene.unregisterTouchArea(mSpdDownSprite); scene.detachChild(mSpdDownSprite);
			scene.unregisterTouchArea(mSizeUpSprite); scene.detachChild(mSizeUpSprite);
			scene.unregisterTouchArea(mSizeDownSprite); scene.detachChild(mSizeDownSprite);
			scene.unregisterTouchArea(mSaveSprite); scene.detachChild(mSaveSprite);
			scene.unregisterTouchArea(mShareSprite); scene.detachChild(mShareSprite);
			
			scene.unregisterTouchArea(mMenu1Sprite); scene.detachChild(mMenu1Sprite);
			scene.unregisterTouchArea(mMenu2Sprite); scene.detachChild(mMenu2Sprite);
			scene.unregisterTouchArea(mMenu3Sprite); scene.detachChild(mMenu3Sprite);
			scene.unregisterTouchArea(mMenu4Sprite); scene.detachChild(mMenu4Sprite);
			
			scene.unregisterTouchArea(mPlaySprite); scene.detachChild(mPlaySprite);
			scene.unregisterTouchArea(mLockSprite); scene.detachChild(mLockSprite);
			
			scene.unregisterTouchArea(mBlueSprite); scene.detachChild(mBlueSprite);
			scene.unregisterTouchArea(mGreenSprite); scene.detachChild(mGreenSprite);
			scene.unregisterTouchArea(mLPurpleSprite); scene.detachChild(mLPurpleSprite);
			scene.unregisterTouchArea(mPurpleSprite); scene.detachChild(mPurpleSprite);
			scene.unregisterTouchArea(mRedSprite); scene.detachChild(mRedSprite);
			scene.unregisterTouchArea(mWhiteSprite); scene.detachChild(mWhiteSprite);
			scene.unregisterTouchArea(mYellowSprite); scene.detachChild(mYellowSprite);
			scene.unregisterTouchArea(mOrangeSprite); scene.detachChild(mOrangeSprite);
			
			scene.unregisterTouchArea(mEffect1Sprite); scene.detachChild(mEffect1Sprite);
			scene.unregisterTouchArea(mEffect2Sprite); scene.detachChild(mEffect2Sprite);
			scene.unregisterTouchArea(mEffect3Sprite); scene.detachChild(mEffect3Sprite);
			scene.unregisterTouchArea(mEffect4Sprite); scene.detachChild(mEffect4Sprite);
			scene.unregisterTouchArea(mEffect5Sprite); scene.detachChild(mEffect5Sprite);
			scene.unregisterTouchArea(mEffect6Sprite); scene.detachChild(mEffect6Sprite);
			
			scene.unregisterTouchArea(mImgLoadSprite); scene.detachChild(mImgLoadSprite);
			scene.unregisterTouchArea(mImgMoveSprite); scene.detachChild(mImgMoveSprite);
			scene.unregisterTouchArea(mImgZoom1Sprite); scene.detachChild(mImgZoom1Sprite);
			scene.unregisterTouchArea(mImgZoom2Sprite); scene.detachChild(mImgZoom2Sprite);
			scene.unregisterTouchArea(mImgDelSprite); scene.detachChild(mImgDelSprite);
			
			scene.unregisterTouchArea(mFont1Sprite); scene.detachChild(mFont1Sprite);
			scene.unregisterTouchArea(mFont2Sprite); scene.detachChild(mFont2Sprite);
			scene.unregisterTouchArea(mFont3Sprite); scene.detachChild(mFont3Sprite);
			
			createOn=false;
			setInvisibility();
		}
		
		if(menu1On && menu1Create){//Color
			// Opening a sub-panel swaps the main row, play and lock out for that panel's buttons;
			// the Create flag is cleared so this happens once per request.
			scene.registerTouchArea(mBlueSprite); scene.attachChild(mBlueSprite);
			scene.registerTouchArea(mGreenSprite); scene.attachChild(mGreenSprite);
			scene.registerTouchArea(mLPurpleSprite); scene.attachChild(mLPurpleSprite);
			scene.registerTouchArea(mPurpleSprite); scene.attachChild(mPurpleSprite);
			scene.registerTouchArea(mRedSprite); scene.attachChild(mRedSprite);
			scene.registerTouchArea(mWhiteSprite); scene.attachChild(mWhiteSprite);
			scene.registerTouchArea(mYellowSprite); scene.attachChild(mYellowSprite);
			scene.registerTouchArea(mOrangeSprite); scene.attachChild(mOrangeSprite);

			scene.unregisterTouchArea(mMenu1Sprite); scene.detachChild(mMenu1Sprite);
			scene.unregisterTouchArea(mMenu2Sprite); scene.detachChild(mMenu2Sprite);
			scene.unregisterTouchArea(mMenu3Sprite); scene.detachChild(mMenu3Sprite);
			scene.unregisterTouchArea(mMenu4Sprite); scene.detachChild(mMenu4Sprite);
			
			scene.unregisterTouchArea(mPlaySprite); scene.detachChild(mPlaySprite);
			scene.unregisterTouchArea(mLockSprite); scene.detachChild(mLockSprite);
			menu1Create=false;
		}else if(!menu1On && menu1Create){
			scene.unregisterTouchArea(mBlueSprite); scene.detachChild(mBlueSprite);
			scene.unregisterTouchArea(mGreenSprite); scene.detachChild(mGreenSprite);
			scene.unregisterTouchArea(mLPurpleSprite); scene.detachChild(mLPurpleSprite);
			scene.unregisterTouchArea(mPurpleSprite); scene.detachChild(mPurpleSprite);
			scene.unregisterTouchArea(mRedSprite); scene.detachChild(mRedSprite);
			scene.unregisterTouchArea(mWhiteSprite); scene.detachChild(mWhiteSprite);
			scene.unregisterTouchArea(mYellowSprite); scene.detachChild(mYellowSprite);
			scene.unregisterTouchArea(mOrangeSprite); scene.detachChild(mOrangeSprite);
			
			menu1Create=false;
		}
		
		if(menu2On && menu2Create){//Effect
			scene.registerTouchArea(mEffect1Sprite); scene.attachChild(mEffect1Sprite);
			scene.registerTouchArea(mEffect2Sprite); scene.attachChild(mEffect2Sprite);
			scene.registerTouchArea(mEffect3Sprite); scene.attachChild(mEffect3Sprite);
			scene.registerTouchArea(mEffect4Sprite); scene.attachChild(mEffect4Sprite);
			scene.registerTouchArea(mEffect5Sprite); scene.attachChild(mEffect5Sprite);
			scene.registerTouchArea(mEffect6Sprite); scene.attachChild(mEffect6Sprite);

			scene.unregisterTouchArea(mMenu1Sprite); scene.detachChild(mMenu1Sprite);
			scene.unregisterTouchArea(mMenu2Sprite); scene.detachChild(mMenu2Sprite);
			scene.unregisterTouchArea(mMenu3Sprite); scene.detachChild(mMenu3Sprite);
			scene.unregisterTouchArea(mMenu4Sprite); scene.detachChild(mMenu4Sprite);
			
			scene.unregisterTouchArea(mPlaySprite); scene.detachChild(mPlaySprite);
			scene.unregisterTouchArea(mLockSprite); scene.detachChild(mLockSprite);
			menu2Create=false;
		}else if(!menu2On && menu2Create){
			scene.unregisterTouchArea(mEffect1Sprite); scene.detachChild(mEffect1Sprite);
			scene.unregisterTouchArea(mEffect2Sprite); scene.detachChild(mEffect2Sprite);
			scene.unregisterTouchArea(mEffect3Sprite); scene.detachChild(mEffect3Sprite);
			scene.unregisterTouchArea(mEffect4Sprite); scene.detachChild(mEffect4Sprite);
			scene.unregisterTouchArea(mEffect5Sprite); scene.detachChild(mEffect5Sprite);
			scene.unregisterTouchArea(mEffect6Sprite); scene.detachChild(mEffect6Sprite);
			
			menu2Create=false;
		}
		
		if(menu3On && menu3Create){//Image
			scene.unregisterTouchArea(mMenu1Sprite); scene.detachChild(mMenu1Sprite);
			scene.unregisterTouchArea(mMenu2Sprite); scene.detachChild(mMenu2Sprite);
			scene.unregisterTouchArea(mMenu3Sprite); scene.detachChild(mMenu3Sprite);
			scene.unregisterTouchArea(mMenu4Sprite); scene.detachChild(mMenu4Sprite);
			
			scene.unregisterTouchArea(mPlaySprite); scene.detachChild(mPlaySprite);
			scene.unregisterTouchArea(mLockSprite); scene.detachChild(mLockSprite);
			
			scene.registerTouchArea(mImgLoadSprite); scene.attachChild(mImgLoadSprite);
			scene.registerTouchArea(mImgMoveSprite); scene.attachChild(mImgMoveSprite);
			scene.registerTouchArea(mImgZoom1Sprite); scene.attachChild(mImgZoom1Sprite);
			scene.registerTouchArea(mImgZoom2Sprite); scene.attachChild(mImgZoom2Sprite);
			scene.registerTouchArea(mImgDelSprite); scene.attachChild(mImgDelSprite);
			
			menu3Create=false;
		}else if(!menu3On && menu3Create){
			scene.unregisterTouchArea(mImgLoadSprite); scene.detachChild(mImgLoadSprite);
			scene.unregisterTouchArea(mImgMoveSprite); scene.detachChild(mImgMoveSprite);
			scene.unregisterTouchArea(mImgZoom1Sprite); scene.detachChild(mImgZoom1Sprite);
			scene.unregisterTouchArea(mImgZoom2Sprite); scene.detachChild(mImgZoom2Sprite);
			scene.unregisterTouchArea(mImgDelSprite); scene.detachChild(mImgDelSprite);
			
			menu3Create=false;
		}
		
		if(menu4On && menu4Create){//Font
			scene.registerTouchArea(mFont1Sprite); scene.attachChild(mFont1Sprite);
			scene.registerTouchArea(mFont2Sprite); scene.attachChild(mFont2Sprite);
			scene.registerTouchArea(mFont3Sprite); scene.attachChild(mFont3Sprite);

			scene.unregisterTouchArea(mMenu1Sprite); scene.detachChild(mMenu1Sprite);
			scene.unregisterTouchArea(mMenu2Sprite); scene.detachChild(mMenu2Sprite);
			scene.unregisterTouchArea(mMenu3Sprite); scene.detachChild(mMenu3Sprite);
			scene.unregisterTouchArea(mMenu4Sprite); scene.detachChild(mMenu4Sprite);
			
			scene.unregisterTouchArea(mPlaySprite); scene.detachChild(mPlaySprite);
			scene.unregisterTouchArea(mLockSprite); scene.detachChild(mLockSprite);
			menu4Create=false;
		}else if(!menu4On && menu4Create){
			scene.unregisterTouchArea(mFont1Sprite); scene.detachChild(mFont1Sprite);
			scene.unregisterTouchArea(mFont2Sprite); scene.detachChild(mFont2Sprite);
			scene.unregisterTouchArea(mFont3Sprite); scene.detachChild(mFont3Sprite);
			
			menu4Create=false;
		}
		
		// interupTime counts from 10 down to 0 and then advances count, so each colour holds for
		// 11 updates and the eight colours repeat every 88; count wraps from 8 back to 0. The
		// triples match the eight colour buttons.
		if(effect5On){
			if(interupTime<=0){
				count++;
				interupTime=10;
			}else{
				interupTime--;
			}
			if(count>7)count=0;
				switch(count){
				case 0:
					tickerText.setColor(1f, 0f, 0f, 1f);
                    tickerText1.setColor(1f, 0f, 0f, 1f);
                    tickerText2.setColor(1f, 0f, 0f, 1f);
					break;
				case 1:
					tickerText.setColor(1f, 0.305f, 0f, 1f);
					tickerText1.setColor(1f, 0.305f, 0f, 1f);
					tickerText2.setColor(1f, 0.305f, 0f, 1f);
					break;
				case 2:
					tickerText.setColor(1f, 0.988f, 0f, 1f);
					tickerText1.setColor(1f, 0.988f, 0f, 1f);
					tickerText2.setColor(1f, 0.988f, 0f, 1f);
					break;
				case 3:
					tickerText.setColor(0f, 1f, 0.023f, 1f);
					tickerText1.setColor(0f, 1f, 0.023f, 1f);
					tickerText2.setColor(0f, 1f, 0.023f, 1f);
					break;
				case 4:
					tickerText.setColor(0f, 0.988f, 1f, 1f);
					tickerText1.setColor(0f, 0.988f, 1f, 1f);
					tickerText2.setColor(0f, 0.988f, 1f, 1f);
					break;
				case 5:
					tickerText.setColor(1f, 0f, 0.847f, 1f);
					tickerText1.setColor(1f, 0f, 0.847f, 1f);
					tickerText2.setColor(1f, 0f, 0.847f, 1f);
					break;
				case 6:
					tickerText.setColor(0.752f, 0f, 1f, 1f);
					tickerText1.setColor(0.752f, 0f, 1f, 1f);
					tickerText2.setColor(0.752f, 0f, 1f, 1f);
					break;
				case 7:
					tickerText.setColor(1f, 1f, 1f, 1f);
					tickerText1.setColor(1f, 1f, 1f, 1f);
					tickerText2.setColor(1f, 1f, 1f, 1f);
					break;
				}
		}
		
		// The panel hides itself 200 updates after the last button touch or toggle; setting
		// createOn makes the hide branch run on the next update.
		if(menuCreate){
			menuTimer--;
			if(menuTimer<=0){
				menuCreate=false;
				menuTimer=MENUTIME;
				createOn=true;
			}
		}
		// Save is enabled again 100 updates after the last save.
		if(!saveflag){
			menuTimer2--;
			if(menuTimer2<=0){
				menuTimer2=MENUTIME2;
				saveflag=true;
				Log.d("gggg","gggggggggg789");
			}
		}
	}
	/**
	 * Adds one translucent square that waits pDelay seconds, then loops forever: four seconds
	 * along the left spline while turning from -45 to -315 degrees, then four along the right
	 * spline turning 45 to 315. It starts at -27,-27, fully off-screen, until the first move puts
	 * it on the path.
	 */
	private void addRectangleWithTension(final Scene pScene, final float pTension, final float pDelay) {
        rectangle = new Rectangle(-SIZE, -SIZE, SIZE, SIZE, this.getVertexBufferObjectManager());
        // Additive blending (source alpha, one) makes overlapping squares brighten one another.
        rectangle.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        // Red comes from the tension: negative tensions give 1 - t, above 1, and positive ones
        // give t, at most 0.5; green, blue and alpha are fixed at 0.3, 0.4 and 0.5.
        if(pTension < 0) {
            rectangle.setColor(1 - pTension, 0.3f, 0.4f, 0.5f);
        } else {
            rectangle.setColor(pTension, 0.3f, 0.4f, 0.5f);
        }
        // Kept in rectList so the clear-effects button can detach it.
        rectList.add(rectangle);

        CardinalSplineMoveModifier.CardinalSplineMoveModifierConfig catmullRomMoveModifierConfig1 = new CardinalSplineMoveModifier.CardinalSplineMoveModifierConfig(CONTROLPOINT_1_XS.length, pTension);
        CardinalSplineMoveModifier.CardinalSplineMoveModifierConfig catmullRomMoveModifierConfig2 = new CardinalSplineMoveModifier.CardinalSplineMoveModifierConfig(CONTROLPOINT_1_XS.length, pTension);
        for(int i = 0; i < CONTROLPOINT_1_XS.length; i++) {
            // Control points are shifted by half the size, 13.5, so the square's centre rather
            // than its corner follows the listed points; both configs share the tension, so one
            // square's two loops match in shape.
            catmullRomMoveModifierConfig1.setControlPoint(i, CONTROLPOINT_1_XS[i] - SIZE / 2, CONTROLPOINT_YS[i] - SIZE / 2);
            catmullRomMoveModifierConfig2.setControlPoint(i, CONTROLPOINT_2_XS[i] - SIZE / 2, CONTROLPOINT_YS[i] - SIZE / 2);
        }

        rectangle.registerEntityModifier(
                new SequenceEntityModifier(
                    new DelayModifier(pDelay),
                    new LoopEntityModifier(
                        new SequenceEntityModifier(
                                new ParallelEntityModifier(
                                        new CardinalSplineMoveModifier(DURATION, catmullRomMoveModifierConfig1, EaseLinear.getInstance()),
                                        new RotationModifier(DURATION, -45, -315)),
                                new ParallelEntityModifier(
                                        new CardinalSplineMoveModifier(DURATION, catmullRomMoveModifierConfig2, EaseLinear.getInstance()),
                                        new RotationModifier(DURATION, 45, 315))
                                )
                        )
                    )
                );

        pScene.attachChild(rectangle);
    }
    
    /**
     * Adds one flake 2 to 7 pixels wide at a random x from 0 to 799 that, after pDelay seconds,
     * falls from y -10 to 480 while drifting right by 0 to 99 pixels. Its duration is 1.5 plus 0,
     * 1 or 2 plus a fraction below 1, so 1.5 to just under 4.5 seconds; the random values are
     * drawn once, so the flake repeats the same path on every loop.
     */
    private void addSnow(final Scene pScene, final float pDelay) {
		Random randomGenerator = new Random();
		int pX=randomGenerator.nextInt(CAMERA_WIDTH);
		int	size=randomGenerator.nextInt(6);
	    snow = new Rectangle(pX, -10, 2+size, 2+size, this.getVertexBufferObjectManager());
	    snow.registerEntityModifier(
	    		new SequenceEntityModifier(
	    				new DelayModifier(pDelay),
	    				new LoopEntityModifier(
	    						new SequenceEntityModifier(
	    								new ParallelEntityModifier(
	    										new MoveModifier(1.5f+randomGenerator.nextInt(3)+randomGenerator.nextFloat(), pX, pX+randomGenerator.nextInt(100), -10, CAMERA_HEIGHT)
	    								)
	    						)
	    				)
	    		)
	    );
	    snow.setColor(1f, 1f, 1f, 1f);
	    // Kept in snowList so the clear-effects button can detach it.
	    snowList.add(snow);
	    pScene.attachChild(snow);
	}
	
/**
 * Maps an EXIF orientation tag to clockwise degrees for rotate: 90, 180 or 270 for the three
 * rotation tags, and 0 for any other value, including mirrored and undefined orientations.
 */
public int exifOrientationToDegrees(int exifOrientation) {
	Log.d("ggggg","gggggg"+Integer.toString(exifOrientation));
    if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
        return 90;
    } else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
        return 180;
    } else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
        return 270;
    }
    return 0;
}
/**
 * Returns the bitmap turned by degrees around its centre, recycling the input when a new bitmap
 * was made; zero degrees or a null bitmap come back unchanged. Callers must use the returned
 * bitmap, since the one passed in may already be recycled.
 */
public Bitmap rotate(Bitmap bitmap, int degrees) {
    if(degrees != 0 && bitmap != null) {
        Matrix m = new Matrix();
        m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
        try {
            Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            if(bitmap != converted) {
                bitmap.recycle();
                bitmap = converted;
            }
        } catch(OutOfMemoryError ex) {
            // 메모리가 부족하여 회전시키지 못할 경우 그냥 원본을 반환합니다.
        }
    }
    return bitmap;
}

}
