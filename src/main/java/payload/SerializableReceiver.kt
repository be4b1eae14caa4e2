/*
 * Forwards a value to a receiver; receive throws when the receiver is null.
 */
package payload

import java.io.Serializable

fun interface SerializableReceiver {
    fun onReceive(value: Serializable?)

    companion object {
        fun receive(receiver: SerializableReceiver?, value: Serializable?) = receiver!!.onReceive(value)
    }
}
