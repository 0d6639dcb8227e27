package unnamed;

/**
 * The one update component of the process, built lazily by ZombieCatchersApp under this class's lock.
 */
public final class ComponentHolder {
    public static UpdateComponent component;
}
