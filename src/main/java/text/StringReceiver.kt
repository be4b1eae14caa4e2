/*
 * Forwards a string to a receiver; receive throws when the receiver is null.
 */
package text

fun interface StringReceiver {
    fun onReceive(value: String?)

    companion object {
        fun receive(receiver: StringReceiver?, value: String?) = receiver!!.onReceive(value)
    }
}
