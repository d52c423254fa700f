package ixvelio.app.remove.repository

import android.app.Activity
import timber.log.Timber

/**
 * The app's ad service, on a no-op ad layer (Google Mobile Ads is not served): no ad ever loads or
 * shows. Every call takes the path the caller has for "no ad": the callback or fallback it passes
 * runs, so saving and navigation go on. Callbacks are typed `() -> Any?` because the editor passes
 * raw Java lambdas.
 */
object AdsService {
    enum class AdsPosition { MAX_FREE_REWARD_ADS, ON_SAVE }

    /** Raised while an update dialog is up; it would hold back app-open ads. */
    var isShowingUpdateDialog: Boolean = false

    /** Removals in this process, for the interstitial's afterRemoveTimes. */
    var numberOfRemoves: Int = 0

    /**
     * Always false, so no save click is ever dropped as arriving during an ad.
     */
    fun isAdShowing(): Boolean = false

    fun isRewardAdLoaded(): Boolean = false

    /**
     * Nothing loads, so isRewardAdLoaded stays false.
     */
    fun loadRewardAd(position: AdsPosition) {
        Timber.tag(TAG).d("no reward ad to load for %s", position)
    }

    /** No reward ad is loaded, so the error callback runs and no reward is earned. */
    fun showRewardAd(
        activity: Activity,
        position: AdsPosition,
        onEarned: () -> Any?,
        onClosed: () -> Any?,
        onError: () -> Any?,
        showLoading: Boolean
    ) {
        Timber.tag(TAG).d("no reward ad for %s", position)
        // Only onError runs; onEarned and onClosed never do, so nothing is granted.
        onError()
    }

    /** The activity-less form preloads the position's ad: with no ads it does nothing. */
    fun showAd(position: AdsPosition, onDone: (() -> Any?)?) {
        Timber.tag(TAG).d("no ad to preload for %s", position)
    }

    /** No interstitial is loaded, so onDone runs at once. */
    fun showAd(activity: Activity, position: AdsPosition, onDone: () -> Any?) {
        Timber.tag(TAG).d("no ad for %s", position)
        // Runs synchronously, before this call returns, so callers must not count on it running
        // later.
        onDone()
    }

    fun showAdWithCallback(activity: Activity, position: AdsPosition, onDone: () -> Any?) {
        // Same as showAd: onDone runs at once.
        showAd(activity, position, onDone)
    }

    /** No rewarded ad is available, so the fallback runs (neither reward nor not-watched). */
    fun showAdWithFallback(
        activity: Activity,
        position: AdsPosition,
        onRewarded: () -> Any?,
        onNotWatched: () -> Any?,
        onFallback: () -> Any?,
        flag: Boolean = false
    ) {
        Timber.tag(TAG).d("no rewarded ad for %s, fallback", position)
        // Only onFallback runs, whatever flag is.
        onFallback()
    }

    private const val TAG = "AdsService"
}
