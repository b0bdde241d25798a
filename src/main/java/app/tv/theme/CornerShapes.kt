package app.tv.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object CornerShapes {
    /** The corner sizes rise 8, 12, 16, 22, 28. The last three equal rMd, rLg and rXl in Dimens. */
    @JvmField
    val shapes = Shapes(
        extraSmall = RoundedCornerShape(8.dp),
        small = RoundedCornerShape(12.dp),
        medium = RoundedCornerShape(16.dp),
        large = RoundedCornerShape(22.dp),
        extraLarge = RoundedCornerShape(28.dp),
    )

    val circle: Shape = CircleShape

    /** A rounded shape with every corner [radius] dp. */
    fun rounded(radius: Float): Shape = RoundedCornerShape(radius.dp)
}
