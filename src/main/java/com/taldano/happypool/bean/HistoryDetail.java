/*
 * Records one offer change for a bookmaker and match at OfferTime. Current values are kept as
 * strings, under suffixes 0, 1 and 3 and in unseeded and seed forms, and each is paired with an
 * int change field.
 */
package com.taldano.happypool.bean;

public class HistoryDetail {

    public String MatchId;

    public String MatchTime;

    public String BookMakerId;

    public String OfferTime;

    public String NowOffer;

    public String NowOfferStr;

    public String NowOffer0;

    public String NowOffer1;

    public String NowOffer3;

    public int NowOfferChange0;

    public int NowOfferChange1;

    public int NowOfferChange3;

    public int NowOfferChange;

    public String NowOfferUnSeeded;

    public String NowOfferSeed;

    public int NowOfferUnSeededChange;

    public int NowOfferSeedChange;

    public int NowOffer04Change;

}
