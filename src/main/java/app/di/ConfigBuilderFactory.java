package app.di;

import android.app.Application;

import app.playback.Intrinsics;
import app.playback.ScopeExtensions;
import kotlin.jvm.functions.Function2;
import coil.ImageLoader;
import coil.request.CachePolicy;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;

/**
 * Factory for the image loader. Each resolution builds a new ImageLoader for the application
 * context.
 */
public final class ConfigBuilderFactory extends Lambda implements Function2 {
    public static final ConfigBuilderFactory INSTANCE = new ConfigBuilderFactory();

    public ConfigBuilderFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Scope factory = (Scope) scope;
        ParametersHolder parametersHolder = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        Application context = ScopeExtensions.androidApplication(factory);
        Module module = CacheModule.module;
        Intrinsics.checkNotNullParameter(context, "context");
        ImageLoader.Builder builder = new ImageLoader.Builder(context);
        // Only the fields whose bits are missing from the mask 24575 are replaced; the passed
        // arguments, such as 1 at that position, take effect only where the mask does not select
        // the default.
        builder.diskCachePolicy(CachePolicy.READ_ONLY);
        // Keeps the current options except for the third flag, which is turned off.
        // The other three values are read from the current options so that only the third
        // constructor flag changes.
        builder.respectCacheHeaders(false);
        return builder.build();
    }
}
