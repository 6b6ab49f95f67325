/*
 * As a fun interface it can be written as a lambda, and it still passes wherever a one-argument
 * function type is expected.
 */
package app.functions

/**
 * A one-argument callback that hands back a result (often Unit). Handler classes implement it and
 * pick their action by a kind number; click helpers invoke it with the clicked view.
 */
fun interface Callback2 : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any?
}
