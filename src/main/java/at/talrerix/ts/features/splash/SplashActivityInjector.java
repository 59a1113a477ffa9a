package at.talrerix.ts.features.splash;

/** Implemented by the activity component; SplashActivityHiltBase injects through it. */
public interface SplashActivityInjector {

    void inject(SplashActivity splashActivity);
}
