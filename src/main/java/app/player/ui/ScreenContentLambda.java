/*
 * Recomposition callback that calls HomeSections2.showTitledList again with all ten captured
 * arguments. The changed flags are adjusted first, and the default mask is passed through
 * unchanged.
 */
package app.player.ui;

import androidx.compose.ui.focus.FocusRequester;
import app.runtime.Composer;
import app.runtime.Updater;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.Map;

public final class ScreenContentLambda implements Function2 {
    public final String $currentState;
    public final Map $icon;
    public final FocusRequester $modifier;
    public final Function1 $onClick;
    public final Fetcher $state;
    public final String $subtitle;
    public final int $$changed;
    public final int $$default;
    public final FocusRequester $usePlatformDefaultWidth;
    public final List $value;
    public final String $videoId;
    public final String $viewModel;

    /**
     * Each argument is kept as given and forwarded in the same position to showTitledList, so the
     * constructor order must match that method's parameter order, with the changed flags and
     * default mask last.
     */
    public ScreenContentLambda(String str, List list, Fetcher fetcher, Map map, String str2, FocusRequester focusRequester, Function1 function1, String str3, FocusRequester focusRequester2, String str4, int i, int i2) {
        this.$videoId = str;
        this.$value = list;
        this.$state = fetcher;
        this.$icon = map;
        this.$subtitle = str2;
        this.$modifier = focusRequester;
        this.$onClick = function1;
        this.$currentState = str3;
        this.$usePlatformDefaultWidth = focusRequester2;
        this.$viewModel = str4;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Only the changed flags get bit 0 set and pass through Updater.updateChangedFlags;
        // $$default is forwarded untouched as the last argument.
        int a0 = Updater.updateChangedFlags(this.$$changed | 1);
        int i = this.$$default;
        HomeSections2.showTitledList(this.$videoId, this.$value, this.$state, this.$icon, this.$subtitle, this.$modifier, this.$onClick, this.$currentState, this.$usePlatformDefaultWidth, this.$viewModel, (Composer) obj, a0, i);
        return Unit.INSTANCE;
    }
}
