package app.id;

import app.text.TextCharsets;

import java.io.Serializable;

public final class Uuid implements Serializable {

	public static final UuidGenerator generator = new UuidGenerator();
	public static final Uuid NIL = new Uuid(0L, 0L);
	public final long mostSignificantBits;
	public final long leastSignificantBits;

	public Uuid(final long mostSignificantBits, final long leastSignificantBits) {
		this.mostSignificantBits = mostSignificantBits;
		this.leastSignificantBits = leastSignificantBits;
	}

	@SuppressWarnings("IfStatementWithIdenticalBranches")
	@Override
	public boolean equals(final Object o) {
		// Equal only when both halves match; any non-Uuid, including null, is unequal.
		if (this == o) return true;
		final Uuid that;
		boolean result = o instanceof Uuid;
		if (result) {
			that = (Uuid) o;
			if (mostSignificantBits == that.mostSignificantBits && leastSignificantBits == that.leastSignificantBits) {
				result = true;
			} else {
				return false;
			}
		} else {
			return false;
		}
		return result;
	}

	@Override
	public int hashCode() {
		// XORs the two halves, then the upper and lower 32 bits of that result, so every bit
		// affects the hash; halves 1 and 1 give 0.
		long xor = mostSignificantBits ^ leastSignificantBits;
		return (int) (xor >> 32) ^ (int) xor;
	}

	@Override
	public String toString() {
		// 8-4-4-4-12 layout, groups separated by 45 ('-').
		final byte[] bytes = new byte[36];
		// Each b_2.l call fills one group from its start offset: the last group from low, the
		// fourth from low >>> 48, and the first three from high shifted by 32, 16 and 0.
		final long low = leastSignificantBits;
		android.support.v4.media.session.b_2.l(low, bytes, 24, 6);
		bytes[23] = 45;
		android.support.v4.media.session.b_2.l(low >>> 48, bytes, 19, 2);
		bytes[18] = 45;
		final long high = mostSignificantBits;
		android.support.v4.media.session.b_2.l(high, bytes, 14, 2);
		bytes[13] = 45;
		android.support.v4.media.session.b_2.l(high >>> 16, bytes, 9, 2);
		bytes[8] = 45;
		android.support.v4.media.session.b_2.l(high >>> 32, bytes, 0, 4);
		return new String(bytes, TextCharsets.DEFAULT);
	}
}
