/*
 * Collects media format properties in public mutable fields, which callers set directly and then
 * pass to the androidx.media3 Format constructor through build(). The no-argument constructor
 * seeds non-zero starting values, while the int constructor leaves every field at zero, null or
 * false.
 */
package unnamed;

import androidx.media3.common.DrmInitData;
import androidx.media3.common.Metadata;

import java.util.List;

/**
 * Mutable set of format fields, turned into an {@code androidx.media3.common.Format} by {@link #build()}.
 */
public final class FormatBuilder {

    public String id;
    public String label;
    public int selectionFlags;
    public int roleFlags;
    public int averageBitrate;
    public int peakBitrate;
    public int codecTag;
    public int accessibilityChannel;
    public String codecs;

    public int width;
    public int height;

    public int pcmEncoding;
    public int maxInputSize;
    public List initData;

    public String containerMimeType;
    public Metadata metadata;

    public DrmInitData drmInitData;

    /**
     * Returns a {@link androidx.media3.common.Format} initialized with the values of this instance.
     */
    public androidx.media3.common.Format build() {
        // Each call hands this builder to a new Format, so changing fields and calling build()
        // again produces a separate Format.
        return new androidx.media3.common.Format(this);
    }

    public long subsampleOffsetUs;
    public byte[] projectionData;
    public int stereoMode;
    public CueBehavior cueReplacementBehavior;
    public TimeRange colorInfo;

    public int tileCountHorizontal;
    public int tileCountVertical;
    public int maxSubLayers;
    public int channelCount;
    public int encoderDelay;
    public int encoderPadding;
    public int sampleRate;
    public float frameRate;
    public float pixelAspectRatio;
    public String language;

    public int pcmFrameSize;
    public String sampleMimeType;
    public int cryptoType;

    /**
     * Most numeric fields start at -1 instead of Java's 0, subsampleOffsetUs at Long.MAX_VALUE,
     * pixelAspectRatio at 1.0f and maxSubLayers at 1; a Format built without further assignments
     * carries these values rather than zeros.
     */
    public FormatBuilder() {
        // colorInfo starts as the shared TimeRanges.EMPTY rather than null; the int constructor
        // leaves it null.
        this.colorInfo = TimeRanges.EMPTY;
        averageBitrate = -1;
        peakBitrate = -1;
        maxInputSize = -1;
        codecTag = -1;
        subsampleOffsetUs = Long.MAX_VALUE;
        width = -1;
        height = -1;
        this.frameRate = -1.0f;
        this.pixelAspectRatio = 1.0f;
        stereoMode = -1;
        this.channelCount = -1;
        this.sampleRate = -1;
        pcmEncoding = -1;
        accessibilityChannel = -1;
        maxSubLayers = 1;
        this.tileCountHorizontal = -1;
        this.tileCountVertical = -1;
        pcmFrameSize = 0;
    }

    /**
     * Leaves every field at its Java default value.
     */
    public FormatBuilder(int ignored) {}
}
