/*
 * Compose helpers shared by the TV screens, plus a shortcut for starting a service. The two focus
 * modifiers read focus sizes from LocalDimens and the reduce-animations flag from the global
 * motion config. They then stack scale, focus shadow, clip, fill and border, in that order, around
 * the given shape. createInteractionModifier supplies clicks without a visual indication.
 * ScreenRoute wires the storage view model's usage flow and system back into ScreenFrame. InfoRow
 * and LabeledValue are fixed-style text blocks.
 */
package app.text.util

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import app.layout.ScreenFrame
import app.login.Item as ScreenViewModel
import app.login.ScreenContent
import app.tv.theme.BodyFontFamily
import app.tv.theme.ColorPalette
import app.tv.theme.Dimens
import app.tv.theme.HeadlineFontFamily
import app.tv.theme.LocalDimens
import java.util.Locale
import motion.MotionDefaults

/** Starts [serviceIntent]'s service, in the foreground from API 26 (the recording service posts its notification). */
public fun Context.startServiceCompat(serviceIntent: Intent) {
  // Branches at API 26. Older versions call startService directly.
  if (Build.VERSION.SDK_INT >= 26) {
    // On API 26 and later, the started service is expected to call startForeground promptly, and
    // the platform enforces this.
    ContextCompat.startForegroundService(this, serviceIntent)
  } else {
    startService(serviceIntent)
  }
}

/**
 * The app's own members of TextSupport: the focus modifiers driven by the motion settings, the
 * recording storage route's shell and the info rows. The library half (typefaces, trace, icons,
 * text layout) stays in TextSupport.kt, out of the build.
 */
object TextSupport {
  /**
   * Keeps at most the first 127 characters. A 200-character label comes back with 127, and a
   * 127-character one comes back unchanged.
   */
  @JvmStatic
  public fun truncateLabel(value: String): String = if (value.length <= 127) value else
      value.substring(0, 127)

  @Composable
  @JvmStatic
  public fun createInteractionModifier(
    modifier: Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
  ): Modifier {
    // remember keeps one interaction source across recompositions.
    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
    // A null indication means no ripple or highlight is drawn on press. While enabled is false,
    // clicks are ignored.
    return modifier.clickable(interactionSource, null, enabled, onClick = onClick)
  }

  @Composable
  @JvmStatic
  public fun scaledBorderModifier(
    modifier: Modifier,
    isFocused: Boolean,
    shape: Shape,
    backgroundColor: Color = ColorPalette.surface,
    focusedBackgroundColor: Color = ColorPalette.surfaceFocused,
    focusedBrush: Brush? = null,
    borderColor: Color = ColorPalette.outline,
  ): Modifier {
    // Focus elevation and border width come from the current theme dimensions.
    val dimens: Dimens = LocalDimens.current
    // The target is 1.0f whatever the focus. snap makes any change immediate when animations are
    // disabled.
    val tvScale: Float = animateFloatAsState(
      targetValue = 1.0f,
      animationSpec = if (MotionDefaults.defaultConfig.collectAsState().value.reduceAnimations) snap() else spring(),
      label = "tvScale",
    ).value
    // Starts empty, so the unfocused chain gets no shadow. Only focus adds the accent-coloured
    // elevation.
    var shadowModifier: Modifier = Modifier
    if (isFocused) {
      shadowModifier = shadowModifier.shadow(
        dimens.focusElevation,
        shape,
        ambientColor = ColorPalette.accent,
        spotColor = ColorPalette.accent,
      )
    }
    // The brush replaces the focused colour only while focused. When unfocused, backgroundColor
    // is always used.
    val backgroundModifier: Modifier = if (isFocused && focusedBrush != null) {
      // With a brush, the focused fill is that brush, for example a gradient, instead of
      // focusedBackgroundColor.
      Modifier.background(focusedBrush)
    } else {
      Modifier.background(if (!isFocused) backgroundColor else focusedBackgroundColor)
    }
    // The shadow comes before clip so it is drawn outside the shape. The background comes after
    // clip so it follows the shape.
    return modifier.scale(tvScale)
        .then(shadowModifier)
        .clip(shape)
        .then(backgroundModifier)
        .border(
          if (isFocused) dimens.focusBorderWidth else 1.dp,
          SolidColor(if (isFocused) ColorPalette.accent else borderColor),
          shape,
        )
  }

  /**
   * Shell of the storage route. The view model defaults to the Hilt view model of the current
   * owner, and its usage state is passed down on each recomposition.
   */
  @Composable
  @JvmStatic
  public fun ScreenRoute(onBack: () -> Unit, viewModel: ScreenViewModel = hiltViewModel()) {
    // Reading value here recomposes the route whenever storageUsage emits.
    val uiState = viewModel.storageUsage.collectAsState().value
    val context: Context = LocalContext.current
    // System back presses reach onBack while this route is composed.
    BackHandler { onBack() }
    ScreenFrame(null) {
      ScreenContent(viewModel, uiState, context)
    }
  }

  @Composable
  @JvmStatic
  public fun InfoRow(icon: ImageVector, title: String, subtitle: String) {
    // The first padding sits outside the clip and spaces the rows apart. The last padding sits
    // inside the border as the row's inner margin.
    Row(
      modifier = Modifier
          .fillMaxWidth()
          .padding(vertical = 8.dp)
          .clip(RoundedCornerShape(16.dp))
          .background(Color(0x0AFFFFFF))
          .border(1.dp, ColorPalette.outline, RoundedCornerShape(16.dp))
          .padding(20.dp),
      horizontalArrangement = Arrangement.spacedBy(18.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // A null content description leaves the icon out of accessibility, so the title and subtitle
      // carry the meaning.
      Icon(icon, null, Modifier.size(24.dp), tint = ColorPalette.accent)
      // weight(1f) gives the text column all the width left after the icon and spacing.
      Column(modifier = Modifier.weight(1.0f)) {
        Text(
          title,
          color = ColorPalette.textPrimary,
          fontSize = 17.sp,
          fontWeight = FontWeight.SemiBold,
          fontFamily = BodyFontFamily,
        )
        // Long subtitles stop at two lines.
        Text(
          subtitle,
          modifier = Modifier.padding(top = 4.dp),
          color = ColorPalette.textSecondary,
          fontSize = 14.sp,
          fontFamily = BodyFontFamily,
          maxLines = 2,
        )
      }
    }
  }

  @Composable
  @JvmStatic
  public fun LabeledValue(label: String, value: String) {
    Column {
      // Locale.ROOT keeps the uppercasing the same on every device, free of locale rules such as
      // the Turkish dotted i.
      Text(
        label.uppercase(Locale.ROOT),
        color = ColorPalette.textLabel,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = BodyFontFamily,
      )
      Spacer(Modifier.height(6.dp))
      Text(
        value,
        color = ColorPalette.textPrimary,
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = HeadlineFontFamily,
      )
    }
  }

  /**
   * Here the scale target depends on focus. It grows to dimens.focusScale only when isFocused and
   * focusEnabled are both true, while the shadow and accent border follow isFocused alone. A
   * focused item with focusEnabled false therefore stays at scale 1.0 but still shows the shadow
   * and border.
   */
  @Composable
  @JvmStatic
  public fun focusScaleModifier(
    modifier: Modifier,
    isFocused: Boolean,
    shape: Shape,
    focusEnabled: Boolean,
  ): Modifier {
    val dimens: Dimens = LocalDimens.current
    val animationsDisabled: Boolean = MotionDefaults.defaultConfig.collectAsState().value.reduceAnimations
    // snap jumps straight to the target when animations are reduced. Otherwise a spring eases
    // between 1.0 and the focus scale.
    val animatedScale: Float = animateFloatAsState(
      targetValue = if (isFocused && focusEnabled) dimens.focusScale else 1.0f,
      animationSpec = if (animationsDisabled) snap() else spring(),
      label = "focusScale",
    ).value
    // Scale comes first so the shadow, clip and border grow together, and the shadow comes before
    // clip so it is not clipped away. No background is set here.
    return modifier.scale(animatedScale)
        .then(
          if (isFocused) {
            Modifier.shadow(
              dimens.focusElevation,
              shape,
              ambientColor = ColorPalette.accent,
              spotColor = ColorPalette.accent,
            )
          } else {
            Modifier
          },
        )
        .clip(shape)
        .border(
          if (isFocused) dimens.focusBorderWidth else 0.dp,
          SolidColor(if (isFocused) ColorPalette.accent else Color.Transparent),
          shape,
        )
  }
}
