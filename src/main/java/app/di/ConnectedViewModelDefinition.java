/*
 * Creates a BaseViewModel from BitmapHandler, SubscriptionRepository and RestServerInterface, each
 * resolved by type from the invoking Koin scope. It also takes a Context obtained through
 * ScopeExtensions.androidContext rather than the Application. Injection parameters are not read.
 */
package app.di;

import android.content.Context;

import app.base.BaseViewModel;
import app.network.RestServerInterface;
import app.playback.Intrinsics;
import app.playback.ScopeExtensions;
import app.remoteconfig.BitmapHandler;
import app.remoteconfig.SubscriptionRepository;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class ConnectedViewModelDefinition extends Lambda implements Function2 {
    public static final ConnectedViewModelDefinition INSTANCE = new ConnectedViewModelDefinition();

    public ConnectedViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Scope viewModel = (Scope) scope;
        ParametersHolder parametersHolder = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Both lookups go to CoreModule's root-scope singletons, so every BaseViewModel built here
        // shares the same BitmapHandler and SubscriptionRepository.
        BitmapHandler bitmapHandler = (BitmapHandler) viewModel.get(Reflection.getOrCreateKotlinClass(BitmapHandler.class), null, null);
        SubscriptionRepository subscriptionRepository = (SubscriptionRepository) viewModel.get(Reflection.getOrCreateKotlinClass(SubscriptionRepository.class), null, null);
        Context context = ScopeExtensions.androidContext(viewModel);
        // RestServerInterface is the Retrofit proxy singleton from NetworkModule, resolved inline
        // as the last constructor argument.
        return new BaseViewModel(bitmapHandler, subscriptionRepository, context,
                (RestServerInterface) viewModel.get(Reflection.getOrCreateKotlinClass(RestServerInterface.class), null, null));
    }
}
