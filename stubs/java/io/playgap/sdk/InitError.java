// Stand-in for the Playgap SDK's InitError.
package io.playgap.sdk;

public class InitError extends Exception {
    private final String type;

    public InitError(String type, String message) {
        super(message);
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
