/*
 * Groups draw notices by date: each instance carries a notice date and a list of issue strings,
 * and NoticeWares holds nested instances of this same type, so a list of dated groups can sit in
 * one root object.
 */
package com.taldano.happypool.bean;

import java.util.List;

/**
 * 对开奖公告 外层处理
 */
@SuppressWarnings("serial")
public class DCDrawNoticeWareBean extends BaseBean{
	private List<DCDrawNoticeWareBean> NoticeWares;
	private String NoticeDate;
	private List<String> WareIssue;
	
	public List<DCDrawNoticeWareBean> getNoticeWares() {
		return NoticeWares;
	}
	public void setNoticeWares(List<DCDrawNoticeWareBean> noticeWares) {
		NoticeWares = noticeWares;
	}
	public String getNoticeDate() {
		return NoticeDate;
	}
	public void setNoticeDate(String noticeDate) {
		NoticeDate = noticeDate;
	}
	public List<String> getWareIssue() {
		return WareIssue;
	}
	public void setWareIssue(List<String> wareIssue) {
		WareIssue = wareIssue;
	}
}
