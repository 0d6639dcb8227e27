/*
 * Declares binding to output, time-offset and track-id helpers, seeking, and frame writing that
 * may throw.
 */
package unnamed;

public interface FrameWriter {
    void seek();

    void bind(TimeOffsetAdjuster adjuster, OutputSink output, TrackIdAllocator trackIds);

    void writeFrame(int flags, PacketBuffer data) throws StreamParseException;
}
