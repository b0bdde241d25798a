package modifiers;

/** A flag that app.ui.MiscCallbacks' default kind sets from its Boolean argument. */
public final class FlagHolder {
    public boolean enabled;
}
