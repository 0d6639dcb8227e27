// Stand-in for a piece of Play Core's app-update client, under the recovered code's name.
package unnamed;

/**
 * The one update component of the process, built lazily by ZombieCatchersApp under this class's lock.
 */
public final class ComponentHolder {
    public static UpdateComponent component;
}
