package at.talrerix.ts.views.custom;

/** Implemented by the view component; InfoCardTorreNorViewBase injects an InfoCardTorreNorView through it. */
public interface InfoCardTorreNorViewInjector {
  void inject(InfoCardTorreNorView infoCardTorreNorView);
}
