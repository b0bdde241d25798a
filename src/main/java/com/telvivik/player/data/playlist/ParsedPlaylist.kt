/*
 * Parser output: channels in file order and categories by group.
 */
package com.telvivik.player.data.playlist

import app.model.Category
import app.model.Channel

data class ParsedPlaylist(val channels: List<Channel>, val categories: List<Category>)
