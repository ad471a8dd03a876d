/*
 * Describes a ticket-detail reply with the same shape as Bet11x5DetailData: a Code, a Message, a
 * VersionData block and a list of ticket rows. Its ticket rows add a Money string and a
 * TicketIndex. BetContent and Money are public fields with no accessors. Field names are the JSON
 * keys as they arrive, so a name-matching parser such as Gson fills them only under these exact
 * capitalised names.
 */
package com.taldano.happypool.view.fragment.betdetail;

import java.util.List;

/**
 * 出票详情后端返回A数据集合类
 */
public class BetTicketDetailData {

    /**
     * Status of the reply. It stays 0 when a name-matching parser finds no Code key.
     */
    private int Code;
    private String Message;

    private VersionDataBean VersionData;

    /**
     * Null when the reply carries no AppNumOrderTicketsDatas key.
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
     * Matches Bet11x5DetailData.VersionDataBean field for field but is a separate type, so
     * instances of the two cannot be swapped.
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
     * Unlike the 11选5 row, it adds Money and TicketIndex and exposes BetContent and Money as
     * public fields with no getters or setters.
     */
    public static class AppNumOrderTicketsDatasBean {
        private int LotteryId;
        private String RuleId;
        private int WareId;
        public String BetContent;
        /**
         * Held as a String, so any arithmetic needs explicit parsing first. For example, "2.00"
         * has to go through Double.parseDouble.
         */
        public String Money;
        private int Chips;
        private int Multiple;
        private int PrintStatus;
        /**
         * Its setter takes a lowercase parameter, so the assignment reaches the field because the
         * two names differ in case, not through this.
         */
        private int TicketIndex;

        public int getTicketIndex() {
            return TicketIndex;
        }

        public void setTicketIndex(int ticketIndex) {
            TicketIndex = ticketIndex;
        }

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
