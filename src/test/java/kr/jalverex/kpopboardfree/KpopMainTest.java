/*
 * Runs the launcher under Robolectric. Each test starts from home(), clicks buttons found by their
 * drawable and checks the intent that is started, the static fields KpopMain keeps and the screen
 * that opens. Those statics (memSelect, countryCode, countryNum) are checked right after a click,
 * so they carry over from screen to screen. assertHome is shared: every screen reached must send
 * the user back to KpopMain.
 */
package kr.jalverex.kpopboardfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;

import kr.jalverex.kpopboardfree.db.Preview;
import kr.jalverex.kpopboardfree.db.ShareLoad;
import kr.jalverex.kpopboardfree.select.ActorM;
import kr.jalverex.kpopboardfree.select.ActorW;
import kr.jalverex.kpopboardfree.select.FeedWeb;
import kr.jalverex.kpopboardfree.select.Group;
import kr.jalverex.kpopboardfree.select.Keyboard;
import kr.jalverex.kpopboardfree.select.Language;
import kr.jalverex.kpopboardfree.select.Solo;
import kr.jalverex.kpopboardfree.select.Sports;
import kr.jalverex.kpopboardfree.top10.Top10;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher's menu and the Language, Keyboard and FeedWeb screens. */
public class KpopMainTest extends AppRun {

	/**
	 * getNextStartedActivity takes the intent off Robolectric's queue. The flag test is a mask, so
	 * other flags may also be set.
	 */
	private static void assertHome(Activity from) {
		click(from, R.drawable.homebtn);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(KpopMain.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void menuOpensEachSectionAndHomeComesBack() {
		// Each row holds the button drawable, the activity it must start, the expected
		// KpopMain.memSelect value and the expected "top10" extra (0 when the extra is absent).
		// For example, top10wbtn starts Top10 with memSelect 7 and extra 2.
		Object[][] sections = {
				{ R.drawable.selectbtn1, Group.class, 1, 0 },
				{ R.drawable.selectbtn2, Solo.class, 2, 0 },
				{ R.drawable.selectbtn3, Sports.class, 3, 0 },
				{ R.drawable.selectbtn4, ActorM.class, 4, 0 },
				{ R.drawable.selectbtn5, ActorW.class, 5, 0 },
				{ R.drawable.selectbtn6, Keyboard.class, 6, 0 },
				{ R.drawable.top10rbtn, Top10.class, 7, 1 },
				{ R.drawable.top10wbtn, Top10.class, 7, 2 },
				{ R.drawable.newload, Preview.class, 8, 0 },
				{ R.drawable.share, ShareLoad.class, 9, 0 },
				{ R.drawable.newtalk, FeedWeb.class, 9, 0 },
				{ R.drawable.newlanguage, Language.class, 9, 0 } };
		KpopMain main = home();
		for (Object[] section : sections) {
			click(main, (Integer) section[0]);
			// peek, unlike get, leaves the intent queued for next(main) below.
			Intent intent = shadowOf(main).peekNextStartedActivity();
			assertEquals(((Class<?>) section[1]).getName(), intent.getComponent().getClassName());
			assertEquals(section[2], KpopMain.memSelect);
			assertEquals(section[3], intent.getIntExtra("top10", 0));
			final Activity screen = next(main);
			// Top10 and ShareLoad add their buttons once their list has loaded.
			waitFor(() -> button(screen, R.drawable.homebtn) != null);
			assertHome(screen);
			// Only Group has two levels below it: row 0 opens a member screen, and that screen's
			// row 0 opens another. Each of these must also lead home.
			if (screen instanceof Group) {
				clickRow(list(screen), 0);
				Activity member = next(screen);
				assertHome(member);
				clickRow(list(member), 0);
				assertHome(next(member));
			}
		}
	}

	@Test
	public void languageRowsPickTheColumnThatListsShow() {
		// Expected {countryCode, countryNum} per Language row. The last row is the only one where
		// the two differ (2 and 1).
		int[][] codes = { { 2, 2 }, { 3, 3 }, { 5, 5 }, { 4, 4 }, { 2, 1 } };
		KpopMain main = home();
		for (int row = 0; row < codes.length; row++) {
			Language language = open(main, R.drawable.newlanguage);
			clickRow(list(language), row);
			assertEquals(codes[row][0], KpopMain.countryCode);
			assertEquals(codes[row][1], KpopMain.countryNum);
			assertTrue(language.isFinishing());
			assertEquals(KpopMain.class.getName(),
					shadowOf(language).getNextStartedActivity().getComponent().getClassName());
		}
		// Row 1 sets both codes to 3. Solo's first row must then show the text for that column.
		Language language = open(main, R.drawable.newlanguage);
		clickRow(list(language), 1);
		assertEquals("アイユー\t\t\t\t\t아이유", row(list(open(main, R.drawable.selectbtn2)), 0));
	}

	@Test
	public void keyboardTextBecomesTheTicker() {
		KpopMain main = home();
		Keyboard keyboard = open(main, R.drawable.selectbtn6);
		find(keyboard.getWindow().getDecorView(), EditText.class, 0).setText("우리 오빠");
		TickerMain ticker = open(keyboard, R.drawable.tickerbtn);
		assertEquals("우리 오빠", text(ticker).getText().toString());

		// With nothing typed into the fresh Keyboard, the ticker falls back to its default text.
		keyboard = open(main, R.drawable.selectbtn6);
		ticker = open(keyboard, R.drawable.tickerbtn);
		assertEquals("Input KpopStar", text(ticker).getText().toString());
	}

	@Test
	public void freeTalkBoardBrowsesBackAndConfirmsAlerts() {
		FeedWeb feed = open(home(), R.drawable.newtalk);
		WebView web = find(feed.getWindow().getDecorView(), WebView.class, 0);
		assertEquals("http://board.example/xe/kpopStarBoard", shadowOf(web).getLastLoadedUrl());

		// The WebViewClient is called directly, so a link must load in the same WebView instead of
		// leaving the app.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://board.example/xe/1");
		assertEquals("http://board.example/xe/1", shadowOf(web).getLastLoadedUrl());
		// With two history entries the first back press goes back in the page. The second, with
		// nothing left to go back to, finishes FeedWeb.
		shadowOf(web).pushEntryToHistory("http://board.example/xe/kpopStarBoard");
		shadowOf(web).pushEntryToHistory("http://board.example/xe/1");
		click(feed, R.drawable.backbtn);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(feed.isFinishing());
		click(feed, R.drawable.backbtn);
		assertTrue(feed.isFinishing());

		// Array so the lambda can record whether the page's alert was confirmed.
		final boolean[] confirmed = { false };
		JsResult result = new JsResult(r -> confirmed[0] = r.getResult());
		// true means the chrome client shows its own dialog. Only the dialog's positive button
		// confirms the JsResult.
		assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, "http://board.example/xe/1", "Saved!", result));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals("Saved!", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(confirmed[0]);
	}
}
