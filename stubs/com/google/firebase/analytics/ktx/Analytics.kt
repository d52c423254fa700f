// Stand-in for the Firebase Analytics ktx getter (Firebase.analytics); hands on to the FirebaseAnalytics stand-in.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(firebase.FirebaseApp.getInstance().applicationContext)
