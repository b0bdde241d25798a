/*
 * Depending on a kind fixed at construction, either adds items to a lazy list or handles an error
 * action. Kinds 0, 1 and 2 add category, search-result or series-result items to the list scope
 * passed to invoke. Kind 3 handles an ErrorAction on a PlaylistViewModel. The six fields hold
 * different objects for each kind, so invoke casts them per branch, and each constructor must
 * supply the types its kind expects. List data is read from holders through getValue() when invoke
 * runs, so the items reflect their values at that moment.
 */
package app.guide.ui;

import J.S0_2;
import J.Y_2;

import K3.Function0;
import K3.Function1;

import androidx.lifecycle.ViewModel;

import app.common.ComposeInsertHelper;

import app.error.ErrorAction;
import app.error.KeyLookupFunctionAdapter;

import app.login.ItemKeyFactory;

import app.login2.ErrorActionSwitchMap;
import app.login2.PlaylistViewModel;

import app.pin.TabContentRenderer;

import app.playlist.ui.PlaylistItemRenderer;

import app.player.ui.PlayerSearchViewModel;
import app.player.ui.ResultItemsLambda;
import app.player.ui.SearchKeyboardComponents;

import app.series.ItemIndexChecker;
import app.series.SerializerFactory;
import app.series.SeriesScreens;
import app.series.SeriesSearchViewModel;

import x3.Unit;

import java.util.List;

public final class CategoryListContent implements Function1 {
    /**
     * Selects the branch in invoke. The first constructor sets 0 and the third sets 3, while the
     * second takes any value from its caller. Any value other than 0, 1 and 2 goes to the
     * error-action branch.
     */
    public final int kind;
    /**
     * Holds the item-selection callback for kinds 0 to 2 and the PlaylistViewModel for the error
     * branch.
     */
    public final Object content;
    public final Object viewModel;
    public final Object onRetry;
    public final Y_2 categories;
    public final Y_2 channels;

    /**
     * Creates kind 0. The parameter named channels is stored as content (the selection callback),
     * and the one named programs is stored as the channels holder.
     */
    public CategoryListContent(Y_2 categories, Function1 channels, Y_2 programs, SearchViewModel viewModel, Function0 onRetry) {
        this.kind = 0;
        this.categories = categories;
        this.content = channels;
        this.channels = programs;
        this.viewModel = viewModel;
        this.onRetry = onRetry;
    }

    /**
     * Here onRetry is a holder rather than a Function0, which matches the casts made in branches 1
     * and 2.
     */
    public CategoryListContent(Y_2 categories, ViewModel viewModel, Function1 channels, Y_2 programs, Y_2 onRetry, int kind) {
        this.kind = kind;
        this.categories = categories;
        this.viewModel = viewModel;
        this.content = channels;
        this.channels = programs;
        this.onRetry = onRetry;
    }

    /**
     * Creates kind 3. The four holders supply, in order, the url, username, password and fourth
     * argument of the import.
     */
    public CategoryListContent(PlaylistViewModel viewModel, Y_2 name, Y_2 language, Y_2 country, Y_2 languageCode) {
        this.kind = 3;
        this.content = viewModel;
        this.categories = name;
        this.channels = language;
        this.viewModel = country;
        this.onRetry = languageCode;
    }

    @Override
    public final Object invoke(Object param) {
        Unit result = Unit.a;
        Object component4 = this.onRetry;
        Object component3 = this.viewModel;
        S0_2 categories = this.categories;
        Object content = this.content;
        switch(kind) {
            case 0: {
                x.h_2 scope = (x.h_2)param;
                List charsList = InputComposables.alphanumericChars;
                // Category items are added only when the category list is non-empty, and the
                // channel header only when both lists are. With 0 categories and 3 channels, the
                // scope gets just the 3 channel items and no headers.
                if(!((List)categories.getValue()).isEmpty()) {
                    ComposeInsertHelper.insertItem(scope, "__cat_header__", SectionHeaders.primaryHeader);
                    List categories2 = (List)categories.getValue();
                    KeyLookupFunctionAdapter keyLookup = new KeyLookupFunctionAdapter(25);
                    int size = categories2.size();
                    ListContentBuilder content2 = new ListContentBuilder(keyLookup, categories2, 0);
                    ItemKeyFactory key = new ItemKeyFactory(8, categories2);
                    Function1 selected = (Function1)content;
                    PlaylistItemRenderer itemContent = new PlaylistItemRenderer(categories2, selected, 2);
                    R.a_2 categoryContent = new R.a_2(-632812321, itemContent, true);
                    // The count, content builder and key factory all come from the same list
                    // snapshot, so keys and item content stay aligned with size.
                    scope.X(size, content2, key, categoryContent);
                    if(!((List)this.channels.getValue()).isEmpty()) {
                        ComposeInsertHelper.insertItem(scope, "__ch_header__", SectionHeaders.secondaryHeader);
                    }
                }

                // Channel items are always appended, even when the category branch added nothing;
                // an empty channel list adds zero items.
                List channels2 = (List)this.channels.getValue();
                KeyLookupFunctionAdapter keyLookup2 = new KeyLookupFunctionAdapter(26);
                int size2 = channels2.size();
                ListContentBuilder content3 = new ListContentBuilder(keyLookup2, channels2, 1);
                ItemKeyFactory key2 = new ItemKeyFactory(9, channels2);
                TabContentRenderer channelContent = new TabContentRenderer(channels2, (SearchViewModel)component3, (Function0)component4, this.channels, 1);
                R.a_2 composableLambda = new R.a_2(-632812321, channelContent, true);
                scope.X(size2, content3, key2, composableLambda);
                return result;
            }
            case 1: {
                y.g_2 lazyListBuilder = (y.g_2)param;
                List charsList2 = SearchKeyboardComponents.keyboardChars;
                List categories2 = (List)categories.getValue();
                B3.c_2 composeLambda = new B3.c_2(22);
                int size3 = categories2.size();
                ListContentBuilder listContentBuilder2 = new ListContentBuilder(composeLambda, categories2, 11);
                ItemKeyFactory keyFactory = new ItemKeyFactory(19, categories2);
                PlayerSearchViewModel searchViewModel = (PlayerSearchViewModel)component3;
                Y_2 channels2 = this.channels;
                Y_2 selectedChannels = (Y_2)component4;
                Function1 onChannelSelected = (Function1)content;
                ResultItemsLambda resultItemsLambda = new ResultItemsLambda(categories2, searchViewModel, onChannelSelected, channels2, selectedChannels, 0);
                R.a_2 composableLambda2 = new R.a_2(1229287273, resultItemsLambda, true);
                // getClass() throws NullPointerException on a null builder before any entry is
                // created.
                lazyListBuilder.getClass();
                y.f_2 itemSpec = y.f_2.e;
                y.e_2 itemEntry = new y.e_2(listContentBuilder2, itemSpec, keyFactory, composableLambda2);
                // Adds a single entry covering size3 items, whose content builder, key factory and
                // composable all read the categories snapshot taken above.
                lazyListBuilder.g.b(size3, itemEntry);
                return result;
            }
            case 2: {
                y.g_2 lazyListBuilder2 = (y.g_2)param;
                List data = SeriesScreens.alphanumerics;
                List categories3 = (List)categories.getValue();
                SerializerFactory serializerFactory = new SerializerFactory(3);
                int size4 = categories3.size();
                ListContentBuilder contentAdapter = new ListContentBuilder(serializerFactory, categories3, 23);
                ItemIndexChecker validator = new ItemIndexChecker(0, categories3);
                SeriesSearchViewModel viewModel = (SeriesSearchViewModel)component3;
                Y_2 seasons = this.channels;
                Y_2 episodes = (Y_2)component4;
                Function1 onEpisodeSelected = (Function1)content;
                ResultItemsLambda content4 = new ResultItemsLambda(categories3, viewModel, onEpisodeSelected, seasons, episodes, 2);
                R.a_2 composable = new R.a_2(1229287273, content4, true);
                lazyListBuilder2.getClass();
                y.f_2 spec = y.f_2.e;
                y.e_2 entry = new y.e_2(contentAdapter, spec, validator, composable);
                lazyListBuilder2.g.b(size4, entry);
                return result;
            }
            default: {
                int index = ((ErrorAction)param).ordinal();
                // The enum ordinal is mapped through ErrorActionSwitchMap.index. Only the action
                // that maps to 1 re-imports; every other action just clears the error.
                switch(ErrorActionSwitchMap.index[index]) {
                    case 1: {
                        PlaylistViewModel vm = (PlaylistViewModel)content;
                        vm.clearError();
                        // The four holders are read when the action fires and each value is cast
                        // to String.
                        String url = (String)categories.getValue();
                        String username = (String)this.channels.getValue();
                        String password = (String)((Y_2)component3).getValue();
                        String channelId = (String)((Y_2)component4).getValue();
                        vm.importXtreamPlaylist(url, username, password, channelId);
                        return result;
                    }
                    default: {
                        PlaylistViewModel vm = (PlaylistViewModel)content;
                        vm.clearError();
                        return result;
                    }
                }
            }
        }
    }
}
