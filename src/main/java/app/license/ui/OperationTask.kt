package app.license.ui

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.Executor

/** The handle launchOperation returns (WorkManager's internal OperationImpl stands for it). */
class OperationHandle(val id: Int)

/**
 * The work behind launchOperation's future (WorkManager's internal launchOperation resolver): runs
 * [block] on [executor], posts the outcome to [state] and completes the future with it.
 */
class OperationTask(
    private val executor: Executor,
    private val handle: OperationHandle,
    private val label: String,
    private val block: () -> Unit,
    private val state: MutableLiveData<Any?>,
) : CallbackToFutureAdapter.Resolver<Any?> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        executor.execute {
            try {
                block()
                state.postValue(handle)
                completer.set(handle)
            } catch (t: Throwable) {
                state.postValue(t)
                completer.setException(t)
            }
        }
        return label
    }
}
