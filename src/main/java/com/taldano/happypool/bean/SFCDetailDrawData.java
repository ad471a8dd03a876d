/*
 * Holds one draw issue's detail: its issue string and draw time, sales and pool statistics, match
 * data with result counts and a match list, an award list, a code and message, and a version
 * record. Every field is private behind a getter and setter pair that reads or stores it directly,
 * with no checks or copying. The nested static classes model the parts, and ZcMatchDataBean holds
 * ZcMatchEntity items, each of which holds TeamBean items.
 */
package com.taldano.happypool.bean;

import java.util.List;

public class SFCDetailDrawData {

    private String Issue;
    private String DrawTime;
    private DrawWareStatisticsBean DrawWareStatistics;
    private ZcMatchDataBean ZcMatchData;
    /**
     * Code is a primitive int, so an instance never filled in reports 0 rather than null.
     */
    private int Code;
    private String Message;
    private VersionDataBean VersionData;
    private List<AwardDataBean> AwardList;

    public String getIssue() {
        return Issue;
    }

    public void setIssue(String issue) {
        Issue = issue;
    }

    public String getDrawTime() {
        return DrawTime;
    }

    public void setDrawTime(String DrawTime) {
        // The parameter shadows the field, so this. is required; a bare DrawTime = DrawTime would
        // only reassign the parameter and leave the field null.
        this.DrawTime = DrawTime;
    }

    public DrawWareStatisticsBean getDrawWareStatistics() {
        return DrawWareStatistics;
    }

    public void setDrawWareStatistics(DrawWareStatisticsBean DrawWareStatistics) {
        this.DrawWareStatistics = DrawWareStatistics;
    }

    public ZcMatchDataBean getZcMatchData() {
        return ZcMatchData;
    }

    public void setZcMatchData(ZcMatchDataBean zcMatchData) {
        ZcMatchData = zcMatchData;
    }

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

    public void setVersionData(VersionDataBean versionData) {
        VersionData = versionData;
    }

    public List<AwardDataBean> getAwardList() {
        return AwardList;
    }

    public void setAwardList(List<AwardDataBean> AwardList) {
        // Stores the caller's list itself, not a copy, so later edits to that list show up through
        // getAwardList.
        this.AwardList = AwardList;
    }

    /**
     * Groups six count fields with the match list; counts default to 0 and MatchList to null until
     * set.
     */
    public static class ZcMatchDataBean {
        private int WinNum;
        private int DrawNum;
        private int LoseNum;
        private int FirstNum;
        private int SecondNum;
        private int ThreeNum;
        private List<ZcMatchEntity> MatchList;

        public int getWinNum() {
            return WinNum;
        }

        public void setWinNum(int winNum) {
            WinNum = winNum;
        }

        public int getDrawNum() {
            return DrawNum;
        }

        public void setDrawNum(int drawNum) {
            DrawNum = drawNum;
        }

        public int getLoseNum() {
            return LoseNum;
        }

        public void setLoseNum(int loseNum) {
            LoseNum = loseNum;
        }

        public int getFirstNum() {
            return FirstNum;
        }

        public void setFirstNum(int firstNum) {
            FirstNum = firstNum;
        }

        public int getSecondNum() {
            return SecondNum;
        }

        public void setSecondNum(int secondNum) {
            SecondNum = secondNum;
        }

        public int getThreeNum() {
            return ThreeNum;
        }

        public void setThreeNum(int threeNum) {
            ThreeNum = threeNum;
        }

        public List<ZcMatchEntity> getMatchList() {
            return MatchList;
        }

        public void setMatchList(List<ZcMatchEntity> matchList) {
            MatchList = matchList;
        }
    }

    /**
     * Teams is the only private field here, reached through getTeams and setTeams, while the other
     * fields are read and written directly.
     */
    public static class ZcMatchEntity{
        public int TournamentId;
        public String TournamentName;
        public char TournamentType;
        public int DataCenterMatchId;
        public int MatchNo;
        public String MatchTime;
        public String Result;
        public String Scores; //足彩比分
        public String MatchColorRGB;
        /**
         * EuropeanNowOffer is a plain string array, null until assigned.
         */
        public String[] EuropeanNowOffer;
        private List<TeamBean> Teams;


        public List<TeamBean> getTeams() {
            return Teams;
        }

        public void setTeams(List<TeamBean> teams) {
            Teams = teams;
        }
    }

    public static class TeamBean {
      public int ID;
      public String Name;
    }


    /**
     * Keeps the bonus twice, as BonusStr text and Bonus number; the setters are independent, so
     * code changing one must set the other to keep them agreeing.
     */
    public static class AwardDataBean {
        private String BonusStr;
        private String AwardName;
        private int CwWinAmount;
        private double Bonus;

        public String getBonusStr() {
            return BonusStr;
        }

        public void setBonusStr(String bonusStr) {
            BonusStr = bonusStr;
        }

        public String getAwardName() {
            return AwardName;
        }

        public void setAwardName(String awardName) {
            AwardName = awardName;
        }

        public int getCwWinAmount() {
            return CwWinAmount;
        }

        public void setCwWinAmount(int CwWinAmount) {
            this.CwWinAmount = CwWinAmount;
        }

        public double getBonus() {
            return Bonus;
        }

        public void setBonus(double Bonus) {
            this.Bonus = Bonus;
        }
    }

    /**
     * Same pairing as AwardDataBean: each amount has a string form and a double form, set
     * separately.
     */
    public static class DrawWareStatisticsBean {
        private String CwSaleroomStr;
        private String PoolRollStr;
        private double CwSaleroom;
        private double PoolRoll;


        public String getCwSaleroomStr() {
            return CwSaleroomStr;
        }

        public void setCwSaleroomStr(String cwSaleroomStr) {
            CwSaleroomStr = cwSaleroomStr;
        }

        public String getPoolRollStr() {
            return PoolRollStr;
        }

        public void setPoolRollStr(String poolRollStr) {
            PoolRollStr = poolRollStr;
        }

        public double getCwSaleroom() {
            return CwSaleroom;
        }

        public void setCwSaleroom(double CwSaleroom) {
            this.CwSaleroom = CwSaleroom;
        }

        public double getPoolRoll() {
            return PoolRoll;
        }

        public void setPoolRoll(double PoolRoll) {
            this.PoolRoll = PoolRoll;
        }
    }

    /**
     * Declares no members, so a VersionData value tells only whether it was set and holds nothing
     * else.
     */
    public static class VersionDataBean {
    }
}
