package com.taldano.happypool.bean.ticket;

import com.taldano.happypool.bean.MessageBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TicketBean_737 extends TicketBean_735 {

	@Override
	public long calcCount() {
		// Counting is delegated unchanged to TicketBean_735: two picks a match, as JCPL737ListAdapter offers.
		return super.calcCount();
	}
	@Override
	public String getNotice() {

		// The notice, and with it whether the ticket can be bought, comes from TicketBean_735.
		return super.getNotice();
	}

	/**
	 * 按场次期号升序返回已选比赛
	 *
	 * **/
	@Override
	public List<Object> getSelectObject() {

		// Sorts in place by ascending match issue; a null bean counts as 0.
		Collections.sort(selectMB, new Comparator<Object>() {
			@Override
			public int compare(Object lhs, Object rhs) {
				Integer mInteger0=0,mInteger1=0;
				MessageBean mb0 = (MessageBean)lhs;
				MessageBean mb1 = (MessageBean)rhs;
				if (mb0!=null) {
					mInteger0 = mb0.getMatchIssue();
				}
				if (mb1!=null) {
					mInteger1 = mb1.getMatchIssue();
				}
				return mInteger0.compareTo(mInteger1);
			}
		});
		return selectMB;
	}

	@Override
	public List<Double> bonusPrediction() {
		// Priced from the two odds of each match, as TicketBean_735 does.
		return super.bonusPrediction();
	}

}
