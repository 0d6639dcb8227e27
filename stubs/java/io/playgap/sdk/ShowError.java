// Stand-in for the Playgap SDK's ShowError: a failed show (blank ads always show).
package io.playgap.sdk;

public class ShowError {
    private String type;

    public String getType() {
        return type;
    }
}
