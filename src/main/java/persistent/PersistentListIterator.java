/*
 * Walks and edits a PersistentVectorBuilder in both directions. Elements sit in a trie of 32-slot
 * leaves followed by a tail array: a TrieIterator covers the trie part and the tail is read by
 * direct index. Each edit goes to the builder, after which the cached size, modCount and trie path
 * are refreshed through resetPath. The stored modCount detects edits made to the builder outside
 * this iterator.
 */
package persistent;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

/**
 * Iterador bidirecional e mutavel sobre `PersistentVectorBuilder` com sync do
 * `TrieIterator` e `modCount`.
 */
public final class PersistentListIterator extends PersistentIteratorBase {
    public TrieIterator trieIterator;
    public final PersistentVectorBuilder list;
    public int modCount;
    /**
     * Index of the element last returned by next or previous, or -1 after add or remove, when set
     * and remove throw.
     */
    public int lastIndex;

    public PersistentListIterator(PersistentVectorBuilder list, int index) {
        super(index, list.size());
        this.list = list;
        this.modCount = list.getModCount();
        this.lastIndex = -1;
        // A null root means every element is in the tail, so no trie iterator is kept.
        resetPath();
    }

    public final void checkForComodification() {
        if (this.modCount != this.list.getModCount()) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public void add(Object element) {
        checkForComodification();
        // Inserts at the cursor and steps past it, so the next call to next returns the element
        // that was at the cursor.
        this.list.add(this.index, element);
        this.index++;
        this.size = this.list.size();
        this.modCount = this.list.getModCount();
        this.lastIndex = -1;
        resetPath();
    }

    public final void resetPath() {
        Object[] root = this.list.root;
        if (root == null) {
            this.trieIterator = null;
            return;
        }
        // inicio do buffer de cauda: tudo antes vive na trie
        int trieSize = this.list.size - 1 & ~0x1f;
        int index = this.index;
        // A cursor inside the tail is clamped to trieSize, which leaves the trie iterator at its
        // end.
        if (index > trieSize) {
            index = trieSize;
        }
        // Each trie level consumes 5 index bits, so a rootShift of 5 gives height 2.
        int height = this.list.rootShift / 5 + 1;
        TrieIterator trie = this.trieIterator;
        // An existing iterator is re-aimed instead of reallocated; its path array is replaced only
        // when the trie has grown taller.
        if (trie == null) {
            this.trieIterator = new TrieIterator(root, index, trieSize, height);
        } else {
            trie.index = index;
            trie.size = trieSize;
            trie.height = height;
            if (trie.path.length < height) {
                trie.path = new Object[height];
            }
            Object[] path = trie.path;
            int atEnd = 0;
            path[0] = root;
            if (index == trieSize) {
                atEnd = 1;
            }
            trie.atEnd = atEnd != 0;
            // At the end, the path is filled for index - 1 so that previous can step back onto the
            // last trie element.
            trie.fillPath(index - atEnd, 1);
        }
    }

    @Override
    public Object next() {
        checkForComodification();
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int index = this.index;
        this.lastIndex = index;
        // With no trie every element is in the tail, so the list index is the tail index.
        if (this.trieIterator == null) {
            Object[] objArr = this.list.tail;
            this.index = index + 1;
            return objArr[index];
        } else if (this.trieIterator.hasNext()) {
            this.index++;
            return this.trieIterator.next();
        } else {
            Object[] objArr2 = this.list.tail;
            // Past the trie, the tail slot is the list index minus trieSize: index 65 with
            // trieSize 64 reads tail[1].
            return objArr2[this.index++ - this.trieIterator.size];
        }
    }

    @Override
    public Object previous() {
        checkForComodification();
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        int index = this.index;
        this.lastIndex = index - 1;
        if (this.trieIterator == null) {
            Object[] tail = this.list.tail;
            index--;
            this.index = index;
            return tail[index];
        }
        int trieSize = this.trieIterator.size;
        // The previous element is in the tail only while index is above trieSize; at exactly
        // trieSize the step back goes into the trie.
        if (index > trieSize) {
            Object[] tail = this.list.tail;
            index--;
            this.index = index;
            return tail[index - trieSize];
        }
        index--;
        this.index = index;
        return this.trieIterator.previous();
    }

    @Override
    public void remove() {
        checkForComodification();
        if (this.lastIndex == -1) {
            throw new IllegalStateException();
        }
        this.list.removeAt(this.lastIndex);
        // After next, the removed element was just before the cursor, so the cursor moves back one
        // and nothing is skipped; after previous, lastIndex already equals index.
        if (this.lastIndex < this.index) {
            this.index = this.lastIndex;
        }
        this.size = this.list.size();
        this.modCount = this.list.getModCount();
        this.lastIndex = -1;
        resetPath();
    }

    @Override
    public void set(Object element) {
        checkForComodification();
        if (this.lastIndex == -1) {
            throw new IllegalStateException();
        }
        // lastIndex is kept, so set may be called again; the path is rebuilt so that reads follow
        // the builder's current arrays.
        this.list.set(this.lastIndex, element);
        this.modCount = this.list.getModCount();
        resetPath();
    }
}
