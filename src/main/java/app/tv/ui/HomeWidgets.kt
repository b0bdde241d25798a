/*
 * Draws three home screen widgets from state that callers pass in; the only state any of them
 * keeps is a card's focus flag. ChannelSection turns a ContentSection into a focusable card, wired
 * to onOpenKind through withFocusScale, with an Update button below it. ChannelHeader shows the
 * clock and the weather line. NotificationSettingsRow shows the announcement summary, with a
 * fallback when none is given.
 */
package app.tv.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.announcements.HomeAnnouncementSummary
import app.home.ContentSection
import app.home.HomeUiState
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette

// The home screen's widgets: a content card, the clock/weather corner and the announcements card.

/** A home card: the section title, its count and last update; click opens it, the button below updates it. */
@Composable
fun ChannelSection(
    title: ContentSection,
    count: String,
    updatedLabel: String,
    modifier: Modifier = Modifier,
    isUpdating: Boolean,
    focusRequester: FocusRequester,
    onOpenKind: () -> Unit,
    onUpdateKind: () -> Unit,
) {
    // A local focus flag, fed by onFocusChanged, that tells focusHighlight whether to draw the
    // focused fill. It starts false again whenever the card re-enters composition.
    var focused by remember { mutableStateOf(false) }
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(14.dp)) {
        // Order matters here. focusRequester and onFocusChanged come before the highlight so the
        // flag tracks this card. padding comes last, so the highlight and the scale cover the
        // whole 300 dp card, padding included.
        Column(
            Modifier.width(300.dp).focusRequester(focusRequester).onFocusChanged { focused = it.isFocused }
                .focusHighlight(focused, RoundedCornerShape(22.dp), ColorPalette.cardSurface, ColorPalette.accentSurface, null, ColorPalette.outline)
                .withFocusScale(onOpenKind, true).padding(28.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(title.label, color = ColorPalette.textPrimary, fontSize = 26.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.heading)
            Text(count, color = ColorPalette.textSecondary, fontSize = 18.sp, fontFamily = AppFonts.body)
            // While an update runs, the time label gives way to an accent-coloured progress word.
            // The Update button below is disabled at the same moment, so it can't start a second
            // update.
            Text(if (isUpdating) "Updating\u2026" else updatedLabel, color = if (isUpdating) ColorPalette.accent else ColorPalette.textMuted, fontSize = 14.sp, fontFamily = AppFonts.body)
        }
        ChoiceButton(Icons.Filled.Refresh, "Update", onUpdateKind, enabled = !isUpdating)
    }
}

/** Clock with am/pm, then city, temperature and humidity. */
@Composable
fun ChannelHeader(state: HomeUiState) {
    Column(horizontalAlignment = Alignment.End) {
        Text(state.clock + " " + state.ampm, color = ColorPalette.textPrimary, fontSize = 30.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.heading)
        // With no city, the whole second line is dropped, even if temperature or humidity are set.
        // With a city, empty parts are filtered out before joining, so no stray separators appear.
        // For example, a city, an empty temperature and a humidity give just "city · humidity".
        if (state.city.isNotEmpty()) {
            Text(listOf(state.city, state.temp, state.humidity).filter { it.isNotEmpty() }.joinToString(" \u00B7 "), color = ColorPalette.textSecondary, fontSize = 16.sp, fontFamily = AppFonts.body)
        }
    }
}

/** The announcements card: unread count and the latest notice; click opens the centre. */
@Composable
fun NotificationSettingsRow(summary: HomeAnnouncementSummary?, onClick: () -> Unit) {
    // A null summary falls back to EMPTY, so the card still draws, with the plain label and
    // EMPTY's subtitle.
    val s = summary ?: HomeAnnouncementSummary.EMPTY
    // For example, 3 unread gives "Announcements (3)"; 0 drops the count.
    val label = if (s.unreadCount > 0) "Announcements (${s.unreadCount})" else "Announcements"
    Column {
        ChoiceButton(Icons.Filled.Campaign, label, onClick)
        Spacer(Modifier.height(6.dp))
        // The latest title is shown when present; otherwise the summary's subtitle fills the line.
        Text(s.latestTitle ?: s.subtitle, color = ColorPalette.textMuted, fontSize = 14.sp, fontFamily = AppFonts.body, modifier = Modifier.padding(start = 12.dp))
    }
}
