/*
 * Holds the same class name string as WebFragmentClassName, reassignable at runtime.
 */
package at.talrerix.ts.features.web;

public final class WebFragmentClassNameAlt {

    public static String className = "at.talrerix.ts.features.web.j";
}
