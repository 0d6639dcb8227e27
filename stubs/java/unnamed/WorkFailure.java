// Stand-in for androidx work's worker result, under the recovered code's name.
package unnamed;

/**
 * A worker's answer when the work failed.
 */
public class WorkFailure extends WorkResult {
}
