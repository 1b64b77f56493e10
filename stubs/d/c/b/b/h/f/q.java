// Stand-in for the Play Billing immutable-list iterator, which is not served here: the list is always empty.
package d.c.b.b.h.f;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class q implements Iterator<Object> {
    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
