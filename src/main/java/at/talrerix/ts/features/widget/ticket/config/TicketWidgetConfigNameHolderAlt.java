/*
 * Holds the same class name string as TicketWidgetConfigNameHolder, reassignable at runtime.
 */
package at.talrerix.ts.features.widget.ticket.config;

public final class TicketWidgetConfigNameHolderAlt {

    public static String className = "at.talrerix.ts.features.widget.ticket.config.b";

}
