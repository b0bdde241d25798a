/*
 * Base for an operation that runs with a render state, a target, a writer and parameters, and
 * carries two indices that default to zero.
 */
package app.ops

import app.render.RenderState
import app.runtime.ArgumentWriter
import app.text.util.RenderTarget

abstract class ParameterSpec(
    @JvmField val intIndex: Int = 0,
    @JvmField val objectIndex: Int = 0
) {

    abstract fun execute(
        state: RenderState,
        target: RenderTarget,
        writer: ArgumentWriter,
        parameters: app.runtime.ParameterList
    )

    open fun describeIntParameter(index: Int): String = "IntParameter($index)"

    open fun describeObjectParameter(index: Int): String = "ObjectParameter($index)"

    /**
     * Uses the runtime subclass's simple name; an anonymous subclass has none and prints as an
     * empty string.
     */
    override fun toString(): String = this::class.simpleName.orEmpty()
}
