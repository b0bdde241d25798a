package app.tv.ui

import androidx.compose.ui.Modifier

/**
 * The form the settings cards call: [style] 0 for cards, 1 for the section list; [indication] false
 * clicks without the press ripple. Both hand on to [tvClickable].
 */
fun Modifier.tvClickable(style: Int, onClick: () -> Unit, indication: Boolean): Modifier =
    tvClickable(onClick, indication)
