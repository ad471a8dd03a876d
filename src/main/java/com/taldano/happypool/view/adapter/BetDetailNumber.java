/*
 * Fills number-lottery bet-detail rows. Each row has an optional title taken from the entry's Pass
 * and a content text, read from the inherited list through getItem.
 */
package com.taldano.happypool.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.bean.JcOrderContentData;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 数字彩
 */

public class BetDetailNumber extends GGBaseAdapter {
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public BetDetailNumber(List list, Context context) {
		super(list, context);
	}

	private static final String TAG = "BetDetailNumber";

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			Viewhloder mViewhloder = new Viewhloder();
			convertView = View.inflate(context, R.layout.number_lottary_item, null);
			mViewhloder.mtitle = (TextView) convertView.findViewById(R.id.tv_title);
			mViewhloder.mContent = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(mViewhloder);
		}
		Viewhloder mViewhloder = (Viewhloder) convertView.getTag();

		JcOrderContentData contentData = (JcOrderContentData) getItem(position);
		System.out.println("BetDetailNumber  [list]  : " + contentData);
		if (contentData != null) {
			String cs = contentData.Content;
			// The title is hidden when Pass is blank, "追加" or "标准"; any other Pass shows as
			// "Pass:".
			if (StringUtils.isBlank(contentData.Pass) || contentData.Pass.equals("追加") || contentData.Pass.equals("标准")) {
				mViewhloder.mtitle.setVisibility(View.GONE);
			} else {
				mViewhloder.mtitle.setText(contentData.Pass + ":");
				mViewhloder.mtitle.setVisibility(View.VISIBLE);
			}

			// 投注内容
			if (!TextUtils.isEmpty(contentData.IsBetContentRed)) {
				// IsBetContentRed takes priority and is parsed as HTML so its markup is rendered.
				// Otherwise the plain Content is shown.
				mViewhloder.mContent.setText(Html.fromHtml(contentData.IsBetContentRed));

			} else if (!StringUtils.isBlank(cs)) {

				// replaceAll takes a regex, but "/" has no special meaning there, so every slash
				// is replaced; "01 02/03" becomes "01 02 | 03".
				cs = cs.replaceAll("/", " | ");

				mViewhloder.mContent.setText(cs);
			}

		}
		return convertView;
	}

	/**
	 * Holds the title and content views of one inflated row, stored as the view's tag.
	 */
	class Viewhloder {
		TextView mtitle;
		TextView mContent;
	}

}
