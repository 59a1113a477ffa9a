package at.talrerix.ts.features.discountCards;

/** Implemented by the fragment component; BaseFragment injects the two card page types through it. */
public interface DiscountCardDetailFragmentInjector {
  void inject(DiscountCardFragment fragment);

  void inject(DiscountCardFragment2 fragment);
}
