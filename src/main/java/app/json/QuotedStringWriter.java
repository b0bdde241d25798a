/*
 * Passes strings to the inherited l when quoted is true and to j otherwise; every other write
 * keeps the inherited behaviour.
 */
package app.json;

public final class QuotedStringWriter extends androidx.room.D_2 {
    public final boolean quoted;

    public QuotedStringWriter(final H2.d_2 writer, final boolean quoted) {
        super(writer);
        this.quoted = quoted;
    }

    @Override
    public final void l(final String s) {
        if (this.quoted) {
            super.l(s);
        }
        else {
            this.j(s);
        }
    }
}
