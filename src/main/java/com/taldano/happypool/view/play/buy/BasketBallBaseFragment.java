/*
 * Base for basketball bet screens: getData asks the match web API for selling matches, and
 * parseJson stores the reply in static fields that all instances share. Each button gets an
 * OnChildItemCilikListener that posts a Message to thandler: what is the click index, arg1 the
 * group in lists, and arg2 the child. An arg1 of -1 instead points at a position in confirmList.
 * The handler flips a match's isGuestSelected (middle) or isHostSelected (right) flag and keeps
 * confirmList and checkedMatchList in step, capped at 15 entries. It then re-sorts confirmList and
 * calls the subclass's flushUI.
 */
package com.taldano.happypool.view.play.buy;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.Match;
import com.taldano.happypool.bean.MatchInfo;
import com.taldano.happypool.utils.ComparatorMatch;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.GGDialog;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.play.BasketBallBetHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BasketBallBaseFragment extends BaseFragment {

	/**
	 * These static fields are replaced by every parseJson call and read by any subclass instance,
	 * so the last response wins.
	 */
	public static List<Match> matchList;
	public static String lotteryId;
	public static String targetVersion;
	public static String rulerId;

	public static final String HANDWL = "HandWL";// 让分胜负
	public static final String BIGSMALL = "BigSmall";// 大小分
	public static final String WL = "WL";// 胜负

	/**
	 * The handler indexes this nested list as group arg1, then child arg2; the groups come from
	 * BasketBallBetHelper.sortList.
	 */
	public static List<List<Match>> lists;
	public static List<String> dateList;
	public static final int CLICK_LEFT = 0;// 左边的事件
	public static final int CLICK_MIDDLE = 1;// 中间的事件
	public static final int CLICK_RIGHT = 2;// 右边的事件
	/**
	 * Static, so picks survive while the fragment is recreated; the handler keeps it sorted by
	 * ComparatorMatch after every message.
	 */
	public static List<Match> confirmList = new ArrayList<Match>();// 待确认列表
	private GGDialog loadingDialog;
	/**
	 * The handler checks its size before adding, which limits selections to 15 matches.
	 */
	public static List<Match> checkedMatchList = new ArrayList<Match>();// 玩法已经被检。用作选择的限制
	/**
	 * Set before each matchClicked call, so an override can tell whether checkedMatchList changed.
	 */
	public boolean isConfirmListChaneged;

	/**
	 * isShowclpDialog is set before submitData so the request runs with it on; tag is passed
	 * through so the response can be matched to this call.
	 */
	public void getData(int tag, String rulerID, String lotteryId) {
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("LotteryId", lotteryId);
		params.put("RuleId", rulerID);
		isShowclpDialog = true;
		submitData(tag, GloableParams.MATCH_WEBAPI_URL
				+ "api/Match/JCGetFixedSellingMatchs", params);
	}

	protected void matchClicked(int flag) {

	} // 此方法可以被重载，我们这里多用于中间和右边的点击事件

	/**
	 * On a null object this only logs, and the static fields keep their earlier values.
	 */
	public void parseJson(JSONObject jsonObj) {
		if (jsonObj != null) {
			Gson gson = new Gson();
			MatchInfo machInfo = gson.fromJson(jsonObj.toString(),
					MatchInfo.class);
			targetVersion = machInfo.TargetVersion;

			matchList = machInfo.Matchs;
			BasketBallBetHelper helper = new BasketBallBetHelper();
			lists = helper.sortList(machInfo);
			dateList = machInfo.MatchDatas;
		} else {
			LogUtil.i("matchlog", "服务器异常");
		}
	}

	protected abstract void flushUI();

	/**
	 * Falls back to WL when the bundle has no rulerID.
	 */
	public String getRulerId() {
		String id = getMyBundle().getString("rulerID");
		if(id==null){
			id = WL;
		}
		return id;
	}

	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the fragment.
	 */
	public Handler thandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case CLICK_LEFT: // -1 表示是confirmList
				// The left click acts only on confirmList rows: it clears both flags, drops the
				// match from both lists and reports -1.
				if (msg.arg1 == -1) {
					Match matchInConfirmList = confirmList.get(msg.arg2);
					isConfirmListChaneged = true;
					// 如果是待确认列表点击 ，那么需要左右都置空
					matchInConfirmList.isGuestSelected = false;
					matchInConfirmList.isHostSelected = false;
					confirmList.remove(matchInConfirmList);
					checkedMatchList.remove(matchInConfirmList);
					matchClicked(-1);
				}
				break;
			case CLICK_MIDDLE:
				// 对confirmlist中的数据进行操作
				if (msg.arg1 == -1) {
					Match matchInConfirmList = confirmList.get(msg.arg2);
					boolean isHost = matchInConfirmList.isHostSelected;
					boolean isGuest = matchInConfirmList.isGuestSelected;
					// Example: host false and guest false makes guest true. The first branch then
					// calls matchClicked(0), and the later check adds the match to
					// checkedMatchList and calls matchClicked(0) again. Host false and guest true
					// leads to removal instead.
					matchInConfirmList.isGuestSelected = !isGuest;

					if (isHost || !isGuest) {
						isConfirmListChaneged = false;
						matchClicked(0);
					} else {
						LogUtil.i("matchlog", "删除元素");
						// 如果是左右都没有选择状态，那么删除checkedMatch
						isConfirmListChaneged = true;
						checkedMatchList.remove(matchInConfirmList);
						matchClicked(0);
					}
					if (matchInConfirmList.isGuestSelected
							&& !matchInConfirmList.isHostSelected) {
						// 表明应该由其他状态变为左边选中的状态，那么checkedmatch应该加入该元素
						isConfirmListChaneged = true;
						checkedMatchList.add(matchInConfirmList);
						matchClicked(0);
					}
					break;
				}
				// 获得相对应的bean
				boolean isHostSelected = lists.get(msg.arg1).get(msg.arg2).isHostSelected;
				boolean isGuestSelected = lists.get(msg.arg1).get(msg.arg2).isGuestSelected;
				// 如果左边选中，右边没选中，则判定为删除该bean
				if (!isHostSelected && isGuestSelected) {
					confirmList.remove(lists.get(msg.arg1).get(msg.arg2));
					checkedMatchList.remove(lists.get(msg.arg1).get(msg.arg2));
					lists.get(msg.arg1).get(msg.arg2).isGuestSelected = isGuestSelected ? false
							: true;
				} else if (!isHostSelected && !isGuestSelected) {// 如果两边都没选中，则添加到
																	// confirmList中
					if (checkedMatchList.size() < 15) {
						Match match = lists.get(msg.arg1).get(msg.arg2);
						confirmList.add(match);
						checkedMatchList.add(match);
						lists.get(msg.arg1).get(msg.arg2).isGuestSelected = isGuestSelected ? false
								: true;
					} else {
						MyToast.showTestToast(mActivity, "允许选择场数最多为15场");
					}
				} else {// 否则只需要反转数据即可
					lists.get(msg.arg1).get(msg.arg2).isGuestSelected = isGuestSelected ? false
							: true;
				}

				break;
			case CLICK_RIGHT:
				// -1 表示是confirmList
				if (msg.arg1 == -1) {
					Match matchInConfirmList = confirmList.get(msg.arg2);
					boolean isHost = matchInConfirmList.isHostSelected;
					boolean isGuest = matchInConfirmList.isGuestSelected;

					// Example: host true and guest false turns host off and removes the match from
					// checkedMatchList. Host false and guest false turns host on, and the later
					// check re-adds it when fewer than 15 are chosen.
					matchInConfirmList.isHostSelected = !isHost;

					if (isHost && !isGuest) {
						isConfirmListChaneged = true;
						checkedMatchList.remove(matchInConfirmList);
						matchClicked(1);
					} else {
						isConfirmListChaneged = false;
						matchClicked(1);
					}
					if (!matchInConfirmList.isGuestSelected
							&& matchInConfirmList.isHostSelected) {
						// 表明应该由其他状态变为右边选中的状态，那么checkedmatch应该加入该元素
						if (checkedMatchList.size() < 15) {
							isConfirmListChaneged = true;
							checkedMatchList.add(matchInConfirmList);
							matchClicked(1);
						}
					}
					break;
				}
				// 获得相对应的bean
				boolean isHostSelected2 = lists.get(msg.arg1).get(msg.arg2).isHostSelected;
				boolean isGuestSelected2 = lists.get(msg.arg1).get(msg.arg2).isGuestSelected;
				// 如果右边选中，左边没选中，则判定为删除该bean
				if (isHostSelected2 && !isGuestSelected2) {
					confirmList.remove(lists.get(msg.arg1).get(msg.arg2));
					checkedMatchList.remove(lists.get(msg.arg1).get(msg.arg2));
					lists.get(msg.arg1).get(msg.arg2).isHostSelected = isHostSelected2 ? false
							: true;
				} else if (!isHostSelected2 && !isGuestSelected2) {// 如果两边都没选中，则添加到
																	// confirmList中
					if (checkedMatchList.size() < 15) {
						confirmList.add(lists.get(msg.arg1).get(msg.arg2));
						checkedMatchList.add(lists.get(msg.arg1).get(msg.arg2));
						lists.get(msg.arg1).get(msg.arg2).isHostSelected = isHostSelected2 ? false
								: true;
					} else {
						MyToast.showTestToast(mActivity, "允许选择场数最多为15场");
					}
				} else {// 否则只需要反转数据即可
					lists.get(msg.arg1).get(msg.arg2).isHostSelected = isHostSelected2 ? false
							: true;
				}

				break;
			}
			// This runs for every message, including a left click outside confirmList that changed
			// nothing.
			ComparatorMatch comparatorMatch = new ComparatorMatch();
			Collections.sort(confirmList, comparatorMatch);
			flushUI();
		};
	};

	/**
	 * Button的点击事件
	 * 
	 */
	public class OnChildItemCilikListener implements View.OnClickListener {
		/**
		 * groupId of -1 means childId is a position in confirmList rather than in lists.
		 */
		private int groupId;
		private int childId;
		private int clickIndex;

		public OnChildItemCilikListener(int clickIndex, int groupId,
				int childId) {
			this.groupId = groupId;
			this.childId = childId;
			this.clickIndex = clickIndex;
		}

		@Override
		public void onClick(View v) {
			// Message.obtain takes a pooled instance; sendMessage queues it, so the handler runs
			// after onClick returns.
			Message message = Message.obtain();
			message.what = clickIndex;
			message.arg1 = groupId;
			message.arg2 = childId;
			thandler.sendMessage(message);
		}
	}

}
