package at.talrerix.ts.features.web;

/** Component entry point that injects a {@link WebFragment}. */
public interface WebFragmentInjector {
  /**
   * Called once per fragment, from WebFragmentBase.inject() behind its injected flag.
   */
  void inject(WebFragment o);
}
