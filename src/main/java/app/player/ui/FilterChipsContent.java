/*
 * Emits the All chip at the head of a filter chip row, shown as selected whenever no filter key is
 * set. The click handler wraps onSelect in a FunctionWrapper and is kept in the composer's
 * remembered slot, so a new handler is made only on first composition or when onSelect changes.
 * Kind 0 draws the chip with HomeSections2.showToggleChip, and any other kind uses
 * SectionsUi.ToggleChip with its own group key and wrapper code.
 */
package app.player.ui;

import app.pin.FunctionWrapper;
import app.series.SectionsUi;

import functions.ContentFunction;
import functions.Function0;
import functions.Function1;
import lang.Unit;
import lazy.ItemScope;
import runtime.Composer;
import runtime.ComposerEmpty;

public final class FilterChipsContent implements ContentFunction {
    public final int kind;
    public final Long key;
    public final Function1 onSelect;

    public FilterChipsContent(Long key, Function1 onSelect, int kind) {
        this.kind = kind;
        this.key = key;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object flags) {
        switch (this.kind) {
            case 0: {
                ItemScope itemScope = (ItemScope) scope;
                Composer c = (Composer) composer;
                if ((((Number) flags).intValue() & 0x11) == 16 && c.isSkipping()) {
                    c.skipCurrentGroup();
                } else {
                    // A null key means no filter is applied, and that is the only case in which
                    // All reads as selected. Any non-null key, including zero, leaves it
                    // unselected.
                    boolean selected = this.key == null;
                    c.startReplaceableGroup(1050026015);
                    Function1 onSelect = this.onSelect;
                    boolean changed = c.changed(onSelect);
                    Object remembered = c.rememberedValue();
                    // ComposerEmpty marks an empty slot on the first pass. A changed onSelect also
                    // forces a rebuild, so the chip never holds an older callback.
                    if (changed || remembered == ComposerEmpty.INSTANCE) {
                        remembered = new FunctionWrapper(9, onSelect);
                        c.updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    c.endGroup(false);
                    HomeSections2.showToggleChip("All", selected, onClick, c, 6);
                }
                return Unit.INSTANCE;
            }
            default: {
                ItemScope itemScope = (ItemScope) scope;
                Composer c = (Composer) composer;
                // This branch mirrors kind 0 step for step, so a change to how the All chip is
                // built or selected needs making in both branches to keep the two chip rows alike.
                if ((((Number) flags).intValue() & 0x11) == 16 && c.isSkipping()) {
                    c.skipCurrentGroup();
                } else {
                    boolean selected = this.key == null;
                    c.startReplaceableGroup(865083558);
                    Function1 onSelect = this.onSelect;
                    boolean changed = c.changed(onSelect);
                    Object remembered = c.rememberedValue();
                    if (changed || remembered == ComposerEmpty.INSTANCE) {
                        remembered = new FunctionWrapper(10, onSelect);
                        c.updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    c.endGroup(false);
                    SectionsUi.ToggleChip("All", selected, onClick, c, 6);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
