/*
 * Pairs a season number with its list of episodes.
 */
package app.model

data class Season(val number: Int, val episodes: List<Episode>)
