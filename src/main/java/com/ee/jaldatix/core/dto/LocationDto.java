package com.ee.jaldatix.core.dto;

/**
 * A route of the store (Location.ashx): its name, its address and its web page.
 */
public class LocationDto {
    public String title;
    public String address;
    public String website;
}
