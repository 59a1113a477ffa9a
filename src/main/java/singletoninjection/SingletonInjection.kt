package singletoninjection

// Entry points the application component offers; nothing asks anything of them.

interface SingletonInjector

interface SingletonContextInjector

interface SingletonServiceInjector
