/*
 * A single-method observer that receives a signal, which may be null.
 */
package observers

import signals.SignalSource

fun interface Observer {
    fun onEvent(signal: SignalSource.Signal?)
}
