/*
 * Starts with the same class name as SjTicketClassNames, kept in its own reassignable field.
 */
package at.talrerix.ts.features.smartJourney.ticket;

public final class SjTicketClassNamesCopy {
  public static String className = "at.talrerix.ts.features.smartJourney.ticket.j";
}
