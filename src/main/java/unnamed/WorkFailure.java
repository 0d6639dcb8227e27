package unnamed;

/**
 * A worker's answer when the work failed.
 */
public class WorkFailure extends WorkResult {
}
