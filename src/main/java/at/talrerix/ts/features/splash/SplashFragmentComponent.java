package at.talrerix.ts.features.splash;

/** Implemented by the fragment component; SplashFragmentHiltBase injects through it. */
public interface SplashFragmentComponent {

    void inject(SplashFragment splashFragment);
}
