/*
 * Stand-in for the ads SDK's consent information, under its short name. The ads SDK is not
 * rebuilt: a() gives the consent status and c.b holds the consent form, when there is one.
 */
package s3;

import java.util.concurrent.atomic.AtomicReference;

public class r0_2 {

    public static class Form {
        public final AtomicReference<Object> b = new AtomicReference<Object>();
    }

    public final Form c = new Form();

    /** The consent status: 0, not known. */
    public int a() {
        return 0;
    }
}
