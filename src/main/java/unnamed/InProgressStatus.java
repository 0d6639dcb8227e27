/*
 * A state marker whose only behavior is to print as IN_PROGRESS.
 */
package unnamed;

public final class InProgressStatus extends StateMarker {
    @Override
    public final String toString() {
        return "IN_PROGRESS";
    }
}
