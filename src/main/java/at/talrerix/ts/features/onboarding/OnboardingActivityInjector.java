package at.talrerix.ts.features.onboarding;

/** Implemented by the activity component; OnboardingActivity injects through it. */
public interface OnboardingActivityInjector {

    void inject(OnboardingActivity onboardingActivity);
}
