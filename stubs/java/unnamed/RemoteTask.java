// Stand-in for a piece of Play Core's app-update client, under the recovered code's name.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * One frame of a request to the store's update service. The client's frame runs the request frame
 * on the client's thread and fails the task if the request throws. The request frame would ask the
 * store's service about the package; no store service binds here, so it fails the task with -9.
 */
public final class RemoteTask implements Runnable {
    public final Object owner;
    public final TaskCompletionSource source;
    public final Object argument;
    public final Object next;

    public RemoteTask(Object owner, TaskCompletionSource source, Object argument, Object next) {
        this.owner = owner;
        this.source = source;
        this.argument = argument;
        this.next = next;
    }

    @Override
    public void run() {
        if (next instanceof Runnable) {
            try {
                ((Runnable) next).run();
            } catch (RuntimeException e) {
                source.trySetException(e);
            }
            return;
        }
        source.trySetException(new InstallErrorException(-9));
    }
}
