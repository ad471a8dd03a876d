package com.taldano.happypool.view.customview;

/**
 * scrollview回调接口
 */
public interface ScrollChangeCallback {
    /**
     * 让对应的移动到相应距离
     *
     * @param xdistance x轴移动距离
     */
    public void changeXScroll(int xdistance);

    /**
     * 让对应的移动到相应距离
     *
     * @param ydistance y轴移动距离
     */
    public void changeYScoll(int ydistance);
}
