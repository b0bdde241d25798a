/*
 * Declares an empty final class that has no fields or methods.
 */
package com.telvivik.player.data.backup;

public final class BackupEmptyHolder {
}
