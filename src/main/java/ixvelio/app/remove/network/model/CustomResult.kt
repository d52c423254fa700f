package ixvelio.app.remove.network.model

/** Outcome of an API call: the parsed body, or an error code (HTTP status, or 1600 with no connection). */
sealed class CustomResult<out T> {
    data class Success<T>(val data: T) : CustomResult<T>()
    /**
     * Nothing as the type lets one Error stand for any CustomResult<T>.
     */
    data class Error(val errorCode: Int) : CustomResult<Nothing>()
}
