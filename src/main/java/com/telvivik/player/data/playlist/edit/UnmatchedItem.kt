/*
 * Groups three non-null strings: kind, label and ref.
 */
package com.telvivik.player.data.playlist.edit

data class UnmatchedItem(
    val kind: String,
    val label: String,
    val ref: String,
)
