/*
 * SjTicketHiltBottomSheet casts its generated component to this type and calls inject to fill a
 * SjTicketFragment's members.
 */
package at.talrerix.ts.features.smartJourney.ticket;

public interface SjTicketFragmentComponent {
  void inject(SjTicketFragment fragment);
}
