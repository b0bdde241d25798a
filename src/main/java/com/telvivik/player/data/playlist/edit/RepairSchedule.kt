package com.telvivik.player.data.playlist.edit

/** A saved recording covered by a repair pass. */
data class RepairSchedule(val id: Long, val title: String, val channelName: String)
