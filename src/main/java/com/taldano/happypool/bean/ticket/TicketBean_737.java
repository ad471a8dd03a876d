package com.taldano.happypool.bean.ticket;

import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.TicketBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TicketBean_737 extends TicketBean {

	@Override
	public long calcCount() {
		// Counting is delegated unchanged to TicketBean.
		return super.calcCount();
	}
	@Override
	public String getNotice() {

		// This ticket type never shows a notice.
		return "";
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
		// No bonus prediction for this ticket type.
		return null;
	}

}
