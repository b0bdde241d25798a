/*
 * Builds one Material3 Shapes from five rounded-corner sizes, 8, 12, 16, 22 and 28, filling its
 * slots from extraSmall to extraLarge.
 */
package app.tv.theme;

import androidx.compose.material3.Shapes;

public abstract class CornerShapes {

    public static final Shapes shapes;

    static {
        shapes = new Shapes(RoundedCornerShapes.cornerSize(8), RoundedCornerShapes.cornerSize(12), RoundedCornerShapes.cornerSize(16), RoundedCornerShapes.cornerSize(22), RoundedCornerShapes.cornerSize(28));
    }
}
