package landeLix;

/**
 * Implemented by a component that can inject the fields of a TermsAndConditionsDialog.
 */
public interface TermsAndConditionsDialogInjector {
  void injectTermsAndConditionsDialog(TermsAndConditionsDialog dialog);
}
