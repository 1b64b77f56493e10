/*
 * Holds an int code and a string, and formats both for display.
 */
package d.b.a.a;

public final class g_2 {

    public int a_4;
    public String b;

    @Override
    public String toString() {
        int responseCode2 = a_4;
        int flag = d.c.b.b.h.f.i.a;
        d.c.b.b.h.f.u codes = d.c.b.b.h.f.a.A;
        Integer code = responseCode2;
        // A code with no entry in A prints as RESPONSE_CODE_UNSPECIFIED instead of failing.
        return "Response Code: "
                + (!codes.containsKey(code) ? d.c.b.b.h.f.a.RESPONSE_CODE_UNSPECIFIED : (d.c.b.b.h.f.a) codes.get(code)).toString()
                + ", Debug Message: " + b;
    }

}
