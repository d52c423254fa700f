package app.playback;

import android.app.Application;
import android.content.Context;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * The Android context registered with Koin (androidContext at start). Each throws
 * MissingAndroidContextException when Koin was started without one.
 */
public final class ScopeExtensions {
    private ScopeExtensions() {
    }

    public static Application androidApplication(Scope scope) {
        return ModuleExtKt.androidApplication(scope);
    }

    public static Context androidContext(Scope scope) {
        return ModuleExtKt.androidContext(scope);
    }

    /**
     * application and context are only aliases of androidApplication and androidContext, with the
     * same exception when no context was registered.
     */
    public static Application application(Scope scope) {
        return androidApplication(scope);
    }

    public static Context context(Scope scope) {
        return androidContext(scope);
    }
}
