/*
 * Keeps a fully qualified class name in a public, non-final static field.
 */
package at.talrerix.ts.features.widget.ticket.config;

public final class TicketWidgetConfigNameHolder {

    public static String className = "at.talrerix.ts.features.widget.ticket.config.b";
}
