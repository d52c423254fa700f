package app.ui.state

/** The three error dialogs BaseActivity.showErrorDialog can show. */
enum class ErrorType { NETWORK, API, SERVER_OUTAGE }
