package com.ee.jaldatix.core.dto.magazine;

import java.io.Serializable;

/**
 * An edition that a voucher gives.
 */
public class DataItemsVoucher implements Serializable {
    public String ID;
    public String Title;
}
