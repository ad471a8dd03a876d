/*
 * Describes one bookmaker's offer for a match: opening and current values under suffixes 0, 1 and
 * 3 as strings, change values as ints, and a HistoryExponentBean holding the offer history.
 */
package com.taldano.happypool.bean;

public class EuropeanOfferDesc {
    public String MatchId;

    public String MatchTime;

    public String BookMakerId;

    public String BookMakerCName;

    public String BeginOffer0;

    public String BeginOffer1;

    public String BeginOffer3;

    public String NowOffer0;

    public String NowOffer1;

    public String NowOffer3;

    public int NowOfferChange0;

    public int NowOfferChange1;

    public int NowOfferChange3;

    public HistoryExponentBean history;

}
