/*
 * Reads JSON settings from Firebase Remote Config and turns them into typed config objects,
 * falling back to a default object or null when a value can't be parsed. `fetch` first applies a
 * fetch interval taken from the currently active CONFIG value, then fetches and activates new
 * values, then records the resulting ad flags as analytics user properties. The three ad getters
 * return a config only when `isAdsEnabled` passes. Nearly every getter goes through `parseConfig`;
 * premium plans use a list type token instead.
 */
package app.remoteconfig

import ads.isAdFree
import common.await
import common.parseVersion
import common.remoteConfig
import firebase.Firebase
import java.util.concurrent.TimeUnit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import remoteconfig.FirebaseRemoteConfig
import remoteconfig.FirebaseRemoteConfigSettings
import remoteconfig.FirebaseRemoteConfigValue
import ixvelio.app.remove.data.AppOpenAdsConfig
import ixvelio.app.remove.data.AvailableTiersConfig
import ixvelio.app.remove.data.EnhanceImageConfig
import ixvelio.app.remove.data.FetchConfig
import ixvelio.app.remove.data.InterstitialAdsConfig
import ixvelio.app.remove.data.NativeAdsConfig
import ixvelio.app.remove.data.PremiumPlan
import ixvelio.app.remove.data.ReferrerAdsConfig
import ixvelio.app.remove.data.RemoveObjectConfig
import ixvelio.app.remove.data.RestyleConfig
import ixvelio.app.remove.data.VersionConfig
import timber.log.Timber
import tracking.analytics
import util.isTrue

object RemoteConfigRepository {
    val gson = Gson()

    /**
     * Assigned once, when the object is first accessed, so later calls to `fetch` do not change
     * this map.
     */
    val defaults: Map<String, FirebaseRemoteConfigValue> = Firebase.remoteConfig.all

    suspend fun fetch() {
        try {
            val config = FirebaseRemoteConfig.getInstance()
            // The interval comes from the CONFIG value active before this fetch, so a new interval
            // applies from the next fetch onward. A null `fetchIntervalInHours` gives 0 seconds,
            // and 12 hours gives 43200 seconds. The settings are awaited before `fetchAndActivate`
            // so this fetch uses them.
            config
                .setConfigSettingsAsync(
                    FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(
                            TimeUnit.HOURS.toSeconds(
                                getFetchConfig().fetchIntervalInHours ?: 0
                            )
                        )
                        .build()
                )
                .await()
            config
                .fetchAndActivate()
                .await()

            // These run after activation, so the flags reflect the newly fetched values. When ads
            // are disabled, each ad getter returns null.
            Firebase.analytics.setUserProperty("ads_enabled", isAdsEnabled().toString())
            Firebase.analytics.setUserProperty(
                "native_ads_enabled",
                isTrue(getNativeAdsConfig()?.enable).toString()
            )
            Firebase.analytics.setUserProperty(
                "app_open_ads_enabled",
                isTrue(getAppOpenAdsConfig()?.enable).toString()
            )
            Firebase.analytics.setUserProperty(
                "interstitial_ads_enabled",
                isTrue(getInterstitialAdsConfig()?.enable).toString()
            )
        } catch (e: Exception) {
            // Any failure in the settings, fetch or analytics steps is logged twice and swallowed,
            // so callers of `fetch` never see an exception.
            Timber.e(e)
            val message = "Something went wrong when setting up firebase, reason " + e.message
            Timber.tag("LogService").e(null as Throwable?, message)
        }
    }

    fun getAppOpenAdsConfig(): AppOpenAdsConfig? {
        // Null means either that ads are disabled or that the JSON failed to parse; callers can't
        // tell which.
        return if (isAdsEnabled()) {
            parseConfig(Firebase.remoteConfig.getString("APP_OPEN_ADS"), AppOpenAdsConfig::class.java)
        } else {
            null
        }
    }

    /**
     * Never null, because a parse failure yields `defaultConfig`.
     */
    fun getAvailableTiersConfig(): AvailableTiersConfig {
        return parseConfig(
            Firebase.remoteConfig.getString("AVAILABLE_TIERS"), AvailableTiersConfig::class.java
        ) ?: AvailableTiersConfig.defaultConfig
    }

    fun getEnhanceImageConfig(): EnhanceImageConfig {
        return parseConfig(
            Firebase.remoteConfig.getString("ENHANCE_IMAGE_CONFIG"), EnhanceImageConfig::class.java
        ) ?: EnhanceImageConfig.defaultConfig
    }


    fun getFetchConfig(): FetchConfig {
        return parseConfig(Firebase.remoteConfig.getString("CONFIG"), FetchConfig::class.java)
            ?: FetchConfig.defaultConfig
    }

    fun getInterstitialAdsConfig(): InterstitialAdsConfig? {
        return if (isAdsEnabled()) {
            parseConfig(Firebase.remoteConfig.getString("INTERSTITIAL_ADS"), InterstitialAdsConfig::class.java)
        } else {
            null
        }
    }

    fun getNativeAdsConfig(): NativeAdsConfig? {
        return if (isAdsEnabled()) {
            parseConfig(Firebase.remoteConfig.getString("NATIVE_ADS"), NativeAdsConfig::class.java)
        } else {
            null
        }
    }

    fun getPremiumPlans(): List<PremiumPlan>? {
        val json = Firebase.remoteConfig.getString("PREMIUM_PLANS")
        return try {
            // A `TypeToken` is needed because a generic `List<PremiumPlan>` can't be given as a
            // plain `Class`. A parse failure returns null.
            Gson().fromJson(
                json, object : TypeToken<List<PremiumPlan>>() {}.type
            )
        } catch (e: Exception) {
            null
        }
    }

    fun getReferrerAdsConfig(): ReferrerAdsConfig {
        return parseConfig(
            Firebase.remoteConfig.getString("REFERRER_ADS_CONFIG"), ReferrerAdsConfig::class.java
        ) ?: ReferrerAdsConfig.defaultConfig
    }

    fun getRemoveObjectConfig(): RemoveObjectConfig {
        return parseConfig(
            Firebase.remoteConfig.getString("REMOVE_OBJECT_CONFIG"), RemoveObjectConfig::class.java
        ) ?: RemoveObjectConfig.default
    }

    /**
     * Unlike most getters here, there is no default object, so a parse failure reaches callers as
     * null.
     */
    fun getRestyleConfig(): RestyleConfig? {
        return parseConfig(Firebase.remoteConfig.getString("RESTYLE_IMAGE_CONFIG"), RestyleConfig::class.java)
    }

    fun getStandardDimension(): Int {
        // Uses 1200 when the parsed or default remove-object config has no `standardDimension`.
        return (getRemoveObjectConfig().standardDimension ?: 1200)
    }

    fun getVersionConfig(): VersionConfig? {
        return parseConfig(Firebase.remoteConfig.getString("VERSION_CONFIG"), VersionConfig::class.java)
    }

    fun isAdsEnabled(): Boolean {
        // Ads are on only when the remote VERSION_ENABLE_ADMOB value, as read by `parseVersion`,
        // is at least 3.2.1 and the user is not ad-free. Either check failing turns every ad
        // getter to null.
        return (parseVersion("3.2.1")
                <= parseVersion(Firebase.remoteConfig.getString("VERSION_ENABLE_ADMOB"))
                && !isAdFree())
    }

    // Returns null when the JSON can't be parsed into the given type.
    fun <T> parseConfig(json: String, type: Class<T>): T? {
        return try {
            gson.fromJson(json, type)
        } catch (e: Exception) {
            null
        }
    }
}
