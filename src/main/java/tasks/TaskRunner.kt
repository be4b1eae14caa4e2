/*
 * A single-method task that computes and returns a value of type T.
 */
package tasks

fun interface TaskRunner<T> {
    fun compute(): T
}
