package at.talrerix.ts.features.discountCards;

/** Implemented by the fragment component; BaseBottomSheetFragment injects the cards sheet through it. */
public interface DiscountCardsFragmentInjector {
  void inject(DiscountCardsFragment fragment);
}
