package unnamed;

import java.util.List;

/**
 * A view over the parent list that shares its array without copying it.
 */
public final class ImmutableSubList extends ImmutableArrayList {
    public final ImmutableArrayList parentList;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(ImmutableArrayList immutableList, int i, int i2) {
        super(0);
        this.parentList = immutableList;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final int getParentSize() {
        // Returns the end index in the shared array; for example, 2 + 3 + 4 = 9.
        return this.parentList.getParentOffset() + this.offset + this.length;
    }

    @Override
    public final int getParentOffset() {
        // Offsets add up across nested views; for example, a parent offset of 2 and an offset of 3
        // give 5.
        return this.parentList.getParentOffset() + this.offset;
    }

    @Override
    public final Object get(int i) {
        // The index is checked against this view's length before being shifted into the parent.
        IndexChecks.checkElementIndex(i, this.length);
        return this.parentList.get(i + this.offset);
    }

    @Override
    public final Object[] internalArray() {
        return this.parentList.internalArray();
    }

    @Override
    public final ImmutableArrayList subRange(int i, int i2) {
        IndexChecks.checkRangeIndexes(i, i2, this.length);
        ImmutableArrayList immutableList = this.parentList;
        int i3 = this.offset;
        // The bounds are shifted by the offset and the slicing is delegated to the parent.
        return (ImmutableArrayList) immutableList.subList(i + i3, i2 + i3);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final List subList(int i, int i2) {
        return subRange(i, i2);
    }
}
