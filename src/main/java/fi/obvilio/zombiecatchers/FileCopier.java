/*
 * Copies a bundled asset, by name, into an app-private directory: cache, the database folder,
 * files, shared_prefs or a subfolder of files. Each public method picks the directory and hands
 * off to copyFile, which streams the asset's bytes into a file of the same name there.
 */
package fi.obvilio.zombiecatchers;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopier {
    private Context context;

    public FileCopier(Context context) {
        this.context = context;
    }

    public void copyFileToCache(String fileName) throws IOException {
        copyFile(fileName, context.getCacheDir());
    }

    public void copyFileToDatabase(String fileName, String databaseName) throws IOException {
        // The target is the folder Android uses for databaseName; the copy keeps the asset's name,
        // not databaseName.
        File dbFolder = context.getDatabasePath(databaseName).getParentFile();
        copyFile(fileName, dbFolder);
    }

    public void copyFileToFiles(String fileName) throws IOException {
        File filesDir = context.getFilesDir();
        copyFile(fileName, filesDir);
    }

    public void copyFileToSharedPrefs(String fileName, String prefsName) throws IOException {
        // shared_prefs sits beside the files directory, and mkdir creates only this last level.
        File filesDir = new File(context.getFilesDir().getParentFile(), "shared_prefs");
        if (!filesDir.exists()) {
            filesDir.mkdir();
        }
        // The asset becomes the preferences file named prefsName.
        File sharedPrefs = new File(filesDir, prefsName);
        copyFile(fileName, filesDir);
        new File(filesDir, fileName).renameTo(sharedPrefs);
    }

    public void copyFileToCustomDir(String fileName, String folder) throws IOException {
        File filesDir = new File(context.getFilesDir(), folder);
        if (!filesDir.exists()) {
            filesDir.mkdir();
        }
        copyFile(fileName, filesDir);
    }

    private void copyFile(String fileName, File destDir) throws IOException {
        File dbFile = new File(destDir, fileName);

        // Both streams close even if reading or writing throws, and an existing target file is
        // overwritten.
        try (InputStream is = context.getAssets().open(fileName);
             OutputStream os = new FileOutputStream(dbFile)) {

            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream; writing only length bytes keeps a short last
            // chunk, say 300 bytes, unpadded.
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
        }
    }
}
