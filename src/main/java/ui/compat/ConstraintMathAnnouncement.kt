@file:JvmName("ConstraintMath")
@file:JvmMultifileClass

package ui.compat

import announcement.MenuItem

/**
 * The default body of MenuItem.isSelected (the Kotlin interface's DefaultImpls, which the shrinker
 * merged into ConstraintMath). A detail row is never selected by itself: the event page tracks
 * the focused row by its slot (app.ui.channel.describeSlot).
 */
fun isSelected(item: MenuItem): Boolean = false
