package fi.obvilio.zombiecatchers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Reads what the native game stand-in received: the lines it appends to $ST_NATIVE_LOG. */
public final class NativeCalls {
    private static final Path LOG = Paths.get(System.getenv("ST_NATIVE_LOG"));
    private static int mark;

    private NativeCalls() {}

    private static List<String> all() {
        try {
            return Files.exists(LOG) ? Files.readAllLines(LOG, StandardCharsets.UTF_8) : new ArrayList<>();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Forgets the calls so far: since() then lists only later ones. */
    public static void reset() {
        mark = all().size();
    }

    public static List<String> since() {
        List<String> lines = all();
        return new ArrayList<>(lines.subList(Math.min(mark, lines.size()), lines.size()));
    }

    /** The later calls whose line starts with "native " + prefix. */
    public static List<String> named(String prefix) {
        List<String> found = new ArrayList<>();
        for (String line : since()) {
            if (line.startsWith("native " + prefix)) found.add(line);
        }
        return found;
    }
}
