/*
 * Declares inject(App), which BaseApplication.injectApp calls on the application component.
 */
package at.talrerix.ts;

public interface AppInjector {

    void inject(App app);
}
