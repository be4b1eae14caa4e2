/*
 * A single-method observer that is told each new value of type T.
 */
package listeners

fun interface Listener<T> {
    fun onChanged(value: T)
}
