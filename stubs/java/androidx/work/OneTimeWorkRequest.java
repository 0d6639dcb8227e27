// Stand-in for androidx.work's OneTimeWorkRequest: a worker class, its initial delay and input.
package androidx.work;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

public final class OneTimeWorkRequest {
    final Class<? extends ListenableWorker> workerClass;
    final long delayMillis;
    final Data inputData;

    private OneTimeWorkRequest(Builder builder) {
        workerClass = builder.workerClass;
        delayMillis = builder.delayMillis;
        inputData = builder.inputData;
    }

    public static final class Builder {
        private final Class<? extends ListenableWorker> workerClass;
        private long delayMillis;
        private Data inputData = new Data(Collections.emptyMap());

        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
        }

        /**
         * No check on size here; androidx throws IllegalArgumentException for a delay too large to
         * add to the current time.
         */
        public Builder setInitialDelay(long duration, TimeUnit timeUnit) {
            delayMillis = timeUnit.toMillis(duration);
            return this;
        }

        public Builder setInputData(Data inputData) {
            this.inputData = inputData;
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}
