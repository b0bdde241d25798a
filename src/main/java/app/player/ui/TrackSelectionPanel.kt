/*
 * Composes the player's controls, track pickers and toast inside a layout scope. The controls go
 * to an androidx animation call with showControls, which is true only when controlsVisible holds
 * and the PlaybackUiState in uiState has no error. pickerMode chooses between an audio dialog
 * built from uiState's audioTracks and a subtitle dialog built from subtitleTracks. A non-null
 * toastMessage adds a rounded, bordered message box inside an outer box. Most holders are only
 * forwarded to PlayerControlsContent.
 */
package app.player.ui

import controls.PlayerControlsContent
import kotlin.jvm.functions.Function3
import app.player.PlaybackUiState
import app.player.TrackOption
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette

/**
 * subtitleTracks is fixed at construction, while audio labels are read from uiState on each pass.
 */
class TrackSelectionPanel(
    private val controlsVisible: Boolean,
    private val subtitleTracks: List<TrackOption?>,
    private val uiState: J.Y_2,
    private val playbackState: J.Y_2,
    private val positionState: J.Y_2,
    private val durationState: J.Y_2,
    private val bufferingState: J.Y_2,
    private val speedState: J.Y_2,
    private val aspectRatioState: J.Y_2,
    private val pickerMode: J.Y_2,
    private val focusedButtonIndex: J.c0_2,
    private val selectedTrackIndex: J.c0_2,
    private val toastMessage: J.Y_2
) : Function3<w.q_2, J.o_2, Int, Unit> {
    override fun invoke(columnScope: w.q_2, composer: J.o_2, changed: Int) {
        // 17 keeps bits 1 and 16. The skip needs bit 16 set and bit 1 clear, for example changed
        // 16 or 48, and it also needs B() to be true.
        if ((changed and 17) == 16 && composer.B()) {
            composer.O()
        } else {
            val state = uiState
            // Controls stay hidden while an error is shown
            val showControls = controlsVisible && (state.value as PlaybackUiState).error == null
            // enter and exit are both built from null and 3, then passed with showControls and the
            // wrapped controls.
            val enter = app.ui3.D_2.a(null, 3)
            val exit = app.ui3.D_2.b(null, 3)
            // The nine values passed on include pickerMode and uiState, which this panel also
            // reads for its own dialogs and visibility.
            val content = R.b_2.c(
                742174863, composer,
                PlayerControlsContent(
                    playbackState, positionState, durationState, bufferingState, speedState, aspectRatioState,
                    pickerMode, focusedButtonIndex, state
                )
            )
            androidx.compose.animation.a_2.b(showControls, null, enter, exit, null, content, composer, 200064, 18)
            composer.T(-1741830113)
            val mode = pickerMode.value as PickerMode
            val audioPicker = PickerMode.AUDIO_PICKER
            val selected = selectedTrackIndex
            if (mode == audioPicker) {
                val audioTracks = (state.value as PlaybackUiState).audioTracks
                val labels = audioTracks.map { it.label }
                // Both dialogs pass selectedTrackIndex.f() and 6, so a single index serves the
                // audio and subtitle pickers alike.
                TrackPicker.TrackPickerDialog("Audio track", labels, selected.f(), composer, 6)
            }
            composer.p(false)
            composer.T(-1741825215)
            if (pickerMode.value as PickerMode == PickerMode.SUBS_PICKER) {
                // A null entry becomes Off, so [null, a track labelled English] gives the labels
                // [Off, English].
                val labels = subtitleTracks.map { it?.label ?: "Off" }
                TrackPicker.TrackPickerDialog("Subtitles", labels, selected.f(), composer, 6)
            }
            composer.p(false)
            // Only a non-null message builds the two nested boxes below.
            val message = toastMessage.value as String?
            if (message != null) {
                val modifier = V.l_2.a
                val fill = androidx.compose.foundation.layout.a_2.c
                // Full screen box holding the message
                val measurePolicy = w.m_2.e(V.b_2.k, false)
                // The outer box uses fill and alignment V.b_2.k, while the inner message box uses
                // V.b_2.d.
                val keyHash = composer.P
                val localMap = composer.m()
                val materialized = V.a_2.d(composer, fill)
                val factory = u0.f_2.b
                composer.X()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.g0()
                }
                val setMeasurePolicy = u0.f_2.e
                J.c_2.W(composer, setMeasurePolicy, measurePolicy)
                val setLocalMap = u0.f_2.d
                J.c_2.W(composer, setLocalMap, localMap)
                val setKeyHash = u0.f_2.f
                if (composer.O || composer.K() != keyHash) {
                    m0.a_2.z(keyHash, composer, keyHash, setKeyHash)
                }
                val setModifier = u0.f_2.c
                J.c_2.W(composer, setModifier, materialized)
                // Only the bottom gets 120; the other three sides get 0.0, passed with mask 7.
                val bottomPadded = androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, 0.0f, 0.0f, 120f, 7)
                val cornerRadius = 14f
                // The layers go in this order: clip to corner 14, surface background, 1 wide
                // border in ColorPalette.border on the same corner, then the 26 and 16 padding
                // around the text.
                val messageBox = androidx.compose.foundation.layout.a_2.l(
                    y3.B_2.f(
                        androidx.compose.foundation.a_2.b(
                            U1.a_2.t(bottomPadded, B.e_2.b(cornerRadius)), ColorPalette.surface, c0.p_2.a_3
                        ), 1f, ColorPalette.border, B.e_2.b(cornerRadius)
                    ), 26f, 16f
                )
                // Message box node
                val innerPolicy = w.m_2.e(V.b_2.d, false)
                val innerKeyHash = composer.P
                val innerLocalMap = composer.m()
                val innerMaterialized = V.a_2.d(composer, messageBox)
                // The inner node reuses the outer factory and setter values, in the same order.
                composer.X()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.g0()
                }
                J.c_2.W(composer, setMeasurePolicy, innerPolicy)
                J.c_2.W(composer, setLocalMap, innerLocalMap)
                if (composer.O || composer.K() != innerKeyHash) {
                    m0.a_2.z(innerKeyHash, composer, innerKeyHash, setKeyHash)
                }
                J.c_2.W(composer, setModifier, innerMaterialized)
                val fontFamily = AppFonts.family
                val fontWeight = I0.y_2.j
                val fontSize = a.a_2.B(18)
                // The message text uses size 18, AppFonts.family and textColor, with null where
                // the cards pass their padded modifier.
                Q1.m_2.b(
                    message, null, ColorPalette.textColor, fontSize, null, fontWeight, fontFamily, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, composer, 1772928, 0, 130962
                )
                // There is one p(true) per node opened in this block: the message box first, then
                // the outer box.
                composer.p(true)
                composer.p(true)
            }
        }
    }
}
