/*
 * Immutable pair of a Descriptor and an integer index, set once at construction.
 */
package unnamed;

public final class ProviderEntry {
    public final Descriptor provider;

    public final int index;

    public ProviderEntry(Descriptor provider, int index) {
        this.provider = provider;
        this.index = index;
    }
}
