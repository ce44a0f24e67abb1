/*
 * Stand-in for a Pangle SDK internal (thirdparty.sdk.component.lib.task.TaskExecutor): runs the SDK's tasks
 * one at a time on a worker thread; the priority is not used.
 */
package thirdparty.sdk.component.lib.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task, int priority) {
        WORKER.execute(task);
    }
}
