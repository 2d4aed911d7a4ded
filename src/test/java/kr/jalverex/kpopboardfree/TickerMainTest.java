/*
 * Drives the AndEngine ticker scene by tapping scene coordinates and reads the result back from
 * the entities attached to the scene. Every test reaches TickerMain through KpopMain and Keyboard
 * with the text it wants. A button counts as shown when a sprite whose texture comes from
 * "gfx/<name>.png" is attached, and a picture is a sprite whose texture has no source or a
 * BitmapTextureSource. Saved setups are read straight from DBSave, reopened through Preview, and
 * compared with the live ticker. Speed, size, colour and font stay in effect for the next ticker
 * opened within a test.
 */
package kr.jalverex.kpopboardfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.jalverex.kpopboardfree.common.BitmapTextureSource;
import kr.jalverex.kpopboardfree.db.DBSave;
import kr.jalverex.kpopboardfree.db.Preview;
import kr.jalverex.kpopboardfree.select.Keyboard;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;

/** The ticker's jobs, each run from KpopMain through the screens that lead to TickerMain. */
public class TickerMainTest extends AppRun {
	/**
	 * Left edges of the four menu-row buttons at y 340. press adds the tap offset, so menu 1 is
	 * tapped at 105, 377.
	 */
	private static final int[] MENUS = { 65, 185, 305, 425 };
	/** Red, orange, yellow, green, blue, purple, pink, white: the colour buttons from the left. */
	private static final float[][] PALETTE = { { 1, 0, 0 }, { 1, 0.305f, 0 }, { 1, 0.988f, 0 }, { 0, 1, 0.023f },
			{ 0, 0.988f, 1 }, { 0.752f, 0, 1 }, { 1, 0, 0.847f }, { 1, 1, 1 } };

	/**
	 * The first frame puts the text at 800, and step's frame takes it to 796. The next 199 frames
	 * of 4 take it to exactly 0, and one more frame wraps it to 800 instead of -4.
	 */
	@Test
	public void textScrollsLeftWrapsAroundStopsOnPlayAndIsDraggedWhileStopped() {
		TickerMain ticker = ticker("abc");
		Text text = text(ticker);
		assertEquals("abc", text.getText().toString());
		frames(1);
		assertEquals(800, text.getX(), 0);
		assertEquals(4, step(ticker), 0);
		frames(199);
		assertEquals(0, text.getX(), 0);
		frames(1);
		assertEquals(800, text.getX(), 0);

		// 545, 340 toggles scrolling. While stopped, the button offers play.png, and a drag moves
		// the text by the finger's offset.
		menu(ticker, 0);
		press(ticker, 545, 340);
		assertTrue(shows(ticker, "play.png"));
		float x = text.getX();
		frames(10);
		assertEquals(x, text.getX(), 0);
		drag(ticker, 400, 240, -50, 30);
		assertEquals(x - 50, text.getX(), 0);
		assertEquals(195, text.getY(), 0);

		menu(ticker, 0);
		press(ticker, 545, 340);
		assertTrue(shows(ticker, "stop.png"));
		assertEquals(4, step(ticker), 0);
		x = text.getX();
		// Once playing again, the drag does not move the text. Only drag's own frame moves it, by
		// one step of 4.
		drag(ticker, 400, 240, -50, 30);
		assertEquals(x - 4, text.getX(), 0);
	}

	@Test
	public void lockLeavesTheMenuToTheBottomRightCornerAndTheTextInPlace() {
		TickerMain ticker = ticker("abc");
		menu(ticker, 0);
		press(ticker, 545, 340);
		// Lock is reached only after stopping. While locked, background taps and drags are
		// ignored.
		press(ticker, 665, 340);
		assertTrue(shows(ticker, "lock-a.png"));
		frames(10);
		assertFalse(shows(ticker, "home.png"));
		float x = text(ticker).getX();
		drag(ticker, 400, 240, 50, 30);
		assertEquals(x, text(ticker).getX(), 0);
		tap(ticker, 300, 450);
		assertFalse(shows(ticker, "home.png"));
		// When locked, only a tap at 780, 460 in the bottom-right corner toggles the menu.
		tap(ticker, 780, 460);
		assertTrue(shows(ticker, "home.png"));
		tap(ticker, 780, 460);
		assertFalse(shows(ticker, "home.png"));

		tap(ticker, 780, 460);
		// Unlocking (lockup-a.png) lets drags move the text again, by the full 50.
		press(ticker, 665, 340);
		assertTrue(shows(ticker, "lockup-a.png"));
		drag(ticker, 400, 240, 50, 30);
		assertEquals(x + 50, text(ticker).getX(), 0);
	}

	@Test
	public void backgroundTapsOpenAndCloseTheMenuWhichClosesUntouchedAndSwapsInEachRow() {
		TickerMain ticker = ticker("abc");
		String[] main = { "home.png", "speed.png", "up1.png", "down1.png", "size.png", "save1.png", "share1.png",
				"menu1.png", "menu2.png", "menu3.png", "menu4.png", "stop.png", "lockup-a.png" };
		assertShown(ticker, false, main);
		tap(ticker, 400, 240);
		assertShown(ticker, true, main);
		tap(ticker, 400, 240);
		assertShown(ticker, false, main);

		// A touch at frame 150 restarts the menu's idle count. The menu is still up 199 frames
		// later and closes on the 200th frame without a touch.
		tap(ticker, 400, 240);
		frames(150);
		press(ticker, 100, 15);
		frames(199);
		assertShown(ticker, true, main);
		frames(1);
		assertShown(ticker, false, main);

		String[][] rows = { { "cred.png", "corange.png", "cyellow.png", "cgreen.png", "cblue.png", "cpurple.png",
				"clpurple.png", "cwhite.png" },
				{ "effect1.png", "effect2.png", "effect3.png", "effect4.png", "effect5.png", "effect6.png" },
				{ "imgload.png", "imgmove1.png", "imgzoom1.png", "imgzoom2.png", "imgdel1.png" },
				{ "font1.png", "font2.png", "font3.png" } };
		// Opening menu n shows only row n and hides the row selectors, stop and lock, while home
		// and save stay on screen.
		for (int n = 1; n <= 4; n++) {
			menu(ticker, n);
			for (int other = 1; other <= 4; other++)
				assertShown(ticker, other == n, rows[other - 1]);
			assertShown(ticker, false, "menu1.png", "menu4.png", "stop.png", "lockup-a.png");
			assertShown(ticker, true, "home.png", "save1.png");
		}
	}

	@Test
	public void speedSizeColourAndFontChangeTheTextAndTheNextTickerStartsWithThem() {
		TickerMain ticker = ticker("abc");
		menu(ticker, 1);
		// The speed button adds 2 per press and stops at 22: ten presses from 4 would reach 24.
		// Down presses stop at 2, so two up presses then give 6.
		for (int i = 0; i < 10; i++)
			press(ticker, 220, 15);
		assertEquals(22, step(ticker), 0);
		for (int i = 0; i < 11; i++)
			press(ticker, 300, 15);
		assertEquals(2, step(ticker), 0);
		press(ticker, 220, 15);
		press(ticker, 220, 15);
		assertEquals(6, step(ticker), 0);

		// Size moves in 0.2 steps between 0.4 and 3. Twelve presses from 1 would reach 3.4,
		// fifteen down presses stop at 0.4, and four up presses give 1.2.
		for (int i = 0; i < 12; i++)
			press(ticker, 470, 15);
		assertEquals(3, text(ticker).getScaleX(), 0.001);
		for (int i = 0; i < 15; i++)
			press(ticker, 550, 15);
		assertEquals(0.4, text(ticker).getScaleX(), 0.001);
		for (int i = 0; i < 4; i++)
			press(ticker, 470, 15);
		assertEquals(1.2, text(ticker).getScaleX(), 0.001);

		// Colour buttons sit 90 apart from x 40. The loop goes right to left, so the text ends red
		// for the next checks.
		for (int i = 7; i >= 0; i--) {
			press(ticker, 40 + 90 * i, 330);
			assertColour(PALETTE[i], text(ticker));
		}

		menu(ticker, 4);
		press(ticker, 330, 340);
		assertEquals("font/font1.ttf", font(ticker));
		press(ticker, 180, 340);
		assertNull(font(ticker));
		press(ticker, 480, 340);
		assertEquals("font/font2.mp3", font(ticker));
		// A font change must replace the Text, not add another, and must keep the text's colour.
		assertEquals(1, attached(ticker, Text.class).size());
		assertColour(PALETTE[0], text(ticker));

		TickerMain again = ticker("abc");
		frames(1);
		assertEquals(6, step(again), 0);
		assertEquals(1.2, text(again).getScaleX(), 0.001);
		assertColour(PALETTE[0], text(again));
		assertEquals("font/font2.mp3", font(again));
	}

	@Test
	public void effectButtonsBlinkSnowFlipCycleColoursAndAddSquaresAndEffectOneClearsThem() {
		TickerMain ticker = ticker("abc");
		menu(ticker, 2);
		press(ticker, 160, 340);
		press(ticker, 160, 340);
		// looped gives a set, so this checks which kinds of loop run, not how many.
		assertEquals(Set.of(AlphaModifier.class), looped(text(ticker)));
		press(ticker, 290, 340);
		press(ticker, 290, 340);
		// Fifty squares after the snow button, whichever of its two presses added them.
		assertEquals(50, attached(ticker, Rectangle.class).size());
		press(ticker, 420, 340);
		assertEquals(Set.of(AlphaModifier.class, RotationModifier.class), looped(text(ticker)));
		press(ticker, 550, 340);
		assertColour(PALETTE[0], text(ticker));
		// The colour-cycle effect turns red into orange within 10 frames.
		frames(10);
		assertColour(PALETTE[1], text(ticker));
		press(ticker, 680, 340);
		// 680, 340 adds 150 more squares, for 200 in all.
		assertEquals(200, attached(ticker, Rectangle.class).size());

		// Effect one removes the squares and loops, restores rotation 0 and alpha 1, and stops the
		// colour cycle, so green stays put over 30 frames.
		press(ticker, 30, 340);
		assertEquals(0, attached(ticker, Rectangle.class).size());
		assertEquals(0, text(ticker).getEntityModifiers().size());
		assertEquals(0, text(ticker).getRotation(), 0);
		assertEquals(1, text(ticker).getAlpha(), 0);
		float green = text(ticker).getGreen();
		frames(30);
		assertEquals(green, text(ticker).getGreen(), 0);
	}

	@Test
	public void blinkAndFlipLoopOnceWhileDrawnAndWhenReopened() {
		TickerMain ticker = ticker("abc");
		menu(ticker, 2);
		press(ticker, 160, 340);
		press(ticker, 420, 340);
		frames(10);
		assertEquals(2, text(ticker).getEntityModifiers().size());
		save(ticker);
		// Row 0 is the setup just saved, since Preview lists the newest first.
		Preview load = open(home(), R.drawable.newload);
		clickRow(list(load), 0);
		ticker = next(load);
		frames(10);
		assertEquals(2, text(ticker).getEntityModifiers().size());
	}

	@Test
	public void pickedPictureIsScaledSavedAsJpegCentredMovedZoomedAndRemoved() throws IOException {
		TickerMain ticker = ticker("abc");
		menu(ticker, 3);
		// With no picture loaded, the move button stays imgmove1 and the zoom press has nothing to
		// scale.
		press(ticker, 215, 340);
		press(ticker, 365, 340);
		assertTrue(shows(ticker, "imgmove1.png"));
		press(ticker, 65, 340);
		IntentForResult pick = shadowOf(ticker).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		shadowOf(ticker).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertTrue(pictures(ticker).isEmpty());

		pick(ticker, 1600, 1200, Activity.RESULT_OK);
		Sprite picture = pictures(ticker).get(0);
		// 1600x1200 is scaled to 800 wide, keeping 4:3, so 800x600. It is centred: x = (800 - 800)
		// / 2 = 0, y = (480 - 600) / 2 = -60.
		assertEquals(800, picture.getWidth(), 0);
		assertEquals(600, picture.getHeight(), 0);
		assertEquals(0, picture.getX(), 0);
		assertEquals(-60, picture.getY(), 0);
		File[] saved = new File(Environment.getExternalStorageDirectory(), "KpopBoard").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg"));
		// The copy in KpopBoard is the scaled bitmap. 0xFF 0xD8 is the JPEG start-of-image marker.
		assertEquals(800, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
		try (FileInputStream in = new FileInputStream(saved[0])) {
			assertEquals(0xFF, in.read());
			assertEquals(0xD8, in.read());
		}
		// After a pick, the picture is in move mode (imgmove2).
		assertTrue(shows(ticker, "imgmove2.png"));

		menu(ticker, 0);
		press(ticker, 545, 340);
		float x = text(ticker).getX();
		// In move mode a drag moves the picture by 30, 50 and leaves the stopped text alone.
		drag(ticker, 100, 200, 30, 50);
		assertEquals(30, picture.getX(), 0);
		assertEquals(-10, picture.getY(), 0);
		assertEquals(x, text(ticker).getX(), 0);
		menu(ticker, 3);
		press(ticker, 365, 340);
		// Zoom moves in 0.1 steps: in once gives 1.1, and out twice gives 0.9.
		assertEquals(1.1, picture.getScaleX(), 0.001);
		press(ticker, 515, 340);
		press(ticker, 515, 340);
		assertEquals(0.9, picture.getScaleX(), 0.001);
		press(ticker, 215, 340);
		assertTrue(shows(ticker, "imgmove1.png"));
		drag(ticker, 100, 200, 30, 50);
		assertEquals(30, picture.getX(), 0);
		assertEquals(x + 30, text(ticker).getX(), 0);

		pick(ticker, 400, 300, Activity.RESULT_OK);
		assertEquals(1, pictures(ticker).size());
		picture = pictures(ticker).get(0);
		// A 400x300 picture is not scaled and is centred at (800 - 400) / 2 = 200 and (480 - 300)
		// / 2 = 90. It replaces the picture that was there.
		assertEquals(200, picture.getX(), 0);
		assertEquals(90, picture.getY(), 0);
		assertEquals(1, new File(Environment.getExternalStorageDirectory(), "KpopBoard").listFiles().length);
		// Delete removes the picture and turns move mode off.
		press(ticker, 665, 340);
		assertTrue(pictures(ticker).isEmpty());
		assertTrue(shows(ticker, "imgmove1.png"));

		pick(ticker, 400, 300, Activity.RESULT_OK);
		assertEquals(1, pictures(ticker).size());
		// A cancelled pick also removes the picture already shown.
		pick(ticker, 400, 300, Activity.RESULT_CANCELED);
		assertTrue(pictures(ticker).isEmpty());
	}

	@Test
	public void cancelledOrFailedPickLeavesNoImageToMoveAndAFailedCopyStillShowsThePicture() throws IOException {
		TickerMain ticker = ticker("abc");
		pick(ticker, 400, 300, Activity.RESULT_OK);
		pick(ticker, 400, 300, Activity.RESULT_CANCELED);
		assertNoImageToMove(ticker);

		pick(ticker, 400, 300, Activity.RESULT_OK);
		press(ticker, 65, 340);
		// A RESULT_OK with no data intent removes the picture, as cancelling does.
		shadowOf(ticker).receiveResult(shadowOf(ticker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				null);
		assertTrue(pictures(ticker).isEmpty());
		assertNoImageToMove(ticker);

		// A plain file named KpopBoard stands where the folder would be, so the copy cannot be
		// written, yet the picture must still appear.
		new File(Environment.getExternalStorageDirectory(), "KpopBoard").createNewFile();
		pick(ticker, 1600, 1200, Activity.RESULT_OK);
		assertEquals(1, pictures(ticker).size());
	}

	@Test
	public void saveInsertsARowAndLaterSavesUpdateItAfterTheDebounce() {
		TickerMain ticker = ticker("Girls' Generation");
		menu(ticker, 0);
		press(ticker, 630, 15);
		// The first save inserts a row and confirms with a toast. Values are stored as strings.
		assertEquals("Save Complete", ShadowToast.getTextOfLatestToast());
		List<ContentValues> rows = rows();
		assertEquals(1, rows.size());
		assertEquals("Girls' Generation", rows.get(0).getAsString("text"));
		assertEquals("4", rows.get(0).getAsString("tspeed"));
		// A save right after the last one shows no toast and leaves the row unchanged. After 100
		// frames, the next save updates the same row with speed 6.
		press(ticker, 220, 15);
		press(ticker, 630, 15);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("4", rows().get(0).getAsString("tspeed"));
		frames(100);
		press(ticker, 630, 15);
		assertEquals(2, ShadowToast.shownToastCount());
		rows = rows();
		assertEquals(1, rows.size());
		assertEquals("6", rows.get(0).getAsString("tspeed"));
	}

	@Test
	public void loadListsSetupsNewestFirstOpensTheFirstTwoAndSendsLaterOnesToTheStore() {
		for (String words : new String[] { "one", "two", "three" })
			save(ticker(words));
		Preview load = open(home(), R.drawable.newload);
		ListView list = list(load);
		assertEquals(3, list.getCount());
		assertEquals("three", row(list, 0));
		assertEquals("two", row(list, 1));
		// The oldest of three rows carries the "[Full Version] " prefix. Clicking it opens the
		// store page instead of the ticker.
		assertEquals("[Full Version] one", row(list, 2));
		clickRow(list, 2);
		Intent store = shadowOf(load).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=kr.jalverex.kpopboard", store.getDataString());
		clickRow(list, 1);
		assertEquals("two", text(next(load)).getText().toString());
	}

	@Test
	public void deleteAsksThenYesRemovesEveryRowAndNoCancels() {
		save(ticker("one"));
		save(ticker("two"));
		Preview load = open(home(), R.drawable.newload);
		click(load, R.drawable.delbtn);
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("모든 저장기록이 사라집니다!", shadowOf(ask).getMessage().toString());
		// No keeps every row and shows the cancel toast.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("취소 되었습니다", ShadowToast.getTextOfLatestToast());
		assertEquals(2, rows().size());
		click(load, R.drawable.delbtn);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(rows().isEmpty());
		assertEquals(View.INVISIBLE, list(load).getVisibility());
	}

	@Test
	public void loadedSetupComesBackWithEveryValueAndSavesToItsOwnRow() throws IOException {
		TickerMain first = ticker("first");
		menu(first, 1);
		// Colour column 3 (40 + 90 * 3 = 310) is green. Speed +2 gives 6, size +0.2 gives 1.2,
		// then font 2 and all five effects.
		press(first, 310, 330);
		press(first, 220, 15);
		press(first, 470, 15);
		menu(first, 4);
		press(first, 480, 340);
		menu(first, 2);
		for (int x = 160; x <= 680; x += 130)
			press(first, x, 340);
		pick(first, 400, 300, Activity.RESULT_OK);
		// Right after a pick the picture is in move mode, so this drag moves it from 200, 90 to
		// 220, 100.
		drag(first, 100, 200, 20, 10);
		menu(first, 3);
		press(first, 365, 340);
		press(first, 215, 340);
		menu(first, 0);
		press(first, 545, 340);
		drag(first, 400, 240, -100, 50);
		float x = text(first).getX();
		save(first);

		TickerMain second = ticker("second");
		menu(second, 1);
		// The second setup differs in every value (white, slowest, smaller, default font), so
		// loading the first must bring back its own values.
		press(second, 670, 330);
		press(second, 300, 15);
		press(second, 300, 15);
		press(second, 550, 15);
		menu(second, 4);
		press(second, 180, 340);
		save(second);

		Preview load = open(home(), R.drawable.newload);
		assertEquals("second", row(list(load), 0));
		clickRow(list(load), 1);
		TickerMain ticker = next(load);
		assertEquals("first", text(ticker).getText().toString());
		assertColour(PALETTE[3], text(ticker));
		assertEquals("font/font2.mp3", font(ticker));
		Sprite picture = pictures(ticker).get(0);
		assertEquals(400, picture.getWidth(), 0);
		assertEquals(220, picture.getX(), 0);
		assertEquals(100, picture.getY(), 0);
		assertEquals(1.1, picture.getScaleX(), 0.001);
		assertEquals(200, attached(ticker, Rectangle.class).size());
		// The colour cycle starts again from the saved green, so after 12 frames it has reached
		// orange.
		frames(12);
		assertEquals(Set.of(AlphaModifier.class, RotationModifier.class), looped(text(ticker)));
		assertColour(PALETTE[1], text(ticker));
		assertEquals(x, text(ticker).getX(), 0);
		assertEquals(215, text(ticker).getY(), 0);
		assertEquals(1.2, text(ticker).getScaleX(), 0.001);
		menu(ticker, 0);
		// The setup was saved while stopped and reopens stopped. Pressing play restores the saved
		// speed 6.
		assertTrue(shows(ticker, "play.png"));
		press(ticker, 545, 340);
		assertEquals(6, step(ticker), 0);

		// The save updates the loaded row instead of adding a third.
		save(ticker);
		List<ContentValues> rows = rows();
		assertEquals(2, rows.size());
		assertEquals("first", rows.get(1).getAsString("text"));
		assertEquals("62", rows.get(1).getAsString("effect"));
		assertEquals("true", rows.get(1).getAsString("ps"));
	}

	@Test
	public void homeSpriteClosesTheTickerAndReturnsToKpopMain() {
		TickerMain ticker = ticker("abc");
		menu(ticker, 0);
		press(ticker, 20, 15);
		assertTrue(ticker.isFinishing());
		Intent back = shadowOf(ticker).getNextStartedActivity();
		assertEquals(KpopMain.class.getName(), back.getComponent().getClassName());
		// Exact flag equality: CLEAR_TOP together with SINGLE_TOP and nothing else.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
	}

	private static TickerMain ticker(String words) {
		// A fresh home and Keyboard each time, so text and routing start from KpopMain.
		Keyboard keyboard = open(home(), R.drawable.selectbtn6);
		find(keyboard.getWindow().getDecorView(), EditText.class, 0).setText(words);
		return open(keyboard, R.drawable.tickerbtn);
	}

	/** Taps the button whose top-left corner is at x, y. */
	private static void press(TickerMain ticker, int x, int y) {
		// For example, press at 545, 340 taps 585, 377.
		tap(ticker, x + 40, y + 37);
	}

	/** Opens the menu afresh, then menu n (1 to 4) if n > 0. */
	private static void menu(TickerMain ticker, int n) {
		// If the menu is up, the first tap closes it, so the next tap always opens it fresh on its
		// main row.
		if (shows(ticker, "home.png"))
			tap(ticker, 400, 240);
		tap(ticker, 400, 240);
		if (n > 0)
			press(ticker, MENUS[n - 1], 340);
	}

	private static void save(TickerMain ticker) {
		menu(ticker, 0);
		// The save button at the top of the main menu.
		press(ticker, 630, 15);
	}

	/** Picks a w x h picture from the image row; RESULT_CANCELED backs out of the picker. */
	private static void pick(TickerMain ticker, int w, int h, int result) throws IOException {
		menu(ticker, 3);
		// The load button starts the picker request that is answered below.
		press(ticker, 65, 340);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), w + "x" + h + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A real PNG file is written for the picked uri. The size hints make Robolectric's
			// BitmapFactory report w x h for that uri.
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, out);
		}
		Uri uri = Uri.fromFile(file);
		ShadowBitmapFactory.provideWidthAndHeightHints(uri, w, h);
		// The uri is sent whatever the result code, so a cancel still carries data.
		shadowOf(ticker).receiveResult(shadowOf(ticker).getNextStartedActivityForResult().intent, result,
				new Intent().setData(uri));
	}

	private static void assertNoImageToMove(TickerMain ticker) {
		menu(ticker, 3);
		press(ticker, 215, 340);
		// With no picture, the move button must not switch to imgmove2.
		assertTrue(shows(ticker, "imgmove1.png"));
	}

	private static void drag(TickerMain ticker, int x, int y, int dx, int dy) {
		touch(ticker, MotionEvent.ACTION_DOWN, x, y);
		touch(ticker, MotionEvent.ACTION_MOVE, x + dx, y + dy);
		touch(ticker, MotionEvent.ACTION_UP, x + dx, y + dy);
		// The frame lets the drag take effect. If the text is playing, it also moves one step.
		frames(1);
	}

	/** How far the text moved in one frame (one more frame if it wrapped). */
	private static float step(TickerMain ticker) {
		float before = text(ticker).getX();
		frames(1);
		// An increase in x means the text wrapped during that frame, so the step is measured over
		// the next frame instead.
		if (text(ticker).getX() > before) {
			before = text(ticker).getX();
			frames(1);
		}
		return before - text(ticker).getX();
	}

	private static <T extends Entity> List<T> attached(TickerMain ticker, Class<T> type) {
		Scene scene = scene(ticker);
		List<T> found = new ArrayList<>();
		// Only direct children of the scene are checked, not entities nested below them.
		for (int i = 0; i < scene.getChildCount(); i++)
			if (type.isInstance(scene.getChildByIndex(i)))
				found.add(type.cast(scene.getChildByIndex(i)));
		return found;
	}

	/** The kinds of modifier that the entity's loops repeat. */
	private static Set<Class<?>> looped(Entity entity) {
		Set<Class<?>> kinds = new HashSet<>();
		for (IEntityModifier modifier : entity.getEntityModifiers())
			kinds.add(((LoopEntityModifier) modifier).getModifier().getClass());
		return kinds;
	}

	private static void assertShown(TickerMain ticker, boolean shown, String... pngs) {
		for (String png : pngs)
			assertEquals(png, shown, shows(ticker, png));
	}

	private static void assertColour(float[] rgb, Text text) {
		// A tolerance of 0.001 matches the three decimals of PALETTE.
		assertEquals(rgb[0], text.getRed(), 0.001);
		assertEquals(rgb[1], text.getGreen(), 0.001);
		assertEquals(rgb[2], text.getBlue(), 0.001);
	}

	private static boolean shows(TickerMain ticker, String png) {
		for (Sprite sprite : attached(ticker, Sprite.class))
			for (IBitmapTextureAtlasSource source : atlas(sprite).getTextureAtlasSources())
				if (source instanceof AssetBitmapTextureAtlasSource
						&& ((AssetBitmapTextureAtlasSource) source).getAssetPath().equals("gfx/" + png))
					return true;
		return false;
	}

	/** The attached sprites that are no button: the background pictures. */
	private static List<Sprite> pictures(TickerMain ticker) {
		List<Sprite> found = new ArrayList<>();
		for (Sprite sprite : attached(ticker, Sprite.class))
			if (atlas(sprite).getTextureAtlasSources().isEmpty()
					|| atlas(sprite).getTextureAtlasSources().get(0) instanceof BitmapTextureSource)
				found.add(sprite);
		return found;
	}

	private static BitmapTextureAtlas atlas(Sprite sprite) {
		return (BitmapTextureAtlas) sprite.getTextureRegion().getTexture();
	}

	private static String font(TickerMain ticker) {
		return ((ShadowLegacyTypeface) Shadow.extract(text(ticker).getFont().getTypeface())).getFontDescription()
				.getFamilyName();
	}

	private static List<ContentValues> rows() {
		DBSave db = new DBSave(RuntimeEnvironment.getApplication()).open();
		Cursor cursor = db.getVocas();
		List<ContentValues> rows = new ArrayList<>();
		// Each cursor row is copied into ContentValues before the cursor and database are closed,
		// so callers can read the rows afterwards.
		while (cursor.moveToNext()) {
			ContentValues row = new ContentValues();
			DatabaseUtils.cursorRowToContentValues(cursor, row);
			rows.add(row);
		}
		cursor.close();
		db.close();
		return rows;
	}
}
