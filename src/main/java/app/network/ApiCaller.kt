package app.network

import ixvelio.app.remove.network.model.CustomResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import retrofit2.HttpException
import java.io.IOException

/** Runs one API call and turns its outcome into a CustomResult. */
object ApiCaller {
    /** Set when the server cannot be reached (no connection, refused, timed out). */
    const val NO_CONNECTION = 1600

    /** Anything else that went wrong, e.g. a body that does not parse. */
    const val UNKNOWN_ERROR = 1500

    suspend fun <T> call(block: suspend () -> Deferred<T>): CustomResult<T> = try {
        CustomResult.Success(block().await())
    } catch (e: HttpException) {
        // A non-2xx reply gives its HTTP status as the error code.
        CustomResult.Error(e.code())
    } catch (e: IOException) {
        CustomResult.Error(NO_CONNECTION)
    } catch (e: CancellationException) {
        // Rethrown so cancelling the caller still cancels; this catch must stay above the catch
        // for Exception.
        throw e
    } catch (e: Exception) {
        CustomResult.Error(UNKNOWN_ERROR)
    }
}
