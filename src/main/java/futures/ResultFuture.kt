/*
 * Tracks one result: set and cancel act only while the state is Running, so the first call wins
 * and later calls are ignored.
 */
package futures

class ResultFuture<T> {
    var state: State = State.Running
        private set

    fun set(value: T) {
        if (state is State.Running) state = State.Done(value)
    }

    fun cancel(mayInterruptIfRunning: Boolean) {
        if (state is State.Running) state = State.Cancelled
    }
}
