package app.guide.ui;

import app.model.Channel;
import app.model.Program;
import app.model.Recording;
import app.ui.channel.ChannelUiKt;
import core.Pair;
import core.Unit;
import functions.Function1;
import functions.Function3;
import layout.ColumnScope;
import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.IntState;
import runtime.MutableState2;

import java.util.List;
import java.util.Set;

/**
 * AnimatedContent body. Each composition reads every state and passes the values to LiveTvContent
 * and then RecordingSection, in that order.
 */
public final class ScreenContent2 implements Function3 {
    public final List items;
    public final int initialIndex;
    public final Program selectedItem;
    public final Program defaultItem;
    public final boolean showHeader;
    public final Recording recording;
    public final Set expandedIds;
    public final MutableState2 titleState;
    public final PlayerViewModel repository;
    public final Channel onItemClick;
    public final MutableState2 subtitleState;
    public final Program fallbackItem;
    public final Channel onLongClick;
    public final Object extra;
    public final boolean isEnabled;
    public final Recording filterConfig;
    public final Pair theme;
    public final IntState countState;
    public final MutableState2 nameState;
    public final MutableState2 durationState;
    public final MutableState2 artistState;
    public final IntState sizeState;
    public final MutableState2 flagState;
    public final MutableState2 yearState;
    public final MutableState2 genreState;
    public final MutableState2 ratingState;
    public final IntState countLabel;
    public final MutableState2 thumbState;
    public final MutableState2 linkState;
    public final MutableState2 statusState;
    public final IntState pageState;
    public final MutableState2 extraState;
    public final IntState offsetState;
    public final IntState limitState;
    public final IntState totalState;

    public ScreenContent2(List items, int initialIndex, Program selectedItem, Program defaultItem, boolean showHeader, Recording recording, Set expandedIds, MutableState2 titleState, PlayerViewModel repository, Channel onItemClick, MutableState2 subtitleState, Program fallbackItem, Channel onLongClick, List extra, boolean isEnabled, Recording filterConfig, Pair theme, IntState countState, MutableState2 nameState, MutableState2 durationState, MutableState2 artistState, IntState sizeState, MutableState2 flagState, MutableState2 yearState, MutableState2 genreState, MutableState2 ratingState, IntState countLabel, MutableState2 thumbState, MutableState2 linkState, MutableState2 statusState, IntState pageState, MutableState2 extraState, IntState offsetState, IntState limitState, IntState totalState) {
        this.items = items;
        this.initialIndex = initialIndex;
        this.selectedItem = selectedItem;
        this.defaultItem = defaultItem;
        this.showHeader = showHeader;
        this.recording = recording;
        this.expandedIds = expandedIds;
        this.titleState = titleState;
        this.repository = repository;
        this.onItemClick = onItemClick;
        this.subtitleState = subtitleState;
        this.fallbackItem = fallbackItem;
        this.onLongClick = onLongClick;
        this.extra = extra;
        this.isEnabled = isEnabled;
        this.filterConfig = filterConfig;
        this.theme = theme;
        this.countState = countState;
        this.nameState = nameState;
        this.durationState = durationState;
        this.artistState = artistState;
        this.sizeState = sizeState;
        this.flagState = flagState;
        this.yearState = yearState;
        this.genreState = genreState;
        this.ratingState = ratingState;
        this.countLabel = countLabel;
        this.thumbState = thumbState;
        this.linkState = linkState;
        this.statusState = statusState;
        this.pageState = pageState;
        this.extraState = extraState;
        this.offsetState = offsetState;
        this.limitState = limitState;
        this.totalState = totalState;
    }

    @Override
    public Object invoke(Object $this$AnimatedContent, Object targetState, Object it) {
        ColumnScope columnScope = (ColumnScope) $this$AnimatedContent;
        Composer $composer = (Composer) targetState;
        // The whole body is skipped only when the masked bits equal 16 and the composer allows
        // skipping.
        if ((((Number) it).intValue() & 0x11) == 16 && $composer.isSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            int count = this.countState.get();
            // With an empty list lastIndex is -1, and the upper bound is held at 0 so the range
            // stays 0..0. For example, count 7 with 5 items gives the range 0..4.
            int lastIndex = this.items.size() - 1;
            int selectedIndex = ChannelUiKt.coerceInInt(count, 0, lastIndex < 0 ? 0 : lastIndex);
            String filterQuery = (String) this.nameState.getValue();
            List selectedCategories = (List) this.durationState.getValue();
            boolean sortAscending = ((Boolean) this.artistState.getValue()).booleanValue();
            int source = this.sizeState.get();
            String category = (String) this.flagState.getValue();
            List genreIds = (List) this.yearState.getValue();
            Long playlistId = (Long) this.genreState.getValue();
            // The category id is passed only while the overlay is CAT_CHIPS. In every other mode
            // it is -1.
            int selectedCategoryId = this.ratingState.getValue() == OverlayMode.CAT_CHIPS ? this.countLabel.get() : -1;
            boolean showAdultContent = ((Boolean) this.thumbState.getValue()).booleanValue();
            boolean isVisible = ((Boolean) this.linkState.getValue()).booleanValue();
            List expandedGroups = (List) this.statusState.getValue();
            int tab = this.pageState.get();
            // The layout is compact only while the overlay is PROGRAMS.
            boolean isCompactLayout = this.ratingState.getValue() == OverlayMode.PROGRAMS;
            $composer.startReplaceGroup(-1736939658);
            // The cache predicate is rebuilt only when titleState, repository or onItemClick
            // changes. Otherwise the same instance is reused across compositions.
            boolean invalid = $composer.changed(this.titleState) | $composer.changedInstance(this.repository) | $composer.changed(this.onItemClick);
            Object remembered = $composer.rememberedValue();
            if (invalid || remembered == ComposerEmpty.EMPTY) {
                remembered = new FilterPredicate(this.repository, this.onItemClick, this.titleState, 0);
                $composer.updateRememberedValue(remembered);
            }
            Function1 isCached = (Function1) remembered;
            $composer.endReplaceGroup(false);
            $composer.startReplaceGroup(-1736936268);
            // Same pattern as above, but keyed on subtitleState and built in mode 1, the list
            // lookup.
            boolean invalid2 = $composer.changedInstance(this.repository) | $composer.changed(this.onItemClick) | $composer.changed(this.subtitleState);
            Object remembered2 = $composer.rememberedValue();
            if (invalid2 || remembered2 == ComposerEmpty.EMPTY) {
                remembered2 = new FilterPredicate(this.repository, this.onItemClick, this.subtitleState, 1);
                $composer.updateRememberedValue(remembered2);
            }
            Function1 isMatched = (Function1) remembered2;
            $composer.endReplaceGroup(false);
            boolean isPlaying = ((Boolean) this.extraState.getValue()).booleanValue();
            LiveTvScreen.LiveTvContent(this.items, this.initialIndex, selectedIndex, filterQuery, selectedCategories, sortAscending, source, category, genreIds, playlistId, selectedCategoryId, showAdultContent, this.selectedItem, this.defaultItem, isVisible, expandedGroups, tab, isCompactLayout, this.showHeader, this.recording, this.expandedIds, isCached, isMatched, isPlaying, $composer, 0, 0, 0);
            // Only the presence of filterConfig is passed. extra is stored as Object, but the
            // constructor only accepts a List, so the cast holds.
            LiveTvScreen.RecordingSection((OverlayMode) this.ratingState.getValue(), this.fallbackItem, this.onLongClick, (List) this.extra, this.offsetState.get(), this.limitState.get(), this.totalState.get(), this.isEnabled, this.filterConfig != null, this.showHeader, this.theme, $composer, 0, 6);
        }
        return Unit.INSTANCE;
    }
}
