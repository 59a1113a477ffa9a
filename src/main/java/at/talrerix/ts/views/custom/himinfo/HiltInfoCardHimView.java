/*
 * Gives a LinearLayout card view its dependencies from Hilt while it is being constructed. Both
 * constructors call inject() once the superclass is set up, except in layout-editor previews.
 * inject() gets the generated component from the ViewComponentManager, which is created on first
 * use. It casts that component to the view's generated injector and passes in this object cast to
 * InfoCardHimView.
 */
package at.talrerix.ts.views.custom.himinfo;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class HiltInfoCardHimView extends LinearLayout implements GeneratedComponentManager {

	HiltInfoCardHimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			inject();
		}
	}

	HiltInfoCardHimView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (!isInEditMode()) {
			inject();
		}
	}

	private ViewComponentManager componentManager;

	// Created lazily on first use.
	public final ViewComponentManager getComponentManager() {
		if (componentManager == null) {
			componentManager = createComponentManager();
		}
		return componentManager;
	}

	protected ViewComponentManager createComponentManager() {
		return new ViewComponentManager(this, false);
	}

	/**
	 * Set before the injector call, so any later inject() call, for example from a subclass,
	 * returns without injecting a second time.
	 */
	private boolean injected;

	// Injects the dependencies only once.
	protected void inject() {
		if (!injected) {
			injected = true;
			((InfoCardHimView_GeneratedInjector) generatedComponent()).injectInfoCardHimView((InfoCardHimView) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}
}
