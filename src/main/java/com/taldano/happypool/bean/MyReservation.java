/*
 * Plain mutable record of one reservation order: all fields are public and there are no methods,
 * so fields left unassigned read as 0, 0.0 or null.
 */
package com.taldano.happypool.bean;

/**
 * 我的预约Bean
 */
public class MyReservation {
     public   String OrderId;
     public   double Money;
     public   int WareId;
     public    int LotteryId;
     public   String BuyTime;
     public   String GameName;
     public    int BonusStatus;
     public    int  TicketStatus;
    public   int OrderDistribution;
    public   String StateDescribe;
     public   double BonusMoney;
    public   double ReturnMoney;
    public  int PrintStatus;
    public   double PrintMoney;
    public   String RuleId;
}
