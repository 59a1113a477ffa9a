package config

/** An entry point the application component offers; nothing asks anything of it. */
interface ConfigLoader {
    interface ConfigLoaderEntryPoint
}
