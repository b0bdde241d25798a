package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Carries text into one of two jobs chosen by actionId. Id 0 saves the typed text (saveCustomText), id 11 runs a
 * verified PIN prompt's action, and every other id saves the text as the new PIN (SavePinLambda).
 */
public final class SearchAction implements Function0<Unit> {
    public final int actionId;
    public final SettingsViewModel viewModel;
    public final String text;
    private final PinVerify pinVerify;

    public SearchAction(SettingsViewModel settingsViewModel, String text, int actionId) {
        this.actionId = actionId;
        this.viewModel = settingsViewModel;
        this.text = text;
        this.pinVerify = null;
    }

    public SearchAction(int actionId, PinVerify pinVerify) {
        this.actionId = actionId;
        this.viewModel = null;
        this.text = null;
        this.pinVerify = pinVerify;
    }

    @Override
    public final Unit invoke() {
        switch (this.actionId) {
            case 0:
                SettingsViewModel settingsViewModel = this.viewModel;
                SettingsScreenPartsKt.saveCustomText(settingsViewModel, this.text);
                return Unit.INSTANCE;
            case 11:
                this.pinVerify.getOnOk().invoke();
                return Unit.INSTANCE;
            default:
                SettingsViewModel viewModel = this.viewModel;
                viewModel.setPin(this.text);
                return Unit.INSTANCE;
        }
    }
}
