/*
 * Shows a dialog with league names in a grid, radio buttons for all, inverse and none, and cancel
 * and confirm buttons. Tapping a grid item toggles its name in the static checkedLeagueNames, and
 * the adapter marks checked rows with an icon. Because that set is static, a non-empty set
 * survives into the next showFilterDialog call, including edits made before a cancel; an empty or
 * null set restarts with every league checked. Confirm hands the set to the listener only when it
 * holds at least one name.
 */
package com.taldano.happypool.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.view.adapter.GGBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterDialog {
	private Context context;
	/**
	 * Shared by all instances; onAffirmClicked receives this same list object, not a copy.
	 */
	public static List<String> checkedLeagueNames;
	private Button cancel_btn, affirm_btn;
	private GridView gv_leaguename;
	private FilterAdapter adapter;
	List<String> leagueNames;
	private GridRadioGroup sprg;
	private RadioButton r1, r2, r3;

	/**
	 * initView checks r1 before setClickListener registers the radio listener, so opening the
	 * dialog does not reset a restored set to all checked.
	 */
	public void showFilterDialog(Context context, List<String> leagueNames,
			OnButtonClickedListener listener) {
		this.context = context;
		Dialog dialog = new Dialog(context, R.style.dialog);
		readCatch(leagueNames);
		this.leagueNames = leagueNames;
		initView(dialog);
		setClickListener(dialog, listener);
		adapter = new FilterAdapter(leagueNames, context);
		gv_leaguename.setAdapter(adapter);
		dialog.show();
	}

	/**
	 * A cached set is kept even if it names leagues missing from the new list. For example, after
	 * "none" followed by cancel, the set is empty, so the next dialog opens with all leagues
	 * checked.
	 */
	private void readCatch(List<String> leagueNames) {
		if (checkedLeagueNames != null && checkedLeagueNames.size() > 0) {
			LogUtil.i("filter_dev", "read catch");
		} else {
			LogUtil.i("filter_dev", "there is no catch,read more");
			fromLeague2Checked(leagueNames);
		}
	}

	/**
	 * Replaces the static list with a new ArrayList, so a list handed out earlier stops changing
	 * with later edits.
	 */
	private void fromLeague2Checked(List<String> leagueNames) {//将未筛选的联赛列表全都变成筛选叫选中的状态
		checkedLeagueNames = new ArrayList<String>();
		for (String le : leagueNames) {
			checkedLeagueNames.add(le);
		}
	}

	private void setClickListener(final Dialog dialog,
			final OnButtonClickedListener listener) {
		sprg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.r1:
					fromLeague2Checked(leagueNames);
					break;
				case R.id.r2:
					inverse(checkedLeagueNames);
					break;
				case R.id.r3:
					if (checkedLeagueNames != null) {
						checkedLeagueNames.clear();
					}
					break;
				default:
					break;
				}
				// The grid is refreshed after every radio change, so the icons follow the new set.
				adapter.notifyDataSetChanged();
			}
		});
		cancel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onCancelClicked();
				dialog.dismiss();
			}
		});
		affirm_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty set keeps the dialog open and shows a toast instead of calling the
				// listener.
				if (checkedLeagueNames.size() > 0) {
					dialog.dismiss();
					listener.onAffirmClicked(checkedLeagueNames);
				} else {
					MyToast.showToast(context, "请保证筛选结果至少有1场比赛！");
				}
			}
		});
		gv_leaguename.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Indexing leagueNames works because the adapter was built from the same list in
				// the same order.
				if (checkedLeagueNames.contains(leagueNames.get(position))) {
					checkedLeagueNames.remove(leagueNames.get(position));
				} else {
					checkedLeagueNames.add(leagueNames.get(position));
				}
				adapter.notifyDataSetChanged();
			}

		});
	}

	private void saveCheckedLeagueNames(List<String> leagueNames2) {

	}

	/**
	 * 反选：不在checkedNames中的联赛变为选中，其余变为未选中
	 * 
	 * @param checkedNames
	 */
	protected void inverse(List<String> checkedNames) {
		// Example: leagues [A, B, C] with [A] checked give [B, C], which then becomes the new
		// checked list.
		List<String> temp = new ArrayList<String>();
		for (String league : leagueNames) {
			if (!checkedNames.contains(league)) {
				temp.add(league);
			}
		}
		fromLeague2Checked(temp);
	}

	private void initView(Dialog dialog) {
		Window window = dialog.getWindow();
		window.setContentView(R.layout.filter_dialog_layout);
		sprg = (GridRadioGroup) window.findViewById(R.id.sprg);
		r1 = (RadioButton) window.findViewById(R.id.r1);
		r1.setChecked(true);
		r2 = (RadioButton) window.findViewById(R.id.r2);
		r2.setText("反选");
		r3 = (RadioButton) window.findViewById(R.id.r3);
		gv_leaguename = (GridView) window.findViewById(R.id.gv_leaguename);
		// A transparent selector leaves iv_item as the only visual mark of selection.
		gv_leaguename.setSelector(new ColorDrawable(0));
		cancel_btn = (Button) window.findViewById(R.id.cancel_btn);
		affirm_btn = (Button) window.findViewById(R.id.affirm_btn);
	}

	public interface OnButtonClickedListener {
		/** 取消按钮的接口回调 */
		void onCancelClicked();

		/** 确定按钮的接口回调 */
		void onAffirmClicked(List<String> checkedLeagueNames);
	}

	public class ViewHolder {
		TextView tv_item;
		ImageView iv_item;
	}

	private class FilterAdapter extends GGBaseAdapter {

		public FilterAdapter(List list, Context context) {
			super(list, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			// Recycled rows reuse the ViewHolder stored in their tag, which avoids repeated
			// findViewById calls.
			if (convertView != null) {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			} else {
				view = View.inflate(context, R.layout.filter_item, null);
				holder = new ViewHolder();
				holder.tv_item = (TextView) view.findViewById(R.id.tv_item);
				holder.iv_item = (ImageView) view.findViewById(R.id.iv_item);
				view.setTag(holder);
			}
			String lname = (String) list.get(position);
			if (lname != null) {
				holder.tv_item.setText(lname);
			}
			if (checkedLeagueNames.contains(lname)) {
				holder.iv_item.setVisibility(View.VISIBLE);
			} else {
				holder.iv_item.setVisibility(View.GONE);
			}
			return view;
		}

	}
}
