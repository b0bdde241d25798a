/*
 * Returns the simple name of the controller's runtime class.
 */
package app.work

import app.constraints.controllers.e_2

object SimpleClassNameMapper : (e_2) -> Any? {
    override fun invoke(controller: e_2): Any? {
        return controller.javaClass.getSimpleName()
    }
}
