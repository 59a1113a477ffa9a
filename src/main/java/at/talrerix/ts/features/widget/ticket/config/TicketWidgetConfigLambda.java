/*
 * Captures five values when built and, on each invoke, passes them with the receiver to
 * populateList on a class nested in InfocardWidgetConfigActivity.
 */
package at.talrerix.ts.features.widget.ticket.config;

import A.y_2;

import N.s1_2;

import R9.P_2;

import java.util.List;

// Holds the captured values of the list content of InfocardWidgetConfigActivity and forwards to it.
public final class TicketWidgetConfigLambda implements p8.l_2 {
  public final List items;
  public final s1_2 state;
  public final InfocardWidgetConfigActivity activity;
  public final P_2 scope;
  public final int value;

  public TicketWidgetConfigLambda(List items, s1_2 state, InfocardWidgetConfigActivity activity, P_2 scope, int value) {
    this.items = items;
    this.state = state;
    this.activity = activity;
    this.scope = scope;
    this.value = value;
  }

  @Override
  public final Object invoke(Object receiver) {
    // The receiver is cast to y_2, so any other type throws ClassCastException; the captured
    // fields are forwarded unchanged on every call.
    return InfocardWidgetConfigActivity.ScreenLambda.ContentLambda.ScreenLayout.populateList(this.items, this.state, this.activity, this.scope, this.value, (y_2) receiver);
  }
}
