/*
 * Pairs one channel with the programmes shown in its guide row.
 */
package app.guide

import app.model.Channel
import app.model.Program

data class GuideRow(val channel: Channel, val programs: List<Program>)
