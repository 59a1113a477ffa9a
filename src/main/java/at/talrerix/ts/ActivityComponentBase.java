package at.talrerix.ts;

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

/** Application-level component: injects {@link App} and exposes the application entry points. */
public abstract class ActivityComponentBase
    implements AppInjector,
        TicketShopUrl.TicketShopUrlEntryPoint,
            EntryHost.HostEntryPoint,
            AccessProvider.ProviderEntryPoint,
            AppComponentInjector,
            AppContextInjector,
            AppServiceInjector,
            SingletonInjector,
            SingletonContextInjector,
            SingletonServiceInjector,
            ConfigLoader.ConfigLoaderEntryPoint,
            Q7.a_2.a_3,
            U7.b_2.b_3,
            X7.a_2 {}
