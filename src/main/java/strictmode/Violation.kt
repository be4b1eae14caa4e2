/*
 * An unchecked exception base class that requires a message.
 */
package strictmode

open class Violation(message: String) : RuntimeException(message)
