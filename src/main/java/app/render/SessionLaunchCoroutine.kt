/*
 * Suspending action that collects session.stateHolder.flow with an ActionFactory collector,
 * handing it three new null-initialised Ref holders per invocation so each collection starts
 * empty.
 */
package app.render

import app.actions.ActionFactory
import app.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class SessionLaunchCoroutine(private val session: SearchQuery) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val item = session
        val p1Ref = Ref.ObjectRef<Any?>()
        val p2Ref = Ref.ObjectRef<Any?>()
        val p3Ref = Ref.ObjectRef<Any?>()
        item.stateHolder.flow.collect(ActionFactory(p1Ref, p2Ref, p3Ref, item, 2))
    }
}
