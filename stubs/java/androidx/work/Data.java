// Stand-in for androidx.work's Data: a worker's key-value input.
package androidx.work;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Data {
    private final Map<String, Object> mValues;

    Data(Map<String, Object> values) {
        mValues = new HashMap<>(values);
    }

    public String getString(String key) {
        Object value = mValues.get(key);
        return value instanceof String ? (String) value : null;
    }

    public Map<String, Object> getKeyValueMap() {
        return Collections.unmodifiableMap(mValues);
    }

    public static final class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder putString(String key, String value) {
            values.put(key, value);
            return this;
        }

        public Builder putInt(String key, int value) {
            values.put(key, value);
            return this;
        }

        /**
         * No size check here, while WorkManager's build throws IllegalStateException when the Data
         * exceeds its byte limit.
         */
        public Data build() {
            return new Data(values);
        }
    }
}
