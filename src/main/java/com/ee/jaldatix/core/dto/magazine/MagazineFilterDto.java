package com.ee.jaldatix.core.dto.magazine;

/**
 * A category of the store (Categories.ashx).
 */
public class MagazineFilterDto {
    public int ID;
    public String Name;
}
