/*
 * Read-only view over another LazyStringList. Reads, size, iteration, raw elements and byte-string
 * lookups go straight to the delegate. Mutation through the view fails: its own mutators throw
 * UnsupportedOperationException, and AbstractList's add, set and remove throw it by default.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class UnmodifiableStringList extends AbstractList<String> implements RandomAccess, LazyStringList {
    /**
     * Held by reference, not copied, so later changes to the underlying list show through this
     * view.
     */
    public final LazyStringList delegate;

    public UnmodifiableStringList(LazyStringList delegate) {
        this.delegate = delegate;
    }

    public String get(int index) {
        return this.delegate.get(index);
    }

    public int size() {
        return this.delegate.size();
    }

    /**
     * Starts the delegate's own iterator at index, so the delegate checks the bounds; forward and
     * backward moves pass through, and the three mutators throw.
     */
    public ListIterator<String> listIterator(final int index) {
        return new ListIterator<String>() {
            ListIterator<String> delegateIter = UnmodifiableStringList.this.delegate.listIterator(index);

            public boolean hasNext() {
                return this.delegateIter.hasNext();
            }

            public String next() {
                return this.delegateIter.next();
            }

            public boolean hasPrevious() {
                return this.delegateIter.hasPrevious();
            }

            public String previous() {
                return this.delegateIter.previous();
            }

            public int nextIndex() {
                return this.delegateIter.nextIndex();
            }

            public int previousIndex() {
                return this.delegateIter.previousIndex();
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }

            public void set(String o) {
                throw new UnsupportedOperationException();
            }

            public void add(String o) {
                throw new UnsupportedOperationException();
            }
        };
    }

    /**
     * Wraps the delegate's iterator so remove cannot reach it.
     */
    public Iterator<String> iterator() {
        return new Iterator<String>() {
            Iterator<String> delegateIter = UnmodifiableStringList.this.delegate.iterator();

            public boolean hasNext() {
                return this.delegateIter.hasNext();
            }

            public String next() {
                return this.delegateIter.next();
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public List<?> getUnderlyingElements() {
        return this.delegate.getUnderlyingElements();
    }

    @Override
    public ByteString getByteString(int index) {
        return this.delegate.getByteString(index);
    }

    @Override
    public void addByteString(ByteString element) {
        throw new UnsupportedOperationException();
    }

    /**
     * Already unmodifiable, so it returns itself instead of wrapping again.
     */
    @Override
    public LazyStringList getUnmodifiableView() {
        return this;
    }
}
