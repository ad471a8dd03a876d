/*
 * Maps every lottery and feature screen to a window id, a lottery or play id, a display name, an
 * icon, and the fragment class that opens it. Lookups try the play id first and the window id
 * second. initHallSerialize turns the server's lottery list into hall rows of two items each and
 * writes each item's desc. startActivity passes the chosen item's fragment class to ThirdActivity
 * through BaseActivity.start. Because desc lives on a shared enum constant, every later getDesc
 * sees the value written by the most recent initHallSerialize call.
 */
package com.taldano.happypool.bean.enumbean;

import android.os.Bundle;

import com.taldano.happypool.R;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.fragment.BodyFragment4_Notice;
import com.taldano.happypool.view.fragment.award.DCAwardFragment;
import com.taldano.happypool.view.fragment.award.FigureLotteryFragment;
import com.taldano.happypool.view.fragment.award.JCAwardFragment;
import com.taldano.happypool.view.fragment.award.JLAwardFragment;
import com.taldano.happypool.view.fragment.award.SFC_R9CFragment;
import com.taldano.happypool.view.fragment.recommend.ActiveRecommendFragment;
import com.taldano.happypool.view.play.PL10;
import com.taldano.happypool.view.play.PL14;
import com.taldano.happypool.view.play.PL15;
import com.taldano.happypool.view.play.PL16;
import com.taldano.happypool.view.play.PL165;
import com.taldano.happypool.view.play.PL49;
import com.taldano.happypool.view.play.PL58;
import com.taldano.happypool.view.play.PL72;
import com.taldano.happypool.view.play.PL73;
import com.taldano.happypool.view.play.PL74;
import com.taldano.happypool.view.play.PL_dc;
import com.taldano.happypool.view.web.CWebFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面(窗口)枚举:大厅彩种、大厅快捷入口与各功能窗口。
 * id 为窗口ID(竞彩为彩种 72/73),lotteryId 为彩种/玩法(salesType);
 * 每一项用 ThirdActivity 打开它的 Fragment。
 */
public enum ViewsEnum {

	// 竞彩足球,大厅为 729
	lottery_pL72(72, 729, "竞彩足球", R.drawable.icon_logo_jczq, PL72.class),
	/**
	 * Several play entries share window id 72, so getItemById(72) always returns the first one
	 * declared, lottery_pL72; keeping that entry first preserves this result.
	 */
	lottery_pL7299(72, 7299, "竞足混合过关", R.drawable.icon_logo_jczq, PL72.class),
	lottery_pL724(72, 724, "竞足胜平负", R.drawable.icon_logo_jczq, PL72.class),
	lottery_pL725(72, 725, "让球胜平负", R.drawable.icon_logo_jczq, PL72.class),
	lottery_pL726(72, 726, "竞足比分", R.drawable.icon_logo_jczq, PL72.class),
	lottery_pL727(72, 727, "竞足总进球", R.drawable.icon_logo_jczq, PL72.class),
	lottery_pL728(72, 728, "竞足半全场", R.drawable.icon_logo_jczq, PL72.class),
	// 竞彩篮球,大厅为 735
	lottery_pL73(73, 735, "竞彩篮球", R.drawable.icon_logo_jclq, PL73.class),
	lottery_pL736(73, 736, "竞篮让分胜负", R.drawable.icon_logo_jclq, PL73.class),
	lottery_pL737(73, 737, "竞篮胜分差", R.drawable.icon_logo_jclq, PL73.class),
	lottery_pL738(73, 738, "竞篮大小分", R.drawable.icon_logo_jclq, PL73.class),
	lottery_pL739(73, 739, "竞篮混合过关", R.drawable.icon_logo_jclq, PL73.class),
	// 北京单场
	lottery_pL44(44, 44, "足球单场", R.drawable.icon_logo_zqdc, PL_dc.class),
	lottery_pL45(45, 45, "单场总进球", R.drawable.icon_logo_zqdc, PL_dc.class),
	lottery_pL46(46, 46, "单场上下单双", R.drawable.icon_logo_zqdc, PL_dc.class),
	lottery_pL47(47, 47, "单场比分", R.drawable.icon_logo_dcbf, PL_dc.class),
	lottery_pL48(48, 48, "单场半全场", R.drawable.icon_logo_zqdc, PL_dc.class),
	lottery_pL76(76, 76, "胜负过关", R.drawable.icon_logo_sfgg, PL_dc.class),
	// 老足彩
	lottery_pL10(10, 10, "胜负彩", R.drawable.icon_logo_sfc, PL10.class),
	lottery_pL49(49, 49, "任选九", R.drawable.icon_logo_r9c, PL49.class),
	// 数字彩
	lottery_pL58(58, 58, "大乐透", R.drawable.icon_logo_pldlt_normal, PL58.class),
	lottery_pL14(14, 14, "双色球", R.drawable.icon_logo_shuangseqiu, PL14.class),
	lottery_pL15(15, 15, "排列三", R.drawable.icon_range3_normal, PL15.class),
	lottery_pL16(16, 16, "排列五", R.drawable.icon_range5_normal, PL16.class),
	lottery_pL74(74, 74, "山东11选5", R.drawable.icon_logo_11c5, PL74.class),
	lottery_pL165(165, 165, "快3", R.drawable.icon_logo_kuaisan, PL165.class),
	// 敬请期待(大厅只提示)
	lottery_waite(1023, 1023, "敬请期待", R.drawable.icon_lottery_waite, null),

	// 大厅快捷入口
	main_bulletin(1021, 1021, "足彩快报", R.drawable.icon_bulletin, CWebFragment.class),
	awardInfo(1022, 1022, "开奖信息", R.drawable.icon_kaijiangxinxi, BodyFragment4_Notice.class),
	main_top_up(1024, 1024, "充值", R.drawable.icon_top_up, CWebFragment.class),
	main_recom(1025, 1025, "活动推荐", R.drawable.icon_recommend, ActiveRecommendFragment.class),

	// 开奖窗口
	award_jczq(1172, 1172, "竞彩足球开奖", R.drawable.icon_kaijiangxinxi, JCAwardFragment.class),
	award_jclq(1173, 1173, "竞彩篮球开奖", R.drawable.icon_kaijiangxinxi, JLAwardFragment.class),
	award_dc(1072, 1072, "北京单场开奖", R.drawable.icon_kaijiangxinxi, DCAwardFragment.class),
	/**
	 * award_dlt, award_pl3 and award_pl5 share FigureLotteryFragment and differ only in their ids
	 * and names.
	 */
	award_dlt(158, 158, "大乐透开奖", R.drawable.icon_kaijiangxinxi, FigureLotteryFragment.class),
	award_pl3(115, 115, "排列三开奖", R.drawable.icon_kaijiangxinxi, FigureLotteryFragment.class),
	award_pl5(116, 116, "排列五开奖", R.drawable.icon_kaijiangxinxi, FigureLotteryFragment.class),
	award_sfc(11049, 11049, "胜负彩/任选九开奖", R.drawable.icon_kaijiangxinxi, SFC_R9CFragment.class);

	private int id;
	private int lotteryId;
	private String lotteryName;
	private int iconId;
	/** 大厅彩种的广告语,由 initHallSerialize 按服务器数据设置 */
	private String desc;
	private Class<? extends BaseFragment> fragmentCls;

	/**
	 * desc is not set here and stays null until initHallSerialize assigns it.
	 */
	private ViewsEnum(int id, int lotteryId, String lotteryName, int iconId, Class<? extends BaseFragment> fragmentCls) {
		this.id = id;
		this.lotteryId = lotteryId;
		this.lotteryName = lotteryName;
		this.iconId = iconId;
		this.fragmentCls = fragmentCls;
	}

	public int getId() {
		return id;
	}

	public int getLotteryId() {
		return lotteryId;
	}

	public String getLotteryName() {
		return lotteryName;
	}

	public int getIconId() {
		return iconId;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * 按彩种/玩法ID查找;没有时按窗口ID查找(如 72、73 得到大厅的竞彩项)。找不到返回 null。
	 */
	public static ViewsEnum getItemBylotteryId(double lotteryId) {
		// Every constant is checked by play id first, and the first match wins. The int field is
		// compared against a double, so 729.0 matches lottery_pL72, while 729.5 matches nothing
		// and falls through to getItemById.
		for (ViewsEnum item : values()) {
			if (item.lotteryId == lotteryId) {
				return item;
			}
		}
		// Example: 72 is not a play id of any constant, so the lookup falls back to window ids and
		// returns lottery_pL72. By contrast, 1023 already matches lottery_waite in the first loop.
		return getItemById(lotteryId);
	}

	/**
	 * 按窗口ID查找,第一个匹配的项胜出。找不到返回 null。
	 */
	public static ViewsEnum getItemById(double id) {
		for (ViewsEnum item : values()) {
			if (item.id == id) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 大厅彩种列表:按服务器顺序每行两个,服务器的广告语作为描述;本地没有的彩种不显示。
	 */
	public static List<List<ViewsEnum>> initHallSerialize(List<MessageBean> lotteryInfos) {
		// Null or empty input returns null rather than an empty list.
		if (lotteryInfos == null || lotteryInfos.size() == 0) {
			return null;
		}
		List<List<ViewsEnum>> rows = new ArrayList<List<ViewsEnum>>();
		List<ViewsEnum> row = null;
		for (MessageBean info : lotteryInfos) {
			// Server entries with no local constant are skipped without leaving a gap, so the next
			// known lottery fills the current row.
			ViewsEnum item = getItemBylotteryId(info.getLotteryId());
			if (item == null) {
				continue;
			}
			// The adword is written onto the shared enum constant, so a lottery listed twice keeps
			// the later adword and is added to the rows twice.
			item.desc = info.getLotteryAdwords();
			// A new row starts at the first item and whenever the current row is full; five known
			// lotteries give rows of 2, 2 and 1. If none of the entries are known, the result is
			// an empty list, not null.
			if (row == null || row.size() == 2) {
				row = new ArrayList<ViewsEnum>();
				rows.add(row);
			}
			row.add(item);
		}
		return rows;
	}

	/**
	 * 在 ThirdActivity 中打开 item 的界面,bundle 原样传给它。
	 */
	public static void startActivity(BaseActivity activity, Bundle bundle, ViewsEnum item) {
		// A null item, or an item without a fragment class such as lottery_waite, is ignored
		// without any notice.
		if (item == null || item.fragmentCls == null) {
			return;
		}
		activity.start(ThirdActivity.class, item.fragmentCls, bundle);
	}
}
