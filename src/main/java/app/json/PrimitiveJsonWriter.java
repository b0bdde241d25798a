/*
 * Writes byte, short, int and long values as unsigned decimal text. The text goes to l when quoted
 * is true and to j otherwise. Byte, short and int values are widened without sign by masking,
 * while long uses a manual digit loop for negatives.
 */
package app.json;

public final class PrimitiveJsonWriter extends androidx.room.D_2 {
    public final boolean quoted;

    public PrimitiveJsonWriter(final H2.d_2 writer, final boolean quoted) {
        super(writer);
        this.quoted = quoted;
    }

    @Override
    public final void f(final byte b) {
        if (this.quoted) {
            // Example: byte -1 masks to 255.
            this.l(String.valueOf(b & 0xFF));
        }
        else {
            this.j(String.valueOf(b & 0xFF));
        }
    }

    @Override
    public final void h(final int n) {
        if (this.quoted) {
            // Example: int -1 becomes 4294967295.
            this.l(Long.toString(n & 0xFFFFFFFFL, 10));
        }
        else {
            this.j(Long.toString(n & 0xFFFFFFFFL, 10));
        }
    }

    @Override
    public final void i(final long n) {
        if (this.quoted) {
            String s;
            if (n != 0L) {
                if (n > 0L) {
                    s = Long.toString(n, 10);
                }
                else {
                    // negative values are printed as their unsigned decimal form
                    final char[] buf = new char[64];
                    int start = 63;
                    // Shifting right by one and then dividing by 5 gives the unsigned value
                    // divided by 10 without overflow. Example: for -1 this yields
                    // 1844674407370955161.
                    long quotient = (n >>> 1) / 5L;
                    // The last digit comes from n minus quotient * 10 with wraparound. For -1 that
                    // is -1 - (-6) = 5, the last digit of 18446744073709551615.
                    buf[63] = Character.forDigit((int)(n - quotient * 10L), 10);
                    for (; quotient > 0L; quotient /= 10L) {
                        --start;
                        buf[start] = Character.forDigit((int)(quotient % 10L), 10);
                    }
                    // 64 slots are more than enough, since an unsigned 64-bit value has at most 20
                    // digits.
                    s = new String(buf, start, 64 - start);
                }
            }
            else {
                s = "0";
            }
            this.l(s);
        }
        else {
            String s2;
            if (n != 0L) {
                if (n > 0L) {
                    s2 = Long.toString(n, 10);
                }
                else {
                    final char[] buf2 = new char[64];
                    int start = 63;
                    long quotient = (n >>> 1) / 5L;
                    buf2[63] = Character.forDigit((int)(n - quotient * 10L), 10);
                    for (; quotient > 0L; quotient /= 10L) {
                        --start;
                        buf2[start] = Character.forDigit((int)(quotient % 10L), 10);
                    }
                    s2 = new String(buf2, start, 64 - start);
                }
            }
            else {
                s2 = "0";
            }
            this.j(s2);
        }
    }

    @Override
    public final void k(final short n) {
        if (this.quoted) {
            // Example: short -1 masks to 65535.
            this.l(String.valueOf(n & 0xFFFF));
        }
        else {
            this.j(String.valueOf(n & 0xFFFF));
        }
    }
}
