/*
 * Declares a time-keyed index with entry, floor and ceiling lookups, offering and trimming.
 */
package unnamed;

public interface TimeIndex {
    void clear();

    TimeRange getEntry(long timeUs);

    long getCeilingTime(long timeUs);

    long getFloorTime(long timeUs);

    boolean offer(SeekTarget seekTarget, long timeUs);

    void removeUntil(long timeUs);
}
