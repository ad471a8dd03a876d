/*
 * Bundles two offer lists, Asian and European, in one object.
 */
package com.taldano.happypool.bean;

import java.util.List;

public class ExponentBean {
    public List<AsiaticOfferDesc> AsiaticOffers;

    public List<EuropeanOfferDesc> EuropeanOffer;

}
