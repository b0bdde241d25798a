/*
 * Resume state for AnnouncementCacheStore.updateAllEntries, with one object slot that is left
 * unset here.
 */
package com.telvivik.player.data.announcement;

public final class AnnouncementContinuationC extends D3.c_2 {
    Object L$0;
    Object result;
    int label;
    final AnnouncementCacheStore this$0;

    public AnnouncementContinuationC(AnnouncementCacheStore announcementCacheStore, D3.c_2 continuation) {
        super(continuation);
        this.this$0 = announcementCacheStore;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // Keeps obj in result and sets only the sign bit of label, then calls updateAllEntries
        // again with this.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateAllEntries(this);
    }
}
