package at.talrerix.ts.views.custom.slider;

import injection.MembersInjector;

import labels.Labels;

public abstract class TsSlider_MembersInjector implements MembersInjector<TsSlider> {
	/**
	 * Direct field write, no null check; TsSlider.labels must stay non-private.
	 */
	public static void injectTsSlider(TsSlider instance, Labels labels) {
		instance.labels = labels;
	}
}
