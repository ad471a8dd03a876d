/*
 * Feeds a ViewPager from a replaceable list of fragments and rebuilds pages whenever the list
 * changes. getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes the pager drop and
 * recreate every page, and each time a page is recreated instantiateItem calls requestData with
 * the shared mRule and mCounts if the page is a TabItemBaseFragment. A per-position flag array can
 * force a page's fragment to be removed and added again once. rebuildAll, removeView and
 * syntonyRrefreshAndNotify change the list or trigger reloads before or after that rebuild.
 */
package com.taldano.happypool.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.taldano.happypool.view.base.TabFragmentItemParams;
import com.taldano.happypool.view.base.TabItemBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * One flag per page, indexed by position modulo its length; the empty default turns off forced
     * replacement.
     */
    private Boolean[] fragmentsUpdateFlag = {};
    private static final String TAG = CFragmentPagerAdapter.class.getName();
    private FragmentManager fm;
    private ViewPager mViewPager;
    /**
     * mRule and mCounts are passed to every TabItemBaseFragment page each time it is instantiated.
     */
    public String mRule;
    public int mCounts = 0;
    TabItemBaseFragment tempDFragment = null;

    public CFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }
    public CFragmentPagerAdapter(FragmentManager fm,ViewPager pager) {
        super(fm);
        this.fm = fm;
        mViewPager = pager;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Keeps the given list itself, not a copy; null leaves the current list in place.
     */
    public void setFragments(List<Fragment> fragments) {
        if (fragments != null) {
            this.fragments = fragments;
        }
    }

    public void setFragmentsUpdateFlag(Boolean[] flag) {
        this.fragmentsUpdateFlag = flag;
    }

    @Override
    public Fragment getItem(int position) {
        // For positions below the list size the modulo leaves the position unchanged, so page i is
        // fragments[i].
        Fragment fragment = fragments.get(position % fragments.size());
        Log.i(TAG, "getItem:position=" + position + ",fragment:" + fragment.getClass().getName() + ",fragment.tag=" + fragment.getTag());
        return fragments.get(position % fragments.size());
    }


    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged recreate all pages, which in
        // turn triggers instantiateItem and its data request for each one.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        try {
            String fragmentTag = fragment.getTag();

            if (fragment instanceof TabItemBaseFragment){
                tempDFragment = (TabItemBaseFragment) fragment;
                // Called on every instantiation, including when the pager recreates a page after
                // notifyDataSetChanged, with false as the third argument.
                tempDFragment.requestData(mRule,mCounts,false);
            }
            FragmentTransaction ft = fm.beginTransaction();
            // Only when this page's flag is true and the fragment already has a tag: the fragment
            // is removed, the list's fragment for this position is added to the pager container
            // under the same tag (only if it is not already added), and the flag is cleared so
            // that this happens once per flag.
            if ((fragmentsUpdateFlag.length != 0) && (fragmentsUpdateFlag[(position % fragmentsUpdateFlag.length)]) && (!TextUtils.isEmpty(fragmentTag))) {
                ft.remove(fragment);
                fragment = this.fragments.get(position % this.fragments.size());
                if (!fragment.isAdded()) {
                    ft.add(container.getId(), fragment, fragmentTag);
                    ft.attach(fragment);
                    ft.commit();
                }
                fragmentsUpdateFlag[(position % this.fragmentsUpdateFlag.length)] = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fragment;
    }

    /**
     * Detaching and then re-setting the adapter makes the pager rebuild its pages without the
     * removed fragment; the given position is returned unchanged.
     */
    public int removeView(ViewPager viewPager, int position) {
        viewPager.setAdapter(null);
        this.fragments.remove(position);
        viewPager.setAdapter(this);
        return position;
    }
    public List<Fragment> getFragments(){
        return  fragments;
    }
    /**
     * A null or empty new list is ignored, and the old pages stay. Otherwise every added old
     * fragment is removed in a state-loss-tolerant commit, then the held list is cleared and
     * refilled, so a list passed earlier to setFragments is emptied too. The caller still has to
     * call notifyDataSetChanged.
     */
    public void rebuildAll(List<Fragment> newFragemnts) {
       if (newFragemnts == null || newFragemnts.size() == 0) return;

        if (fragments != null && fragments.size() > 0) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment item:fragments){
                if (item.isAdded()) {
                    ft.remove(item);
                }
            }
            ft.commitAllowingStateLoss();
            fragments.clear();
        }
        fragments.addAll(newFragemnts);

    }
    /**
     * Every fragment must implement TabFragmentItemParams, or the cast fails. Each one is asked to
     * reload, then all pages are rebuilt through POSITION_NONE.
     */
    public void syntonyRrefreshAndNotify(){
        for (Fragment item : fragments){
           ((TabFragmentItemParams)item).toRequestData();
        }
        notifyDataSetChanged();
    }
}
