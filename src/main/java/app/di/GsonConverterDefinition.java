/*
 * Koin factory definition that wraps a Gson resolved from the scope in a Retrofit
 * GsonConverterFactory, which RetrofitDefinition adds as its body converter.
 */
package app.di;

import app.playback.Intrinsics;
import retrofit2.converter.gson.GsonConverterFactory;
import kotlin.jvm.functions.Function2;
import com.google.gson.Gson;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class GsonConverterDefinition extends Lambda implements Function2 {
    public static final GsonConverterDefinition INSTANCE = new GsonConverterDefinition();

    public GsonConverterDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object parameters) {
        Scope factory = (Scope) obj;
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter((ParametersHolder) parameters, "it");
        // The Gson comes from the scope rather than being created here, so whichever Gson
        // definition is registered, such as the one GsonBuilderDefinition returns, sets the
        // serialisation rules.
        Gson gSon = (Gson) factory.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null);
        Module module = NetworkModule.module;
        Intrinsics.checkNotNullParameter(gSon, "gSon");
        return GsonConverterFactory.create(gSon);
    }
}
