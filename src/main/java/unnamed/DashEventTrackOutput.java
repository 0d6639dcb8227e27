/*
 * Receives a DASH event-message track, decodes each sample once it is complete and turns
 * qualifying events into handler messages for the owner. Raw bytes and formats go straight into a
 * private SampleQueue. sampleMetadata then drains every readable sample and decodes it with the
 * owner's metadata decoder. For DASH 2012 events with value 1, 2 or 3 it posts the sample time
 * together with the time parsed from the payload. After draining, it reports the queue's current
 * time to the queue's read handle.
 */
package unnamed;

import android.os.Handler;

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
        this.lastEventTimeUs = -9223372036854775807L;
    }

    @Override
    public final int sampleData(DataReader dataReader, int length, boolean allowEndOfInput) {
        return this.sampleQueue.sampleData(dataReader, length, allowEndOfInput);
    }

    @Override
    public final void sampleMetadata(long timeUs, int flags, int size, int offset, SampleMetadataHolder sampleMetadataHolder) {
        this.sampleQueue.sampleMetadata(timeUs, flags, size, offset, sampleMetadataHolder);
        // Drains every sample readable now into the one reused input buffer, which is cleared
        // first so no bytes from the previous sample remain.
        while (this.sampleQueue.hasNextSample(false)) {
            DecoderInputBuffer decoderInputBuffer = this.decoderInputBuffer;
            decoderInputBuffer.clear();
            // Only a read returning -4 is treated as sample data; any other result leaves nothing
            // to decode, and the loop goes on to the next sample.
            if (this.sampleQueue.readData(this.sampleBuffer, decoderInputBuffer, 0, false) == -4) {
                decoderInputBuffer.flip();
            } else {
                decoderInputBuffer = null;
            }
            if (decoderInputBuffer == null) {
                continue;
            }
            // Kept before decoding because the posted event pairs this sample time with the time
            // parsed from the message body.
            long sampleTimeUs = decoderInputBuffer.timeUs;
            MetadataBlock metadata = this.owner.metadataDecoder.decode(decoderInputBuffer);
            if (metadata == null) {
                continue;
            }
            // Only the first entry of the decoded block is examined; an entry that is not an
            // EventMessage makes this cast throw.
            EventMessage eventMessage = (EventMessage) metadata.entries[0];
            String schemeIdUri = eventMessage.schemeIdUri;
            String value = eventMessage.value;
            // Events from other schemes, or from this scheme with a value other than 1, 2 or 3,
            // are decoded but dropped.
            if ("urn:mpeg:dash:event:2012".equals(schemeIdUri) && ("1".equals(value) || "2".equals(value) || "3".equals(value))) {
                long eventTimeUs = -9223372036854775807L;
                try {
                    // The payload bytes are turned into a string and parsed as a time.
                    eventTimeUs = TimeUtils.parse(TimeUtils.fromBytes(eventMessage.messageData));
                } catch (ParserException unused) {
                    // an unparsable message keeps the unset time and is skipped
                }
                if (eventTimeUs == -9223372036854775807L) {
                    continue;
                }
                DashEvent ev = new DashEvent(sampleTimeUs, eventTimeUs);
                Handler handler = this.owner.handler;
                // Posted as message code 1, so the owner handles the event on the thread of its
                // own handler.
                handler.sendMessage(handler.obtainMessage(1, ev));
            }
        }
        SampleQueue sampleQueue = this.sampleQueue;
        ReadHandle readHandle = sampleQueue.readHandle;
        long queuedTimeUs;
        // The size and the time at that size are read together under the queue's lock, so both
        // come from the same state; an empty queue reports -1.
        synchronized (sampleQueue) {
            int queueSize = sampleQueue.size;
            if (queueSize == 0) {
                queuedTimeUs = -1L;
            } else {
                queuedTimeUs = sampleQueue.getTimeUs(queueSize);
            }
        }
        readHandle.update(queuedTimeUs);
    }

    @Override
    public final void setFormat(io.bidmachine.media3.common.b format) {
        this.sampleQueue.setFormat(format);
    }

    @Override
    public final void appendSampleData(SampleDataBuffer sampleDataBuffer, int length, int offset) {
        this.sampleQueue.appendSampleData(sampleDataBuffer, length, 0);
    }
}
