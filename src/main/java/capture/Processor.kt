/*
 * A processor turns a Request into a result; a Request only carries the Callback that receives a
 * success or a ProcessingException.
 */
package capture

import core.ProcessingException

fun interface Processor {
    fun process(request: Request): Any?

    class Request(private val callback: Callback) {
        fun build(): Callback = callback
    }

    interface Callback {
        fun onSuccess(result: Any?)
        fun onError(error: ProcessingException)
    }
}
