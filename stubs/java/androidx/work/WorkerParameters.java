// Stand-in for androidx.work's WorkerParameters: carries the request's input Data to the worker.
package androidx.work;

public final class WorkerParameters {
    final Data inputData;

    WorkerParameters(Data inputData) {
        this.inputData = inputData;
    }
}
