/*
 * Stores the arguments for one of two composables and calls it when invoked with a Composer. The
 * List constructor sets classId 0 and calls RecordingScreens.showChannelList. The String
 * constructor sets classId 1 and calls ChannelUiComponents.showFilterChip. $recording and
 * $longChannels change type with classId, and number and flags swap roles between the two paths.
 */
package app.login;

import android.content.Context;

import J.Composer;
import J.c_2;
import K3.Function0;
import K3.Function2;
import V.Modifier;
import app.guide.ui.ChannelUiComponents;
import x3.Unit;

import java.util.List;

public final class RecordingHeaderContent implements Function2 {
    public final boolean $hidden$delegate;
    public final Object $longChannels;
    public final Modifier $modifier;
    public final int classId;
    public final Object $recording;
    public final int number;
    public final int flags;

    /**
     * In this form number, with bit 0 set, feeds updateChangedFlags, and flags is passed unchanged
     * as the last argument of showFilterChip.
     */
    public RecordingHeaderContent(String str, boolean z, Function0 function0, Modifier modifier, int i, int i2) {
        this.classId = 1;
        this.$recording = str;
        this.$hidden$delegate = z;
        this.$longChannels = function0;
        this.$modifier = modifier;
        this.number = i;
        this.flags = i2;
    }

    /**
     * In this form number is passed straight to showChannelList, and flags with bit 0 set goes to
     * updateChangedFlags; for example, flags 8 becomes 9.
     */
    public RecordingHeaderContent(List list, int i, boolean z, Context context, Modifier modifier, int i2) {
        this.classId = 0;
        this.$recording = list;
        this.number = i;
        this.$hidden$delegate = z;
        this.$longChannels = context;
        this.$modifier = modifier;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object obj3 = this.$recording;
        Composer composer = (Composer) obj;
        switch (this.classId) {
            case 0:
                ((Integer) obj2).intValue();
                List list = (List) obj3;
                RecordingScreens.showChannelList(list, this.number, this.$hidden$delegate, (Context) this.$longChannels, this.$modifier, composer, c_2.updateChangedFlags(this.flags | 1));
                break;
            default:
                ((Integer) obj2).getClass();
                ChannelUiComponents.showFilterChip((String) obj3, this.$hidden$delegate, (Function0) this.$longChannels, this.$modifier, composer, c_2.updateChangedFlags(this.number | 1), this.flags);
                break;
        }
        return Unit.INSTANCE;
    }
}
