/*
 * A Seekable whose behavior is chosen by type. Type 0 searches a seek table in StreamMetadata and
 * adds the durationUs field to each table offset as a byte offset. Type 1 returns a fixed pair of
 * seek points and reports itself unseekable. Any other type asks each track of a
 * CompositeSeekSource and keeps the answer whose first point has the lowest byte position.
 */
package unnamed;

public class SeekMap
    implements Seekable {

  public final int type;
  public final Object data;
  /**
   * For type 0 this holds a byte offset added to table positions, and the duration comes from the
   * metadata instead.
   */
  public final long durationUs;

  public SeekMap(
      Object data,
      long durationUs, int classifier) {
    this.type = classifier;
    this.data = data;
    this.durationUs =
        durationUs;
  }

  /**
   * A zero value yields SeekPoint.START; otherwise the single point sits at time 0 with that value
   * as its position.
   */
  public SeekMap(long durationUs, long xingFrameValue) {
    type = 1;
    this.durationUs = durationUs;

    SeekPoint point =
        xingFrameValue == 0L
            ? SeekPoint.START
            : new SeekPoint(0L, xingFrameValue);
    this.data = new SeekPoints(point, point);
  }

  @Override
  public SeekPoints getSeekPoints(long timeUs) {
    switch (type) {
      case 0: {
        StreamMetadata metadata = (StreamMetadata) data;
        SeekTable table = (SeekTable) metadata.seekTable;
        long samples = metadata.sampleRate * timeUs;
        // The sample is clamped to the stream; for example, rate 44100 at 2,000,000 µs gives
        // 88200, then limited to between 0 and totalSamples - 1.
        long targetSample = Math.max(0L, Math.min(samples / 1000000L, metadata.totalSamples - 1L));
        // Takes the floor entry; -1 means the target lies before the first entry, which then maps
        // to sample 0 at offset 0.
        int index = MediaUtil.binarySearchFloor(table.sampleNumbers, targetSample, false);

        long sampleNumber = index == -1 ? 0L : table.sampleNumbers[index];
        long shiftedOffset = index != -1 ? table.offsets[index] : 0L;
        int sampleRate = metadata.sampleRate;
        long seekTimeUs = sampleNumber * 1000000L / sampleRate;
        SeekPoint seekPoint = new SeekPoint(seekTimeUs, shiftedOffset + durationUs);
        // When the entry misses the requested time and a later entry exists, the pair brackets the
        // target; with index -1 the second point is the first table entry.
        if (seekTimeUs != timeUs && index != table.sampleNumbers.length - 1) {
          long nextSample = table.sampleNumbers[index + 1];
          long nextOffset = table.offsets[index + 1];
          long nextTimeUs = nextSample * 1000000L / sampleRate;
          return new SeekPoints(seekPoint, new SeekPoint(nextTimeUs, durationUs + nextOffset));
        }
        return new SeekPoints(seekPoint, seekPoint);
      }

      case 1:
        return (SeekPoints) data;
      default:
        CompositeSeekSource composite = (CompositeSeekSource) data;
        SeekPoints best = composite.tracks[0].getSeekPoints(timeUs);
        for (int i = 1; i < composite.tracks.length; i++) {
          SeekPoints candidate = composite.tracks[i].getSeekPoints(timeUs);
          // Ties keep the earlier track.
          if (candidate.first.position < best.first.position) {
            best = candidate;
          }
        }
        return best;
    }
  }

  @Override
  public long getDurationUs() {
    switch (type) {
      case 0:
        return ((StreamMetadata) data).getDurationUs();
      case 1:
        return durationUs;
      default:
        return durationUs;
    }
  }

  @Override
  public boolean isSeekable() {
    switch (type) {
      case 0:
        return true;
      case 1:
        // A fixed seek point is reported as not seekable.
        return false;
      default:
        return true;
    }
  }
}
