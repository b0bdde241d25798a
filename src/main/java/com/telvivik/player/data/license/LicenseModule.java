/*
 * Declares an empty final class with no fields or methods.
 */
package com.telvivik.player.data.license;

public final class LicenseModule {
}
