package entry

/** An entry point the application component offers; nothing asks anything of it. */
interface EntryHost {
    interface HostEntryPoint
}
