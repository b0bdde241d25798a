/*
 * Re-runs one of three composables with a stored target, boolean and flags word when invoked with
 * a composer and an Integer, picking the callee by kind. The target is cast to that callee's
 * parameter type, so it must match the kind.
 */
package announcement;

import app.announcements.AnnouncementStatus;
import app.announcements.ResolvedBroadcastChannel;
import app.ui.channel.ChannelUiKt;
import app.player.ui.PlayerUiKt;

// Restart lambda for a composable: re-invokes it with the captured arguments.
public final class ContentRenderer implements K3.e_2 {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final int flags;

    /**
     * Arguments arrive as target, flag, flags, kind while kind is stored first, so callers must
     * pass kind last.
     */
    public ContentRenderer(Object obj, boolean z6, int i, int i6) {
        this.kind = i6;
        this.target = obj;
        this.flag = z6;
        this.flags = i;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        int i = this.kind;
        J.o_2 composer = (J.o_2) obj;
        Integer changed = (Integer) obj2;
        switch (i) {
            case 0: {
                // Unboxing throws on a null argument; the value itself is not used.
                changed.intValue();
                // Bit 0 is forced on in the stored flags before J.c_2.a0 sees them, and every
                // branch repeats this step.
                int updateChangedFlags = J.c_2.a0(this.flags | 1);
                m0.d_2.a((AnnouncementStatus) this.target, this.flag, composer, updateChangedFlags);
                return x3.B_2.a;
            }
            case 1: {
                changed.intValue();
                int updateChangedFlags = J.c_2.a0(this.flags | 1);
                ChannelUiKt.PlaylistItem((ResolvedBroadcastChannel) this.target, this.flag, composer, updateChangedFlags);
                return x3.B_2.a;
            }
            default: {
                changed.getClass();
                int updateChangedFlags = J.c_2.a0(this.flags | 1);
                PlayerUiKt.showToggleBadge((i0.f_2) this.target, this.flag, composer, updateChangedFlags);
                return x3.B_2.a;
            }
        }
    }
}
