/*
 * Draws one row of the paged channel list inside a lazy list. It fetches the channel at the row
 * index and flags the channel when its id is in keys. Only the first row is given the focus
 * requester. It then builds remembered select and retry callbacks and hands everything to
 * showChannelCard. A null item, such as a placeholder that has not loaded yet, draws nothing for
 * that row.
 */
package app.guide.ui;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.paging.compose.LazyPagingItems;
import app.model.Channel;
import com.telvivik.player.data.repository.ActionThunk;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import java.util.Set;

public final class PagedItemRenderer implements Function4 {
    public final LazyPagingItems state;
    public final Set keys;
    public final boolean enabled;
    public final FocusRequester repository;
    public final Function1 onSelect;
    public final Function1 onRetry;

    public PagedItemRenderer(LazyPagingItems state, Set keys, boolean enabled, FocusRequester repository, Function1 onSelect, Function1 onRetry) {
        this.state = state;
        this.keys = keys;
        this.enabled = enabled;
        this.repository = repository;
        this.onSelect = onSelect;
        this.onRetry = onRetry;
    }

    @Override
    public Object invoke(Object $this$items, Object value, Object p3, Object $dirty) {
        LazyItemScope $this$items2 = (LazyItemScope) $this$items;
        int index = ((Number) value).intValue();
        Composer $composer = (Composer) p3;
        int $changed = ((Number) $dirty).intValue();
        // When the caller has not yet settled whether index changed, the composer is asked and the
        // answer is folded into the mask. For example, with a mask of 0, an unchanged index adds
        // 16 and a changed index adds 32.
        if (($changed & 0x30) == 0) {
            $changed |= $composer.changed(index) ? 32 : 16;
        }
        // The row is skipped only when the mask shows no relevant change and the composer is
        // skipping. Otherwise it is composed again in full.
        if (($changed & 0x91) != 144 || !$composer.getSkipping()) {
            // LazyPagingItems.get records the access (the pager loads around it) and throws
            // IndexOutOfBoundsException outside 0 <= index < itemCount.
            Channel channel = (Channel) this.state.get(index);
            if (channel == null) {
                return Unit.INSTANCE;
            }
            // keys holds channel ids, and the lookup uses the id's equals, so the flag depends on
            // the id type matching the set's elements.
            boolean isFav = keys.contains(channel.getId());
            boolean rowEnabled = enabled;
            Modifier itemModifier = Modifier.Companion;
            // Only the row at index 0 carries the FocusRequester, so requesting focus on it lands
            // on the first channel in the list.
            if (index == 0) {
                itemModifier = FocusRequesterModifierKt.focusRequester(itemModifier, repository);
            }
            $composer.startReplaceGroup(2012180854);
            // The select thunk is rebuilt when onSelect or the channel changes, so a row reused
            // for another channel does not call back with the old one.
            boolean selectChanged = $composer.changed(onSelect) | $composer.changed(channel);
            Function1 onSelectInstance = onSelect;
            Object remembered = $composer.rememberedValue();
            if (selectChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActionThunk(onSelectInstance, channel, 3);
                $composer.updateRememberedValue(remembered);
            }
            Function0 onWatchLaunch = (Function0) remembered;
            $composer.endReplaceGroup();
            $composer.startReplaceGroup(2012182860);
            // The index test reads the bit set above. It is true when index is flagged as changed,
            // so the retry runner is rebuilt to carry the current index.
            boolean retryChanged = $composer.changed(onRetry) | (($changed & 0x70) == 32);
            Function1 onRetryInstance = onRetry;
            Object remembered2 = $composer.rememberedValue();
            if (retryChanged || remembered2 == Composer.Companion.getEmpty()) {
                // Kind 0 makes ActionRunner call onRetry with this row's index when the card
                // triggers a retry.
                remembered2 = new ActionRunner(onRetryInstance, index, 0);
                $composer.updateRememberedValue(remembered2);
            }
            Function0 onRetryLaunch = (Function0) remembered2;
            $composer.endReplaceGroup();
            ChannelUiComponents.showChannelCard(channel, isFav, rowEnabled, itemModifier, onWatchLaunch, onRetryLaunch, $composer, 0);
            return Unit.INSTANCE;
        }
        $composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
