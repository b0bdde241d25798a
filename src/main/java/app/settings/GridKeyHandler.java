/*
 * Handles remote-key events for a wallpaper picker laid out in columns of five, moving the index
 * held in onSelect and reporting a choice through selectedState. Indices below text are wallpapers
 * from last: a move of ±1 stays within a column, and ±5 moves between columns. extra and onBack
 * are two further indices reached from the grid's edges. Arrows act on key down, select and back
 * act on key up, and every event is reported as consumed by returning TRUE.
 */
package app.settings;

import android.view.KeyEvent;

import androidx.compose.runtime.MutableState;
import app.common.KeyEventWrapper;
import app.common.KeyEvents;
import app.common.KeyMap;
import app.player.ui.KeyCodes;
import app.util.KeyEventKind;
import app.wallpaper.Wallpaper;
import app.wallpaper.Wallpapers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class GridKeyHandler implements Function1 {
    public final int onBack;
    public final int extra;
    public final int text;
    public final Function0<Unit> textStyle;
    public final MutableState<Integer> onSelect;
    public final Function1<String, Unit> selectedState;
    public final List<Wallpaper> last;

    public GridKeyHandler(int i, int i2, int i3, Function0<Unit> textStyle, MutableState<Integer> mutableState, Function1<String, Unit> function1, List<Wallpaper> last) {
        this.onBack = i;
        this.extra = i2;
        this.text = i3;
        this.textStyle = textStyle;
        this.onSelect = mutableState;
        this.selectedState = function1;
        this.last = last;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        KeyEvent event = ((KeyEventWrapper) obj).event;
        // Event type 2 is key down, 1 is key up
        if (KeyEventKind.matches(KeyEvents.getKeyEventKind(event), 2)) {
            long fromKeyCode = KeyCodes.fromKeyCode(event.getKeyCode());
            if (KeyMap.matches(fromKeyCode, KeyMap.UP)) {
                // Up from onBack jumps to extra. Inside the grid, up steps back one place unless
                // already at the top of a column (value % 5 == 0): for example, 7 moves to 6, but
                // 5 stays.
                int iSelectedWallpaperIndex = ComposeWidgets.selectedWallpaperIndex(this.onSelect);
                int i = this.extra;
                if (iSelectedWallpaperIndex != this.onBack) {
                    if (this.onSelect.getValue().intValue() >= this.text || this.onSelect.getValue().intValue() % 5 <= 0) {
                        i = this.onSelect.getValue().intValue();
                    } else {
                        i = this.onSelect.getValue().intValue() - 1;
                    }
                }
                this.onSelect.setValue(i);
            } else if (KeyMap.matches(fromKeyCode, KeyMap.DOWN)) {
                // Down from extra returns to onBack. In the grid, down moves one step only while
                // staying in the same column and below text: with text 12, 10 moves to 11, but 11
                // and 9 stay.
                int iSelectedWallpaperIndex2 = ComposeWidgets.selectedWallpaperIndex(this.onSelect);
                int i2 = this.onBack;
                if (iSelectedWallpaperIndex2 != this.extra) {
                    if (this.onSelect.getValue().intValue() < this.text && this.onSelect.getValue().intValue() % 5 < 4
                            && this.onSelect.getValue().intValue() + 1 < this.text) {
                        i2 = this.onSelect.getValue().intValue() + 1;
                    } else {
                        i2 = this.onSelect.getValue().intValue();
                    }
                }
                this.onSelect.setValue(i2);
            } else if (KeyMap.matches(fromKeyCode, KeyMap.RIGHT)) {
                // Right moves one column (+5) when that lands inside the grid and otherwise jumps
                // to extra. With text 12, 3 goes to 8, but 7 goes to extra. An index already at or
                // past text stays put.
                int iSelectedWallpaperIndex3 = ComposeWidgets.selectedWallpaperIndex(this.onSelect);
                int i3 = this.extra;
                if (iSelectedWallpaperIndex3 < this.text) {
                    if (this.onSelect.getValue().intValue() + 5 < this.text) {
                        i3 = this.onSelect.getValue().intValue() + 5;
                    }
                } else {
                    i3 = this.onSelect.getValue().intValue();
                }
                this.onSelect.setValue(i3);
            } else if (KeyMap.matches(fromKeyCode, KeyMap.LEFT)) {
                MutableState<Integer> mutableState = this.onSelect;
                int i4;
                // Left from any index at or past extra returns to the last wallpaper (text - 1).
                // In the grid, left moves back one column, and the first column (0–4) stays.
                if (ComposeWidgets.selectedWallpaperIndex(this.onSelect) >= this.extra) {
                    i4 = this.text - 1;
                } else if (this.onSelect.getValue().intValue() >= 5) {
                    i4 = this.onSelect.getValue().intValue() - 5;
                } else {
                    i4 = this.onSelect.getValue().intValue();
                }
                mutableState.setValue(i4);
            }
        } else if (KeyEventKind.matches(KeyEvents.getKeyEventKind(event), 1)) {
            long fromKeyCode2 = KeyCodes.fromKeyCode(event.getKeyCode());
            if (KeyMap.matches(fromKeyCode2, KeyMap.SELECT) || KeyMap.matches(fromKeyCode2, KeyMap.SELECT_ALT)) {
                int iSelectedWallpaperIndex4 = ComposeWidgets.selectedWallpaperIndex(this.onSelect);
                Function1<String, Unit> function1 = this.selectedState;
                // Select on extra reports null, and select on onBack runs textStyle without making
                // a choice. Any other index reports that wallpaper's URL with the fixed query
                // string appended.
                if (iSelectedWallpaperIndex4 == this.extra) {
                    function1.invoke(null);
                } else if (iSelectedWallpaperIndex4 == this.onBack) {
                    this.textStyle.invoke();
                } else {
                    List<Wallpaper> allWallpapers = Wallpapers.all;
                    int intValue = this.onSelect.getValue().intValue();
                    // The index must lie within last, or get throws IndexOutOfBoundsException.
                    function1.invoke(this.last.get(intValue).url.concat("?auto=format&fit=crop&w=1920&q=80"));
                }
            } else if (KeyMap.matches(fromKeyCode2, KeyMap.BACK)) {
                this.textStyle.invoke();
            }
        }
        return Boolean.TRUE;
    }
}
