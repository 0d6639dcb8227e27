/*
 * Checks Manifest.LoadInfo with the fields x;3;2;hello: the first two calls show no toast, the
 * third shows hello, and five calls show two toasts in all.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
    @Test
    public void showsTheMessageOnceTheCountIsReachedAndOnlyGTimes() {
        Context context = RuntimeEnvironment.getApplication();
        // The Base64 text follows a three-character prefix, abc; NO_WRAP keeps the encoding on a
        // single line.
        String info = "abc" + Base64.encodeToString("x;3;2;hello".getBytes(), Base64.NO_WRAP);

        Manifest.LoadInfo(context, info);
        Manifest.LoadInfo(context, info);
        assertNull(ShadowToast.getTextOfLatestToast());
        Manifest.LoadInfo(context, info);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        Manifest.LoadInfo(context, info);
        Manifest.LoadInfo(context, info);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
