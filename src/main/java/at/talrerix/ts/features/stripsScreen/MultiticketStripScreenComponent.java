/*
 * MultiticketStripScreenHiltBase casts its generated component to this type to inject a
 * MultiticketStripScreenFragment.
 */
package at.talrerix.ts.features.stripsScreen;

public interface MultiticketStripScreenComponent {
  void inject(MultiticketStripScreenFragment fragment);
}
