/*
 * A single-method sink for an untyped key and value pair.
 */
package preview

fun interface Target {
    fun receive(key: Any?, value: Any?)
}
