/*
 * Sends a map entry's key and value to a target; a null entry sends two nulls.
 */
package preview

class Dispatcher {
    fun dispatch(target: Target?, entry: Map.Entry<*, *>?) {
        target!!.receive(entry?.key, entry?.value)
    }
}
