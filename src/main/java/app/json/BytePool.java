/*
 * Holds one shared pool instance, created once at class load by passing 2 to the superclass.
 */
package app.json;

public final class BytePool extends S1.c_2 {
    public static final BytePool pool;

    static {
        pool = new BytePool(2);
    }

    public BytePool(final int n) {
        super(n);
    }
}
