/*
 * Stand-in for a Pangle SDK internal (thirdparty.sdk.component.lib.task.NamedRunnable): a task with a name.
 */
package thirdparty.sdk.component.lib.task;

public abstract class NamedRunnable implements Runnable {

    public final String name;

    public NamedRunnable(String name) {
        this.name = name;
    }
}
