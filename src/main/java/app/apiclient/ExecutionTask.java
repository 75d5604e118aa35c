/*
 * Abstract unit of work whose whole contract is a no-argument execute().
 */
package app.apiclient;

public abstract class ExecutionTask {
    public abstract void execute();
}
