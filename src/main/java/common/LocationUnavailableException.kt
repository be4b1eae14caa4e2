/*
 * An exception type that carries no message and no cause.
 */
package common

class LocationUnavailableException : Exception()
