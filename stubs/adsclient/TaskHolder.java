// Stand-in for the ads client's task holder, not served by any registry; holds a task to submit.
package adsclient;

/**
 * Holds a task.
 */
public class TaskHolder {
    public final Runnable task;

    public TaskHolder(Runnable task) {
        this.task = task;
    }
}
