/*
 * Base for immutable lists whose edits return new lists. Subclasses supply the structural edits,
 * the builder and the list iterator; this class derives membership, iteration and sub-lists from
 * them. Bulk appends go through a mutable builder, so many elements are added before a single new
 * list is built.
 */
package persistent;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import collections.PersistentSubList;

import stdlib.AbstractReadOnlyList;

import markers.ReadOnlyMarker;

/**
 * Lista persistente: mutacoes devolvem nova lista. Vistas parciais sao
 * `PersistentSubList`. RU: lista persistente so-de-leitura.
 */
public abstract class PersistentList extends AbstractReadOnlyList implements List, Collection, ReadOnlyMarker {
    public abstract PersistentList append(Object e);

    public abstract PersistentVectorBuilder builder();

    public abstract PersistentList insertAt(int index, Object e);

    public abstract PersistentList removeAllOf(ElementFilter filter);

    public abstract PersistentList removeAt(int index);

    public abstract PersistentList setAt(int index, Object e);

    @Override
    public final boolean contains(Object element) {
        // Membership depends on indexOf returning -1 for an absent element.
        return indexOf(element) != -1;
    }

    @Override
    public final boolean containsAll(Collection elements) {
        Iterable iterable = elements;
        // An empty collection answers true without iterating.
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return true;
        }
        // Stops at the first missing element, and each duplicate in elements is checked again.
        for (Object element : iterable) {
            if (!contains(element)) {
                return false;
            }
        }
        return true;
    }

    public PersistentList plusAll(Collection elements) {
        // All elements go into one builder, so a single new list is built rather than one per
        // element.
        PersistentVectorBuilder pvb = builder();
        pvb.addAll(elements);
        return pvb.build();
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        // The result is a view that reads through this list; its constructor checks the range.
        return new PersistentSubList(this, fromIndex, toIndex);
    }
}
