/*
 * Holds a code, message and list of issue records, each DrawWareListBean giving an issue's lottery
 * id, begin, end and draw times, result text, state and bonus. Every field sits behind a getter
 * and setter that read or store it directly.
 */
package com.taldano.happypool.bean;

import java.util.List;

public class SFCMoreDrawData {

    private int Code;
    private String Message;
    /**
     * Null until setDrawWareList runs, so callers should check before iterating.
     */
    private List<DrawWareListBean> DrawWareList;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<DrawWareListBean> getDrawWareList() {
        return DrawWareList;
    }

    public void setDrawWareList(List<DrawWareListBean> DrawWareList) {
        this.DrawWareList = DrawWareList;
    }


    /**
     * Times and the result are strings, so any parsing or comparing is left to whoever reads these
     * values.
     */
    public static class DrawWareListBean {

        private String Issue;
        private int LotteryId;
        private String BeginTime;
        private String EndTime;
        private String DrawTime;
        private String Result;
        /**
         * State and LotteryId are primitives, so unset values read 0 and cannot be told apart from
         * a real 0.
         */
        private int State;
        /**
         * Bonus likewise defaults to 0.0 when unset.
         */
        private double Bonus;

        public String getIssue() {
            return Issue;
        }

        public void setIssue(String Issue) {
            this.Issue = Issue;
        }

        public int getLotteryId() {
            return LotteryId;
        }

        public void setLotteryId(int LotteryId) {
            this.LotteryId = LotteryId;
        }

        public String getBeginTime() {
            return BeginTime;
        }

        public void setBeginTime(String BeginTime) {
            this.BeginTime = BeginTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getDrawTime() {
            return DrawTime;
        }

        public void setDrawTime(String DrawTime) {
            this.DrawTime = DrawTime;
        }

        public String getResult() {
            return Result;
        }

        public void setResult(String Result) {
            this.Result = Result;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public double getBonus() {
            return Bonus;
        }

        public void setBonus(double Bonus) {
            this.Bonus = Bonus;
        }
    }
}
