/*
 * Produces the Retrofit proxy for RestServerInterface. It takes the Retrofit singleton from the
 * scope and checks that RestServerInterface and all its super-interfaces are generic-free
 * interfaces before calling retrofit.create. NetworkModule registers this function as a singleton
 * that is also bound to ImageRepository.
 */
package app.di;

import app.network.RestServerInterface;
import app.playback.Intrinsics;
import kotlin.jvm.functions.Function2;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import retrofit2.Retrofit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Collections;

public final class RestServerInterfaceFactory extends Lambda implements Function2 {
    public static final RestServerInterfaceFactory INSTANCE = new RestServerInterfaceFactory();

    public RestServerInterfaceFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Scope single = (Scope) scope;
        ParametersHolder parametersHolder = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        Retrofit retrofit = (Retrofit) single.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null);
        Module module = NetworkModule.module;
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        // Validates the service interface the same way the proxy factory requires before creating it.
        if (!RestServerInterface.class.isInterface()) {
            // Thrown when RestServerInterface is a class rather than an interface. Retrofit can
            // only proxy interfaces.
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Breadth-first walk over the interface and every interface it extends. The deque starts
        // with RestServerInterface itself.
        ArrayDeque deque = new ArrayDeque<>(1);
        deque.add(RestServerInterface.class);
        while (!deque.isEmpty()) {
            Class current = (Class) deque.removeFirst();
            // Any generic parameter on the interface or an ancestor aborts creation. For example,
            // an ancestor Base<T> produces "Type parameters are unsupported on Base which is an
            // interface of app.network.RestServerInterface", with fully qualified names.
            if (current.getTypeParameters().length != 0) {
                StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                builder.append(current.getName());
                if (current != RestServerInterface.class) {
                    builder.append(" which is an interface of ");
                    builder.append(RestServerInterface.class.getName());
                }
                throw new IllegalArgumentException(builder.toString());
            }
            // Queues the direct super-interfaces, so deeper ancestors are visited on later
            // iterations.
            Collections.addAll(deque, current.getInterfaces());
        }
            for (Method method : RestServerInterface.class.getDeclaredMethods()) {
            }
        // Retrofit.create returns a dynamic proxy that turns each RestServerInterface method call
        // into an HTTP request through the resolved Retrofit instance.
        Object service = retrofit.create(RestServerInterface.class);
        Intrinsics.checkNotNullExpressionValue(service, "retrofit.create(RestServerInterface::class.java)");
        return (RestServerInterface) service;
    }
}
