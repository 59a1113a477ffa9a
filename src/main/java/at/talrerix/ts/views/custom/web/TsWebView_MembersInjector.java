package at.talrerix.ts.views.custom.web;

import dagger.MembersInjector;

import dagger.internal.Provider;
import dagger.internal.Providers;

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;

import app.core.DeviceInfoProvider;

import cache.WebResponseCache;

/**
 * Injects three dependencies into a TsWebView from Dagger providers. The create factories build an
 * injector holding one provider per dependency; the javax.inject overload first wraps each
 * provider as a Dagger provider. injectMembers pulls one value from each provider and passes it to
 * the matching static setter. The setters assign package-visible fields directly and can also be
 * called with ready-made values, bypassing the providers.
 */
public final class TsWebView_MembersInjector implements MembersInjector<TsWebView> {
	private final Provider<AppPreferences> sharedPrefProvider;

	private final Provider<WebResponseCache> webResponseCacheProvider;

	private final Provider<DeviceInfoProvider> deviceInfoProvider;

	public TsWebView_MembersInjector(
			Provider<AppPreferences> sharedPrefProvider,
			Provider<WebResponseCache> webResponseCacheProvider,
			Provider<DeviceInfoProvider> deviceInfoProvider) {
		this.sharedPrefProvider = sharedPrefProvider;
		this.webResponseCacheProvider = webResponseCacheProvider;
		this.deviceInfoProvider = deviceInfoProvider;
	}

	public static MembersInjector<TsWebView> create(
			Provider<AppPreferences> sharedPrefProvider,
			Provider<WebResponseCache> webResponseCacheProvider,
			Provider<DeviceInfoProvider> deviceInfoProvider) {
		return new TsWebView_MembersInjector(sharedPrefProvider, webResponseCacheProvider, deviceInfoProvider);
	}

	/**
	 * Overload for javax.inject providers: each one is wrapped with Providers.asDaggerProvider, so
	 * the constructor always receives Dagger's own Provider type.
	 */
	public static MembersInjector<TsWebView> create(javax.inject.Provider<AppPreferences> sharedPrefProvider,
			javax.inject.Provider<WebResponseCache> webResponseCacheProvider,
			javax.inject.Provider<DeviceInfoProvider> deviceInfoProvider) {
		return new TsWebView_MembersInjector(Providers.asDaggerProvider(sharedPrefProvider), Providers.asDaggerProvider(webResponseCacheProvider), Providers.asDaggerProvider(deviceInfoProvider));
	}

	@Override
	public void injectMembers(TsWebView instance) {
		// get() is called on each provider every time injectMembers runs, in the order
		// preferences, response cache, device info. Whether that yields a new object or a shared
		// one depends on each provider's binding.
		injectSharedPref(instance, sharedPrefProvider.get());
		injectWebResponseCache(instance, webResponseCacheProvider.get());
		injectDeviceInfoProvider(instance, deviceInfoProvider.get());
	}

	public static void injectDeviceInfoProvider(TsWebView instance,
			DeviceInfoProvider deviceInfoProvider) {
		instance.deviceInfoProvider = deviceInfoProvider;
	}

	public static void injectSharedPref(TsWebView instance, AppPreferences sharedPref) {
		instance.sharedPref = sharedPref;
	}

	public static void injectWebResponseCache(TsWebView instance, WebResponseCache webResponseCache) {
		instance.webResponseCache = webResponseCache;
	}
}
