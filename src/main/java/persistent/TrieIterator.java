/*
 * Bidirectional cursor over a trie of 32-slot arrays. path holds one array per level, from the
 * root down to the current leaf, and currentElement reads slot index & 31 of that leaf. Crossing a
 * leaf boundary refills path from the lowest level whose index segment changed, so most steps
 * touch only the leaf. atEnd marks index == size, where path still points at the leaf of the last
 * element.
 */
package persistent;

import ui.compat.ConstraintMath;

import java.util.NoSuchElementException;

/**
 * Iterador sobre a trie de `PersistentVectorBuilder` (`path` de folhas + `atEnd`).
 * RU: navegador da trie do `PersistentVector`.
 */
public final class TrieIterator extends PersistentIteratorBase {
    public int height;
    public Object[] path;
    public boolean atEnd;

    public TrieIterator(Object[] root, int index, int size, int height) {
        super(index, size);
        this.height = height;
        this.path = new Object[height];
        this.atEnd = index == size;
        this.path[0] = root;
        // At the end there is no slot for index itself, so the path is built for index - 1.
        fillPath(index - (this.atEnd ? 1 : 0), 1);
    }

    public final Object currentElement() {
        // The low 5 bits choose the leaf slot: index 37 reads slot 5.
        int i = this.index & 31;
        return ((Object[]) this.path[this.height - 1])[i];
    }

    public final void fillPath(int index, int fromZeroIndex) {
        // Level i is chosen with shift (height - i) * 5: with height 3 the root is indexed at
        // shift 10 and the next level at shift 5, and currentElement uses the lowest 5 bits.
        int shift = (this.height - fromZeroIndex) * 5;
        for (int i = fromZeroIndex; i < this.height; i++) {
            Object[] objArr = (Object[]) this.path[i - 1];
            this.path[i] = objArr[ConstraintMath.indexSegment(index, shift)];
            shift -= 5;
        }
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object result = currentElement();
        this.index++;
        // On reaching size, the path stays on the last leaf so that a following previous can read
        // it.
        if (this.index == this.size) {
            this.atEnd = true;
        } else {
            // When the lowest segment of the new index is 0, the step crossed into a new leaf and
            // the path must be refilled.
            advanceLeaf(0);
        }
        return result;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        this.index--;
        if (this.atEnd) {
            this.atEnd = false;
            return currentElement();
        }
        // Stepping back, segments equal to 31 mark the levels that wrapped backwards.
        advanceLeaf(31);
        return currentElement();
    }

    public final void advanceLeaf(int expectedIndex) {
        int shift = 0;
        // Counts the low segments equal to expectedIndex: index 32 has a lowest segment of 0 and a
        // next segment of 1, giving fromLevel 1; index 33 gives fromLevel 0.
        while (ConstraintMath.indexSegment(this.index, shift) == expectedIndex) {
            shift += 5;
        }
        int fromLevel = shift / 5;
        // fromLevel 0 means the same leaf; otherwise refilling starts at level height - fromLevel,
        // so index 32 with height 2 refills path[1].
        if (fromLevel > 0) {
            int level = (this.height - 1) - fromLevel;
            fillPath(this.index, level + 1);
        }
    }
}
