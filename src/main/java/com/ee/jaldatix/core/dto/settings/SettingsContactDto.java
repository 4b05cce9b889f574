package com.ee.jaldatix.core.dto.settings;

/**
 * The store's contact information, as HTML.
 */
public class SettingsContactDto {
    public String contactOutput;
}
