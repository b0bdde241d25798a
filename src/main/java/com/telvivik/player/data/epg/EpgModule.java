/*
 * Declares an empty final class with no fields or methods.
 */
package com.telvivik.player.data.epg;

public final class EpgModule {
}
