// Stand-in for a piece of Play Core's app-update client, under the recovered code's name.
package unnamed;

/**
 * A provider that always gives the one instance it was made with.
 */
public final class InstanceProvider {
    public final Object instance;

    public InstanceProvider(Object instance) {
        this.instance = instance;
    }

    public Object get() {
        return instance;
    }
}
