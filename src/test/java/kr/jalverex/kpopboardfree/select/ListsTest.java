/*
 * Walks the selection lists from KpopMain to the ticker and checks the text the ticker shows. Each
 * list row reads as the English name, five tabs, then the Korean name. The ticker text joins the
 * Korean group, member and message with single spaces.
 */
package kr.jalverex.kpopboardfree.select;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import kr.jalverex.kpopboardfree.AppRun;
import kr.jalverex.kpopboardfree.KpopMain;
import kr.jalverex.kpopboardfree.R;
import kr.jalverex.kpopboardfree.TickerMain;

import org.junit.Test;

/** The group, member, message and celebrity lists, from KpopMain to the ticker. */
public class ListsTest extends AppRun {

	@Test
	public void groupMemberMessageMakesTheTickerText() {
		KpopMain main = home();
		Group group = open(main, R.drawable.selectbtn1);
		// Opening the group list leaves memSelect at 1.
		assertEquals(1, KpopMain.memSelect);
		ListView groups = list(group);
		assertEquals("BIGBANG\t\t\t\t\t빅뱅", row(groups, 1));
		clickRow(groups, 1);
		Member member = next(group);
		ListView members = list(member);
		assertEquals("G-Dragon\t\t\t\t\t지드래곤", row(members, 0));
		// The member list ends with a "None" row that has no Korean part.
		assertEquals("None\t\t\t\t\t", row(members, members.getCount() - 1));
		clickRow(members, 0);
		Message message = next(member);
		ListView messages = list(message);
		assertEquals("I love you\t\t\t\t\t사랑해요", row(messages, 0));
		clickRow(messages, 0);
		TickerMain ticker = next(message);
		assertEquals("빅뱅 지드래곤 사랑해요", text(ticker).getText().toString());

		// Picking None from the member list, which is still open, leaves the member empty. Joining
		// "빅뱅" + " " + "" + " " + message row 1 therefore gives two spaces in a row.
		clickRow(members, members.getCount() - 1);
		message = next(member);
		clickRow(list(message), 1);
		assertEquals("빅뱅  화이팅", text(next(message)).getText().toString());
	}

	@Test
	public void eachCelebrityListLeadsThroughAMessageToTheTicker() {
		// Each entry holds a select button, the expected row 1 of its list, and the ticker text
		// shown after picking that row and then message row 4.
		Object[][] lists = {
				{ R.drawable.selectbtn2, "PSY\t\t\t\t\t싸이", "싸이 최고예요" },
				{ R.drawable.selectbtn3, "Park Ji-sung\t\t\t\t\t박지성", "박지성 최고예요" },
				{ R.drawable.selectbtn4, "Lee Min-ho\t\t\t\t\t이민호", "이민호 최고예요" },
				{ R.drawable.selectbtn5, "Jun Ji-hyun\t\t\t\t\t전지현", "전지현 최고예요" } };
		KpopMain main = home();
		for (Object[] category : lists) {
			Activity names = open(main, (Integer) category[0]);
			assertEquals(category[1], row(list(names), 1));
			clickRow(list(names), 1);
			Message message = next(names);
			clickRow(list(message), 4);
			assertEquals(category[2], text(next(message)).getText().toString());
		}
	}
}
