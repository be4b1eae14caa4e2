/*
 * A single-method interface that accepts one value of type T.
 */
package function

fun interface Consumer<T> {
    fun accept(value: T)
}
