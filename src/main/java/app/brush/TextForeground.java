/*
 * Contract shared by the foreground styles: color, alpha, font family, merging with another style,
 * and resolving against a fallback block.
 */
package app.brush;

import c0.p_2;

public interface TextForeground {
    float getAlpha();

    long getColor();

    p_2 getFontFamily();

    TextForeground merge(TextForeground other);

    TextForeground resolve(K3.a_2 block);
}
