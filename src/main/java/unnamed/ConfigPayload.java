/*
 * Holds a ConfigSource together with its JSON body and the ResponseCallback that should receive
 * the answer, plus one shared default Options value.
 */
package unnamed;

import org.json.JSONObject;

public final class ConfigPayload {
    public final ConfigSource config;
    public static final Options DEFAULT_OPTIONS = new Options((byte) 0, 4);
    public final JSONObject json;
    public final ResponseCallback callback;

    public ConfigPayload(ConfigSource sourceConfig, JSONObject json, ResponseCallback callback) {
        this.config = sourceConfig;
        this.json = json;
        this.callback = callback;
    }
}
