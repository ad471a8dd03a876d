package com.taldano.happypool.utils.slidinglib;

import android.view.View;
import android.view.ViewGroup;

/**
 * Contract for an activity that hosts a SlidingMenu. The three setBehindContentView overloads
 * differ only in how the behind view is supplied: a view with layout parameters, a view without
 * them, or a layout resource to inflate.
 */
public interface SlidingActivityBase {

    /**
     * Sets the behind view content
     * 
     * @param view The content to set
     * @param layoutParams Layout parameters for the view
     */
    public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

    /**
     * Sets the behind view content
     * 
     * @param view The content to set
     */
    public void setBehindContentView(View view);

    /**
     * Sets the behind view content
     * 
     * @param layoutResID The layout resource ID to load into the behind view
     */
    public void setBehindContentView(int layoutResID);

    /**
     * Gets the SlidingMenu associated with this activity.
     * 
     * @return the SlidingMenu associated with this activity.
     */
    public SlidingMenu getSlidingMenu();

    /**
     * Toggle the SlidingMenu. If it is open, it will be closed, and vice versa.
     */
    public void toggle();

    /**
     * Close the SlidingMenu and show the content view.
     */
    public void showContent();

    /**
     * Open the SlidingMenu and show the menu view.
     */
    public void showMenu();

    /**
     * Open the SlidingMenu and show the secondary (right) menu view.
     */
    public void showSecondaryMenu();

    /**
     * Controls whether the ActionBar slides along with the above view when the
     * menu is opened.
     * 
     * @param slidingActionBarEnabled true if the ActionBar should slide,
     *        false if it should stay fixed.
     */
    public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
}
