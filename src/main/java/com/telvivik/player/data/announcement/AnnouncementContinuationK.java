/*
 * Resume state for PrefsFlowMapper.emit. Its constructor accepts a B3.e_2 and passes it up as the
 * parent.
 */
package com.telvivik.player.data.announcement;

public final class AnnouncementContinuationK extends D3.c_2 {
    Object L$0;
    Object result;
    int label;
    final PrefsFlowMapper this$0;

    public AnnouncementContinuationK(PrefsFlowMapper prefsFlowMapper, B3.e_2 continuation) {
        super(continuation);
        this.this$0 = prefsFlowMapper;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // Saves obj in result and sets label's sign bit, then re-enters emit with null and this.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
