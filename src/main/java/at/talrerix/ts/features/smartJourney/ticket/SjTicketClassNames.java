/*
 * Holds one class name in a public static string that code can reassign.
 */
package at.talrerix.ts.features.smartJourney.ticket;

public final class SjTicketClassNames {
  public static String className = "at.talrerix.ts.features.smartJourney.ticket.j";
}
