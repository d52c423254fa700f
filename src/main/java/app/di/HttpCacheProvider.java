/*
 * Creates the OkHttp response Cache. The directory is whichever File the scope resolves by bare
 * type, such as the one HttpCacheDirFactory builds.
 */
package app.di;

import app.playback.Intrinsics;
import kotlin.jvm.functions.Function2;
import okhttp3.Cache;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

import java.io.File;

public final class HttpCacheProvider extends Lambda implements Function2 {
    public static final HttpCacheProvider INSTANCE = new HttpCacheProvider();

    public HttpCacheProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Scope factory = (Scope) scope;
        ParametersHolder parametersHolder = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        File cachePath = (File) factory.get(Reflection.getOrCreateKotlinClass(File.class), null, null);
        Module module = CacheModule.module;
        Intrinsics.checkNotNullParameter(cachePath, "cachePath");
        // OkHttp's Cache size limit is in bytes, so 10000000 allows about 10 MB (roughly 9.5 MiB)
        // before older entries are evicted.
        return new Cache(cachePath, 10000000L);
    }
}
