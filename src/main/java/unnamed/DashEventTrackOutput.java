package unnamed;

import android.os.Handler;

/**
 * Feeds DASH event samples into a queue and forwards manifest events to the owner's handler.
 */
public final class DashEventTrackOutput implements TrackOutput {
    public final DashEventTrackOutputOwner owner;
    public final SampleQueue sampleQueue;
    public final SampleBuffer sampleBuffer;
    public final DecoderInputBuffer decoderInputBuffer;
    public long lastEventTimeUs;

    public DashEventTrackOutput(DashEventTrackOutputOwner dashEventTrackOutputOwner, SampleAllocator allocator) {
        this.owner = dashEventTrackOutputOwner;
        this.sampleQueue = new SampleQueue(allocator, null, null);
        this.sampleBuffer = new SampleBuffer(16, false);
        this.decoderInputBuffer = new DecoderInputBuffer(1);
        // This sentinel means no time is known yet, and the same value marks a failed parse below.
        this.lastEventTimeUs = -9223372036854775807L;
    }

    @Override
    public final int sampleData(DataReader dataReader, int i, boolean z) {
        return this.sampleQueue.sampleData(dataReader, i, z);
    }

    @Override
    public final void sampleMetadata(long j, int i, int i2, int i3, SampleMetadataHolder sampleMetadataHolder) {
        this.sampleQueue.sampleMetadata(j, i, i2, i3, sampleMetadataHolder);
        // Drains every complete sample queued so far after each metadata append.
        while (this.sampleQueue.hasNextSample(false)) {
            DecoderInputBuffer decoderInputBuffer = this.decoderInputBuffer;
            decoderInputBuffer.clear();
            // -4 means a sample was read into the buffer; any other result skips the sample.
            if (this.sampleQueue.readData(this.sampleBuffer, decoderInputBuffer, 0, false) == -4) {
                decoderInputBuffer.flip();
            } else {
                decoderInputBuffer = null;
            }
            if (decoderInputBuffer == null) {
                continue;
            }
            long j2 = decoderInputBuffer.timeUs;
            MetadataBlock decode = this.owner.metadataDecoder.decode(decoderInputBuffer);
            if (decode == null) {
                continue;
            }
            // Only the first entry of the decoded block is used.
            EventMessage unwrap = (EventMessage) decode.entries[0];
            String str = unwrap.schemeIdUri;
            String str2 = unwrap.value;
            // Only DASH in-band events with values 1 to 3 are forwarded; others are dropped.
            if ("urn:mpeg:dash:event:2012".equals(str) && ("1".equals(str2) || "2".equals(str2) || "3".equals(str2))) {
                long j3 = -9223372036854775807L;
                try {
                    j3 = TimeUtils.parse(TimeUtils.fromBytes(unwrap.messageData));
                } catch (ParserException unused) {
                    // an unparsable message keeps the unset time and is skipped
                }
                if (j3 == -9223372036854775807L) {
                    continue;
                }
                DashEvent ev = new DashEvent(j2, j3);
                Handler handler = this.owner.handler;
                // Message 1 carries the sample time and the time parsed from the message data.
                handler.sendMessage(handler.obtainMessage(1, ev));
            }
        }
        SampleQueue sampleQueue = this.sampleQueue;
        ReadHandle readHandle = sampleQueue.readHandle;
        long j4;
        synchronized (sampleQueue) {
            int size = sampleQueue.size;
            if (size == 0) {
                // An empty queue reports -1.
                j4 = -1L;
            } else {
                j4 = sampleQueue.getTimeUs(size);
            }
        }
        readHandle.update(j4);
    }

    @Override
    public final void setFormat(io.bidmachine.media3.common.b bVar) {
        this.sampleQueue.setFormat(bVar);
    }

    @Override
    public final void appendSampleData(SampleDataBuffer sampleDataBuffer, int i, int i2) {
        this.sampleQueue.appendSampleData(sampleDataBuffer, i, 0);
    }
}
