// Stand-in for the Play Billing response-code names, which are not served here.
package d.c.b.b.h.f;

public enum a {
    RESPONSE_CODE_UNSPECIFIED(-999), SERVICE_TIMEOUT(-3), FEATURE_NOT_SUPPORTED(-2), SERVICE_DISCONNECTED(-1), OK(0);

    public static final u A = new u();

    static {
        for (a code : values()) {
            A.put(code.code, code);
        }
    }

    private final int code;

    a(int code) {
        this.code = code;
    }
}
