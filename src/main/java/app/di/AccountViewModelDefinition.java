/*
 * Builds an AccountViewModel from collaborators resolved out of the Koin scope that invokes it.
 * Koin calls invoke with that scope and a ParametersHolder. The holder is checked but never read,
 * so parameters supplied at injection time have no effect. BitmapHandler, SubscriptionRepository,
 * SharedStore and RestServerInterface are looked up by type with no qualifier, and the Application
 * comes from ScopeExtensions.
 */
package app.di;

import android.app.Application;

import app.account.AccountViewModel;
import app.network.RestServerInterface;
import app.playback.Intrinsics;
import app.playback.ScopeExtensions;
import app.remoteconfig.BitmapHandler;
import app.remoteconfig.SubscriptionRepository;
import app.store.SharedStore;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class AccountViewModelDefinition extends Lambda implements Function2 {
    /**
     * The class holds no state, so this one shared instance can serve every registration that uses
     * it.
     */
    public static final AccountViewModelDefinition INSTANCE = new AccountViewModelDefinition();

    public AccountViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Scope viewModel = (Scope) scope;
        ParametersHolder parametersHolder = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Koin's get throws if no definition matches the type. CoreModule declares BitmapHandler,
        // SubscriptionRepository and SharedStore as root-scope singletons.
        BitmapHandler bitmapHandler = (BitmapHandler) viewModel.get(Reflection.getOrCreateKotlinClass(BitmapHandler.class), null, null);
        SubscriptionRepository subscriptionRepository = (SubscriptionRepository) viewModel.get(Reflection.getOrCreateKotlinClass(SubscriptionRepository.class), null, null);
        Application application = ScopeExtensions.androidApplication(viewModel);
        SharedStore sharedStore = (SharedStore) viewModel.get(Reflection.getOrCreateKotlinClass(SharedStore.class), null, null);
        // Arguments are positional, so their order must match the AccountViewModel constructor.
        return new AccountViewModel(bitmapHandler, subscriptionRepository, application, sharedStore,
                (RestServerInterface) viewModel.get(Reflection.getOrCreateKotlinClass(RestServerInterface.class), null, null));
    }
}
