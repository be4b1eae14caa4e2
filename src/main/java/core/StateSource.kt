/*
 * A marker interface with no members, for types to implement.
 */
package core

interface StateSource
