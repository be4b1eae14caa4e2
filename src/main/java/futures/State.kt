/*
 * The three states of a ResultFuture: running, cancelled, or done with a value.
 */
package futures

sealed class State {
    object Running : State()
    object Cancelled : State()
    data class Done(val value: Any?) : State()
}
