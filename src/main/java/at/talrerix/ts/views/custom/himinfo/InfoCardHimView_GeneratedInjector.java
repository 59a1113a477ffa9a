package at.talrerix.ts.views.custom.himinfo;

/** Implemented by the view component; HiltInfoCardHimView injects an InfoCardHimView through it. */
public interface InfoCardHimView_GeneratedInjector {
  void injectInfoCardHimView(InfoCardHimView infoCardHimView);
}
