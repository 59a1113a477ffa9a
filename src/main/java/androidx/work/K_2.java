/*
 * Holds a single public, non-final static int that any code can read or reassign.
 */
package androidx.work;

public final class K_2 {
    public static int a = 2130968583;
}
