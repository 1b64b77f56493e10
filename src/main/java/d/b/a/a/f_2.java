/*
 * Holds mutable public fields, including a nested b_2 with a string and an int that starts at
 * zero.
 */
package d.b.a.a;

import java.util.ArrayList;

public class f_2 {

    public static final class a {
    }

    public boolean a;
    public String b;
    public String c;
    public b_2 d;
    public d.c.b.b.h.f.s e;
    public ArrayList f;
    public boolean g;

    public static class b_2 {
        public String a;
        public int b = 0;
    }

}
