/*
 * Wraps a response code and a list of draw notices. Each WareBonusNoticeBean holds an issue
 * string, a state number, begin and end time strings, a lottery id and a result string.
 */
package com.taldano.happypool.bean;

import java.util.List;

public class GPC11X5Data {

    private int Code;
    private List<WareBonusNoticeBean> WareBonusNotice;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public List<WareBonusNoticeBean> getWareBonusNotice() {
        return WareBonusNotice;
    }

    public void setWareBonusNotice(List<WareBonusNoticeBean> wareBonusNotice) {
        WareBonusNotice = wareBonusNotice;
    }

    /**
     * Static nested, so instances need no enclosing GPC11X5Data and can be created and kept on
     * their own.
     */
    public static class WareBonusNoticeBean {
        private String WareIssue;
        private int State;
        private String EndTime;
        private String BeginTime;
        private int LotteryId;
        private String Result;

        public String getWareIssue() {
            return WareIssue;
        }

        public void setWareIssue(String WareIssue) {
            // The parameter has the same name as the field, so the this. prefix is required;
            // without it the assignment would set the parameter to itself and leave the field
            // unchanged. The same holds for every setter in this nested class.
            this.WareIssue = WareIssue;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getBeginTime() {
            return BeginTime;
        }

        public void setBeginTime(String BeginTime) {
            this.BeginTime = BeginTime;
        }

        public int getLotteryId() {
            return LotteryId;
        }

        public void setLotteryId(int LotteryId) {
            this.LotteryId = LotteryId;
        }

        public String getResult() {
            return Result;
        }

        public void setResult(String Result) {
            this.Result = Result;
        }
	}
}
