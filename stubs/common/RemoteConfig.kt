// Stand-in for the Firebase Remote Config ktx getter (Firebase.remoteConfig), under the name RemoteConfigRepository
// uses; hands on to the FirebaseRemoteConfig stand-in.
package common

import remoteconfig.FirebaseRemoteConfig

val firebase.Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
