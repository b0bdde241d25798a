/*
 * Success value of ValidationResult, used through INSTANCE. Any two ValidStatus objects compare
 * equal, hashCode is a fixed constant that agrees with that equality, and toString prints "Valid".
 */
package com.telvivik.player.data.playlist;

public final class ValidStatus implements ValidationResult {

	public static final int $stable = 0;
	public static final ValidStatus INSTANCE = new ValidStatus();

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ValidStatus)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		return 475976296;
	}

	@Override
	public final String toString() {
		return "Valid";
	}

}
