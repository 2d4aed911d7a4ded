/*
 * Robolectric tests for the chart, search, picture-saving and share-board paths, all running
 * against the board server replacement that AppRun installs as the HTTP proxy. Each test seeds
 * data straight into that server with search() and share(), then opens screens from KpopMain and
 * drives them through their buttons and list rows. Some tests point http.proxyPort or the default
 * ProxySelector at a silent socket, a refused port, a truncating socket or a Held server, to check
 * timeouts, failures and that network work stays off the main thread. Each such swap is undone in
 * a finally block or by Held.close. The private helpers at the end find rows, read thumbnails and
 * build the requests.
 */
package kr.jalverex.kpopboardfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.Duration;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import kr.jalverex.kpopboardfree.db.ShareLoad;
import kr.jalverex.kpopboardfree.db.ShareLoadType;
import kr.jalverex.kpopboardfree.select.Group;
import kr.jalverex.kpopboardfree.select.Keyboard;
import kr.jalverex.kpopboardfree.select.Member;
import kr.jalverex.kpopboardfree.select.Message;
import kr.jalverex.kpopboardfree.top10.Top10;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** The jobs that run through the board and chart server: the top charts, web searches and the share board. */
public class BoardTest extends AppRun {
	/**
	 * Prefix of the address a screen's photo button loads; searchBoth appends the Uri-encoded
	 * name.
	 */
	static final String PHOTO = "http://www.google.com/search?tbm=isch&source=mog&hl=en&gl=kr&tab=wi&site=webhp&q=";
	static final String MOVIE = "http://m.youtube.com/results?q=";
	/**
	 * Key/value pairs of a default share form, with the same names buildForm sends. share()
	 * overrides them by key.
	 */
	static final String[] SETUP = {"name", "fan", "title", "", "os", "0", "scale", "1", "imgX", "0", "imgY", "0",
		"colorno", "8", "red", "1", "green", "1", "blue", "1", "tscale", "1", "tspeed", "4", "imgset", "", "font", "0",
		"effect", "0", "ps", "1", "posX", "800", "posY", "165", "sel", "png", "image", ""};

	@Test
	public void topChartsRankTheSearchesAndOpenTheTappedTitle() throws Exception {
		// The server's clock is set two hours back for this one search only, so it falls out of
		// the real-time chart but stays in the weekly one. finally restores the clock even if the
		// search fails.
		ReflectionHelpers.setField(server, "clock", Clock.offset(Clock.systemDefaultZone(), Duration.ofHours(-2)));
		try {
			search("Chart Earlier Hit");
		} finally {
			ReflectionHelpers.setField(server, "clock", Clock.systemDefaultZone());
		}
		// Two searches rank Chart Hit above Chart Newcomer, which gets one.
		search("Chart Hit");
		search("Chart Hit");
		search("Chart Newcomer");

		Top10 now = top10(home(), R.drawable.top10rbtn);
		ListView list = list(now);
		int hit = chartRow(list, "Chart Hit");
		// A chart row is its 1-based rank, two tabs, then the title: row 0 reads "1\t\tChart Hit".
		assertEquals((hit + 1) + "\t\tChart Hit", row(list, hit));
		assertTrue(chartRow(list, "Chart Newcomer") > hit);
		assertEquals(-1, chartRow(list, "Chart Earlier Hit"));

		Top10 week = top10(home(), R.drawable.top10wbtn);
		list = list(week);
		int earlier = chartRow(list, "Chart Earlier Hit");
		assertEquals((earlier + 1) + "\t\tChart Earlier Hit", row(list, earlier));
		// Choosing the row makes the ticker button open TickerMain with that title as its text.
		clickRow(list, earlier);
		TickerMain ticker = open(week, R.drawable.tickerbtn);
		assertEquals("Chart Earlier Hit", text(ticker).getText().toString());
	}

	@Test
	public void topChartClosesWithADelayToastWhenTheServerDoesNotAnswer() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// The socket accepts connections into its backlog but never answers, so the chart request
		// hangs until Top10 gives up with the delay toast and finishes.
		try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
			System.setProperty("http.proxyPort", Integer.toString(silent.getLocalPort()));
			Top10 top10 = open(home(), R.drawable.top10rbtn);
			waitFor(top10::isFinishing);
			assertEquals("Connection Delay\nTry Again!!", ShadowToast.getTextOfLatestToast());
			// A late answer, to the chart request (other screens' requests may wait in the queue too)
			Socket late;
			// Connections are taken one by one, and the first line of each is read, until the
			// chart request turns up; the others are closed unanswered.
			while (!new Scanner((late = silent.accept()).getInputStream()).nextLine().contains("top10.php"))
				late.close();
			try (Socket answer = late) {
				answer.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n<top10><local rank=\"1\" title=\"Late\" name=\"\"/></top10>"
						.getBytes(StandardCharsets.UTF_8));
				answer.shutdownOutput();
				// Progflag turning true shows that the late answer was read after the screen had
				// closed.
				waitFor(() -> ReflectionHelpers.<Boolean>getField(top10, "Progflag"));
			}
			idle();
			// The late chart must not build a list on the finished screen.
			assertNull(list(top10));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void photoAndMovieSearchTheChosenNameAndCountIt() throws Exception {
		KpopMain main = home();
		Group group = open(main, R.drawable.selectbtn1);
		// Row 1 of the group list leads to its members, and member row 0 to the message screen.
		// The searched names below are what those screens are expected to send.
		clickRow(list(group), 1);
		Member member = next(group);
		clickRow(list(member), 0);
		Message message = next(member);
		searchBoth(member, "빅뱅");
		searchBoth(message, "빅뱅 지드래곤");

		Keyboard keyboard = open(home(), R.drawable.selectbtn6);
		// The keyboard screen searches whatever text its field holds.
		find(keyboard.getWindow().getDecorView(), EditText.class, 0).setText("TypedStar");
		searchBoth(keyboard, "TypedStar");

		search("ChartStar");
		Top10 top10 = top10(home(), R.drawable.top10rbtn);
		clickRow(list(top10), chartRow(list(top10), "ChartStar"));
		searchBoth(top10, "ChartStar");

		share("title", "SharedStar");
		ShareLoad board = board(home());
		clickRow(list(board), boardRow(list(board), "SharedStar"));
		// The held server is the proxy for both search clicks. early stays 0 only if neither click
		// waited for the answer, meaning each search request ran off the main thread.
		try (Held held = new Held(new byte[0]).proxy()) {
			click(board, R.drawable.photobtn);
			click(board, R.drawable.moviebtn);
			held.release(2);
			assertEquals(0, held.early.get());
		}
		// A fresh board, with the regular server back as proxy, checks the searched name and the
		// count one search per button.
		board = board(home());
		clickRow(list(board), boardRow(list(board), "SharedStar"));
		searchBoth(board, "SharedStar");
	}

	@Test
	public void screenButtonSavesTheLastTouchedPicture() throws Exception {
		Keyboard keyboard = open(home(), R.drawable.selectbtn6);
		click(keyboard, R.drawable.photobtn);
		// No touched picture, then one whose address answers 404: nothing is saved.
		for (String picture : new String[] {null, "http://127.0.0.1:" + server.port() + "/db/kpopboard/images/SM999"}) {
			if (picture != null)
				shadowOf(webView(keyboard)).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
						picture));
			int shown = ShadowToast.shownToastCount();
			click(keyboard, R.drawable.screenbtn);
			waitFor(() -> ShadowToast.shownToastCount() > shown);
			assertEquals("Saving the image is not supported!\nSelect different full-Size image!",
					ShadowToast.getTextOfLatestToast());
		}

		Group group = open(home(), R.drawable.selectbtn1);
		clickRow(list(group), 1);
		Member member = next(group);
		clickRow(list(member), 0);
		Message message = next(member);
		search("Saved Star");
		Top10 top10 = top10(home(), R.drawable.top10rbtn);
		clickRow(list(top10), chartRow(list(top10), "Saved Star"));
		share("title", "Saved Setup");
		ShareLoad board = board(home());
		clickRow(list(board), boardRow(list(board), "Saved Setup"));
		// Each screen keeps its own WebView, so every one is checked for saving on its own.
		for (Activity screen : new Activity[] {keyboard, member, message, top10, board})
			savesPicture(screen);
	}

	/** The save runs off the main thread: the held server answers only after the click returned. */
	private static void savesPicture(Activity screen) throws Exception {
		// The hit-test result points at a Held server that answers with the PNG. early staying 0
		// proves the click returned before the download was answered.
		click(screen, R.drawable.photobtn);
		try (Held held = new Held(png())) {
			shadowOf(webView(screen)).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
					"http://127.0.0.1:" + held.port() + "/x.jpg"));
			int shown = ShadowToast.shownToastCount();
			click(screen, R.drawable.screenbtn);
			held.release(1);
			waitFor(() -> ShadowToast.shownToastCount() > shown);
			assertEquals(screen.toString(), 0, held.early.get());
		}
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.startsWith("Save Completed!\n"));
		// The success toast carries the saved file's path after its "Save Completed!\n" prefix.
		File saved = new File(toast.substring("Save Completed!\n".length()));
		assertEquals(new File(Environment.getExternalStorageDirectory(), "KpopBoard"), saved.getParentFile());
		assertTrue(saved.getName().endsWith(".jpg"));
		// The file sits in the KpopBoard folder of external storage, its name ends in .jpg, and it
		// holds the served bytes unchanged.
		assertArrayEquals(png(), Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void shareBoardListsSetupsPageByPage() throws Exception {
		// Eleven setups, newest last. The first page shows the latest ten, and Page Oldest only
		// comes with the next page.
		share("name", "Pager", "title", "Page Oldest");
		for (int i = 1; i < 8; i++)
			share("name", "Pager", "title", "Page " + i);
		share("name", "Pad fan", "title", "Page Pad", "os", "2", "colorno", "3");
		share("name", "Phone fan", "title", "Page Phone", "os", "1", "colorno", "1");
		int android = share("name", "Droid fan", "title", "Page Droid", "red", "0.5", "green", "0.25", "blue", "1",
				"image", Base64.getEncoder().encodeToString(png()));

		ShareLoad board = board(home());
		ListView list = list(board);
		// Ten setups plus one trailing row, the row that boardRow skips.
		assertEquals(11, list.getCount());
		// An Android row takes its title colour from red, green and blue: 0.5, 0.25 and 1 of 255
		// give 0x7f, 0x3f and 0xff. The iPhone and iPad rows get their colours by colorno.
		checkRow(list.getChildAt(0), "Droid fan", "Page Droid", "Android", 0xff7f3fff);
		checkRow(list.getChildAt(1), "Phone fan", "Page Phone", "iPhone", 0xffff0000);
		checkRow(list.getChildAt(2), "Pad fan", "Page Pad", "iPad", 0xfffffb00);
		waitFor(() -> thumbnail(list.getChildAt(0)) != null && thumbnail(list.getChildAt(1)) != null);
		// A thumbnail's tag is its picture address: SM plus the id share() returned for the row
		// with a picture, SM00 for the phone row without one.
		assertEquals("http://board-host.example/db/kpopboard/images/SM" + android, thumbnail(list.getChildAt(0)));
		assertEquals("http://board-host.example/db/kpopboard/images/SM00", thumbnail(list.getChildAt(1)));

		// Scrolling to the last row starts reading the next page in the background. The sleep lets
		// that read finish before the main looper runs again.
		list.setSelection(list.getCount() - 1);
		idle();
		Thread.sleep(500); // the next page is read meanwhile, the main thread has not taken it yet
		clickRow(list, list.getCount() - 1);
		// Clicking the trailing row must not offer the ticker button.
		assertNull(button(board, R.drawable.tickerbtn));
		waitFor(() -> list.getCount() > 11);
		assertEquals("Page Oldest", ((ShareLoadType) list.getItemAtPosition(10)).title);
		// Scrolls to the end again until mTestLayout turns invisible, which it does only once
		// there are no more pages to read.
		waitFor(() -> {
			list.setSelection(list.getCount() - 1);
			return board.mTestLayout.getVisibility() == View.INVISIBLE;
		});

		// Both the back key and the home button must finish the board and start KpopMain with
		// KILL_APP set.
		board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(board.isFinishing());
		assertBackHome(board);
		click(board, R.drawable.homebtn);
		assertBackHome(board);
	}

	@Test
	public void pickedSetupOpensTheTicker() throws Exception {
		// The returned id names the local copy of the picture, KP<id>.png in the KpopBoard folder.
		int pictured = share("title", "Android Setup", "scale", "1.5", "imgX", "10", "imgY", "20", "red", "0.5",
				"green", "0.25", "blue", "1", "tscale", "1.2", "tspeed", "6", "ps", "0", "posX", "100", "posY", "50",
				"image", Base64.getEncoder().encodeToString(png()));
		share("title", "Phone Setup", "os", "1", "colorno", "5", "red", "0.1", "tscale", "0.8", "tspeed", "6", "ps", "0",
				"posX", "100", "posY", "50");
		File copy = new File(Environment.getExternalStorageDirectory(), "KpopBoard/KP" + pictured + ".png");
		ShareLoad board = board(home());

		clickRow(list(board), boardRow(list(board), "Android Setup"));
		// The socket is closed when the try block ends, so connections to its port are refused.
		try (ServerSocket closed = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
			System.setProperty("http.proxyPort", Integer.toString(closed.getLocalPort())); // refused once closed
		}
		try {
			click(board, R.drawable.tickerbtn);
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		} finally {
			System.setProperty("http.proxyPort", Integer.toString(server.port()));
		}
		assertEquals("Connection Delay\nTry Again!!", ShadowToast.getTextOfLatestToast());
		// The failed load starts no ticker and leaves no partial copy of the picture.
		assertNull(shadowOf(board).getNextStartedActivity());
		assertFalse(copy.exists());
		// With the server back, the load saves the picture, shows the completed toast and only
		// then starts the ticker.
		click(board, R.drawable.tickerbtn);
		waitFor(() -> shadowOf(board).peekNextStartedActivity() != null);
		assertEquals("Load Completed!\n", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(png(), Files.readAllBytes(copy.toPath()));
		TickerMain ticker = next(board);
		frames(3);
		Text text = text(ticker);
		assertEquals("Android Setup", text.getText().toString());
		// The ticker applies every shared field: colour, text position and scale, and the picture
		// sprite's position and scale.
		assertColor(text, 0.5f, 0.25f, 1f);
		assertEquals(100f, text.getX(), 0);
		assertEquals(50f, text.getY(), 0);
		assertEquals(1.2f, text.getScaleX(), 0);
		Sprite picture = (Sprite) scene(ticker).getChildByIndex(0);
		assertEquals(10f, picture.getX(), 0);
		assertEquals(20f, picture.getY(), 0);
		assertEquals(1.5f, picture.getScaleX(), 0);

		clickRow(list(board), boardRow(list(board), "Phone Setup"));
		ticker = open(board, R.drawable.tickerbtn);
		frames(1);
		text = text(ticker);
		assertEquals("Phone Setup", text.getText().toString());
		// The phone setup's red of 0.1 is not used: its colour comes from colorno 5, giving (0,
		// 0.988, 1).
		assertColor(text, 0f, 0.988f, 1f);
		assertEquals(0.8f, text.getScaleX(), 0);
		float x = text.getX();
		frames(1);
		// With ps 0 the text moves 16 units to the left in one 16 ms frame.
		assertEquals(x - 16, text.getX(), 0);

		// An existing copy is kept: replacing it with one byte and loading again starts the ticker
		// without downloading over it.
		Files.write(copy.toPath(), new byte[] {1});
		clickRow(list(board), boardRow(list(board), "Android Setup"));
		click(board, R.drawable.tickerbtn);
		assertNotNull(shadowOf(board).getNextStartedActivity());
		assertArrayEquals(new byte[] {1}, Files.readAllBytes(copy.toPath()));
	}

	@Test
	public void rowsShowTheirOwnThumbnails() throws Exception {
		// Each row has its own picture: rows that share an address share a cache file too.
		String image = Base64.getEncoder().encodeToString(png());
		for (int i = 0; i < 4; i++)
			share("title", "Thumb Low " + i, "imgset", "1", "image", image);
		ProxySelector proxies = ProxySelector.getDefault();
		// Every picture request routed here gets a chunked reply that announces a 0x400-byte
		// chunk, sends only a few bytes and then closes. Each thumbnail download therefore fails
		// part way.
		try (ServerSocket cut = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
			new Thread(() -> {
				try {
					while (true)
						try (Socket request = cut.accept()) {
							request.getInputStream().read(new byte[8192]);
							request.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
									+ "400\r\n\u0089PNG").getBytes(StandardCharsets.ISO_8859_1));
						}
				} catch (Exception e) {
					// closed
				}
			}).start();
			thumbnailsFrom(cut.getLocalPort());
			ListView list = list(board(home()));
			// The failed downloads must leave the first three rows without any bitmap, not with a
			// broken one.
			waitFor(() -> picture(list.getChildAt(0)) == null && picture(list.getChildAt(1)) == null
					&& picture(list.getChildAt(2)) == null);
		} finally {
			ProxySelector.setDefault(proxies);
		}
		ListView list = list(board(home()));
		waitFor(() -> thumbnail(list.getChildAt(0)) != null && thumbnail(list.getChildAt(1)) != null
				&& thumbnail(list.getChildAt(2)) != null);
		// Once the real server is back, the cached pictures are 64 px wide.
		assertEquals(64, picture(list.getChildAt(0)).getWidth());

		share("title", "Thumb Mid", "imgset", "1");
		share("title", "Thumb Low 4", "imgset", "1");
		share("title", "Thumb Low 5", "imgset", "1");
		share("title", "Thumb Top", "imgset", "1");
		// The rows added below are served icon.png by the held server; thumbnailsRight expects it
		// to be 72 px wide.
		try (Held held = new Held(Files.readAllBytes(Path.of("src", "main", "res", "drawable", "icon.png")))) {
			thumbnailsFrom(held.port());
			ListView later = list(board(home()));
			// The list is dragged two rows up while the four downloads are held, so rows get
			// reused before their pictures arrive.
			drag(later, 2 * later.getChildAt(0).getHeight() + 10);
			held.release(4);
			waitFor(() -> thumbnailsRight(later));
			// After a pause, the list must still be at row 2 and show the right pictures, so no
			// late answer landed in a reused row.
			Thread.sleep(200);
			idle();
			assertEquals(2, later.getFirstVisiblePosition());
			assertTrue(thumbnailsRight(later));
		} finally {
			ProxySelector.setDefault(proxies);
		}
	}

	private static void searchBoth(Activity screen, String name) {
		// Each button must load the prefix plus the Uri-encoded name and raise the server's count
		// for that name by one.
		long before = searches(name);
		click(screen, R.drawable.photobtn);
		assertEquals(PHOTO + Uri.encode(name), shadowOf(webView(screen)).getLastLoadedUrl());
		waitFor(() -> searches(name) == before + 1);
		click(screen, R.drawable.moviebtn);
		assertEquals(MOVIE + Uri.encode(name), shadowOf(webView(screen)).getLastLoadedUrl());
		waitFor(() -> searches(name) == before + 2);
	}

	private static long searches(String name) {
		// The server's threads add to searches while the test reads it, so the read locks on the
		// server object.
		synchronized (server) {
			return ((List<?>) ReflectionHelpers.getField(server, "searches")).stream()
					.filter(s -> name.equals(ReflectionHelpers.callInstanceMethod(s, "value"))).count();
		}
	}

	private static WebView webView(Activity screen) {
		return find(screen.getWindow().getDecorView(), WebView.class, 0);
	}

	private static Top10 top10(KpopMain main, int button) {
		Top10 top10 = open(main, button);
		// The chart arrives in the background, so the screen counts as ready only once its
		// ListView exists.
		waitFor(() -> list(top10) != null);
		return top10;
	}

	private static ShareLoad board(KpopMain main) {
		ShareLoad board = open(main, R.drawable.share);
		waitFor(() -> list(board) != null);
		return board;
	}

	private static int chartRow(ListView list, String title) {
		for (int i = 0; i < list.getCount(); i++)
			if (row(list, i).endsWith("\t\t" + title))
				return i;
		// -1 means the title is not in the chart, which the first test relies on.
		return -1;
	}

	private static int boardRow(ListView list, String title) {
		// Stops before the trailing row, which holds no setup; a missing title fails the test.
		for (int i = 0; i < list.getCount() - 1; i++)
			if (((ShareLoadType) list.getItemAtPosition(i)).title.equals(title))
				return i;
		throw new AssertionError("no row " + title);
	}

	private static void checkRow(View row, String name, String title, String os, int color) {
		assertEquals(name, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		TextView titleView = row.findViewById(R.id.tv_title);
		assertEquals(title, titleView.getText().toString());
		assertEquals(color, titleView.getCurrentTextColor());
		String datetime = ((TextView) row.findViewById(R.id.tv_datetime)).getText().toString();
		// The date line is the OS name in brackets, then "yyyy-MM-dd HH:mm:ss".
		assertTrue(datetime, datetime.matches("\\[" + os + "\\] \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	private static String thumbnail(View row) {
		ImageView image = row.findViewById(R.id.iv_image);
		boolean loaded = image.getDrawable() instanceof BitmapDrawable
				&& shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId() != R.drawable.imgloading;
		// The tag counts only once a bitmap other than the imgloading placeholder is shown.
		return loaded ? (String) image.getTag() : null;
	}

	/** Drags the list up by about the given pixels, a step each 100 ms, and lets go a second later: no fling. */
	private static void drag(ListView list, int by) {
		// Steps 10 px a move, 100 ms apart, with the pointer going from by + 20 down to 0.
		// ACTION_UP comes one step later with 1000 ms added, so no fling follows. For by = 130 the
		// pointer goes from 150 to 0, and UP is sent at 17000 ms.
		for (int y = 0; y <= by + 30; y += 10) {
			int action = y == 0 ? MotionEvent.ACTION_DOWN : y > by + 20 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(0, action == MotionEvent.ACTION_UP ? y * 100 + 1000 : y * 100, action, 50,
					Math.max(by + 20 - y, 0), 0);
			list.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	/** Rows loaded before (Thumb Low 0 to 3) show their cached 64 px picture, the others the held 72 px one. */
	private static boolean thumbnailsRight(ListView list) {
		for (int i = 0; i < list.getChildCount(); i++) {
			String title = ((ShareLoadType) list.getItemAtPosition(list.getFirstVisiblePosition() + i)).title;
			Bitmap picture = picture(list.getChildAt(i));
			if (picture == null || picture.getWidth() != (title.matches("Thumb Low [0-3]") ? 64 : 72))
				return false;
		}
		return true;
	}

	private static Bitmap picture(View row) {
		Drawable drawable = ((ImageView) row.findViewById(R.id.iv_image)).getDrawable();
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
	}

	/** Sends the requests for the list's pictures (to board-host.example) to the port, the rest to the server. */
	private static void thumbnailsFrom(int port) {
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				// Only the list's picture host goes to the given port, and everything else to the
				// server. AppRun's proxy properties are bypassed until the selector is restored.
				int to = "board-host.example".equals(uri.getHost()) ? port : server.port();
				return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", to)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
	}

	private static void assertColor(Entity entity, float red, float green, float blue) {
		assertEquals(red, entity.getRed(), 0);
		assertEquals(green, entity.getGreen(), 0);
		assertEquals(blue, entity.getBlue(), 0);
	}

	private static void assertBackHome(Activity from) {
		Intent home = shadowOf(from).getNextStartedActivity();
		assertEquals(KpopMain.class.getName(), home.getComponent().getClassName());
		// KILL_APP is how these screens go back to the launcher.
		assertTrue(home.getBooleanExtra("KILL_APP", false));
	}

	private static void search(String value) throws Exception {
		// Records one chart search for the value on the server, as the app's own search requests
		// do.
		request("http://chart.example/db/kpopboard/top10input.php?mode=3&value=" + URLEncoder.encode(value, "UTF-8") + "&mid=0", null);
	}

	/**
	 * Sends SETUP with the changes applied over it, keeping key order, and returns the new setup's
	 * id from the server's reply.
	 */
	private static int share(String... changes) throws Exception {
		Map<String, String> fields = new LinkedHashMap<>();
		for (int i = 0; i < SETUP.length; i += 2)
			fields.put(SETUP[i], SETUP[i + 1]);
		for (int i = 0; i < changes.length; i += 2)
			fields.put(changes[i], changes[i + 1]);
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet())
			form.append(form.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
		return Integer.parseInt(request("http://board.example/db/kpopboard/ShareSave.php", form.toString()));
	}

	/**
	 * A GET when form is null, else a POST of the form as the body.
	 */
	private static String request(String url, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (form != null) {
			connection.setDoOutput(true);
			connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * The same PNG the server stub serves as the default picture.
	 */
	private static byte[] png() throws Exception {
		return Files.readAllBytes(Path.of("stubs", "server", "SM00.png"));
	}
}
