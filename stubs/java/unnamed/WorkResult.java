// Stand-in for androidx work's worker result, under the recovered code's name.
package unnamed;

import androidx.work.ListenableWorker;

/**
 * What a worker answers: success(), or a WorkFailure.
 */
public class WorkResult extends ListenableWorker.Result {
    public static WorkResult success() {
        return new WorkResult();
    }
}
