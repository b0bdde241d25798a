/*
 * A content lambda that builds a NavigationDispatcher from the view model, NavController and
 * ViewModelStoreOwner, rebuilding it only when one of them changes. It then passes the controller
 * and that dispatcher to b_2.b.
 */
package app.navigation;

import nav.NavController;
import functions.Function1;
import functions.Function2;
import runtime.Composer;
import runtime.ComposerEmpty;
import announcement.NavigationDispatcher;
import androidx.lifecycle.ViewModelStoreOwner;
import core.Unit;

public final class ScreenContent implements Function2 {
    public final NavController f$0;
    public final NavigationViewModel f$1;
    public final ViewModelStoreOwner f$2;

    public ScreenContent(NavController navController, NavigationViewModel navigationViewModel, ViewModelStoreOwner viewModelStoreOwner) {
        this.f$0 = navController;
        this.f$1 = navigationViewModel;
        this.f$2 = viewModelStoreOwner;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the low two bits of the changed mask equal 2 and the composer allows skipping, the
        // group is skipped and nothing is rebuilt.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceableGroup(457662697);
            NavigationViewModel navigationViewModel = this.f$1;
            // Joining the results with | rather than || means changed is called for all three
            // inputs on every pass.
            boolean changed = composer.changed(navigationViewModel);
            NavController navController = this.f$0;
            boolean changed2 = changed | composer.changed(navController);
            ViewModelStoreOwner viewModelStoreOwner = this.f$2;
            boolean changed3 = changed2 | composer.changed(viewModelStoreOwner);
            Object rememberedValue = composer.rememberedValue();
            // The dispatcher is rebuilt only when some input changed or the slot still holds
            // ComposerEmpty.INSTANCE, meaning nothing was remembered yet; otherwise the stored one
            // is reused.
            if (changed3 || rememberedValue == ComposerEmpty.INSTANCE) {
                rememberedValue = new NavigationDispatcher(navigationViewModel, navController, viewModelStoreOwner, 8);
                composer.updateRememberedValue(rememberedValue);
            }
            Function1 function1 = (Function1) rememberedValue;
            composer.endReplaceableGroup(false);
            android.support.v4.media.session.b_2.b(this.f$0, null, null, null, null, null, null, null, null, function1, composer, 0, 0);
        }
        return Unit.INSTANCE;
    }
}
