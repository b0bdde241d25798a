/*
 * Supplies composable content for several screens from one class, picking the screen by variant
 * when k runs. Variants 0 and 1 get a scope holder, build a callback from the Payload,
 * NavController and that scope, and pass it to the splash or onboarding screen. Variant 2 builds a
 * back-navigation callback and an AnnouncementApi for the channel details screen. Any other
 * variant draws a section row from two Strings. A cached object is rebuilt only when an h check on
 * one of its inputs returns true or the value from K equals J.k_2.a.
 */
package app.navigation;

import app.channelgrid.AbstractDecoder;
import app.common.ComposeInsertHelper;
import app.license.ui.UiHelpers;
import app.login.ActionRunner;
import app.nav.NavController;
import app.settings.ComposeWidgets;
import app.tv.theme.ColorPalette;
import app.ui.channel.ChannelUiKt;
import app.ui.common.IconButtonComposables;
import announcement.NavigationDispatcher;
import app.compose.util.ScopeRef;
import onboarding.OnboardingPages;

public final class NavigationContent implements K3.g_2 {
    /**
     * Selects the branch in k; the second constructor fixes it to 2, and any value other than 0, 1
     * and 2 goes to the row branch.
     */
    public final int variant;
    /**
     * Held as Object because its type depends on the variant: a NavController in variants 0 to 2
     * and a String in the row branch.
     */
    public final Object navigator;
    /**
     * A Payload in variants 0 to 2 and a String in the row branch, where it is the first argument
     * to sectionHeader.
     */
    public final Object state;

    /**
     * Note the argument order: state comes first and navigator second, the reverse of the field
     * order.
     */
    public NavigationContent(Object state, Object navigator, int variant) {
        this.variant = variant;
        this.state = state;
        this.navigator = navigator;
    }

    public NavigationContent(NavController navController, Payload payload) {
        this.variant = 2;
        this.navigator = navController;
        this.state = payload;
    }

    @Override
    public final Object k(Object scope, Object argument, Object composerObject, Object flags) {
        switch (this.variant) {
            case 0:
                J.o_2 composer = (J.o_2) composerObject;
                Object scopeHolder = composer.K();
                J.S_2 empty = J.k_2.a;
                // When K returns J.k_2.a, a new holder is built from J.c_2.C and stored through
                // d0; otherwise the existing holder's d field supplies the ScopeRef.
                if (scopeHolder == empty) {
                    J.x_2 newHolder = new J.x_2(J.c_2.C(composer));
                    composer.d0(newHolder);
                    scopeHolder = newHolder;
                }
                ScopeRef scopeRef = ((J.x_2) scopeHolder).d;
                composer.T(900269765);
                Payload payload = (Payload) this.state;
                // The single | rather than || makes all three h calls run even when an earlier one
                // already returned true.
                boolean changed = composer.h(payload) | composer.h((NavController) this.navigator) | composer.h(scopeRef);
                Object rememberedValue = composer.K();
                if (changed || rememberedValue == empty) {
                    NavController navController = (NavController) this.navigator;
                    rememberedValue = new NavigationDispatcher(payload, navController, scopeRef, 9);
                    composer.d0(rememberedValue);
                }
                composer.p(false);
                AbstractDecoder.SplashScreen((K3.c_2) rememberedValue, null, composer, 0);
                return x3.B_2.a;
            case 1:
                J.o_2 composer2 = (J.o_2) composerObject;
                Object scopeHolder2 = composer2.K();
                J.S_2 empty2 = J.k_2.a;
                if (scopeHolder2 == empty2) {
                    J.x_2 newHolder2 = new J.x_2(J.c_2.C(composer2));
                    composer2.d0(newHolder2);
                    scopeHolder2 = newHolder2;
                }
                ScopeRef scopeRef2 = ((J.x_2) scopeHolder2).d;
                composer2.T(900315773);
                Payload payload2 = (Payload) this.state;
                boolean changed2 = composer2.h(payload2) | composer2.h((NavController) this.navigator) | composer2.h(scopeRef2);
                Object rememberedValue2 = composer2.K();
                if (changed2 || rememberedValue2 == empty2) {
                    NavController navController2 = (NavController) this.navigator;
                    rememberedValue2 = new ActionRunner(payload2, navController2, scopeRef2, 11);
                    composer2.d0(rememberedValue2);
                }
                composer2.p(false);
                OnboardingPages.OnboardingScreen((K3.a_2) rememberedValue2, composer2, 0);
                return x3.B_2.a;
            case 2:
                J.o_2 composer3 = (J.o_2) composerObject;
                composer3.T(900754378);
                NavController navController3 = (NavController) this.navigator;
                boolean changed3 = composer3.h(navController3);
                Object rememberedValue3 = composer3.K();
                J.S_2 empty3 = J.k_2.a;
                if (changed3 || rememberedValue3 == empty3) {
                    // Variant 14 of RouteNavigation only pops the back stack, so this is the
                    // callback the details screen gets for going back.
                    rememberedValue3 = new RouteNavigation((NavController) this.navigator, 14);
                    composer3.d0(rememberedValue3);
                }
                composer3.p(false);
                composer3.T(900756157);
                Payload payload3 = (Payload) this.state;
                boolean changed4 = composer3.h(payload3);
                Object rememberedValue4 = composer3.K();
                if (changed4 || rememberedValue4 == empty3) {
                    rememberedValue4 = new AnnouncementApi(payload3, 1);
                    composer3.d0(rememberedValue4);
                }
                composer3.p(false);
                ChannelUiKt.ChannelDetails((K3.a_2) rememberedValue3, (K3.e_2) rememberedValue4, composer3, 0);
                return x3.B_2.a;
            default:
                w.H columnScope = (w.H) scope;
                J.o_2 composer4 = (J.o_2) composerObject;
                // Worked example: flags 0 with f returning false becomes 2, and 2 & 0x83 = 2, so
                // the row is drawn; flags 130 keeps its bits because 130 & 6 = 2, and 130 & 0x83 =
                // 130, so O runs instead when B returns true.
                int intValue4 = ((Number) flags).intValue();
                // Skip when the scope is unchanged and the composer allows skipping.
                if ((((intValue4 & 6) == 0 ? intValue4 | (composer4.f(columnScope) ? 4 : 2) : intValue4) & 0x83) == 130 && composer4.B()) {
                    composer4.O();
                } else {
                    long color = ColorPalette.cardBackground();
                    // Both fields are cast to String here, so this branch needs Strings where
                    // other variants hold a Payload and a NavController; the same card color also
                    // goes to the icon button.
                    ComposeWidgets.sectionHeader((String) this.state, (String) this.navigator, color, composer4, 384);
                    V.l_2 modifierCompanion = V.l_2.a;
                    w.b_2.b(composer4, ComposeInsertHelper.applyWeight(columnScope, modifierCompanion, 1.0f));
                    IconButtonComposables.iconButton(UiHelpers.keyboardArrowRightIcon(), null, androidx.compose.foundation.layout.a_2.r(modifierCompanion, 22), color, composer4, 3504);
                }
                return x3.B_2.a;
        }
    }
}
