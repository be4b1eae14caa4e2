/*
 * An exception that always carries both a message and a cause.
 */
package core

class ProcessingException(message: String, cause: Throwable) : Exception(message, cause)
