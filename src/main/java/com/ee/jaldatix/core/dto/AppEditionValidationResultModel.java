package com.ee.jaldatix.core.dto;

/**
 * The server's answer whether a device may open an edition (AppEditionValidation.ashx).
 */
public class AppEditionValidationResultModel {
    public long edition;
    public boolean valid;
}
