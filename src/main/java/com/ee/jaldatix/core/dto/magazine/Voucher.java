package com.ee.jaldatix.core.dto.magazine;

import java.io.Serializable;
import java.util.List;

/**
 * The server's answer to a voucher check or claim (Coupons.ashx).
 */
public class Voucher implements Serializable {
    public String status;
    public List<DataItemsVoucher> dataItems;

    /**
     * True when the server accepted the check or the claim.
     */
    public boolean isVaucherIsPositive() {
        return "OK".equalsIgnoreCase(status) || "1".equals(status) || "true".equalsIgnoreCase(status);
    }
}
