/*
 * An abstract random-access list base whose constructor always passes false to ProtoListBase for
 * every subclass.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class ImmutableListBase extends ProtoListBase implements RandomAccess, ProtoList {
    protected ImmutableListBase() {
        super(false);
    }
}
