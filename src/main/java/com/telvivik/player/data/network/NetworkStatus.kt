package com.telvivik.player.data.network

/** Snapshot of current connectivity. */
data class NetworkStatus(
    val online: Boolean,
    val vpnActive: Boolean,
    val transport: String,
    val validated: Boolean,
)
