/*
 * Simple holders: an error message that may be null, and a typed content value.
 */
package state

class ErrorState(val message: String?)

class UiEvent<T>(val content: T)
