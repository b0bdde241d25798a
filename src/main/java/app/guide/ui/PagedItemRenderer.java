package app.guide.ui;

import android.os.Build;
import android.util.Log;

import androidx.compose.ui.focus.FocusRequesterModifierKt;
import app.common.MessageBuilder;
import androidx.compose.ui.focus.FocusRequester;
import app.model.Channel;
import com.telvivik.player.data.repository.ActionThunk;
import core.Unit;
import flow.MutableStateFlow;
import functions.Function0;
import functions.Function1;
import functions.Function4;
import lazy.ItemScope;
import pager.HintReceiver;
import pager.ItemSnapshotList;
import pager.PageStore;
import paging.PagingItems;
import paging.PagingPresenter;
import runtime.Composer;
import runtime.ComposerEmpty;
import ui.Modifier;
import ui.ModifierCompanion;

import java.util.Set;

/**
 * Item content for the paged channel list. It records an access for the index, then draws that
 * channel's card, or nothing if the slot is empty.
 */
public final class PagedItemRenderer implements Function4 {
    public final PagingItems state;
    public final Set keys;
    public final boolean enabled;
    public final FocusRequester repository;
    public final Function1 onSelect;
    public final Function1 onRetry;

    public PagedItemRenderer(PagingItems state, Set keys, boolean enabled, FocusRequester repository, Function1 onSelect, Function1 onRetry) {
        this.state = state;
        this.keys = keys;
        this.enabled = enabled;
        this.repository = repository;
        this.onSelect = onSelect;
        this.onRetry = onRetry;
    }

    @Override
    public Object invoke(Object $this$items, Object value, Object p3, Object $dirty) {
        ItemScope $this$items2 = (ItemScope) $this$items;
        int index = ((Number) value).intValue();
        Composer $composer = (Composer) p3;
        int $changed = ((Number) $dirty).intValue();
        // If the caller left bits 0x30 unset, the index's change state is computed here: 32 when
        // changed, 16 when unchanged.
        if (($changed & 0x30) == 0) {
            $changed |= $composer.changed(index) ? 32 : 16;
        }
        // Skipped only when the masked bits equal 144 and the composer allows skipping.
        if (($changed & 0x91) != 144 || !$composer.isSkipping()) {
            PagingItems state = this.state;
            PagingPresenter presenter = state.scope;
            MutableStateFlow networkError = presenter.networkError;
            Object current;
            // Compare-and-set loop that sets networkError to TRUE, retrying while another writer
            // changes it between the read and the set.
            do {
                current = networkError.getValue();
            } while (!networkError.compareAndSet(current, Boolean.TRUE));
            presenter.pending = true;
            presenter.pendingNeed = index;
            if (Build.ID != null) {
                Log.isLoggable("Paging", 2);
            }
            // With no downstream receiver, no hint is sent, but the pending index is still
            // recorded.
            HintReceiver downstream = presenter.downstream;
            if (downstream != null) {
                downstream.accessHint(presenter.transforms.hintFor(index));
            }
            PageStore transforms = presenter.transforms;
            // The valid range is 0 <= index < size. Anything else falls through to the
            // IndexOutOfBoundsException below; for example, index 10 with size 10 throws.
            if (index >= 0) {
                if (index < transforms.size()) {
                    // Placeholders before the loaded data shift the storage index. For example, 20
                    // placeholders and index 25 give storage index 5. An index inside the
                    // placeholders skips itemAt.
                    int storageIndex = index - transforms.placeholdersBefore;
                    if (storageIndex >= 0 && storageIndex < transforms.dataCount) {
                        transforms.itemAt(storageIndex);
                    }
                    MutableStateFlow networkError2 = presenter.networkError;
                    Object current2;
                    do {
                        current2 = networkError2.getValue();
                    } while (!networkError2.compareAndSet(current2, Boolean.FALSE));
                    Channel channel = (Channel) ((ItemSnapshotList) state.snapshot.getValue()).get(index);
                    // An empty slot renders nothing and returns Unit.
                    if (channel == null) {
                        return Unit.INSTANCE;
                    }
                    boolean isFav = keys.contains(channel.id);
                    boolean rowEnabled = enabled;
                    Modifier itemModifier = ModifierCompanion.INSTANCE;
                    // Only the first row carries the focus requester.
                    if (index == 0) {
                        itemModifier = FocusRequesterModifierKt.focusRequester(itemModifier, repository);
                    }
                    $composer.startReplaceGroup(2012180854);
                    boolean selectChanged = $composer.changed(onSelect) | $composer.changed(channel);
                    Function1 onSelectInstance = onSelect;
                    Object remembered = $composer.rememberedValue();
                    if (selectChanged || remembered == ComposerEmpty.EMPTY) {
                        remembered = new ActionThunk(onSelectInstance, channel, 3);
                        $composer.updateRememberedValue(remembered);
                    }
                    Function0 onWatchLaunch = (Function0) remembered;
                    $composer.endReplaceGroup(false);
                    $composer.startReplaceGroup(2012182860);
                    // The retry action is rebuilt when onRetry changes or when the index changed
                    // (bits 0x70 equal 32).
                    boolean retryChanged = $composer.changed(onRetry) | (($changed & 0x70) == 32);
                    Function1 onRetryInstance = onRetry;
                    Object remembered2 = $composer.rememberedValue();
                    if (retryChanged || remembered2 == ComposerEmpty.EMPTY) {
                        remembered2 = new ActionRunner(onRetryInstance, index, 0);
                        $composer.updateRememberedValue(remembered2);
                    }
                    Function0 onRetryLaunch = (Function0) remembered2;
                    $composer.endReplaceGroup(false);
                    ChannelUiComponents.showChannelCard(channel, isFav, rowEnabled, itemModifier, onWatchLaunch, onRetryLaunch, $composer, 0);
                    return Unit.INSTANCE;
                }
            }
            throw new IndexOutOfBoundsException(MessageBuilder.begin("Index: ", ", Size: ", index).append(transforms.size()).toString());
        }
        $composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
