// Stand-in for com.google.firebase.FirebaseApp under the name SettingActivity uses; hands on to firebase.FirebaseApp.
package app.firebase;

import android.content.Context;

import firebase.FirebaseApp;

public final class FirebaseAppRef {
    public final Context context;

    private FirebaseAppRef(Context context) {
        this.context = context;
    }

    /**
     * This builds a new wrapper on each call, unlike Firebase, whose getInstance returns the one
     * default app.
     */
    public static FirebaseAppRef getInstance() {
        return new FirebaseAppRef(FirebaseApp.getInstance().applicationContext);
    }

    public void checkNotDeleted() {
        FirebaseApp.getInstance().checkNotDeleted();
    }
}
