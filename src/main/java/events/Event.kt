/*
 * An empty event class that carries no data or behaviour.
 */
package events

class Event
