/*
 * Static one-line wrappers over platform APIs: named ColorSpace lookups, building and releasing
 * AudioFocusRequest objects, and setting Configuration.colorMode. Each method forwards to a single
 * platform call and adds no checks of its own.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public abstract class ColorAndAudioCompat {
    public static ColorSpace getCieXyzColorSpace() {
        return ColorSpace.get(ColorSpace.Named.CIE_XYZ);
    }

    public static ColorSpace getAcesCgColorSpace() {
        return ColorSpace.get(ColorSpace.Named.ACESCG);
    }

    public static AudioFocusRequest.Builder createFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    /**
     * The new builder starts from the given request's settings, so a built request matches it
     * except where changed.
     */
    public static AudioFocusRequest.Builder copyFocusRequestBuilder(AudioFocusRequest focusRequest) {
        return new AudioFocusRequest.Builder(focusRequest);
    }

    public static void doNothing() {
    }

    /**
     * Changes the passed Configuration in place; no copy is made.
     */
    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    /**
     * Releases the focus held under this exact request object.
     */
    public static void abandonFocusRequest(AudioManager audioManager, AudioFocusRequest focusRequest) {
        audioManager.abandonAudioFocusRequest(focusRequest);
    }

    public static ColorSpace getAdobeRgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.ADOBE_RGB);
    }

    public static ColorSpace getBt2020ColorSpace() {
        return ColorSpace.get(ColorSpace.Named.BT2020);
    }

    public static ColorSpace getBt709ColorSpace() {
        return ColorSpace.get(ColorSpace.Named.BT709);
    }

    public static ColorSpace getCieLabColorSpace() {
        return ColorSpace.get(ColorSpace.Named.CIE_LAB);
    }
}
