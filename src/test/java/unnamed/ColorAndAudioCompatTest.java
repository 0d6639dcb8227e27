/*
 * Checks ColorAndAudioCompat, a set of static helpers over the framework's colour and audio-focus
 * APIs. The colour test expects each getter to return the same ColorSpace instance that
 * ColorSpace.get gives for its named space, and setColorMode to write the configuration's
 * colorMode field. The audio test builds a focus request, copies it through the builder helper,
 * and checks that abandoning the copy reaches the AudioManager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The plain Application in the Config replaces the app's own Application class, so no app startup
 * code runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorAndAudioCompatTest {
    @Test
    public void givesTheNamedColorSpacesAndSetsTheColorMode() {
        // assertSame rather than assertEquals: ColorSpace.get hands out one shared instance per
        // named space, so each helper must return that instance and not build a new one.
        assertSame(ColorSpace.get(ColorSpace.Named.BT709), ColorAndAudioCompat.getBt709ColorSpace());
        assertSame(ColorSpace.get(ColorSpace.Named.BT2020), ColorAndAudioCompat.getBt2020ColorSpace());
        assertSame(ColorSpace.get(ColorSpace.Named.ADOBE_RGB), ColorAndAudioCompat.getAdobeRgbColorSpace());
        assertSame(ColorSpace.get(ColorSpace.Named.ACESCG), ColorAndAudioCompat.getAcesCgColorSpace());
        assertSame(ColorSpace.get(ColorSpace.Named.CIE_LAB), ColorAndAudioCompat.getCieLabColorSpace());
        assertSame(ColorSpace.get(ColorSpace.Named.CIE_XYZ), ColorAndAudioCompat.getCieXyzColorSpace());
        Configuration configuration = new Configuration();
        ColorAndAudioCompat.setColorMode(configuration, Configuration.COLOR_MODE_HDR_YES);
        assertEquals(Configuration.COLOR_MODE_HDR_YES, configuration.colorMode);
    }

    @Test
    public void buildsCopiesAndAbandonsAnAudioFocusRequest() {
        // The focus gain passed in must survive both the build and the copy.
        AudioFocusRequest request = ColorAndAudioCompat.createFocusRequestBuilder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build();
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, request.getFocusGain());
        AudioFocusRequest copy = ColorAndAudioCompat.copyFocusRequestBuilder(request).build();
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, copy.getFocusGain());
        // The application's AudioManager is shadowed by Robolectric, which records the last
        // request abandoned. The check therefore shows the helper passed this exact copy to the
        // manager.
        AudioManager audioManager = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        ColorAndAudioCompat.abandonFocusRequest(audioManager, copy);
        assertSame(copy, shadowOf(audioManager).getLastAbandonedAudioFocusRequest());
    }
}
