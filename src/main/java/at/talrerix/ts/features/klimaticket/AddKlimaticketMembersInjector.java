/*
 * A single static helper writes the ErrorHandler into AddKlimaticketFragment's errorHandler field,
 * which must be reachable from this package.
 */
package at.talrerix.ts.features.klimaticket;

import dagger.MembersInjector;
import errors.ErrorHandler;

public abstract class AddKlimaticketMembersInjector implements MembersInjector<AddKlimaticketFragment> {
  public static void injectErrorHandler(AddKlimaticketFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
