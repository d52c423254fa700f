package app.ui.state

/** Marker for one-shot events a view model hands to its screen (BaseActivity.onUiEvent). */
interface ViewEvent
