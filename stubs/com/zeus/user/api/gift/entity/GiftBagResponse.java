// Stand-in for the channel SDK's gift-list answer (com.zeus.user.api.gift.entity).
package com.zeus.user.api.gift.entity;

import java.util.List;

/**
 * Plain holder for a magicNum and its gift list.
 */
public class GiftBagResponse {

    private String magicNum;
    private List<GiftBagInfo> gifts;

    public String getMagicNum() {
        return magicNum;
    }

    public void setMagicNum(String magicNum) {
        this.magicNum = magicNum;
    }

    public List<GiftBagInfo> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftBagInfo> gifts) {
        this.gifts = gifts;
    }
}
