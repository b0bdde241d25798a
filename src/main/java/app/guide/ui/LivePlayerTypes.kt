package app.guide.ui

import androidx.compose.runtime.MutableIntState
import app.model.Program

/** An entry of the live player's programme strip. */
data class FilterOption(val program: Program)

/** A playlist chip of the live player's chip column. */
data class CategoryChip(val id: Long, val name: String)

/** A reminder choice: its label and the minutes before the start it fires. */
data class ChannelDetails(val label: String, val minutes: Int)

fun updateProgramIndex(state: MutableIntState, index: Int) { state.intValue = index }

fun updateSelectedIndex(state: MutableIntState, index: Int) { state.intValue = index }
