/*
 * Holds the parsed reply to the 11选5 ticket-detail request. Bet11x5DetailFragment fills it with
 * Gson, which matches JSON keys to these capitalised field names, so renaming a field leaves it at
 * its default value. The fragment checks Code to decide whether the reply succeeded. On success it
 * hands the AppNumOrderTicketsDatas list to its adapter, which shows RuleId, BetContent, Multiple
 * and PrintStatus for each row. Nothing in the fragment reads VersionData.
 */
package com.taldano.happypool.view.fragment.betdetail;

import java.util.List;

/**
 * 11选5出票详情后端返回B数据集合类
 */
public class Bet11x5DetailData {

    /**
     * The fragment treats 0 as success and fills the list; any other value makes it toast the
     * Message key instead. If the key is absent, Gson leaves this at 0, which also counts as
     * success.
     */
    private int Code;
    private String Message;

    /**
     * Deserialized from the nested VersionData object into VersionDataBean and carried along, but
     * the fragment never reads it.
     */
    private VersionDataBean VersionData;

    /**
     * Each entry becomes one row of the ticket list. Gson leaves this null when the reply has no
     * AppNumOrderTicketsDatas key, because unmatched fields keep their defaults.
     */
    private List<AppNumOrderTicketsDatasBean> AppNumOrderTicketsDatas;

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

    public VersionDataBean getVersionData() {
        return VersionData;
    }

    public void setVersionData(VersionDataBean VersionData) {
        this.VersionData = VersionData;
    }

    public List<AppNumOrderTicketsDatasBean> getAppNumOrderTicketsDatas() {
        return AppNumOrderTicketsDatas;
    }

    public void setAppNumOrderTicketsDatas(List<AppNumOrderTicketsDatasBean> AppNumOrderTicketsDatas) {
        this.AppNumOrderTicketsDatas = AppNumOrderTicketsDatas;
    }

    /**
     * Mirrors the VersionData object of the reply field for field. Only Gson's name matching ties
     * it to the JSON, so the capitalised names must stay exactly as they are.
     */
    public static class VersionDataBean {
        private int Id;
        private String ModifyTime;
        private String ContentUrl;
        private String DownloadUrl;
        private int AppType;
        private int InSvnNo;
        private String OutSvnNo;
        private String Content;
        private int State;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getModifyTime() {
            return ModifyTime;
        }

        public void setModifyTime(String ModifyTime) {
            this.ModifyTime = ModifyTime;
        }

        public String getContentUrl() {
            return ContentUrl;
        }

        public void setContentUrl(String ContentUrl) {
            this.ContentUrl = ContentUrl;
        }

        public String getDownloadUrl() {
            return DownloadUrl;
        }

        public void setDownloadUrl(String DownloadUrl) {
            this.DownloadUrl = DownloadUrl;
        }

        public int getAppType() {
            return AppType;
        }

        public void setAppType(int AppType) {
            this.AppType = AppType;
        }

        public int getInSvnNo() {
            return InSvnNo;
        }

        public void setInSvnNo(int InSvnNo) {
            this.InSvnNo = InSvnNo;
        }

        public String getOutSvnNo() {
            return OutSvnNo;
        }

        public void setOutSvnNo(String OutSvnNo) {
            this.OutSvnNo = OutSvnNo;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }
    }

    /**
     * One ticket of the order. The adapter's getView reads RuleId as the play-way text, BetContent
     * as the numbers, Multiple as the multiplier and PrintStatus as the status label.
     */
    public static class AppNumOrderTicketsDatasBean {
        private int LotteryId;
        /**
         * Kept as a String and shown verbatim in the play-way column, unlike the numeric LotteryId
         * and WareId, which the fragment never displays.
         */
        private String RuleId;
        private int WareId;
        private String BetContent;
        private int Chips;
        private int Multiple;
        /**
         * The adapter shows 0 as not printed, 1 as printing and 2 as succeeded. Every other value,
         * for example 3 or -1, is shown as failed.
         */
        private int PrintStatus;

        public int getLotteryId() {
            return LotteryId;
        }

        public void setLotteryId(int LotteryId) {
            this.LotteryId = LotteryId;
        }

        public String getRuleId() {
            return RuleId;
        }

        public void setRuleId(String RuleId) {
            this.RuleId = RuleId;
        }

        public int getWareId() {
            return WareId;
        }

        public void setWareId(int WareId) {
            this.WareId = WareId;
        }

        public String getBetContent() {
            return BetContent;
        }

        public void setBetContent(String BetContent) {
            this.BetContent = BetContent;
        }

        public int getChips() {
            return Chips;
        }

        public void setChips(int Chips) {
            this.Chips = Chips;
        }

        public int getMultiple() {
            return Multiple;
        }

        public void setMultiple(int Multiple) {
            this.Multiple = Multiple;
        }

        public int getPrintStatus() {
            return PrintStatus;
        }

        public void setPrintStatus(int PrintStatus) {
            this.PrintStatus = PrintStatus;
        }
    }
}
