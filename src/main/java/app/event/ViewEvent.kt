/*
 * Lets code under app.event name app.ui.state.ViewEvent without importing that package.
 */
package app.event

typealias ViewEvent = app.ui.state.ViewEvent
