/*
 * Shows the bitmaps held in the shared Bimp.tempSelectBitmap list full screen on a black
 * ViewPager, one freshly made ImageView per page. The pager opens at the index passed as "ID" in
 * the fragment's bundle, or at the first photo when there is no bundle. The title is rebuilt from
 * the pager's current item and the list's size on resume and on every page change. The adapter
 * reads the shared list on every call and keeps no copy of its own.
 */
package com.taldano.happypool.view.imgupload;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldano.happypool.R;
import com.taldano.happypool.view.base.BaseFragment;

/**
 * 彩票照片大图浏览：左右滑动查看 Bimp.tempSelectBitmap 中的照片，
 * 从 MakePhotoFragment 点开的那一张（bundle 的 "ID"）开始，标题显示 "第几张/共几张"。
 */
public class ImgGalleryFragment extends BaseFragment {

	private ViewPager pager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pager = new ViewPager(mActivity);
		pager.setBackgroundColor(Color.BLACK);
		setContentView(pager);
		pager.setAdapter(new GalleryAdapter());
		// The adapter is set first because a ViewPager with no adapter ignores setCurrentItem; an
		// "ID" past the end is clamped to the last page.
		if (getMyBundle() != null) {
			pager.setCurrentItem(getMyBundle().getInt("ID", 0));
		}
		// Registered after the initial jump, so that jump does not update the title; onResume sets
		// it instead.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateTitle();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		updateTitle();
	}

	private void updateTitle() {
		// The pager's item counts from zero, so on the second of five photos the title reads 2/5.
		setTitleNav((pager.getCurrentItem() + 1) + "/" + Bimp.tempSelectBitmap.size(), R.drawable.base_titile_backe, 0);
	}

	class GalleryAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return Bimp.tempSelectBitmap.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(mActivity);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are built anew in instantiateItem and removed here, so no ImageView is reused
			// between positions.
			container.removeView((View) object);
		}
	}
}
