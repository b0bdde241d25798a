package com.telvivik.player.data.announcement;

/**
 * Declares no members; nothing here is read or written.
 */
public final class AnnouncementStub {
}
