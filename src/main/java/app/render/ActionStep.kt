/*
 * Single-argument function object whose behavior is picked by kind: 0 draws the scope's content, 1
 * and 2 only cast or convert the argument and return Unit, and any other kind wraps the argument's
 * Int value in an IndexHolder, e.g. 7.9 gives IndexHolder(7).
 */
package app.render

import app.draw.DrawScope
import app.gesture.GestureEvent
import kotlin.jvm.internal.Lambda

class ActionStep(arity: Int, @JvmField val kind: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // An argument of the wrong type for the kind throws ClassCastException at the cast.
        when (this.kind) {
            0 -> {
                val p1 = p1 as DrawScope
                p1.drawContent()
                return Unit
            }

            1 -> {
                p1 as GestureEvent
                return Unit
            }

            2 -> {
                (p1 as Number).toLong()
                return Unit
            }

            else -> {
                return IndexHolder((p1 as Number).toInt())
            }
        }
    }

    companion object {
        @JvmField
        val LOG_ACTION = ActionStep(1, 1)

        @JvmField
        val CLEAR_ACTION = ActionStep(1, 0)

        @JvmField
        val CREATE_ACTION = ActionStep(1, 3)

        @JvmField
        val LONG_ACTION = ActionStep(1, 2)
    }
}
