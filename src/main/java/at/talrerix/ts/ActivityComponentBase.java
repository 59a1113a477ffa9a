package at.talrerix.ts;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;

import dagger.hilt.android.flags.FragmentGetContextFix;

import access.AccessProvider;

import appinjection.AppComponentInjector;
import appinjection.AppContextInjector;
import appinjection.AppServiceInjector;

import at.talrerix.ts.data.models.TicketShopUrl;

import config.ConfigLoader;

import entry.EntryHost;

import singletoninjection.SingletonContextInjector;
import singletoninjection.SingletonInjector;
import singletoninjection.SingletonServiceInjector;

import widgets.WidgetProviderInjector;

/** Application-level component: injects {@link App} and exposes the application entry points. */
public abstract class ActivityComponentBase
    implements
        AppInjector,
        TicketShopUrl.TicketShopUrlEntryPoint,
            app.infocards.ConnectionInfoCard.Dependencies,
            EntryHost.HostEntryPoint,
            AccessProvider.ProviderEntryPoint,
            AppComponentInjector,
            AppContextInjector,
            AppServiceInjector,
            SingletonInjector,
            SingletonContextInjector,
            SingletonServiceInjector,
            WidgetProviderInjector,
            ConfigLoader.ConfigLoaderEntryPoint,
            FragmentGetContextFix.FragmentGetContextFixEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            GeneratedComponent {}
