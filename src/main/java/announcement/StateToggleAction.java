/*
 * Pairs one MutableState with a fallback Function0 and, on each invoke, either rewrites that state
 * to a shallower value or calls the fallback, never both. Nullable announcement or Category values
 * are reset to null, a Boolean to false, a MenuScreen to MAIN, and the recording and player enums
 * map groups of ordinals to one shared parent value.
 */
package announcement;

import app.announcements.AnnouncementStatus;
import androidx.compose.runtime.MutableState;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.login.RecordingDialogState;
import app.model.Category;
import app.player.ui.PlayerOverlay;

// Back handling: steps the given state back one level, or runs the fallback when already at the top.
public final class StateToggleAction implements Function0 {
    /**
     * Selects the branch in invoke(); kinds 0 to 4 each expect one value type in state, and any other
     * kind falls to the Category branch.
     */
    public final int kind;
    public final Function0 fallback;
    public final MutableState state;

    public StateToggleAction(Function0 fallback, MutableState state, int i) {
        this.kind = i;
        this.fallback = fallback;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                MutableState state = this.state;
                if (((AnnouncementStatus) state.getValue()) != null) {
                    state.setValue(null);
                } else {
                    this.fallback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                MutableState state = this.state;
                // The Boolean is unboxed, so the state must hold true or false; null would throw
                // here.
                if ((Boolean) state.getValue()) {
                    state.setValue(Boolean.FALSE);
                } else {
                    this.fallback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                MutableState state = this.state;
                // MAIN is the top level here, so any other screen returns to MAIN in one step and
                // only MAIN reaches the fallback.
                if (state.getValue() == MenuScreen.MAIN) {
                    this.fallback.invoke();
                } else {
                    state.setValue(MenuScreen.MAIN);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                MutableState state = this.state;
                // Ordinals 0 and 2 go back to LIST, ordinal 1 calls the fallback, ordinals 3 to 6
                // go back to POPUP, and any other ordinal throws NoWhenBranchMatchedException; for
                // example a state at ordinal 4 becomes POPUP.
                switch (((RecordingDialogState) state.getValue()).ordinal()) {
                    case 0:
                    case 2:
                        state.setValue(RecordingDialogState.LIST);
                        break;
                    case 1:
                        this.fallback.invoke();
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        state.setValue(RecordingDialogState.POPUP);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                MutableState state = this.state;
                // Ordinal 0 calls the fallback, 1 and 2 become HIDDEN, 3 and 4 step back to ROW,
                // and any higher ordinal throws; for example ordinal 3 becomes ROW.
                int ordinal = ((PlayerOverlay) state.getValue()).ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1 || ordinal == 2) {
                        state.setValue(PlayerOverlay.HIDDEN);
                    } else if (ordinal != 3 && ordinal != 4) {
                        throw new NoWhenBranchMatchedException();
                    } else {
                        state.setValue(PlayerOverlay.ROW);
                    }
                } else {
                    this.fallback.invoke();
                }
                return Unit.INSTANCE;
            }
            default: {
                MutableState state = this.state;
                // A selected Category is cleared first, so only a second back step with nothing
                // selected reaches the fallback.
                if (((Category) state.getValue()) != null) {
                    state.setValue(null);
                } else {
                    this.fallback.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
