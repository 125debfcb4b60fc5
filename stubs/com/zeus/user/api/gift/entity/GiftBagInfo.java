// Stand-in for the channel SDK's gift entry (com.zeus.user.api.gift.entity). Two entries are equal
// when their gift ids are, whatever their counts.
package com.zeus.user.api.gift.entity;

public class GiftBagInfo {

    private String giftId;
    private int count;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GiftBagInfo)) {
            return false;
        }
        String other = ((GiftBagInfo) o).giftId;
        return giftId == null ? other == null : giftId.equals(other);
    }

    @Override
    public int hashCode() {
        return giftId == null ? 0 : giftId.hashCode();
    }
}
