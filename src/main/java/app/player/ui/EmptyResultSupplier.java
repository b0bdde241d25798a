/*
 * Supplies the shared unit value from a() for every kind, so INSTANCE and INSTANCE_A give
 * identical results.
 */
package app.player.ui;

public final class EmptyResultSupplier implements K3.a_2 {

    public static final EmptyResultSupplier INSTANCE = new EmptyResultSupplier(0);
    public static final EmptyResultSupplier INSTANCE_A = new EmptyResultSupplier(1);

    public final int kind;

    public EmptyResultSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                return x3.B_2.a;
            default:
                return x3.B_2.a;
        }
    }
}
