/*
 * Writes output with line breaks and indentation. b and n raise and lower indentLevel. d writes a
 * newline followed by one options indent string per level. m writes a single space. b also sets
 * the inherited flag d, so the next e clears the flag instead of starting a new line.
 */
package app.json;

import j4.b_2;

public final class IndentedJsonWriter extends androidx.room.D_2 {
    public final b_2 options;
    public int indentLevel;

    public IndentedJsonWriter(final H2.d_2 writer, final b_2 options) {
        super(writer);
        this.options = options;
    }

    @Override
    public final void b() {
        this.d = true;
        ++this.indentLevel;
    }

    @Override
    public final void d() {
        this.d = false;
        this.j("\n");
        final int indentLevel = this.indentLevel;
        for (int i = 0; i < indentLevel; ++i) {
            // Example: at level 2 the newline is followed by the indent string twice.
            this.j(this.options.a.g);
        }
    }

    @Override
    public final void e() {
        if (this.d) {
            this.d = false;
        }
        else {
            this.d();
        }
    }

    @Override
    public final void m() {
        this.g((char)32);
    }

    @Override
    public final void n() {
        --this.indentLevel;
    }
}
