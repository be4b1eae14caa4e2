/*
 * Holds a delegate that supplies foreground info, alongside a ResultFuture of any value.
 */
package work

import futures.ResultFuture

class ForegroundWorker(val delegate: Delegate) {
    val future = ResultFuture<Any?>()

    fun interface Delegate {
        fun getForegroundInfoAsync(): Any?
    }
}
