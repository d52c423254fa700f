package app.util

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import firebase.FirebaseApp

/** Makes sure the Firebase app and its analytics instance exist for this context before logging. */
fun initAnalytics(context: Context) {
    // The Firebase app is set up first because the analytics instance depends on it.
    FirebaseApp.initializeApp(context)
    FirebaseAnalytics.getInstance(context)
}
