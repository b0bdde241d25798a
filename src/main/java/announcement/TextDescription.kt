/*
 * Menu item wrapping description text; equality and hashing depend only on that text.
 */
package announcement

import ui.compat.isSelected

class TextDescription(val text: String) : MenuItem {
    override fun isSelected(): Boolean = isSelected(this)
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A LabelText with the same text is never equal here.
        if (other !is TextDescription) return false

        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        // The printed form uses a "Desc" prefix instead of the class name.
        return "Desc(text=$text)"
    }
}
