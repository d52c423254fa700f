// Stand-in for com.google.firebase.FirebaseApp (Firebase is not served), under the name the code uses. The default
// app exists from first use; initializeApp gives it the application context. It is never deleted.
package firebase;

import android.content.Context;

public final class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    public volatile Context applicationContext;

    private FirebaseApp() {
    }

    /**
     * Never throws, unlike Firebase, which throws when no default app was initialized.
     */
    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    public static FirebaseApp initializeApp(Context context) {
        if (DEFAULT.applicationContext == null) {
            DEFAULT.applicationContext = context.getApplicationContext();
        }
        return DEFAULT;
    }

    public void checkNotDeleted() {
    }
}
