/*
 * Hosts a composable screen that resolves its PlaylistEditViewModel from the current
 * ViewModelStoreOwner and collects that view model's draft and UI state flows as Compose State. It
 * then installs a back handler and draws the playlist edit content. The changed mask gives each
 * parameter its own group of bits, and the method registers a restart lambda so Compose can call
 * it again with the same callbacks.
 */
package app.player.ui;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import app.ui.ActionInvoker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import app.series.PlaylistEditContentKt;
import app.playlist.ui.PlaylistEditViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import java.util.List;

public abstract class PlayerComposeUtils {

    public static final int DEFAULT_FLAGS = 0;
    public static final int DEFAULT_MODE = 0;
    public static final int DEFAULT_STATE = 0;
    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_OFFSET = 0;

    /**
     * The viewModel argument is used only when bit 0 of changed is set and defaults are still
     * valid; on every other path a view model is looked up and the passed one is ignored.
     */
    public static final void ScreenWithViewModel(Function0 onBack, Function0 onPrimary, Function0 onSecondary, PlaylistEditViewModel viewModel, Composer composer, int changed) {
        composer.startRestartGroup(-1681120963);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(onBack) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(onPrimary) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(onSecondary) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= 0x400;
        }
        PlaylistEditViewModel resolvedViewModel;
        // 0x493 selects bit 0 plus one bit from each parameter slot, and skipping needs 0x492:
        // onBack 2, onPrimary 16, onSecondary 128, viewModel 0x400, bit 0 clear. That means all
        // three callbacks were reported unchanged and no forced recomposition was asked for.
        if ((dirty & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            resolvedViewModel = viewModel;
        } else {
            composer.startDefaults();
            int flags;
            // With bit 0 set and defaults still valid, the defaults group is skipped and the
            // caller's viewModel is kept, so the lookup below does not run.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                flags = dirty & ~0x1c00;
                resolvedViewModel = viewModel;
            } else {
                // The two replaceable groups opened here are closed by the two endReplaceableGroup calls
                // after the lookup. Adding an early exit between them would leave the groups
                // unbalanced.
                composer.startReplaceableGroup(1890788296);
                ViewModelStoreOwner current = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 0);
                // Composing with no ViewModelStoreOwner is a hard error here, raised before the
                // second replaceable group opens.
                if (current == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                ViewModelProvider.Factory factory = ImportUiUtils.createHiltViewModelFactory(current, composer, 0);
                composer.startReplaceableGroup(1729797275);
                CreationExtras creationExtras;
                // An owner that supplies default creation extras passes them on; any other owner
                // gets the empty extras.
                if (current instanceof HasDefaultViewModelProviderFactory) {
                    creationExtras = ((HasDefaultViewModelProviderFactory) current).getDefaultViewModelCreationExtras();
                } else {
                    creationExtras = CreationExtras.Empty.INSTANCE;
                }
                ViewModel created = ViewModelKt.viewModel(PlaylistEditViewModel.class, current, null, factory, creationExtras, composer, 0, 0);
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                resolvedViewModel = (PlaylistEditViewModel) created;
                // Clearing 0x1c00 drops the viewModel slot bits, so the remember check below looks
                // only at the callback bits.
                flags = dirty & ~0x1c00;
            }
            composer.endDefaults();
            State itemsState = SnapshotStateKt.collectAsState(resolvedViewModel.draftFlow, null, null, composer, 0, 3);
            State statusState = SnapshotStateKt.collectAsState(resolvedViewModel.uiStateFlow, null, null, composer, 0, 3);
            composer.startReplaceGroup(-976111083);
            // True when onBack was reported changed (slot value 4). In that case, or on first
            // composition when nothing is remembered, a new ActionInvoker over onBack is stored;
            // otherwise BackHandler gets the remembered one.
            boolean backChanged = (flags & 0xe) == 4;
            Object backAction = composer.rememberedValue();
            if (backChanged || backAction == Composer.Companion.getEmpty()) {
                backAction = new ActionInvoker(19, onBack);
                composer.updateRememberedValue(backAction);
            }
            composer.endReplaceGroup();
            BackHandlerKt.BackHandler(false, (Function0) backAction, composer, 0, 1);
            PlaylistEditContentKt.playlistEditContent(onBack, resolvedViewModel, itemsState, statusState, onPrimary, onSecondary, composer, 0);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        // A null scope means nothing can restart this call. Otherwise the restart lambda captures
        // the resolved view model and sets bit 0 on the original changed flags.
        if (scope != null) {
            PlaylistEditViewModel restartViewModel = resolvedViewModel;
            scope.updateScope((restartComposer, force) -> {
                ScreenWithViewModel(onBack, onPrimary, onSecondary, restartViewModel, restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    public abstract List search(List p0, String p1);
}
