/*
 * Immutable pair of packed long indents, one for the first line of a paragraph and one for the
 * lines after it. Equality, hashing and printing go through P0.m_2, and ZERO builds both values
 * from a.a_2.B(0).
 */
package app.brush;

public final class TextIndent {
    public static final TextIndent ZERO = new TextIndent(a.a_2.B(0), a.a_2.B(0));
    public final long firstLine;
    public final long restLine;

    public TextIndent(long firstLine, long restLine) {
        this.firstLine = firstLine;
        this.restLine = restLine;
    }

    public boolean equals(Object other) {
        if (this != other) {
            return (other instanceof TextIndent) && P0.m_2.a(this.firstLine, ((TextIndent) other).firstLine) && P0.m_2.a(this.restLine, ((TextIndent) other).restLine);
        }
        return true;
    }

    public int hashCode() {
        // The hash is 31 times the first-line hash plus the rest-line hash, the same field order
        // equals checks.
        return P0.m_2.d(this.restLine) + ((P0.m_2.d(this.firstLine) + 0) * 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("TextIndent(firstLine=");
        sb.append(P0.m_2.e(this.firstLine));
        sb.append(", restLine=");
        sb.append(P0.m_2.e(this.restLine));
        sb.append(")");
        return sb.toString();
    }
}
