/*
 * Holds all 27 constructor values so that invoke, given a Composer, can repeat one
 * LiveTvScreen.LiveTvContent call exactly. The first 24 values are forwarded as arguments in
 * constructor order, while the last three ints are changed masks rather than arguments. Because
 * LiveTvContent is matched purely by position, adding or reordering a parameter means changing the
 * constructor, the fields and the forwarding call together.
 */
package app.guide.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.model.Program;
import app.model.Recording;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProgramScreenAction implements Function2 {
    public final List channels;
    public final int firstIndex;
    public final int lastIndex;
    public final String title;
    public final List programs;
    public final boolean showHeader;
    public final int columnCount;
    public final String subtitle;
    public final List timeSlots;
    public final Long startTime;
    public final int rowHeight;
    public final boolean isFocused;
    public final Program startRef;
    public final Program endRef;
    public final boolean isLoading;
    public final List groups;
    public final int pageSize;
    public final boolean isEnabled;
    public final boolean isVisible;
    public final Recording filterState;
    public final Set selectedIds;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final boolean hasMore;
    public final int paddingStart;
    public final int paddingEnd;
    public final int paddingTop;

    /**
     * The parameter list mirrors the field list one to one, and i6, i7 and i8 become paddingStart,
     * paddingEnd and paddingTop, the mask sources.
     */
    public ProgramScreenAction(List list, int i, int i2, String str, List list2, boolean z, int i3, String str2, List list3, Long l, int i4, boolean z2, Program program, Program program2, boolean z3, List list4, int i5, boolean z4, boolean z5, Recording recording, Set set, Function1 function1, Function1 function12, boolean z6, int i6, int i7, int i8) {
        this.channels = list;
        this.firstIndex = i;
        this.lastIndex = i2;
        this.title = str;
        this.programs = list2;
        this.showHeader = z;
        this.columnCount = i3;
        this.subtitle = str2;
        this.timeSlots = list3;
        this.startTime = l;
        this.rowHeight = i4;
        this.isFocused = z2;
        this.startRef = program;
        this.endRef = program2;
        this.isLoading = z3;
        this.groups = list4;
        this.pageSize = i5;
        this.isEnabled = z4;
        this.isVisible = z5;
        this.filterState = recording;
        this.selectedIds = set;
        this.onSelect = function1;
        this.onDismiss = function12;
        this.hasMore = z6;
        this.paddingStart = i6;
        this.paddingEnd = i7;
        this.paddingTop = i8;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is only null-checked by getClass; the three stored masks take the
        // place of its value.
        final Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first mask gets bit 0, the flag Compose reads as forcing recomposition.
        // paddingEnd and paddingTop are passed through updateChangedFlags with their bits as
        // stored.
        final int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.paddingStart | 1);
        final int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.paddingEnd);
        final int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.paddingTop);
        final List list = this.channels;
        final int i = this.firstIndex;
        final int i2 = this.lastIndex;
        final String str = this.title;
        final List list2 = this.programs;
        final boolean z = this.showHeader;
        final int i3 = this.columnCount;
        final String str2 = this.subtitle;
        final List list3 = this.timeSlots;
        final Long l = this.startTime;
        final int i4 = this.rowHeight;
        final boolean z2 = this.isFocused;
        final Program program = this.startRef;
        final Program program2 = this.endRef;
        final boolean z3 = this.isLoading;
        final List list4 = this.groups;
        final int i5 = this.pageSize;
        final boolean z4 = this.isEnabled;
        final boolean z5 = this.isVisible;
        final Recording recording = this.filterState;
        final Set set = this.selectedIds;
        final Function1 function1 = this.onSelect;
        final Function1 function12 = this.onDismiss;
        final boolean z6 = this.hasMore;
        // The call takes 24 values, the Composer, and then the three masks in start, end, top
        // order. A slip in that order would route a value to the wrong parameter with no compile
        // error wherever types coincide, as with the several List and boolean slots.
        LiveTvScreen.LiveTvContent(list, i, i2, str, list2, z, i3, str2, list3, l, i4, z2, program, program2, z3, list4, i5, z4, z5, recording, set, function1, function12, z6, composer, iUpdateChangedFlags, iUpdateChangedFlags2, iUpdateChangedFlags3);
        return Unit.INSTANCE;
    }
}
