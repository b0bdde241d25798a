/*
 * Presents a window of a PersistentList without copying it: each read shifts the index by offset
 * and forwards to the source list. A sub-list of this view is built directly over the same source,
 * so lookups never pass through a chain of views.
 */
package collections;

import persistent.PersistentList;

import ui.compat.ConstraintMath;

import java.util.List;

import stdlib.AbstractReadOnlyList;

/**
 * View de um intervalo de uma `PersistentList`. RU: uma view sobre a lista
 * persistente; leituras delegam para a lista-pai.
 */
public final class PersistentSubList extends AbstractReadOnlyList {
    public final PersistentList source;
    public final int offset;
    public final int length;

    public PersistentSubList(PersistentList list, int fromIndex, int toIndex) {
        source = list;
        offset = fromIndex;
        // The requested range is checked against the parent's size before length is derived from
        // it.
        ConstraintMath.checkSubListRange(fromIndex, toIndex, list.getSize());
        length = toIndex - fromIndex;
    }

    @Override
    public final int getSize() {
        return length;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against this view's length, not the source's, so an index past the
        // window fails even when the source has an element there.
        ConstraintMath.checkElementIndex(index, length);
        return source.get(offset + index);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        ConstraintMath.checkSubListRange(fromIndex, toIndex, length);
        int offset = this.offset;
        // Bounds are rebased onto the source: a view at offset 3 asked for 1..4 becomes a view of
        // source range 4..7.
        return new PersistentSubList(source, fromIndex + offset, offset + toIndex);
    }
}
