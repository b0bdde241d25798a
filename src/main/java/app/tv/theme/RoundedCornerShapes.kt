package app.tv.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** RoundedCornerShape(Dp) for the Java theme files: javac can't pass a Dp (a value class). */
object RoundedCornerShapes {
    @JvmStatic
    fun cornerSize(radiusDp: Int): RoundedCornerShape = RoundedCornerShape(radiusDp.dp)
}
