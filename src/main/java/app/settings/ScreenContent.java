/*
 * Draws the settings screen body from a fixed set of captured values. g either calls only
 * composer.O() or wraps a new SettingsScreen, built from all 21 fields, in UiConstants.BoxContent.
 * Each such call builds a fresh SettingsScreen from the same final fields.
 */
package app.settings;

import app.ui.UiConstants;
import java.util.Map;

public final class ScreenContent implements K3.e_2 {
    public final SettingsViewModel viewModel;
    public final K3.a_2 firstAction;
    public final boolean flag;
    public final K3.a_2 secondAction;
    public final ListLoader option;
    public final J.Y_2 optionState;
    public final Map entries;
    public final a0.o_2 focusRequester;
    public final K3.a_2 thirdAction;
    public final K3.a_2 fourthAction;
    public final K3.c_2 firstHandler;
    public final K3.a_2 fifthAction;
    public final K3.a_2 sixthAction;
    public final K3.a_2 seventhAction;
    public final K3.a_2 eighthAction;
    public final J.Y_2 secondState;
    public final J.Y_2 thirdState;
    public final K3.c_2 secondHandler;
    public final J.Y_2 fourthState;
    public final J.Y_2 fifthState;
    public final J.Y_2 sixthState;

    /**
     * Parameters map one to one onto the fields and are forwarded to SettingsScreen in this same
     * order, so a new value must be added both here and in the SettingsScreen call in g; the two
     * handlers are K3.c_2 while the other callbacks are K3.a_2.
     */
    public ScreenContent(SettingsViewModel viewModel, K3.a_2 firstAction, boolean flag, K3.a_2 secondAction, ListLoader option, J.Y_2 optionState, Map entries, a0.o_2 focusRequester, K3.a_2 thirdAction, K3.a_2 fourthAction, K3.c_2 firstHandler, K3.a_2 fifthAction, K3.a_2 sixthAction, K3.a_2 seventhAction, K3.a_2 eighthAction, J.Y_2 secondState, J.Y_2 thirdState, K3.c_2 secondHandler, J.Y_2 fourthState, J.Y_2 fifthState, J.Y_2 sixthState) {
        this.viewModel = viewModel;
        this.firstAction = firstAction;
        this.flag = flag;
        this.secondAction = secondAction;
        this.option = option;
        this.optionState = optionState;
        this.entries = entries;
        this.focusRequester = focusRequester;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.firstHandler = firstHandler;
        this.fifthAction = fifthAction;
        this.sixthAction = sixthAction;
        this.seventhAction = seventhAction;
        this.eighthAction = eighthAction;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.secondHandler = secondHandler;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        J.o_2 composer = (J.o_2) obj;
        // The second argument must be a Number, and only its two low bits are tested: e.g. 6 gives
        // 6 & 3 = 2, and then composer.B() decides whether just composer.O() runs; 7 gives 3 and
        // always draws.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.O();
        } else {
            // The SettingsScreen goes through R.b_2.c with a fixed int and the composer before
            // BoxContent gets it, with a null first argument and 48.
            UiConstants.BoxContent(null, R.b_2.c(924564269, composer, new SettingsScreen(this.viewModel, this.firstAction, this.flag, this.secondAction, this.option, this.optionState, this.entries, this.focusRequester, this.thirdAction, this.fourthAction, this.firstHandler, this.fifthAction, this.sixthAction, this.seventhAction, this.eighthAction, this.secondState, this.thirdState, this.secondHandler, this.fourthState, this.fifthState, this.sixthState)), composer, 48);
        }
        return x3.B_2.a;
    }
}
