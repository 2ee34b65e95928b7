/*
 * Stand-in for the library helper, under its short name, that joins strings for messages.
 */
package a0;

public final class e_2 {

    public static String q(String first, String second, String third) {
        return first + second + third;
    }
}
