package at.talrerix.ts.features.widget.discount.config;

/** Component entry point that injects a {@link DiscountWidgetConfigActivity}. */
public interface DiscountWidgetConfigInjector {
  /**
   * Called once per activity, from its base class's inject() behind the injected flag.
   */
  void inject(DiscountWidgetConfigActivity o);

}
