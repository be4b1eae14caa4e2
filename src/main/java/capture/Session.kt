/*
 * Wraps one Handler and returns it unchanged from obtainHandler.
 */
package capture

class Session(private val handler: Handler) {
    fun obtainHandler(): Handler = handler

    fun interface Handler {
        fun execute()
    }
}
