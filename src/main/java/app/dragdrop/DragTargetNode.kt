/*
 * Forwards drag events down a tree of DragTargetNode instances, each node remembering in
 * currentChild the one child the drag is over. onMoved decides whether that child changes and
 * issues the matching enter, move and exit calls, while drop, enter and change events go only to
 * the current child. onExited and g0 clear currentChild, so the next move starts a fresh search.
 */
package app.dragdrop

import B1.l_2
import C.Y_2
import V.n_2
import Y.c_2
import app.tv.ui.a_2
import android.view.DragEvent
import app.channelgrid.g_2
import kotlin.jvm.internal.D_2
import u0.i_2
import u0.n0_2

class DragTargetNode : n_2(), n0_2, i_2 {
    /** The child target that currently lies under the drag position. */
    @JvmField
    var currentChild: DragTargetNode? = null

    override fun g0() {
        this.currentChild = null
    }

    /**
     * Without a current child the drop is refused with false; otherwise the child's own result is
     * returned.
     */
    fun onDrop(event: Y_2): Boolean {
        val child = this.currentChild
        if (child == null) {
            return false
        }
        return child.onDrop(event)
    }

    fun onEntered(event: Y_2) {
        val child = this.currentChild
        if (child != null) {
            child.onEntered(event)
        }
    }

    override fun p(): Any {
        return c_2.a
    }

    fun onExited(event: Y_2) {
        val child = this.currentChild
        if (child != null) {
            child.onExited(event)
        }
        this.currentChild = null
    }

    fun onMoved(event: Y_2) {
        val current = this.currentChild
        var target: DragTargetNode? = null
        var stillInside = false
        if (current != null) {
            val dragEvent = event.d as DragEvent
            // If the current child still passes the a_2.k check at the event's x and y, it is kept
            // and no search runs.
            if (a_2.k(current, a_2.i(dragEvent.x, dragEvent.y))) {
                target = current
                stillInside = true
            }
        }
        if (!stillInside) {
            // When d.p_3 is false no descendant is searched, and a current child, if any, is
            // exited below.
            if (!this.d.p_3) {
                target = null
            } else {
                // Look for the descendant that now lies under the drag position.
                val found = D_2(0)
                g_2.E(this, l_2(found, this, event, 7))
                target = found.d as DragTargetNode?
            }
        }
        if (target != null && current == null) {
            target.onEntered(event)
            target.onMoved(event)
        } else if (target == null && current != null) {
            current.onExited(event)
        } else if (target != current) {
            if (target != null) {
                target.onEntered(event)
                target.onMoved(event)
            }
            if (current != null) {
                current.onExited(event)
            }
        } else if (target != null) {
            target.onMoved(event)
        }
        this.currentChild = target
    }

    fun onChanged(event: Y_2) {
        val child = this.currentChild
        if (child != null) {
            child.onChanged(event)
        }
    }
}
