/*
 * Declares no members, so it offers no state or behaviour to callers.
 */
package com.telvivik.player.data.metadata;

public final class MetadataUtils {
}
