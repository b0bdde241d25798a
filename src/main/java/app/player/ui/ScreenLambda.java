/*
 * Recomposition callback that calls HomeSections2.showSection again with the captured strings,
 * fetcher, map, focus requester and search callback.
 */
package app.player.ui;

import androidx.compose.ui.focus.FocusRequester;
import app.runtime.Composer;
import app.runtime.Updater;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.Map;

public final class ScreenLambda implements Function2 {
    public final String $item;
    public final String $itemLabel;
    public final Map $playback;
    public final String $videoId;
    public final Fetcher $viewModel;
    public final FocusRequester $viewPlayback;
    public final int $$changed;
    public final Function1 $onSearchClick;
    public final String $videoTitle;

    /**
     * Arguments map position by position onto showSection's parameters, and the changed flags come
     * last.
     */
    public ScreenLambda(String str, String str2, Fetcher fetcher, Map map, String str3, FocusRequester focusRequester, Function1 function1, String str4, int i) {
        this.$videoId = str;
        this.$videoTitle = str2;
        this.$viewModel = fetcher;
        this.$playback = map;
        this.$item = str3;
        this.$viewPlayback = focusRequester;
        this.$onSearchClick = function1;
        this.$itemLabel = str4;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Bit 0 of the changed flags is set before they are adjusted. Unlike ScreenContentLambda,
        // there is no default mask to forward.
        int a0 = Updater.updateChangedFlags(this.$$changed | 1);
        HomeSections2.showSection(this.$videoId, this.$videoTitle, this.$viewModel, this.$playback, this.$item, this.$viewPlayback, this.$onSearchClick, this.$itemLabel, (Composer) obj, a0);
        return Unit.INSTANCE;
    }
}
