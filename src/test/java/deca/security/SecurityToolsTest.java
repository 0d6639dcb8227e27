/*
 * Each test points the app's nativeLibraryDir at a fresh temporary directory. It writes files
 * there and checks SecurityTools' answers against SHA-1 digests computed here.
 */
package deca.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hash of the app's native libraries. */
@RunWith(RobolectricTestRunner.class)
public class SecurityToolsTest {
    private Context app;
    private File libs;

    /**
     * The directory is new and empty for each test, so no files carry over between tests.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        libs = Files.createTempDirectory("lib").toFile();
        app.getApplicationInfo().nativeLibraryDir = libs.getPath();
    }

    /**
     * The signum 1 makes the digest a positive number, and %040x pads it to 40 lowercase hex
     * digits, keeping any leading zeros.
     */
    private static String sha1(byte[] bytes) throws Exception {
        return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(bytes)));
    }

    /**
     * Files are written as UTF-8. For the ASCII contents used here, this gives the same bytes as
     * the plain getBytes() digests.
     */
    private void lib(String name, String content) throws Exception {
        Files.write(new File(libs, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void hashesEachLibraryAndTheJoinedHashesInNameOrder() throws Exception {
        lib("libgame.so", "game");
        lib("libcocos2dcpp.so", "cocos");
        // readme.txt is not a .so file, so it must not show up in the results.
        lib("readme.txt", "not a library");
        String cocos = sha1("cocos".getBytes()), game = sha1("game".getBytes());

        TreeMap<String, String> files = SecurityTools.ComputeFileHashes(app);
        // Keys come back sorted by name: libcocos2dcpp.so sorts before libgame.so because c comes
        // before g.
        assertEquals(List.of("libcocos2dcpp.so", "libgame.so"), List.copyOf(files.keySet()));
        assertEquals(cocos, files.get("libcocos2dcpp.so"));
        // The overall hash is the SHA-1 of the per-file hex hashes joined with '-' in name order,
        // here "<cocos>-<game>".
        assertEquals(sha1((cocos + "-" + game).getBytes()), SecurityTools.ComputeSecurityHash(app));
        // An upper-case filter written without ".so" still selects libcocos2dcpp.so. With only one
        // file left, the result is the SHA-1 of that file's hex hash alone.
        assertEquals(sha1(cocos.getBytes()), SecurityTools.ComputeSecurityHashWithFilter(app, List.of("LIBCOCOS2DCPP")));
        // Size 4 is the byte length of "game". Sha1 is the digest of the hex Hash string, not of
        // the file.
        assertTrue(SecurityTools.GetDebugInfo(app).contains("File: libgame.so, Size: 4, Hash: " + game + ", Sha1: " + sha1(game.getBytes())));
    }

    @Test
    public void noLibrariesGiveEmptyAnswers() {
        // An empty directory gives a null map but empty strings from both hash methods.
        assertNull(SecurityTools.ComputeFileHashes(app));
        assertEquals("", SecurityTools.ComputeSecurityHash(app));
        assertEquals("", SecurityTools.ComputeSecurityHashWithFilter(app, List.of("libcocos2dcpp")));
        assertTrue(SecurityTools.GetDebugInfo(app).endsWith("No .so files found.\n"));
        // A directory that does not exist also yields "".
        app.getApplicationInfo().nativeLibraryDir = new File(libs, "gone").getPath();
        assertEquals("", SecurityTools.ComputeSecurityHash(app));
    }
}
