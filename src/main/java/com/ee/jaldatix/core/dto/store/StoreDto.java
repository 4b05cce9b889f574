package com.ee.jaldatix.core.dto.store;

import java.io.Serializable;

/**
 * A store of the app (Stores.ashx): its editions are listed under its key.
 */
public class StoreDto implements Serializable {
    public String storeKey;
    public String storeId;
}
