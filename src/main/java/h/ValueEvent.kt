/*
 * Carries a script string, which may be null, as an event.
 */
package h

class ValueEvent(val script: String?)
