/*
 * Resume state kept for AnnouncementManager.recordAction and bound to its manager.
 */
package com.telvivik.player.data.announcement;

public final class AnnouncementContinuationB extends D3.c_2 {
    Object result;
    int label;
    final AnnouncementManager this$0;

    public AnnouncementContinuationB(AnnouncementManager announcementManager, D3.c_2 continuation) {
        super(continuation);
        this.this$0 = announcementManager;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // Saves obj in result and ORs Integer.MIN_VALUE into label, then calls recordAction again
        // with null and this.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.recordAction(null, this);
    }
}
