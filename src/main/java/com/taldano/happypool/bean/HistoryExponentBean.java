/*
 * Wraps offer-change history: HistoryDetail rows, a TotalResult summary, a response code and
 * message, and result labels.
 */
package com.taldano.happypool.bean;

import java.util.List;

public class HistoryExponentBean {

    public List<HistoryDetail> ChangeOffers;

    public TotalResult Statistics;

    public int Code;

    public String Message;

    //["胜", "平", "负"]
    public List<String> Results;

}
