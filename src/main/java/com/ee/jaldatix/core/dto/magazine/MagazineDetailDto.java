package com.ee.jaldatix.core.dto.magazine;

/**
 * An edition of the store.
 */
public class MagazineDetailDto {
}
