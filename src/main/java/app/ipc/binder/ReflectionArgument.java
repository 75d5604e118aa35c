/*
 * Empty argument type accepted by the ReflectiveInvoker methods.
 */
package app.ipc.binder;

public class ReflectionArgument {
}
