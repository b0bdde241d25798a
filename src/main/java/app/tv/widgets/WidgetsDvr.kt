/*
 * Supplies the check-mark icon as the filled CheckCircle vector from the Material icons set.
 */
@file:JvmName("WidgetsKt")
@file:JvmMultifileClass

package app.tv.widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.ui.graphics.vector.ImageVector

fun checkIcon(): ImageVector = Icons.Filled.CheckCircle
