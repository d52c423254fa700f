/*
 * Creates an EditPhotoViewModel from BitmapHandler, SubscriptionRepository and
 * RestServerInterface, each resolved by type from the invoking scope. It also takes a Context
 * supplied by ScopeExtensions.androidContext. Injection parameters are ignored, so every instance
 * is configured only from the dependency graph.
 */
package app.di;

import android.content.Context;

import app.editor.EditPhotoViewModel;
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

public final class EditPhotoViewModelDefinition extends Lambda implements Function2 {
    public static final EditPhotoViewModelDefinition INSTANCE = new EditPhotoViewModelDefinition();

    public EditPhotoViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Scope viewModel = (Scope) scope;
        ParametersHolder parametersHolder = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Koin's get throws if no matching definition exists. CoreModule provides both of these
        // types as root-scope singletons.
        BitmapHandler bitmapHandler = (BitmapHandler) viewModel.get(Reflection.getOrCreateKotlinClass(BitmapHandler.class), null, null);
        SubscriptionRepository subscriptionRepository = (SubscriptionRepository) viewModel.get(Reflection.getOrCreateKotlinClass(SubscriptionRepository.class), null, null);
        Context context = ScopeExtensions.androidContext(viewModel);
        // The constructor order is bitmap handler, subscription repository, context, then the REST
        // proxy.
        return new EditPhotoViewModel(bitmapHandler, subscriptionRepository, context,
                (RestServerInterface) viewModel.get(Reflection.getOrCreateKotlinClass(RestServerInterface.class), null, null));
    }
}
