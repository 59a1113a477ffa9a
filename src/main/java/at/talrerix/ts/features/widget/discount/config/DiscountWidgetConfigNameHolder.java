/*
 * Keeps a fully qualified class name in a public, non-final static field.
 */
package at.talrerix.ts.features.widget.discount.config;

public final class DiscountWidgetConfigNameHolder {

    public static String className = "at.talrerix.ts.features.widget.discount.config.a";
}
