package app.player

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector

/**
 * The controller's decoder choice: keepOrder keeps the platform's order (hardware decoders
 * first); otherwise software decoders come first. Decoder fallback then tries the next one.
 */
class DecoderSelector(val controller: PlaybackController, private val keepOrder: Boolean) : MediaCodecSelector {
    override fun getDecoderInfos(
        mimeType: String,
        requiresSecureDecoder: Boolean,
        requiresTunnelingDecoder: Boolean
    ): List<MediaCodecInfo> {
        val infos = MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
        return if (keepOrder) infos else infos.sortedBy { it.hardwareAccelerated }
    }
}
