// Stand-in for the Play Billing immutable list, which is not served here: always empty.
package d.c.b.b.h.f;

import java.util.AbstractList;

public class s extends AbstractList<Object> {
    public static final h n = new h();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index);
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public q iterator() {
        return new q();
    }
}
