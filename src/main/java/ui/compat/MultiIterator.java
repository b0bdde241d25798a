/*
 * Single iterator type whose kind picks the source: the children of a ViewGroup, the first c
 * entries of an i4.w_2's e array, an Object array, an H, byte, int, long or short arrays boxed as
 * unsigned values, or an AbstractList. hasNext and next switch on the same kind and share
 * position. position starts at 0 for every kind except kind 1, where it starts at c and counts
 * down. Only ViewGroup children can be removed; remove on any other kind throws
 * UnsupportedOperationException.
 */
package ui.compat;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

import n.H;

import x3.UByte;
import x3.UInt;
import x3.ULong;
import x3.UShort;

import y3.AbstractList;

import L3.KMappedMarker;

public class MultiIterator implements Iterator, KMappedMarker {
    public final int kind;
    public final Object source;
    /**
     * For forward kinds, the index of the next element; for kind 1, the number of elements still
     * to return.
     */
    public int position;

    /**
     * Kind 1 starts with position equal to the source's c, so hasNext stays true while position is
     * above 0.
     */
    public MultiIterator(i4.w_2 source) {
        this.kind = 1;
        this.source = source;
        this.position = source.c;
    }

    /**
     * position starts at 0, so the forward kinds begin at the first element.
     */
    public MultiIterator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final boolean hasNext() {
        switch(kind) {
            case 0: return position < ((ViewGroup)this.source).getChildCount();
            case 1: return position > 0;
            case 2: return position < ((Object[])this.source).length;
            case 3: return position < ((H)this.source).f();
            case 4: return position < ((byte[])this.source).length;
            case 5: return position < ((int[])this.source).length;
            case 6: return position < ((long[])this.source).length;
            case 7: return position < ((short[])this.source).length;
            default: return position < ((AbstractList)this.source).a();
        }
    }

    @Override
    public final Object next() {
        switch(kind) {
            case 0: {
                // getChildAt returns null outside the child range, and that null is turned into
                // IndexOutOfBoundsException.
                View view = ((ViewGroup)this.source).getChildAt(position++);
                if(view != null) return view;
                throw new IndexOutOfBoundsException();
            }
            case 1: {
                // Reads e[c - position] and then decrements position, so with c = 3 the reads are
                // e[0], e[1] and e[2], in that order.
                Object item = ((i4.w_2)this.source).e[((i4.w_2)this.source).c - (position--)];
                return item;
            }
            case 2: {
                try {
                    Object result = ((Object[])this.source)[position++];
                    return result;
                } catch(ArrayIndexOutOfBoundsException exception) {
                    // Undoes the increment, so a failed next leaves position at the array length.
                    --position;
                    throw new NoSuchElementException(exception.getMessage());
                }
            }
            case 3: {
                Object result = ((H)this.source).i(position++);
                return result;
            }
            case 4: {
                // The bound is checked before indexing, so position does not move when this
                // throws, and the exception message is the failing index.
                if(position >= ((byte[])this.source).length) {
                    throw new NoSuchElementException(String.valueOf(position));
                } else {
                    byte item = ((byte[])this.source)[position++];
                    UByte result = new UByte(item);
                    return result;
                }
            }
            case 5: {
                if(position >= ((int[])this.source).length) {
                    throw new NoSuchElementException(String.valueOf(position));
                } else {
                    int item = ((int[])this.source)[position++];
                    UInt result = new UInt(item);
                    return result;
                }
            }
            case 6: {
                if(position >= ((long[])this.source).length) {
                    throw new NoSuchElementException(String.valueOf(position));
                } else {
                    long item = ((long[])this.source)[position++];
                    ULong result = new ULong(item);
                    return result;
                }
            }
            case 7: {
                if(position >= ((short[])this.source).length) {
                    throw new NoSuchElementException(String.valueOf(position));
                } else {
                    short item = ((short[])this.source)[position++];
                    UShort result = new UShort(item);
                    return result;
                }
            }
            default: {
                // Unlike the array kinds, this branch relies on hasNext, which compares position
                // against the AbstractList's a().
                if(!this.hasNext()) throw new NoSuchElementException();
                Object result = ((AbstractList)this.source).get(position++);
                return result;
            }
        }
    }

    @Override
    public final void remove() {
        switch(kind) {
            case 0: {
                // Steps back to the child last returned by next and removes it, so the following
                // next returns the child that moved into that slot.
                --position;
                ((ViewGroup)source).removeViewAt(position);
                return;
            }
            case 1: break;
            case 2: break;
            case 3: break;
            case 4: break;
            case 5: break;
            case 6: break;
            case 7: break;
            default: break;
        }
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
