/*
 * Checks the JC football pick screen PL72 against what LotteryServer serves. For each play, the
 * first odds shown for 曼城-切尔西 must equal the served ones, and picks must be counted. Single-bet
 * limits and the two-to-fifteen match range are enforced, and the league filter narrows the list.
 * The analysis link and the title menu open their screens. served asks the server directly through
 * post, with the same lottery and rule ids the screen uses. odds pulls the last decimal number out
 * of a cell's text, so the two can be compared.
 */
package com.taldano.happypool.jc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.fragment.award.JCAwardFragment;
import com.taldano.happypool.view.play.AnalyzeNewFragment;
import com.taldano.happypool.view.play.JcBetorder;
import com.taldano.happypool.view.web.CWebFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The JC football pick screen PL72, opened from the hall: play types, league filter, match-count limits, 析, menu. */
public class PL72Test extends JcSteps {

	/** The first odds the stand-in serves for 曼城-切尔西 (match 2001) in a play. */
	private static double served(String lotteryId, String rule, String mixKey) throws Exception {
		// The request names the lottery and rule, and the first match in the answer's Matchs array
		// is the one read.
		JSONArray ms = post("Phone.Match/api/Match/JCGetFixedSellingMatchs",
				new JSONObject().put("LotteryId", lotteryId).put("RuleId", rule)).getJSONArray("Matchs");
		JSONObject m = ms.getJSONObject(0);
		// Plain plays carry OptionsBonus, while the mixed ones keep each play's odds under
		// OptionsRuleBonus2 by key, such as WDLNH. Only the first entry is returned.
		return (mixKey == null ? m.getJSONArray("OptionsBonus") : m.getJSONObject("OptionsRuleBonus2").getJSONArray(mixKey)).getDouble(0);
	}

	private static double odds(String cellText) {
		// The regex keeps the last decimal number before any trailing space, so 曼城 1.55 gives
		// 1.55. A text with no decimal number is left whole, and parseDouble then throws.
		return Double.parseDouble(cellText.replaceAll("(?s).*?(\\d+\\.\\d+)\\s*$", "$1"));
	}

	@Test
	public void everyPlayOfThePopupListsItsOddsAndCountsPicks() throws Exception {
		Activity pl = openPl72(launch());
		// The screen opens on the 729 play, with no play chosen yet.
		assertEquals("竞足胜平负/让球", text(pl, R.id.title_nav_tv));
		assertEquals("请至少选择2场比赛", text(pl, R.id.notice_tv));
		// sales type, title, request rule, served list, grid position of the first option
		String[][] plays = {{"724", "竞足胜平负", "WDLNH", null, "0"}, {"725", "让球胜平负", "WDL", null, "0"},
				{"727", "竞足总进球", "Goal", null, "0"}, {"728", "竞足半全场", "HFWDL", null, "0"},
				{"7299", "竞足混合过关", "FootballMix", "WDLNH", "1"}, {"729", "竞足胜平负/让球", "FootballMix", "WDLNH", "1"}};
		for (String[] p : plays) {
			play(pl, p[0]);
			assertEquals(p[1], text(pl, R.id.title_nav_tv));
			int first = Integer.parseInt(p[4]);
			// 7299 is only a sales type on the screen; its odds are requested as lottery 729 with
			// the FootballMix rule.
			String lottery = p[0].equals("7299") ? "729" : p[0];
			// The sales type is the failure message, and the 0.001 delta absorbs double rounding.
			assertEquals(p[0], served(lottery, p[2], p[3]), odds(cell(cells(row(pl, "曼城")), first)), 0.001);
			pick(pl, "曼城", first);
			pick(pl, "利物浦", first);
			assertTrue(p[0] + text(pl, R.id.notice_tv), text(pl, R.id.notice_tv).startsWith("已选2场比赛"));
		}
		// 726: each match opens its score dialog; 1:0 is the first home-win score
		play(pl, "726");
		assertEquals("竞足比分", text(pl, R.id.title_nav_tv));
		// The score play needs one match, while the other plays need two.
		assertEquals("请至少选择1场比赛", text(pl, R.id.notice_tv));
		double oneNil = served("726", "Score", null);
		for (String home : new String[]{"曼城", "利物浦"}) {
			// Score picks go through a dialog for each match instead of the row's grid.
			row(pl, home).findViewById(R.id.select_score).performClick();
			settle(300);
			Dialog scores = dialog();
			MGridView win = (MGridView) scores.findViewById(R.id.win_gv);
			assertTrue(cell(win, 0), cell(win, 0).startsWith("1:0"));
			// Odds are compared only for 曼城, the match that served reads.
			if (home.equals("曼城")) assertEquals(oneNil, odds(cell(win, 0)), 0.001);
			tap(win, 0);
			scores.findViewById(R.id.affirm_tv).performClick();
			settle(300);
			assertFalse(scores.isShowing());
			assertTrue(texts(row(pl, home)).contains("1:0"));
		}
		assertTrue(text(pl, R.id.notice_tv), text(pl, R.id.notice_tv).startsWith("已选2场比赛"));
	}

	/** The stand-in sells 曼城-切尔西 (match 2001) in parlays only, 利物浦-阿森纳 (2002) single as well. */
	@Test
	public void aMatchThatCantBeBetSingleIsMarkedAndRefusedAlone() throws Exception {
		Activity pl = openPl72(launch());
		for (String salesType : new String[]{"728", "727"}) {
			play(pl, salesType);
			View marker = row(pl, "曼城").findViewById(R.id.danTv);
			// A width above zero shows the marker was laid out, not merely flagged visible.
			assertTrue(salesType, marker.isShown() && marker.getWidth() > 0);
			assertFalse(salesType, row(pl, "利物浦").findViewById(R.id.danTv).isShown());
		}
		pick(pl, "曼城", 0);
		pause();
		pl.findViewById(R.id.affirm_next_btn).performClick();
		assertEquals("请至少再选择1场比赛!", ShadowToast.getTextOfLatestToast());
		// A second tap on the same cell clears it.
		pick(pl, "曼城", 0); // off again: 利物浦 alone is a single bet
		pick(pl, "利物浦", 0);
		pause();
		pl.findViewById(R.id.affirm_next_btn).performClick();
		// With only a match that is also sold single, the slip offers 单关.
		assertEquals("单关", text(follow(JcBetorder.class), R.id.mcn));
	}

	@Test
	public void leagueFilterKeepsTheChosenLeagues() throws Exception {
		Activity pl = openPl72(launch());
		pl.findViewById(R.id.title_nav_iv_right2).performClick();
		settle(300);
		Dialog filter = dialog();
		MGridView leagues = (MGridView) filter.findViewById(R.id.game_mv);
		// each league with its number of matches, all chosen at first
		assertEquals("英超[2]", cell(leagues, 0));
		// Every league starts selected, so the selected list equals the full one.
		assertEquals(leagues.getSampleNums(), leagues.getSelectedBalls());
		// Unchecking the first league, 英超 with its 2 matches, drops 曼城 while 皇家马德 stays.
		tap(leagues, 0);
		filter.findViewById(R.id.affirm_btn).performClick();
		settle(300);
		assertFalse(filter.isShowing());
		assertFalse(shown(pl).contains("曼城"));
		assertTrue(shown(pl).contains("皇家马德"));
		// clearing every league is refused
		pl.findViewById(R.id.title_nav_iv_right2).performClick();
		settle(300);
		dialog().findViewById(R.id.r3).performClick();
		dialog().findViewById(R.id.affirm_btn).performClick();
		assertEquals("请保证筛选结果至少有1场比赛!", ShadowToast.getTextOfLatestToast());
		// The filter dialog stays open after the refusal, so the user can choose again.
		assertTrue(dialog().isShowing());
	}

	@Test
	public void theSlipTakesTwoToFifteenMatches() throws Exception {
		Activity pl = openPl72(launch());
		play(pl, "724");
		pl.findViewById(R.id.affirm_next_btn).performClick();
		// No pick and a single pick get different toasts.
		assertEquals("请至少选择2场比赛!", ShadowToast.getTextOfLatestToast());
		pick(pl, "曼城", 0);
		pause();
		pl.findViewById(R.id.affirm_next_btn).performClick();
		assertEquals("请至少再选择1场比赛!", ShadowToast.getTextOfLatestToast());
		// all 16 matches on sale: the 16th pick is refused
		for (String home : new String[]{"利物浦", "皇家", "巴塞", "国际", "AC", "拜仁", "勒沃", "巴黎", "马赛", "阿贾", "鹿岛", "悉尼", "本菲"})
			pick(pl, home, 0);
		// 曼城 plus the 13 picks above make 14.
		assertTrue(text(pl, R.id.notice_tv), text(pl, R.id.notice_tv).startsWith("已选14场"));
		pick(pl, "凯尔", 0);
		pick(pl, "布鲁", 0);
		// 凯尔 is taken as the 15th, and 布鲁 as the 16th is refused with a toast, so the count stays
		// 15.
		assertEquals("允许选择场数最多为15场!", ShadowToast.getTextOfLatestToast());
		assertTrue(text(pl, R.id.notice_tv), text(pl, R.id.notice_tv).startsWith("已选15场"));
	}

	@Test
	public void analysisAndMenuOpenTheirScreens() throws Exception {
		Activity pl = openPl72(launch());
		row(pl, "皇家马德").findViewById(R.id.analyze_tv).performClick();
		// The intent carries the row's own match id; started does not build the analysis screen.
		assertEquals("9002", started(AnalyzeNewFragment.class).getStringExtra("MatchID"));
		// menu: 开奖信息 opens the JC football awards of the play shown, 玩法介绍 the help page
		pl.findViewById(R.id.title_nav_iv_right3).performClick();
		settle(300);
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) menu.getContentView().findViewById(R.id.rightMenu_list);
		assertEquals("[开奖信息, 玩法介绍]", texts(items).toString());
		items.getChildAt(0).performClick();
		// lotteryId is 729, the play shown since the screen opened.
		assertEquals("729", started(JCAwardFragment.class).getStringExtra("lotteryId"));
		settle(400);
		pl.findViewById(R.id.title_nav_iv_right3).performClick();
		settle(300);
		// items is the list view found when the menu first opened, and its second child is tapped
		// after the menu is reopened.
		items.getChildAt(1).performClick();
		// The help page's url is GloableParams.BASEURL followed by Helper/football.
		assertEquals(GloableParams.BASEURL + "Helper/football", started(CWebFragment.class).getStringExtra("url"));
	}
}
