package app.common

/** Whether the share prompt was already shown in this process. */
object SharePrompt {
    /**
     * Not persisted, so it is false again after every process restart.
     */
    var shown: Boolean = false
}
