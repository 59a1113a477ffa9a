package at.talrerix.ts.views.custom.vehicle;

/**
 * Type that inject() casts the generated component to so that the strip view can be injected.
 */
public interface ConnectionStripView_GeneratedInjector {
	void injectConnectionStripView(ConnectionStripView view);
}
