/*
 * Captures every argument of a SectionsUi.ItemSection call so the call can be replayed with
 * whatever Composer invoke is given. invoke drops its own changed argument, sets bit 0 of the
 * stored flags, and passes the stored $defaults through unchanged.
 */
package app.series;

import androidx.compose.runtime.Composer;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SeriesItemsContent implements Function2 {


    public final String title;
    public final List items;
    public final int $defaults;
    public final SeriesViewModel viewModel;
    public final String subtitle;
    public final a0.o_2 firstFocus;
    public final Function1 onSelect;
    public final String emptyMessage;
    public final a0.o_2 lastFocus;
    public final String footnote;
    public final int changed;

    public SeriesItemsContent(String title, List items, SeriesViewModel viewModel, String subtitle, a0.o_2 firstFocus, Function1 onSelect, String emptyMessage, a0.o_2 lastFocus, String footnote, int changed, int $defaults) {
        this.title = title;
        this.items = items;
        this.viewModel = viewModel;
        this.subtitle = subtitle;
        this.firstFocus = firstFocus;
        this.onSelect = onSelect;
        this.emptyMessage = emptyMessage;
        this.lastFocus = lastFocus;
        this.footnote = footnote;
        this.changed = changed;
        this.$defaults = $defaults;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {

        Composer composerVal = (Composer) obj;
        ((Number) changed).intValue();
        // OR-ing 1 sets the low bit before J.c_2.a0 runs. For example, stored flags of 6 become 7.
        int vanillaVal = J.c_2.a0(this.changed | 1);

        SeriesViewModel viewModel = this.viewModel;
        String fotenote = this.footnote;
        int defaults = this.$defaults;

        // The argument order must match ItemSection's parameters, with the composer, the adjusted
        // flags and $defaults last.
        SectionsUi.ItemSection(this.title, this.items, viewModel, this.subtitle, this.firstFocus, this.onSelect, this.emptyMessage, this.lastFocus, fotenote, composerVal, vanillaVal, defaults);

        return Unit.INSTANCE;
    }
}
