// Stand-in for the Firebase ktx entry object (com.google.firebase.ktx.Firebase), under the name RemoteConfigRepository uses.
package firebase

object Firebase
