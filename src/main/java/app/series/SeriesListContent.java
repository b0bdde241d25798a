/*
 * Given the list scope, invoke passes the season count, a ListContentBuilder over
 * SerializerFactory kind 0, an ItemKeyFactory, and a TabItemRenderer wrapped in R.a_2 to the
 * scope's X method. The renderer captures the view model, series id, both focus values, the
 * selection callback and the selected state.
 */
package app.series;

import app.guide.ui.ListContentBuilder;
import app.login.ItemKeyFactory;
import app.pin.TabItemRenderer;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SeriesListContent implements Function1 {
    public final a0.o_2 $firstFocus;
    public final a0.o_2 $lastFocus;
    public final List $seasons;
    public final J.Y_2 $selectedState;
    public final Function1 $onSelect;
    public final String $seriesId;
    public final SeriesViewModel $viewModel;

    public SeriesListContent(List list, SeriesViewModel seriesViewModel, String str, a0.o_2 firstFocus, a0.o_2 lastFocus, Function1 function1, J.Y_2 mutableState) {
        this.$seasons = list;
        this.$viewModel = seriesViewModel;
        this.$seriesId = str;
        this.$firstFocus = firstFocus;
        this.$lastFocus = lastFocus;
        this.$onSelect = function1;
        this.$selectedState = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        x.h_2 scope = (x.h_2) obj;

        // SerializerFactory kind 0 joins playlistId and id, so every element of the list must be a
        // Channel, or building a key throws ClassCastException.
        SerializerFactory keyFunction = new SerializerFactory(0);

        List seasons = this.$seasons;
        // The size is read once, from the same list reference that the builders and renderer
        // capture.
        int size = seasons.size();
        ListContentBuilder keyBuilder = new ListContentBuilder(keyFunction, seasons, 21);
        ItemKeyFactory contentTypeFactory = new ItemKeyFactory(28, seasons);

        TabItemRenderer itemRenderer = new TabItemRenderer(seasons, this.$viewModel, this.$seriesId, this.$firstFocus, this.$lastFocus, this.$onSelect, this.$selectedState);


        // The renderer is wrapped with a fixed key and true as the third argument, where
        // PlayerSingletons passes false.
        R.a_2 lambdaConstruct = new R.a_2(-1091073711, itemRenderer, true);

        scope.X(size, keyBuilder, contentTypeFactory, lambdaConstruct);
        return Unit.INSTANCE;
    }
}
