/*
 * Provides the directory for the HTTP response cache: a subfolder named HttpCache inside the app's
 * cache directory from androidContext.
 */
package app.di;

import android.content.Context;

import app.playback.Intrinsics;
import app.playback.ScopeExtensions;
import kotlin.jvm.functions.Function2;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;

import java.io.File;

public final class HttpCacheDirFactory extends Lambda implements Function2 {
    public static final HttpCacheDirFactory INSTANCE = new HttpCacheDirFactory();

    public HttpCacheDirFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Scope factory = (Scope) scope;
        ParametersHolder parametersHolder = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        Context context = ScopeExtensions.androidContext(factory);
        Module module = CacheModule.module;
        Intrinsics.checkNotNullParameter(context, "context");
        // The path is fixed, so every call points at the same folder and cached responses survive
        // between client instances.
        File file = new File(context.getCacheDir(), "HttpCache");
        // mkdir's boolean result is ignored. An existing folder is reused as is, and the File is
        // returned even if creation failed.
        file.mkdir();
        return file;
    }
}
