package com.ee.jaldatix.core.dto.ad;

/**
 * An ad of the store (Articles.ashx?Call=ads): the screen and position it is for, its image and
 * the page it opens.
 */
public class AdDTO {
    public int ID;
    public int ScreenINT;
    public int Position;
    public String Image;
    public String Url;
}
