package com.zeus.user.login.gift;

/**
 * Log tag of the gift-bag callbacks.
 */
final class GiftBagLog {

    /**
     * GiftBagTest reads the gift-bag log through this constant, so writers and test always agree
     * on the tag.
     */
    static final String TAG = "GiftBag";
}
