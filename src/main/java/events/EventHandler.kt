/*
 * A single-method handler that receives an event, which may be null.
 */
package events

fun interface EventHandler {
    fun handle(event: Event?)
}
