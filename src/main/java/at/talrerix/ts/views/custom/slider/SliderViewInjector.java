package at.talrerix.ts.views.custom.slider;

/** Implemented by the view component; HiltTsSlider injects the slider through it. */
public interface SliderViewInjector {
  void injectTsSlider(TsSlider slider);
}
