package at.talrerix.ts.features.klimaticket;

import M7.a_2;

import errors.ErrorHandler;

public final class AddKlimaticketMembersInjector implements a_2<AddKlimaticketFragment> {
  public static void injectErrorHandler(AddKlimaticketFragment instance, ErrorHandler errorHandler) {
    // Direct field write; a null errorHandler is stored unchanged.
    instance.errorHandler = errorHandler;
  }
}
