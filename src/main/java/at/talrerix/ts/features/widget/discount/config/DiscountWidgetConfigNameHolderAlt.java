/*
 * Holds the same class name string as DiscountWidgetConfigNameHolder, reassignable at runtime.
 */
package at.talrerix.ts.features.widget.discount.config;

public final class DiscountWidgetConfigNameHolderAlt {

    public static String className = "at.talrerix.ts.features.widget.discount.config.a";

}
