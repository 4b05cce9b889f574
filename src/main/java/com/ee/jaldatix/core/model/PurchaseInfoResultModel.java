package com.ee.jaldatix.core.model;

/**
 * The server's answer whether an article's edition is bought (Call=purchaseinfo).
 */
public class PurchaseInfoResultModel {
    public long articleid;
    public long editionId;
    public boolean purchased;
}
