/*
 * Content lambda for an AnimatedContent column. On each composition it reads the screen's state
 * holders and clamps the stored position into the item list. It then builds two remembered Program
 * predicates and renders LiveTvContent followed by RecordingSection. The GuideSection held in
 * ratingState decides both the selected category id and the isCompactLayout flag, and it is passed
 * again to RecordingSection. Every state holder is read in invoke and not in the constructor, so a
 * write to any of them causes this content to be composed again.
 */
package app.guide.ui;

import app.model.Channel;
import app.model.Program;
import app.model.Recording;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;

import java.util.List;
import java.util.Set;

public final class ScreenContent2 implements Function3 {
    /**
     * items is both the range for clamping the position and the list passed unchanged to
     * LiveTvContent.
     */
    public final List items;
    public final int initialIndex;
    public final Program selectedItem;
    public final Program defaultItem;
    public final boolean showHeader;
    public final Recording recording;
    public final Set expandedIds;
    public final MutableState titleState;
    public final PlayerViewModel repository;
    public final Channel onItemClick;
    public final MutableState subtitleState;
    public final Program fallbackItem;
    public final Channel onLongClick;
    /**
     * extra is declared as Object but is filled from a List parameter, and it is cast back to List
     * when RecordingSection is called.
     */
    public final Object extra;
    public final boolean isEnabled;
    public final Recording filterConfig;
    public final Pair theme;
    public final MutableIntState countState;
    public final MutableState nameState;
    public final MutableState durationState;
    public final MutableState artistState;
    public final MutableIntState sizeState;
    public final MutableState flagState;
    public final MutableState yearState;
    public final MutableState genreState;
    public final MutableState ratingState;
    public final MutableIntState countLabel;
    public final MutableState thumbState;
    public final MutableState linkState;
    public final MutableState statusState;
    public final MutableIntState pageState;
    public final MutableState extraState;
    public final MutableIntState offsetState;
    public final MutableIntState limitState;
    public final MutableIntState totalState;

    /**
     * The constructor only stores references. No state is read here, so values taken at
     * construction never go stale.
     */
    public ScreenContent2(List items, int initialIndex, Program selectedItem, Program defaultItem, boolean showHeader, Recording recording, Set expandedIds, MutableState titleState, PlayerViewModel repository, Channel onItemClick, MutableState subtitleState, Program fallbackItem, Channel onLongClick, List extra, boolean isEnabled, Recording filterConfig, Pair theme, MutableIntState countState, MutableState nameState, MutableState durationState, MutableState artistState, MutableIntState sizeState, MutableState flagState, MutableState yearState, MutableState genreState, MutableState ratingState, MutableIntState countLabel, MutableState thumbState, MutableState linkState, MutableState statusState, MutableIntState pageState, MutableState extraState, MutableIntState offsetState, MutableIntState limitState, MutableIntState totalState) {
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
        // The third argument is the change mask. With nothing changed and skipping allowed, the
        // content is skipped.
        if ((((Number) it).intValue() & 0x11) == 16 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            int count = this.countState.getIntValue();
            // For an empty list, lastIndex is -1, so the upper bound is raised to 0. Kotlin's
            // coerceIn throws IllegalArgumentException when the maximum is below the minimum.
            int lastIndex = this.items.size() - 1;
            // For example, with 5 items a count of 7 gives 4 and a count of -2 gives 0. With no
            // items, any count gives 0.
            int selectedIndex = RangesKt.coerceIn(count, 0, lastIndex < 0 ? 0 : lastIndex);
            String filterQuery = (String) this.nameState.getValue();
            List selectedCategories = (List) this.durationState.getValue();
            boolean sortAscending = ((Boolean) this.artistState.getValue()).booleanValue();
            int source = this.sizeState.getIntValue();
            String category = (String) this.flagState.getValue();
            List genreIds = (List) this.yearState.getValue();
            Long playlistId = (Long) this.genreState.getValue();
            // The section is compared by identity. Only while it is CAT_CHIPS does countLabel
            // supply the id, and every other section gives -1.
            int selectedCategoryId = this.ratingState.getValue() == GuideSection.CAT_CHIPS ? this.countLabel.getIntValue() : -1;
            boolean showAdultContent = ((Boolean) this.thumbState.getValue()).booleanValue();
            boolean isVisible = ((Boolean) this.linkState.getValue()).booleanValue();
            List expandedGroups = (List) this.statusState.getValue();
            int tab = this.pageState.getIntValue();
            // isCompactLayout is true only while ratingState holds PROGRAMS.
            boolean isCompactLayout = this.ratingState.getValue() == GuideSection.PROGRAMS;
            $composer.startReplaceGroup(-1736939658);
            // The isCached predicate is keyed on the titleState holder, repository and channel.
            // The predicate reads titleState's map on every call, so new cache entries need no
            // rebuild.
            boolean invalid = $composer.changed(this.titleState) | $composer.changedInstance(this.repository) | $composer.changed(this.onItemClick);
            Object remembered = $composer.rememberedValue();
            if (invalid || remembered == Composer.Companion.getEmpty()) {
                // Mode 0 tests whether the key built from the channel and program is present in
                // the map held by titleState.
                remembered = new FilterPredicate(this.repository, this.onItemClick, this.titleState, 0);
                $composer.updateRememberedValue(remembered);
            }
            Function1 isCached = (Function1) remembered;
            $composer.endReplaceGroup();
            $composer.startReplaceGroup(-1736936268);
            boolean invalid2 = $composer.changedInstance(this.repository) | $composer.changed(this.onItemClick) | $composer.changed(this.subtitleState);
            Object remembered2 = $composer.rememberedValue();
            if (invalid2 || remembered2 == Composer.Companion.getEmpty()) {
                // Mode 1 looks for a matching entry in the list held by subtitleState. It is
                // rebuilt when that holder, repository or channel changes.
                remembered2 = new FilterPredicate(this.repository, this.onItemClick, this.subtitleState, 1);
                $composer.updateRememberedValue(remembered2);
            }
            Function1 isMatched = (Function1) remembered2;
            $composer.endReplaceGroup();
            boolean isPlaying = ((Boolean) this.extraState.getValue()).booleanValue();
            // LiveTvContent gets the clamped selectedIndex, not the raw count, so it never sees a
            // position outside the list.
            LiveTvScreen.LiveTvContent(this.items, this.initialIndex, selectedIndex, filterQuery, selectedCategories, sortAscending, source, category, genreIds, playlistId, selectedCategoryId, showAdultContent, this.selectedItem, this.defaultItem, isVisible, expandedGroups, tab, isCompactLayout, this.showHeader, this.recording, this.expandedIds, isCached, isMatched, isPlaying, $composer, 0, 0, 0);
            // ratingState is read again here. filterConfig is reduced to whether it is present,
            // and the offset, limit and total holders are read at this call.
            LiveTvScreen.RecordingSection((GuideSection) this.ratingState.getValue(), this.fallbackItem, this.onLongClick, (List) this.extra, this.offsetState.getIntValue(), this.limitState.getIntValue(), this.totalState.getIntValue(), this.isEnabled, this.filterConfig != null, this.showHeader, this.theme, $composer, 0, 6);
        }
        return Unit.INSTANCE;
    }
}
