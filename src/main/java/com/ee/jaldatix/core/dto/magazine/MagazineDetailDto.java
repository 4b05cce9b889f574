package com.ee.jaldatix.core.dto.magazine;

import java.io.Serializable;

/**
 * An edition of the store, as the store's edition list (Generate.ashx) gives it.
 */
public class MagazineDetailDto implements Serializable {
    public long id;
    public String title;
    public String thumbnail;
    public String storeKitIdentifier;
    public String description;
    public String PromoUrl;
    /** "2.99" paid, "0" free, negative: for logged-in subscribers only. */
    public String price;
    public String newPrice;
    public String dowloadedDate;
    public int version;
    public int numberOfPages;

    /**
     * True for an edition that only a logged-in subscriber can read (a negative price).
     */
    public boolean checkNegative(String price) {
        return parse(price) < 0;
    }

    public boolean checkFree(String price) {
        return parse(price) == 0;
    }

    private static double parse(String price) {
        try {
            return Double.parseDouble(price.trim().replace(',', '.'));
        } catch (Exception e) {
            return 0;
        }
    }
}
