/*
 * Stand-in for the ads SDK's consent manager, under its short name. The ads SDK is not rebuilt:
 * no consent manager is present, so t stays null.
 */
package z5;

public class c_2 {

    /** The consent manager, when one is present. */
    public static c_2 t;

    /** Its consent information, an s3.r0_2. */
    public Object s;
}
