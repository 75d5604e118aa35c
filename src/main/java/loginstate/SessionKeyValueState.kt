/*
 * Action that carries one session key and its value, both as Strings.
 */
package loginstate

class SessionKeyValueState(val sessionKey: String, val sessionValue: String): Action
