package sg.bigo.ads.vpaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VpaidWebViewInterceptorTest {
    /**
     * readAllBytes drains the response stream, so each response is read only once.
     */
    private static String body(WebResourceResponse r) throws Exception {
        return new String(r.getData().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void servesTheHostPageTheWrapperAndTheStoredCreative() throws Exception {
        File creative = File.createTempFile("creative", ".js");
        Files.writeString(creative.toPath(), "var ad = 1;");
        VpaidWebViewInterceptor client = new VpaidWebViewInterceptor(creative.getPath()) {};

        WebResourceResponse page = client.shouldInterceptRequest(null, "https://ads.test/x/vpaid_iframe.html");
        assertEquals("text/html", page.getMimeType());
        assertTrue(body(page).contains("<script src=\"vpaid_creative.js\""));
        // The file name is matched without regard to case, a query string is ignored, and plain
        // http works as well as https.
        WebResourceResponse wrapper = client.shouldInterceptRequest(null, "http://ads.test/VPAID.JS?v=2");
        assertEquals("text/javascript", wrapper.getMimeType());
        assertTrue(body(wrapper).startsWith("javascript:'use strict';"));
        // The creative comes back exactly as it was written to the temp file.
        assertEquals("var ad = 1;", body(client.shouldInterceptRequest(null, "https://ads.test/vpaid_creative.js")));
    }

    @Test
    public void wrapperTakesACreativeWithAddEventListenerAndSendsQueuedEventsInOrder() throws Exception {
        // The creative path is never read here, because only the wrapper is requested.
        String wrapper = body(new VpaidWebViewInterceptor("unused") {}.shouldInterceptRequest(null, "https://ads.test/vpaid.js"));
        Context js = Context.enter();
        try {
            js.setLanguageVersion(Context.VERSION_ES6);
            // Interpreted mode runs the scripts without compiling them to JVM classes.
            js.setInterpretedMode(true);
            Scriptable scope = js.initStandardObjects();
            // Rhino has no browser, so the page script defines sent, listeners, a silent console
            // and a window whose location setter records each URL assigned to it. The wrapper's
            // native calls are checked through those recorded URLs.
            js.evaluateString(scope, "var sent = [], listeners = {}, console = {log: function() {}};"
                    + "var window = {set location(url) { sent.push(url); }};", "page", 1, null);
            js.evaluateString(scope, wrapper, "vpaid.js", 1, null);
            // The fake creative stores each listener the wrapper registers. The test fires three
            // events, then calls nativeCallComplete twice. It expects all three URLs in firing
            // order, which fits one event going out at once and each completion releasing the next
            // queued one.
            Object sent = js.evaluateString(scope, "function noop() {}"
                    + "var creative = {handshakeVersion: noop, initAd: noop, startAd: noop, stopAd: noop, resizeAd: noop,"
                    + " pauseAd: noop, expandAd: noop, collapseAd: noop, removeEventListener: noop,"
                    + " addEventListener: function(name, listener) { listeners[name] = listener; }};"
                    + "var vpaid = new VPAIDWrapper(creative, {style: {}}, {}, {});"
                    + "listeners.AdImpression(); listeners.AdVideoStart(); listeners.AdVideoComplete();"
                    + "vpaid.nativeCallComplete(); vpaid.nativeCallComplete(); sent.join(' ')", "creative", 1, null);
            assertEquals("vpaid://onAdImpression vpaid://onAdVideoStart vpaid://onAdVideoComplete", sent);
        } finally {
            // Exiting pairs with Context.enter, so the Rhino context bound to this thread is
            // released even when an assertion fails.
            Context.exit();
        }
    }

    @Test
    public void leavesOtherUrlsAndAMissingCreativeToTheWebView() {
        VpaidWebViewInterceptor client = new VpaidWebViewInterceptor("/no/such/creative.js") {};
        // A creative file that does not exist gives null rather than an empty response.
        assertNull(client.shouldInterceptRequest(null, "https://ads.test/vpaid_creative.js"));
        // Only http and https URLs are answered; a file: URL with the wrapper's name is not.
        assertNull(client.shouldInterceptRequest(null, "file:///android_asset/vpaid.js"));
        assertNull(client.shouldInterceptRequest(null, "https://ads.test/other.js"));
        // A URL with no path is not answered either.
        assertNull(client.shouldInterceptRequest(null, "https://ads.test"));
    }
}
