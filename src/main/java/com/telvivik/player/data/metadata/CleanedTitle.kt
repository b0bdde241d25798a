/*
 * Holds a cleaned title and its optional year; toString prints both.
 */
package com.telvivik.player.data.metadata

data class CleanedTitle(
    val title: String,
    val year: Int?
) {
    override fun toString() = "Cleaned(title=$title, year=$year)"
}
