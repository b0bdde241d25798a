/*
 * Presents a char array as a CharSequence whose length is the public, mutable size field rather
 * than the array length. charAt reads the array directly, while subSequence and toString copy the
 * visible chars into new Strings.
 */
package app.json;

import app.channelgrid.c_2;

public final class CharArrayWindow implements CharSequence {
    public final char[] chars;
    /**
     * Starts at the full array length; subSequence and toString use it as their upper bound.
     */
    public int size;

    public CharArrayWindow(final char[] chars) {
        super();
        this.chars = chars;
        this.size = chars.length;
    }

    @Override
    public char charAt(final int n) {
        return this.chars[n];
    }

    @Override
    public int length() {
        return this.size;
    }

    @Override
    public CharSequence subSequence(final int a, final int b) {
        // The end is clamped to size, so a request running past size yields at most size minus a
        // chars.
        final int min = Math.min(b, this.size);
        final char[] chars = this.chars;
        c_2.g(a, min, chars.length);
        return new String(chars, a, min - a);
    }

    @Override
    public String toString() {
        final int size = this.size;
        final int min = Math.min(size, size);
        final char[] chars = this.chars;
        c_2.g(0, min, chars.length);
        return new String(chars, 0, min);
    }
}
