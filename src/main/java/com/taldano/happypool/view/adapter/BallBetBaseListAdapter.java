/*
 * Binds a list adapter to the tickets of App.order and removes entries from it: delete drops the
 * item at a position from the selection of every ticket holding it and from the list itself, then
 * calls App.order.getTheActualVotes.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.os.Handler;

import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.TicketBean;

public abstract class BallBetBaseListAdapter extends CommonAdapter<TicketBean> {


	private static final String TAG = BallBetBaseListAdapter.class.getSimpleName();

	private Handler bHandler;

	public BallBetBaseListAdapter(Context context, int layoutId,Handler bHandler) {
		super(context, layoutId);
		this.bHandler = bHandler;
		data = App.order.getTickets();
	}

	@Override
	public void convert(ViewHolder holder, TicketBean item,int positon) {
		
	}
	
	public  void delete(int position, Handler bHandler){
		if(position <= data.size()){
			for (TicketBean ticket : data) {
				if(ticket.getSelectObject() != null && ticket.getSelectObject().contains(getItem(position))){
					ticket.removeObject(getItem(position));
				}
			}
			if(data.contains(getItem(position))){
				data.remove(getItem(position));
			}
			// Called only after both removals, so it sees the updated tickets.
			App.order.getTheActualVotes();
			
		}
		
	}

}
