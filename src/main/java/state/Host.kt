/*
 * A mutable box that holds one value of type T.
 */
package state

class Host<T>(var value: T)
