/*
 * When run, writes option.name() into state through setValue and returns x3.B_2.a. Both actionId
 * branches do exactly the same thing, so actionId has no effect on the result.
 */
package app.settings;

public final class EnumStateSetter implements K3.a_2 {
    public final int actionId;
    public final J.Y_2 state;
    public final ListLoader option;

    public EnumStateSetter(ListLoader option, J.Y_2 state, int actionId) {
        this.actionId = actionId;
        this.option = option;
        this.state = state;
    }

    @Override
    public final Object a() {
        switch (this.actionId) {
            case 0:
                this.state.setValue(this.option.name());
                return x3.B_2.a;
            default:
                this.state.setValue(this.option.name());
                return x3.B_2.a;
        }
    }
}
