/*
 * Presents a window of length elements, starting at offset, within a parent immutable list, and
 * shares the parent's backing array. Reads, nested ranges and positions in the parent array are
 * all translated by adding offset.
 */
package unnamed;

import java.util.List;

public final class ImmutableSubList extends ImmutableArrayList {
    public final ImmutableArrayList parentList;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(ImmutableArrayList parent, int offset, int length) {
        super(0);
        this.parentList = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int getParentSize() {
        // Gives the end position in the shared array. With parent offset 2, offset 3 and length 4,
        // the window covers positions 5 to 8, and this returns 9.
        return this.parentList.getParentOffset() + this.offset + this.length;
    }

    @Override
    public final int getParentOffset() {
        return this.parentList.getParentOffset() + this.offset;
    }

    @Override
    public final Object get(int index) {
        IndexChecks.checkElementIndex(index, this.length);
        return this.parentList.get(index + this.offset);
    }

    @Override
    public final Object[] internalArray() {
        return this.parentList.internalArray();
    }

    @Override
    public final ImmutableArrayList subRange(int fromIndex, int toIndex) {
        IndexChecks.checkRangeIndexes(fromIndex, toIndex, this.length);
        ImmutableArrayList immutableList = this.parentList;
        int start = this.offset;
        // Nested ranges are asked of the parent rather than wrapping this view. With offset 3,
        // subRange(1, 2) becomes parent.subList(4, 5).
        return (ImmutableArrayList) immutableList.subList(fromIndex + start, toIndex + start);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        return subRange(fromIndex, toIndex);
    }
}
