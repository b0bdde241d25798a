package com.telvivik.player.data.announcement

import app.announcements.AnnouncementTargetState

/** The device and licence profile sent with announcement checks (AnnouncementStatusProvider). */
interface AnnouncementStateProvider {
    suspend fun buildState(): AnnouncementTargetState
}
