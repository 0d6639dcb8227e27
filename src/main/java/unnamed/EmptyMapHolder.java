package unnamed;

import java.util.Collections;
import java.util.Map;

public final class EmptyMapHolder {
    public static final EmptyMapHolder INSTANCE;

    static {
        // A single shared instance with no state of its own.
        EmptyMapHolder emptyMapHolder = new EmptyMapHolder();
        Map map = Collections.EMPTY_MAP;
        INSTANCE = emptyMapHolder;
    }
}
