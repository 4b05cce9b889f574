package com.ee.jaldatix.core.interfaces;

/**
 * Told when a purchase flow ends.
 */
public interface OnPurchaseFinishListener {
}
