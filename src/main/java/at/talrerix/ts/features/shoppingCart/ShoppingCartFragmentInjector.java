package at.talrerix.ts.features.shoppingCart;

/** Component entry point that injects a {@link ShoppingCartFragment}. */
public interface ShoppingCartFragmentInjector {
  /**
   * Called once per fragment, from ShoppingCartBaseFragment.inject() behind its injected flag.
   */
  void inject(ShoppingCartFragment o);
}
