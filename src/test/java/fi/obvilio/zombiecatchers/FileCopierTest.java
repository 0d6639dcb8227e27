/*
 * Checks FileCopier against Robolectric's application folders. One test copies the asset save.txt
 * into the cache, files, database, shared-prefs and a custom folder, then reads each copy back;
 * the other asks for an absent asset. Every copy must hold the asset's text unchanged, which here
 * is level=3 followed by a newline.
 */
package fi.obvilio.zombiecatchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Copying a bundled asset into the app's folders. */
@RunWith(RobolectricTestRunner.class)
public class FileCopierTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final FileCopier copier = new FileCopier(app);

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void copiesTheAssetIntoEachFolder() throws IOException {
        copier.copyFileToCache("save.txt");
        copier.copyFileToFiles("save.txt");
        // The database folder is created here first. The copy lands beside game.db, as the read
        // below shows, so the database name only locates the folder.
        app.getDatabasePath("game.db").getParentFile().mkdirs();
        copier.copyFileToDatabase("save.txt", "game.db");
        copier.copyFileToSharedPrefs("save.txt", "prefs.xml");
        copier.copyFileToCustomDir("save.txt", "saves");
        assertEquals("level=3\n", read(new File(app.getCacheDir(), "save.txt")));
        assertEquals("level=3\n", read(new File(app.getFilesDir(), "save.txt")));
        assertEquals("level=3\n", read(new File(app.getDatabasePath("game.db").getParentFile(), "save.txt")));
        // The shared-prefs copy takes the given name prefs.xml inside shared_prefs, a sibling of
        // the files folder. copyFileToCustomDir keeps the asset's own name inside files/saves.
        assertEquals("level=3\n", read(new File(app.getFilesDir().getParentFile(), "shared_prefs/prefs.xml")));
        assertEquals("level=3\n", read(new File(app.getFilesDir(), "saves/save.txt")));
    }

    @Test
    public void aMissingAssetThrowsBeforeAnyFileIsMade() {
        // The next assertion requires that the failure leave no empty none.txt behind.
        assertThrows(IOException.class, () -> copier.copyFileToFiles("none.txt"));
        assertFalse(new File(app.getFilesDir(), "none.txt").exists());
    }
}
