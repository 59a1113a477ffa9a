package appinjection

// Entry points the application component offers; nothing asks anything of them.

interface AppComponentInjector

interface AppContextInjector

interface AppServiceInjector
