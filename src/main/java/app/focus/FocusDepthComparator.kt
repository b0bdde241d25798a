/*
 * Orders focus modifiers by where their nodes sit in a tree. An attached modifier sorts before a
 * detached one, and two detached ones compare equal. Two attached modifiers are ordered by their
 * root-to-node ancestor paths: the first pair of ancestors that differ decides the order, by
 * comparing their t() values.
 */
package app.focus

import app.focus.d_2
import app.focus.s_2
import u0.A_2
import java.util.Arrays
import java.util.Comparator
import kotlin.math.max
import kotlin.math.min

object FocusDepthComparator : Comparator<s_2> {
    override fun compare(focusModifier: s_2, focusModifier2: s_2): Int {
        val attached = d_2.t(focusModifier)
        if (attached && d_2.t(focusModifier2)) {
            var nT: A_2? = f2.a_2.T(focusModifier)
            var nT2: A_2? = f2.a_2.T(focusModifier2)
            // When both modifiers map to the same node, this block is skipped and the result is 0.
            if (nT != nT2) {
                // Walk up collecting depth nodes into arrays
                var array: Array<A_2?> = arrayOfNulls(16)
                var arrayListSize = 0
                var nS = nT
                while (nS != null) {
                    if (array.size < arrayListSize + 1) {
                        // When the array is full, its capacity at least doubles.
                        array = Arrays.copyOf(array, max(arrayListSize + 1, array.size * 2))
                    }
                    // The existing entries shift right so each parent goes in at index 0. The
                    // finished array therefore runs from the topmost ancestor down to the node:
                    // node C under B under A gives [A, B, C] with size 3.
                    if (arrayListSize != 0) {
                        System.arraycopy(array, 0, array, 1, arrayListSize)
                    }
                    array[0] = nS
                    nS = nS.s()
                    arrayListSize++
                }

                var array2: Array<A_2?> = arrayOfNulls(16)
                var arrayListSize2 = 0
                var nS2 = nT2
                while (nS2 != null) {
                    if (array2.size < arrayListSize2 + 1) {
                        array2 = Arrays.copyOf(array2, max(arrayListSize2 + 1, array2.size * 2))
                    }
                    if (arrayListSize2 != 0) {
                        System.arraycopy(array2, 0, array2, 1, arrayListSize2)
                    }
                    array2[0] = nS2
                    nS2 = nS2.s()
                    arrayListSize2++
                }

                // This is the last index both paths share; path sizes 3 and 4 give 2.
                val iMin = min(arrayListSize - 1, arrayListSize2 - 1)
                if (iMin >= 0) {
                    for (i_ in 0..iMin) {
                        if (array[i_] != array2[i_]) {
                            // All earlier entries are equal, so these are the first ancestors that
                            // differ, and their t() values set the order.
                            return array[i_]!!.t().compareTo(array2[i_]!!.t())
                        }
                    }
                    // Reached when the shared part of the two paths has no difference, for example
                    // when one node is an ancestor of the other.
                    throw IllegalStateException("Could not find a common ancestor between the two FocusModifiers.")
                }
                // Reached when either path is empty, which makes iMin negative.
                throw IllegalStateException("Could not find a common ancestor between the two FocusModifiers.")
            }
        } else if (d_2.t(focusModifier)) {
            return -1
        } else if (d_2.t(focusModifier2)) {
            return 1
        }
        return 0
    }
}
