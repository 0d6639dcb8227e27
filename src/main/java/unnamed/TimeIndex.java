package unnamed;

/**
 * A time-keyed index with floor and ceiling lookups, offers, and pruning up to a time.
 */
public interface TimeIndex {
    void clear();

    TimeRange getEntry(long j);

    long getCeilingTime(long j);

    long getFloorTime(long j);

    boolean offer(SeekTarget seekTarget, long j);

    void removeUntil(long j);
}
