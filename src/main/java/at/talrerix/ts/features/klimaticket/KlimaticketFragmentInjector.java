package at.talrerix.ts.features.klimaticket;

/** Implemented by the feature component; HiltAddKlimaticketFragment injects through it. */
public interface KlimaticketFragmentInjector {

    void inject(AddKlimaticketFragment addKlimaticketFragment);
}
