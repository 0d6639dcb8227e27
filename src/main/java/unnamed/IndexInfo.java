/*
 * Holds an index definition: a name, a uniqueness flag, the indexed columns and one sort order per
 * column. The constructor fills in default orders, so equals and hashCode always compare a
 * populated orders list. Two instances are equal only when uniqueness, columns and orders match,
 * with the name compared last.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class IndexInfo {
    public final String name;
    public final boolean unique;
    public final List columns;
    public List orders;

    /**
     * Rejects null columns or orders. An empty orders list is replaced by a new list holding "ASC"
     * once per column, so columns [a, b] with orders [] ends with orders [ASC, ASC]. A non-empty
     * orders list is kept as given.
     */
    public IndexInfo(String name, List columns, List orders, boolean unique) {
        Checks.checkNotNullParameter(columns, "columns");
        Checks.checkNotNullParameter(orders, "orders");
        this.name = name;
        this.unique = unique;
        this.columns = columns;
        this.orders = orders;
        Collection collection = orders;
        if (collection.isEmpty()) {
            collection = new ArrayList(columns.size());
            int size = columns.size();
            for (int i = 0; i < size; i++) {
                collection.add("ASC");
            }
        }
        this.orders = (List) collection;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IndexInfo)) {
            return false;
        }
        IndexInfo indexInfo = (IndexInfo) other;
        boolean unique = indexInfo.unique;
        String otherName = indexInfo.name;
        // Uniqueness, columns and orders must all match before the names are looked at.
        if (this.unique != unique || !Checks.areEqual(this.columns, indexInfo.columns) || !Checks.areEqual(this.orders, indexInfo.orders)) {
            return false;
        }
        String ownName = this.name;
        // Generated index names ("index_...") are treated as equal to each other.
        return StringUtil.startsWith(ownName, "index_", false) ? StringUtil.startsWith(otherName, "index_", false) : ownName.equals(otherName);
    }

    @Override
    public final int hashCode() {
        String indexName = this.name;
        // Mirrors equals: every name starting with "index_" contributes the same fixed constant
        // instead of its own hash, so two indexes that are equal under the generated-name rule
        // also hash alike.
        return this.orders.hashCode() + HashUtil.mixHash(((StringUtil.startsWith(indexName, "index_", false) ? -1184239155 : indexName.hashCode()) * 31 + (this.unique ? 1 : 0)) * 31, 31, this.columns);
    }

    @Override
    public final String toString() {
        return "Index{name='" + this.name + "', unique=" + this.unique + ", columns=" + this.columns + ", orders=" + this.orders + "'}";
    }
}
