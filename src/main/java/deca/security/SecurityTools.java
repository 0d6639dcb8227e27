/*
 * Fingerprints the app's native libraries by listing the .so files in the application's native
 * library directory and hashing each with SHA-1. The per-file digests can be returned as a map,
 * folded into one SHA-1 string, or written into a debug report. Each public entry point resolves
 * the directory from the Context and calls GetLibFiles, which sorts by name ignoring case so
 * results are reproducible. The combined hash joins digests in that same order before hashing, and
 * no state is kept between calls.
 */
package deca.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SecurityTools
{
    /**
     * Class.toString prefixes the name with "class ", so log lines carry that full form.
     */
    private static final String TAG = SecurityTools.class.toString();

    /**
     * Returns null, not an empty map, when the directory is missing or holds no .so files, so
     * callers must check for null.
     */
    public static TreeMap<String, String> ComputeFileHashes(Context context)
    {
        ApplicationInfo applicationInfo = context.getApplicationContext().getApplicationInfo();
        final String libDirPath = applicationInfo.nativeLibraryDir;
        File[] libFiles = GetLibFiles(libDirPath);
        if (libFiles == null)
            return null;

        return ComputeFileHashes(libFiles);
    }

    /**
     * Keys are bare file names in a case-insensitive map, so names differing only in case, such as
     * libA.so and liba.so, share one entry and the later one wins; the size check below logs that
     * loss. A file that fails to hash maps to an empty string.
     */
    private static TreeMap ComputeFileHashes(File[] libFiles) {
        TreeMap<String, String> fileHashMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);     // case-insensitive key ordering
        for (File libFile : libFiles) {
            String checksum = GetFileHash(libFile);
            fileHashMap.put(libFile.getName(), checksum);
        }

        if (fileHashMap.size() != libFiles.length) {
            Log.e(TAG, String.format("Mismatch in hashing count vs file count! %s != %s", fileHashMap.size(), libFiles.length));
        }
        return fileHashMap;
    }

    /**
     * Unlike ComputeFileHashes, a missing or empty library folder yields an empty string rather
     * than null.
     */
    public static String ComputeSecurityHash(Context context)
    {
        ApplicationInfo applicationInfo = context.getApplicationContext().getApplicationInfo();
        final String libDirPath = applicationInfo.nativeLibraryDir;
        File[] libFiles = GetLibFiles(libDirPath);
        if (libFiles == null)
            return "";

        return ComputeSecurityHash(libFiles);
    }

    /**
     * Joins the per-file hex digests with dashes in case-insensitive name order, e.g. digests aa..
     * and bb.. give "aa..-bb..", then returns the SHA-1 of that text, so adding, removing,
     * renaming or changing any library changes the result.
     */
    private static String ComputeSecurityHash(File[] libFiles)
    {
        TreeMap fileHashMap = ComputeFileHashes(libFiles);

        String currentSha = "";
        Set<Map.Entry<String, String>> entries = fileHashMap.entrySet();
        for (Map.Entry<String, String> entry : entries)
        {
            Log.d(TAG, entry.getKey() + ": " + entry.getValue());
            currentSha += entry.getValue() + "-";
        }

        // Remove trailing dash:
        if (!currentSha.isEmpty() && currentSha.charAt(currentSha.length() - 1) == '-')
            currentSha = currentSha.substring(0, currentSha.length() - 1);

        return ComputeSha1(currentSha);
    }

    /**
     * Keeps only libraries whose lowercased name contains at least one entry of
     * unsafeBinaryNameList, also lowercased, and hashes just those; with an empty list nothing
     * matches, so the joined text is empty.
     */
    public static String ComputeSecurityHashWithFilter(Context context, List<String> unsafeBinaryNameList)
    {
        ApplicationInfo applicationInfo = context.getApplicationContext().getApplicationInfo();
        final String libDirPath = applicationInfo.nativeLibraryDir;
        File[] libFiles = GetLibFiles(libDirPath);
        if (libFiles == null)
            return "";

        File[] filteredSafeList = Arrays.stream(libFiles)
                .filter(file -> {
                    String fileName = file.getName().toLowerCase();
                    return unsafeBinaryNameList.stream()
                            .anyMatch(unsafeBinaryName -> fileName.contains(unsafeBinaryName.toLowerCase()));
                })
                .toArray(File[]::new);

        return ComputeSecurityHash(filteredSafeList);
    }


    /**
     * Returns lowercase hex, two digits per byte via %02x, or an empty string if SHA-1 or UTF-8 is
     * unavailable.
     */
    private static String ComputeSha1(String text)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = text.getBytes("UTF-8");
            byte[] checksum = digest.digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte aByte : checksum)
                sb.append(String.format("%02x", aByte));

            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return "";
    }

    public static String GetDebugInfo(Context context)
    {
        StringBuilder info = new StringBuilder();

        ApplicationInfo applicationInfo = context.getApplicationContext().getApplicationInfo();
        final String libDirPath = applicationInfo.nativeLibraryDir;
        File[] libFiles = GetLibFiles(libDirPath);

        info.append("libDirPath: ").append(libDirPath).append("\n");

        // append native library info:
        if (libFiles != null) {
            for (File libFile : libFiles)
            {
                String fileName = libFile.getName();
                long size = libFile.length();
                String hash = GetFileHash(libFile);
                // This Sha1 column hashes the hex text of the file digest, the same per-file value
                // ComputeSecurityHash joins, not the file bytes again.
                String sha1 = ComputeSha1(hash);
                info.append("File: ").append(fileName)
                        .append(", Size: ").append(size)
                        .append(", Hash: ").append(hash)
                        .append(", Sha1: ").append(sha1)
                        .append("\n");
            }
        } else {
            info.append("No .so files found.\n");
        }

        return info.toString();
    }

    /**
     * Streams the file through SHA-1 in 128 KB chunks; if opening or reading fails it logs the
     * message and returns an empty string.
     */
    private static String GetFileHash(File file)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[128 * 1024];  // 128KB buffer
            int bytesRead;
            while ((bytesRead = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, bytesRead);
            }
            fis.close();

            byte[] checksumBytes = digest.digest();
            StringBuilder checksum = new StringBuilder();
            for (byte aByte : checksumBytes)
                checksum.append(Integer.toString((aByte & 0xff) + 0x100, 16).substring(1));

            return checksum.toString();
        } catch (IOException | NoSuchAlgorithmException e)
        {
            Log.e(TAG, "Error hashing file: " + e.getMessage());
        }

        return "";
    }

    /**
     * Returns null if the path is not an existing directory or holds no file ending in ".so"; that
     * suffix test is case-sensitive while the sort is not.
     */
    private static File[] GetLibFiles(String libDirPath)
    {
        File libDir = new File(libDirPath);
        if (!libDir.exists() || !libDir.isDirectory())
        {
            Log.e(TAG, "Native lib folder does not exist!");
            return null;
        }

        File[] libFiles = libDir.listFiles((dir, name) -> name.endsWith(".so"));
        if (libFiles == null || libFiles.length == 0)
        {
            Log.e(TAG, "Native lib folder is empty!");
            return null;
        }

        // Ensure predictable order of files
        Arrays.sort(libFiles, (file1, file2) -> file1.getName().compareToIgnoreCase(file2.getName()));
        return libFiles;
    }

}
