/*
 * Wraps a plain iterator so that it yields String keys: kind 0 walks the keys of an EventParams
 * map, kind 1 the items of a StringCollection. Both kinds behave alike except for the message of
 * the exception from remove, which neither supports.
 */
package app.measurement;

import collection.StringCollection;

import java.util.Iterator;

public final class KeyIterator implements Iterator {
    public final int kind;
    public final Iterator iterator;

    public KeyIterator(EventParams eventParams) {
        this.kind = 0;
        this.iterator = eventParams.params.keySet().iterator();
    }

    public KeyIterator(StringCollection collection) {
        this.kind = 1;
        this.iterator = collection.items.iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.iterator.hasNext();
            default:
                return this.iterator.hasNext();
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.kind) {
            case 0:
                // The cast makes an element that is not a String fail here with a
                // ClassCastException.
                return (String) this.iterator.next();
            default:
                return (String) this.iterator.next();
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Remove not supported");
            default:
                throw new UnsupportedOperationException();
        }
    }
}
