/*
 * Declares inject(MainActivity), which ActivityComponent inherits by implementing this interface.
 */
package at.talrerix.ts;

public interface MainActivityInjector {

    void inject(MainActivity mainActivity);
}
