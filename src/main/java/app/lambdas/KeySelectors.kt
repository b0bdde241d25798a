package app.lambdas

import app.model.Category

/** The key of one item of PinFlowHandler's lists: kind 23, a chooser category's id. */
class KeySelectors(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = (item as Category).id
}
