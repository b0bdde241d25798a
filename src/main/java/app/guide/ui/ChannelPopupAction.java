/*
 * Wraps one of two button actions that read and write Compose state holders. The mode-0
 * constructor takes a no-argument callback plus an int state, and the mode-1 constructor takes a
 * one-argument callback plus a ProxyConfig; both land in the same callback and editor fields. The
 * four MutableState fields change meaning with the mode: they hold Booleans and a GuideSection in
 * mode 0 and Strings in mode 1. invoke reads the holders at click time, so it acts on their
 * current values.
 */
package app.guide.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import app.model.ProxyConfig;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Mode 0 steps back through the guide sections (or runs the callback when nothing is open);
 * mode 1 passes an edited copy of the proxy configuration to the callback.
 */
public final class ChannelPopupAction implements Function0 {
    public final int mode;
    public final Function callback;
    public final MutableState nameState;
    public final MutableState sortState;
    public final Object editor;
    public final MutableState urlState;
    public final MutableState logoState;

    public ChannelPopupAction(Function0 function0, MutableState mutableState2, MutableState mutableState22, MutableIntState intState, MutableState mutableState23, MutableState mutableState24) {
        this.mode = 0;
        this.callback = function0;
        this.nameState = mutableState2;
        this.sortState = mutableState22;
        this.editor = intState;
        this.urlState = mutableState23;
        this.logoState = mutableState24;
    }

    public ChannelPopupAction(Function1 function1, ProxyConfig proxyConfig, MutableState mutableState2, MutableState mutableState22, MutableState mutableState23, MutableState mutableState24) {
        this.mode = 1;
        this.callback = function1;
        this.editor = proxyConfig;
        this.nameState = mutableState2;
        this.sortState = mutableState22;
        this.urlState = mutableState23;
        this.logoState = mutableState24;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Function obj = this.callback;
        Object obj2 = this.editor;
        MutableState mutableState2 = this.logoState;
        MutableState mutableState22 = this.urlState;
        MutableState mutableState23 = this.sortState;
        MutableState mutableState24 = this.nameState;
        switch (this.mode) {
            case 0: {
                // The Boolean in nameState gates the first branch. When it is true, the
                // GuideSection held in sortState is stepped by its ordinal, and only an ordinal
                // outside 1, 3, 4, 5 and 6 clears nameState instead of moving.
                boolean booleanValue = ((Boolean) mutableState24.getValue()).booleanValue();
                GuideSection guideSection = GuideSection.PROGRAMS;
                GuideSection guideSection2 = GuideSection.POPUP;
                MutableIntState intState = (MutableIntState) obj2;
                if (booleanValue) {
                    int iOrdinal = ((GuideSection) mutableState23.getValue()).ordinal();
                    GuideSection guideSection3 = GuideSection.CHANNELS;
                    if (iOrdinal != 1) {
                        if (iOrdinal != 3) {
                            if (iOrdinal != 4) {
                                if (iOrdinal != 5 && iOrdinal != 6) {
                                    mutableState24.setValue(Boolean.FALSE);
                                } else {
                                    // Ordinals 5 and 6 reset the int state to 0 before switching
                                    // to POPUP, and the second branch below does the same.
                                    intState.setIntValue(0);
                                    mutableState23.setValue(guideSection2);
                                }
                            } else {
                                mutableState23.setValue(guideSection);
                            }
                        } else {
                            mutableState23.setValue(guideSection3);
                        }
                    } else {
                        // Ordinal 1 also sets urlState to false through LiveTvScreen.setStateValue
                        // before moving to CHANNELS, while ordinal 3 moves to CHANNELS without
                        // touching it.
                        LiveTvScreen.setStateValue(mutableState22, false);
                        mutableState23.setValue(guideSection3);
                    }
                } else if (LiveTvScreen.getStateValue(mutableState2)) {
                    int iOrdinal2 = ((GuideSection) mutableState23.getValue()).ordinal();
                    if (iOrdinal2 != 4) {
                        if (iOrdinal2 != 5 && iOrdinal2 != 6) {
                            mutableState2.setValue(Boolean.FALSE);
                        } else {
                            intState.setIntValue(0);
                            mutableState23.setValue(guideSection2);
                        }
                    } else {
                        mutableState23.setValue(guideSection);
                    }
                } else {
                    ((Function0) obj).invoke();
                }
                return unit;
            }
            default: {
                // Mode 1 builds the new config. The name is trimmed, and sortState is parsed as an
                // int with 0 for anything unparsable: "8080" gives 8080, but " 8080" or "" gives 0
                // because that string is not trimmed before parsing.
                String string = StringsKt.trim((String) mutableState24.getValue()).toString();
                Integer intOrNull = StringsKt.toIntOrNull((String) mutableState23.getValue());
                int iIntValue = intOrNull != null ? intOrNull.intValue() : 0;
                String string2 = StringsKt.trim((String) mutableState22.getValue()).toString();
                // A blank trimmed urlState becomes null, so "   " gives null.
                if (StringsKt.isBlank(string2)) {
                    string2 = null;
                }
                String str = (String) mutableState2.getValue();
                // logoState is tested for blankness but kept untrimmed when not blank, so " x " is
                // passed as is.
                if (StringsKt.isBlank(str)) {
                    str = null;
                }
                ((Function1) obj).invoke(((ProxyConfig) obj2).copy(((ProxyConfig) obj2).getType(), string, iIntValue, string2, str));
                return unit;
            }
        }
    }
}
