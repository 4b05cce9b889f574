package com.ee.jaldatix.core.dto.ad;

/**
 * Whether a screen has an ad at a position (0 top, 1 header, 2 bottom).
 */
public class AdPosition {
    public boolean hasAd;
}
