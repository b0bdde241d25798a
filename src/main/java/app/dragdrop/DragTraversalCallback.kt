/*
 * Serves as the per-node callback of tree walks, with kind picking the rule: kind 0 continues but
 * skips the subtree of any node whose p_3 is false, kind 1 stops at the first l_2 with r set and
 * clears flag, and other kinds fold the nodes' q values into flag.
 */
package app.dragdrop

import C.Y_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import o0.l_2
import t.W_2
import u0.m0_2
import u0.n0_2

/**
 * Traversal callback shared by several tree walks; [kind] selects which walk it serves.
 */
class DragTraversalCallback(val flag: Ref.BooleanRef, val kind: Int) : Lambda<Any>(1), (Any?) -> Any {

    /**
     * The event and node arguments are not kept; this always builds a kind 0 callback.
     */
    constructor(event: Y_2, node: DragTargetNode, flag: Ref.BooleanRef) : this(flag, 0)

    override fun invoke(obj: Any?): Any {
        when (kind) {
            0 -> {
                // Detached targets are skipped together with their subtree.
                if (!(obj as DragTargetNode).p_3) {
                    return m0_2.SkipSubtreeAndContinueTraversal
                }
                flag.element = flag.element
                return m0_2.ContinueTraversal
            }
            1 -> {
                if (!(obj as l_2).r) {
                    return m0_2.ContinueTraversal
                }
                flag.element = false
                return m0_2.CancelTraversal
            }
            else -> {
                val node = obj as n0_2
                // flag stays true once any node had q set, and the returned !found is then false
                // for that and every later node.
                val found = flag.element || (node as W_2).q
                flag.element = found
                return !found
            }
        }
    }
}
