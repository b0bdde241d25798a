/*
 * Menu item wrapping a label string, whose equality and hash use only the text, so equal labels
 * collapse in sets and maps.
 */
package announcement

import ui.compat.isSelected

class LabelText(val text: String) : MenuItem {
    /**
     * Delegates to the ui.compat isSelected, passing this item.
     */
    override fun isSelected(): Boolean = isSelected(this)
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LabelText) return false

        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return "Label(text=$text)"
    }
}
