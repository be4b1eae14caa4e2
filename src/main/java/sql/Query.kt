/*
 * A single-method action, run through execute, that returns nothing.
 */
package sql

fun interface Query {
    fun execute()
}
