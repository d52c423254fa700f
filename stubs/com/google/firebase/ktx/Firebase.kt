// Stand-in for the Firebase ktx entry object (com.google.firebase.ktx.Firebase; Firebase is not served).
package com.google.firebase.ktx

object Firebase
