/*
 * One selectable track; id is "groupIndex:trackIndex" from tracksOfType.
 */
package app.player

data class TrackOption(val id: String, val label: String, val language: String?, val selected: Boolean)
