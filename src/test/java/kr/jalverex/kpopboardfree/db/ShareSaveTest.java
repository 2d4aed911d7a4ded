/*
 * Drives the app through AppRun's helpers to check sharing a ticker setup. The first test builds a
 * ticker with a picked picture, colour, speed, size, font, effect and a dragged position. It
 * shares that setup under a name, finds it as the board's first row, and checks that opening the
 * row restores the picture file and each setting. The second test checks that a blank name is
 * refused with a toast and that a failed post keeps the share screen open.
 */
package kr.jalverex.kpopboardfree.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import kr.jalverex.kpopboardfree.AppRun;
import kr.jalverex.kpopboardfree.KpopMain;
import kr.jalverex.kpopboardfree.R;
import kr.jalverex.kpopboardfree.TickerMain;
import kr.jalverex.kpopboardfree.select.Keyboard;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Sharing a ticker setup to the board, and opening it from there again. */
public class ShareSaveTest extends AppRun {

	/**
	 * Types the text into the first EditText of the keyboard screen opened by the sixth select
	 * button, then opens the ticker from that screen.
	 */
	private static TickerMain ticker(String text) {
		Keyboard keyboard = open(home(), R.drawable.selectbtn6);
		find(keyboard.getWindow().getDecorView(), EditText.class, 0).setText(text);
		return open(keyboard, R.drawable.tickerbtn);
	}

	/** Opens a closed menu, or closes and reopens an open one; 400,240 is background. */
	private static void reopenMenu(TickerMain ticker, boolean open) {
		if (open)
			tap(ticker, 400, 240);
		tap(ticker, 400, 240);
	}

	/**
	 * Opens the menu, taps its share button at 755,60, and fills in the name on the ShareSave
	 * screen before pressing share; callers wait for the outcome themselves.
	 */
	private static ShareSave share(TickerMain ticker, String name) {
		reopenMenu(ticker, false);
		tap(ticker, 755, 60);
		ShareSave share = next(ticker);
		find(share.getWindow().getDecorView(), EditText.class, 0).setText(name);
		click(share, R.drawable.share);
		return share;
	}

	/**
	 * Counts only the scene's direct children of the class, so entities attached deeper down are
	 * not counted.
	 */
	private static int count(Scene scene, Class<?> cls) {
		int count = 0;
		for (int i = 0; i < scene.getChildCount(); i++)
			count += cls.isInstance(scene.getChildByIndex(i)) ? 1 : 0;
		return count;
	}

	@Test
	public void sharedSetupComesBackFirstOnTheBoardAndReopens() throws Exception {
		// Writes a real 200×100 PNG to external storage so that the picked picture and its shared
		// copy can later be compared byte for byte.
		File png = new File(Environment.getExternalStorageDirectory(), "pick.png");
		png.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", png);
		// Robolectric's MediaStore makes its bitmaps at the size the host is told.
		ShadowBitmapFactory.provideWidthAndHeightHints(Uri.fromFile(png), 200, 100);

		TickerMain ticker = ticker("Share me");
		reopenMenu(ticker, false);
		tap(ticker, 350, 385); // image menu
		tap(ticker, 110, 385); // pick a picture
		// The pick tap must start an ACTION_PICK activity; its result is fed back with the PNG's
		// uri, as if the user had chosen it.
		Intent pick = shadowOf(ticker).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(ticker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		tap(ticker, 260, 385); // move mode off
		reopenMenu(ticker, true);
		tap(ticker, 110, 385); // colour menu
		tap(ticker, 85, 375); // red
		tap(ticker, 260, 52); // speed up
		tap(ticker, 510, 52); // size up
		reopenMenu(ticker, true);
		tap(ticker, 470, 385); // font menu
		tap(ticker, 375, 385); // font 2
		reopenMenu(ticker, true);
		tap(ticker, 230, 385); // effect menu
		tap(ticker, 335, 385); // snow
		reopenMenu(ticker, true);
		tap(ticker, 590, 377); // stop
		Text text = text(ticker);
		// Drags the text from 400,240 to 300,200; one frame lets the move take effect before the
		// position is stored for comparison after reopening.
		touch(ticker, MotionEvent.ACTION_DOWN, 400, 240);
		touch(ticker, MotionEvent.ACTION_MOVE, 300, 200);
		touch(ticker, MotionEvent.ACTION_UP, 300, 200);
		frames(1);
		float x = text.getX(), y = text.getY();

		ShareSave share = share(ticker, "Fan1");
		// The share screen shows the ticker's text in its first TextView.
		assertEquals("Share me", ((android.widget.TextView) find(share.getWindow().getDecorView(),
				android.widget.TextView.class, 0)).getText().toString());
		// The test waits until the share screen starts its next activity; by then sharing has left
		// KpopMain.memSelect at 9.
		waitFor(() -> shadowOf(share).peekNextStartedActivity() != null);
		assertEquals(9, KpopMain.memSelect);
		ShareLoad board = next(share);
		waitFor(() -> list(board) != null);
		ListView list = list(board);
		// The new setup must be the board's first row, with the ticker text as its title and the
		// entered name.
		ShareLoadType first = (ShareLoadType) list.getAdapter().getItem(0);
		assertEquals("Share me", first.title);
		assertEquals("Fan1", first.name);

		clickRow(list, 0);
		// The shared picture is expected at KpopBoard/KP<no>.png under external storage, named
		// from the row's number; it gets the same size hints so the reopened picture can decode at
		// 200×100.
		File copy = new File(Environment.getExternalStorageDirectory(), "KpopBoard/KP" + first.no + ".png");
		ShadowBitmapFactory.provideWidthAndHeightHints(Uri.fromFile(copy), 200, 100);
		click(board, R.drawable.tickerbtn);
		waitFor(() -> shadowOf(board).peekNextStartedActivity() != null);
		// Once the ticker is being started, the copy must already hold exactly the original PNG's
		// bytes.
		assertArrayEquals(Files.readAllBytes(png.toPath()), Files.readAllBytes(copy.toPath()));
		TickerMain again = next(board);
		Text shown = text(again);
		// text() must find the same Text object that is held in the field tickerText1, not another
		// Text in the scene.
		assertSame(ReflectionHelpers.getField(again, "tickerText1"), shown);
		assertEquals("Share me", shown.getText().toString());
		assertEquals(1f, shown.getRed(), 0f);
		assertEquals(0f, shown.getGreen(), 0f);
		// Fifty Rectangle children are expected directly on the reopened scene, where snow was the
		// chosen effect.
		assertEquals(50, count(scene(again), Rectangle.class));
		Sprite picture = null;
		// The last Sprite in child order is taken as the picture.
		for (int i = 0; i < scene(again).getChildCount(); i++) {
			Entity child = scene(again).getChildByIndex(i);
			if (child instanceof Sprite)
				picture = (Sprite) child;
		}
		assertEquals(200f, picture.getWidth(), 0f);
		// Top-left 300,190 on a 200-wide, 100-high picture puts its centre at 400,240 (300 + 100,
		// 190 + 50).
		assertEquals(300f, picture.getX(), 0f);
		assertEquals(190f, picture.getY(), 0f);
		frames(3);
		// After three frames, the single size-up tap shows as scale 1.2, and the dragged position
		// comes back as saved.
		assertEquals(1.2f, shown.getScaleX(), 0.001f);
		assertEquals(x, shown.getX(), 0f);
		assertEquals(y, shown.getY(), 0f);
		// The setup comes back stopped, so play is tapped; one frame must then move the text 6
		// units left.
		reopenMenu(again, false);
		tap(again, 590, 377); // play
		float before = shown.getX();
		frames(1);
		assertEquals(before - 6, shown.getX(), 0f);
	}

	@Test
	public void refusesAnEmptyNameAndStaysWhenThePostFails() throws Exception {
		// A name of one space counts as empty: a toast asks for a name and no activity starts.
		ShareSave share = share(ticker("No name"), " ");
		assertEquals("Input your name!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(share).getNextStartedActivity());

		// Opening a socket on port 0 gets a free port, and closing it leaves nothing listening
		// there, so pointing http.proxyPort at it makes the post fail to connect.
		int closed;
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		System.setProperty("http.proxyPort", Integer.toString(closed));
		try {
			find(share.getWindow().getDecorView(), EditText.class, 0).setText("Fan2");
			click(share, R.drawable.share);
			waitFor(() -> "Share failed!\nTry Again!!".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// The proxy port is set back to AppRun's server in finally, so later tests can reach
			// it even if the wait fails.
			System.setProperty("http.proxyPort", Integer.toString(server.port()));
		}
		// After the failure, the share screen stays open and starts nothing, so the user can try
		// again.
		assertFalse(share.isFinishing());
		assertNull(shadowOf(share).getNextStartedActivity());
	}
}
