package access

/** An entry point the application component offers; nothing asks anything of it. */
interface AccessProvider {
    interface ProviderEntryPoint
}
