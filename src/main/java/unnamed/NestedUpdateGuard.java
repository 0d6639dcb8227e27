/*
 * Context element that records which store an update is running on, linked to the enclosing guard.
 * checkNestedUpdate walks this chain outward and throws if any level holds the given store by
 * reference, which rejects a nested update on the same store. The remaining methods place the
 * element in a context under the UPDATING_DATA key.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class NestedUpdateGuard implements ContextElement {
    public final NestedUpdateGuard parent;
    public final StoreInstance store;

    public NestedUpdateGuard(NestedUpdateGuard context, StoreInstance store) {
        this.parent = context;
        this.store = store;
    }

    /**
     * Example: a guard for store Y whose parent guards X throws when checking X at the parent, and
     * returns normally for Z. The recursion depth equals the nesting depth.
     */
    public final void checkNestedUpdate(StoreInstance store) {
        if (this.store == store) {
            throw new IllegalStateException("Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.");
        }
        NestedUpdateGuard parent = this.parent;
        if (parent != null) {
            parent.checkNestedUpdate(store);
        }
    }

    @Override
    public final Object fold(Object obj, Function2 operation) {
        return operation.invoke(obj, this);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return ContextElements.get(this, key);
    }

    @Override
    public final ContextKey getKey() {
        return ContextKeys.UPDATING_DATA;
    }

    @Override
    public final ContextChain minusKey(ContextKey key) {
        return ContextElements.minusKey(this, key);
    }

    @Override
    public final ContextChain plus(ContextChain context) {
        return ContextElements.plus(this, context);
    }
}
