package app.base

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiCaller
import app.network.ImageRepository
import app.remoteconfig.BitmapHandler
import app.remoteconfig.SubscriptionRepository
import app.ui.state.ErrorType
import app.ui.state.LoadingState
import app.ui.state.ViewEvent
import ixvelio.app.remove.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Base of every screen's view model. The constructor parameters are plain so subclasses can
 * override the four properties; nothing here reads the properties during construction.
 */
open class BaseViewModel(
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: ImageRepository
) : ViewModel() {
    /**
     * Plain constructor parameters feed these open properties, so a subclass override replaces the
     * value every getter call sees.
     */
    open val bitmapHandler: BitmapHandler = bitmapHandler
    open val subscriptionRepository: SubscriptionRepository = subscriptionRepository
    open val context: Context = context
    open val call: ImageRepository = call

    /** Screens the view model asks its activity to open (followed by collectViewEvents). */
    sealed class Navigation : ViewEvent {
        object RemoveObjects : Navigation()
        object Enhance : Navigation()
        object Restyle : Navigation()
    }

    /** An API error for BaseActivity.showErrorDialog; Retry hands retryEvent back to the screen. */
    data class ApiError(val type: ErrorType, val message: String?, val retryEvent: ViewEvent)

    private val _loadingState = MutableStateFlow<LoadingState>(LoadingState.Hidden)
    val loadingState: StateFlow<LoadingState> = _loadingState

    // Channels keep an event until the screen collects it (collection pauses below STARTED).
    private val _events = Channel<ViewEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to one collector only; two collectors would split the events,
     * not both see them.
     */
    val events: Flow<ViewEvent> = _events.receiveAsFlow()

    private val _errors = Channel<ApiError>(Channel.BUFFERED)
    val errors: Flow<ApiError> = _errors.receiveAsFlow()

    fun openRemoveObjects(mediaId: Uri) = openWith(mediaId, Navigation.RemoveObjects)

    fun openEnhance(mediaId: Uri) = openWith(mediaId, Navigation.Enhance)

    fun openRestyle(mediaId: Uri) = openWith(mediaId, Navigation.Restyle)

    /** Makes the saved image the working image, then asks the screen to open the tool. */
    private fun openWith(mediaId: Uri, target: Navigation) {
        // Runs in viewModelScope, so clearing the view model cancels the pending save and
        // navigation.
        viewModelScope.launch {
            _loadingState.value = LoadingState.Showing(R.string.popup_loading_open_image)
            // Saving reads the image, so it runs on the IO dispatcher, off the main thread.
            val stored = withContext(Dispatchers.IO) { bitmapHandler.saveWorkingImage(mediaId) }
            // The loader is hidden on both outcomes before the result is acted on.
            _loadingState.value = LoadingState.Hidden
            if (stored) {
                // Buffered, so the event waits here until the screen collects it.
                _events.send(target)
            } else {
                // A failed read only logs; the screen gets no error and no navigation.
                logW("BaseViewModel", "cannot read $mediaId")
            }
        }
    }

    /**
     * NO_CONNECTION is set when there is no connection; 408 and 5xx mean the server is out; anything else
     * (including 1400, a failed gallery write) is an API error.
     */
    suspend fun handleApiError(errorCode: Int, retryEvent: ViewEvent) {
        // Any loading indicator goes away before the error dialog shows.
        _loadingState.value = LoadingState.Hidden
        val type = when (errorCode) {
            ApiCaller.NO_CONNECTION -> ErrorType.NETWORK
            // For example, 408 and 503 become SERVER_OUTAGE; 404 and 1400 fall through to API.
            408, in 500..599 -> ErrorType.SERVER_OUTAGE
            else -> ErrorType.API
        }
        // The message is always null from here, so the dialog works from the type alone.
        _errors.send(ApiError(type, null, retryEvent))
    }

    fun logW(tag: String, message: String) {
        Timber.tag(tag).w(message)
    }
}
