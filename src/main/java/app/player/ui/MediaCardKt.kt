/*
 * Renders a focusable media card: a poster tile with a quality badge, favorite star, focus badge
 * and progress bar, followed by a title and a metadata line. A single remembered focus flag, set
 * by the focus-change callback, drives the scale animation, border, center icon and title styling.
 * Gaining focus also calls onClick. The poster is taken from the channel logo or the movie poster,
 * drawn over a gradient text placeholder. qualityLabel derives the badge text from the channel
 * name.
 */
package app.player.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.resizeImageUrl
import app.model.Channel
import app.model.MovieMetadata
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import motion.MotionDefaults
import app.tv.ui.tvClickable
import app.ui.channel.starIcon
import app.ui.channel.vpnKeyIcon
import coil.compose.AsyncImage
import java.util.Locale

@Composable
fun mediaCard(
  item: Channel,
  movie: MovieMetadata?,
  progress: Float?,
  modifier: Modifier = Modifier,
  width: Float = 184f,
  height: Float = 268f,
  selected: Boolean = false,
  onClick: () -> Unit,
  onLongClick: () -> Unit
) {
  // Set only by the onFocusChanged callback below. Every focus-dependent style in the card reads
  // this value.
  var focused by remember { mutableStateOf(false) }
  // Collected as state, so a change to the motion config recomposes the card with the new focus
  // scale and animation setting.
  val motion by MotionDefaults.defaultConfig.collectAsState()
  // Animates toward motion.focusScale while focused and back to 1.0 otherwise. When
  // reduceAnimations is set, a zero-length tween makes the scale jump instantly.
  val scale by animateFloatAsState(
    targetValue = if (focused) motion.focusScale else 1.0f,
    animationSpec = tween(if (motion.reduceAnimations) 0 else 180),
    label = "cardScale"
  )
  // Focus gain both marks the card focused and fires onClick, so moving focus onto a card selects
  // it without a press.
  val cardModifier = modifier
      .width(width.dp)
      .onFocusChanged {
        focused = it.isFocused
        if (it.isFocused) onClick()
      }
  Column(
    modifier = cardModifier,
    verticalArrangement = Arrangement.spacedBy(10.dp)
  ) {
    // The scale is applied after size, so the tile grows visually without changing layout.
    // Applying clip after scale keeps the rounded corners at the scaled size.
    Box(
      modifier = Modifier
          .size(width.dp, height.dp)
          .scale(scale)
          .clip(RoundedCornerShape(14.dp))
          .background(Color(0xFF11141B))
          .border(
            if (focused) 3.dp else 1.dp,
            if (focused) ColorPalette.primaryDark else Color(0x14FFFFFF),
            RoundedCornerShape(14.dp)
          )
          .tvClickable(onLongClick, false)
    ) {
      // A blank logo URL falls back to the movie poster
      val poster = item.logoUrl?.takeIf { !it.isBlank() } ?: resizeImageUrl(342, movie?.posterUrl)
      // The same name feeds both the placeholder text and the quality badge, even when a movie
      // title is shown below.
      val title = item.name
      // Drawn first so it sits beneath the AsyncImage. With a null or blank poster, only this
      // placeholder is visible.
      textOverlay(title)
      if (!poster.isNullOrBlank()) {
        AsyncImage(
          model = poster,
          contentDescription = item.name,
          modifier = Modifier.fillMaxSize(),
          contentScale = ContentScale.Crop
        )
      }
      // The badge is based on the channel name, not the movie metadata.
      val movieTag = qualityLabel(title)
      if (movieTag != null) {
        Box(
          modifier = Modifier
              .align(Alignment.TopStart)
              .padding(10.dp)
              .clip(RoundedCornerShape(7.dp))
              .background(Color(0xCC0A0B0F))
              .border(1.dp, Color(0x66F5A524), RoundedCornerShape(7.dp))
              .padding(horizontal = 8.dp, vertical = 3.dp)
        ) {
          Text(
              text = movieTag,
              color = ColorPalette.primaryDark,
              fontFamily = AppFonts.body,
              fontWeight = FontWeight.Bold,
              fontSize = 12.sp
          )
        }
      }
      if (item.isFavorite) {
        Icon(
          starIcon(),
          contentDescription = null,
          modifier = Modifier.align(Alignment.TopEnd).padding(10.dp).size(18.dp),
          tint = ColorPalette.primaryDark
        )
      }
      // Appears only on the focused card, centered above the poster.
      if (focused) {
        Box(
          modifier = Modifier
              .align(Alignment.Center)
              .size(58.dp)
              .clip(CircleShape)
              .background(ColorPalette.primaryDark),
          contentAlignment = Alignment.Center
        ) {
          Icon(
            vpnKeyIcon, contentDescription = null, modifier = Modifier.size(28.dp), tint = Color(0xFF0A0B0F)
          )
        }
      }
      // The progress value is a width fraction. A dark full-width track is drawn first, then the
      // filled part over it, e.g. 0.25 fills a quarter of the tile's bottom edge.
      progress?.let {
        Box(modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth().height(5.dp).background(Color(0x59000000)))
        Box(modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth(it).height(5.dp).background(ColorPalette.primaryDark))
      }
    }
    Column {
      // Prefers the movie title and falls back to the channel name when there is no metadata.
      val cardTitle = movie?.title ?: item.name
      Text(
          text = cardTitle,
          color = if (focused) ColorPalette.pureWhite else Color(0xFFD9DEE4),
          fontSize = 16.sp,
          fontWeight = if (focused) FontWeight.SemiBold else FontWeight.Medium,
          fontFamily = AppFonts.heading,
          maxLines = 1,
          style = defaultTextStyle
      )
      // The line is built from the year and the first genre, and the genre is dropped while
      // selected. Example: year 2019, genres [Drama] gives "2019 · Drama", or "2019" when
      // selected. If both are missing but a rating exists, the result is an empty string, so the
      // row still appears with just the rating.
      val metadata = movie?.let {
          val parts = listOfNotNull(it.year?.toString(), if (selected) null else it.genres.firstOrNull())
          if (parts.isNotEmpty() || it.formatRating() != null) parts.joinToString(" · ") else null
      }
      if (metadata != null) {
        Row(
          horizontalArrangement = Arrangement.spacedBy(4.dp),
          verticalAlignment = Alignment.CenterVertically
        ) {
          Text(
              text = metadata,
              color = Color(0xFFB6BBC4),
              fontFamily = AppFonts.body,
              fontSize = 13.sp,
              maxLines = 1,
              style = defaultTextStyle
          )
          // Recomputed here so the star and value are shown only when a rating string exists.
          val rating = movie?.formatRating()
          if (rating != null) {
            Icon(
              starIcon(),
              contentDescription = null,
              modifier = Modifier.size(12.dp),
              tint = ColorPalette.primaryDark
            )
            Text(
                text = rating,
                color = ColorPalette.primaryDark,
                fontFamily = AppFonts.body,
                fontWeight = FontWeight.SemiBold,
                fontSize = 13.sp,
                style = defaultTextStyle
            )
          }
        }
      }
    }
  }
}

@Composable
fun textOverlay(posterUrl: String) {
  Box(
    modifier = Modifier
        .fillMaxSize()
        .background(Brush.linearGradient(listOf(Color(0xFF232838), Color(0xFF10121A)))),
    contentAlignment = Alignment.Center
  ) {
    Text(
        text = posterUrl.take(24),
        modifier = Modifier.padding(10.dp),
        color = ColorPalette.textMuted,
        fontSize = 16.sp,
        fontFamily = AppFonts.heading,
        fontWeight = FontWeight.SemiBold,
        maxLines = 3
    )
  }
}

fun qualityLabel(title: String): String? {
  // US-locale uppercasing keeps the matching independent of the device language's case rules.
  val upper = title.uppercase(Locale.US)
  // Order matters: "UHD" and "FHD" both contain "HD", so the higher tiers are checked first. For
  // example, "Movie UHD" yields "4K" and "News FHD" yields "FHD", not "HD". Titles with none of
  // the markers get no badge.
  return when {
    "4K" in upper || "UHD" in upper || "2160" in upper -> "4K"
    "FHD" in upper || "1080" in upper -> "FHD"
    "HD" in upper || "720" in upper -> "HD"
    else -> null
  }
}

/**
 * Shared by the card's text. It adds a dark shadow with an 8-pixel blur, offset one pixel
 * downward.
 */
private val defaultTextStyle = TextStyle(shadow = Shadow(Color(0xE6000000), offset = Offset(0f, 1f), blurRadius = 8f))
