/*
 * For each of three lottery screens, touches the analyze control on the first match row that has
 * one, waits for the analysis screen the touch starts, and checks that the team names it loads
 * both appear among the touched row's texts.
 */
package com.taldano.happypool.analysis;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.play.AnalyzeNewFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** "析" on the first match of the other screens that offer it opens that match's analysis. */
public class AnalyzeEntriesTest extends AnalysisHarness {

	@Test
	public void fromDcSingleMatch() throws Exception {
		analyseFirstMatchOf("足球单场");
	}

	@Test
	public void fromSfc() throws Exception {
		analyseFirstMatchOf("胜负彩");
	}

	@Test
	public void fromR9() throws Exception {
		analyseFirstMatchOf("任选九");
	}

	private void analyseFirstMatchOf(String lottery) {
		View row = firstMatch(lottery);
		// Emptied so that next() waits for the activity this touch starts, not an earlier one.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		touch(row.findViewById(R.id.analyze_tv));
		BaseActivity an = (BaseActivity) next();
		assertTrue(an.getCurrentFragment() instanceof AnalyzeNewFragment);
		TextView home = (TextView) an.findViewById(R.id.homeTeam_Name), away = (TextView) an.findViewById(R.id.awayTeam_Name);
		// A filled home name shows that the analysis header has arrived from the server.
		assertTrue(waitUntil(() -> home.getText().length() > 0, 15000));
		String shown = texts(row).toString();
		// The row's texts are joined into one string, so the names may appear anywhere within it.
		assertTrue(shown + " / " + home.getText(), shown.contains(home.getText()) && shown.contains(away.getText()));
	}
}
