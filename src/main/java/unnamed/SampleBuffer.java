/*
 * Adds a public timestampOffset to BufferBase, passing the replacement mode straight through.
 */
package unnamed;

public class SampleBuffer extends BufferBase {

    public long timestampOffset;

    public SampleBuffer(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }
}
