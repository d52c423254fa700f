// Stand-in for the Firebase Analytics ktx getter (Firebase.analytics), under the name RemoteConfigRepository uses;
// hands on to the FirebaseAnalytics stand-in.
package tracking

import com.google.firebase.analytics.FirebaseAnalytics

val firebase.Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(firebase.FirebaseApp.getInstance().applicationContext)
