/*
 * Mutable holder for one chart entry with getters and setters; value and color are plain ints, so
 * an entry that was never set reads 0 for both.
 */
package com.taldano.happypool.bean;

/**
 * 统计图中的一项:标题、数值与颜色。
 */
public class TitleValueColorBean {
	private String title;
	private int value;
	private int color;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
