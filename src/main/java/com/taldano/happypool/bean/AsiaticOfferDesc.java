/*
 * Public-field holder for one bookmaker's opening and current handicap lines, kept as strings. The
 * two int change fields and the nested history object sit alongside them, with no logic.
 */
package com.taldano.happypool.bean;

/**
 * 亚盘(GetAsiaticOffer)中一家公司的盘口。
 */
public class AsiaticOfferDesc {
    public String BookMakerId;

    public String BookMakerCName;

    public String BeginOfferSeed;

    public String BeginOfferUnSeeded;

    public String OfferStr;

    public String NowOfferSeed;

    public String NowOfferUnSeeded;

    public String NowOfferStr;

    public int NowOfferSeedChange;

    public int NowOfferUnSeededChange;

    public HistoryExponentBean history;

}
