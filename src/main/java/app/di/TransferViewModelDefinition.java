/*
 * Builds a TransferViewModel from five dependencies resolved by type from the invoking Koin scope:
 * BitmapHandler, SubscriptionRepository, Context, RestServerInterface and a coil ImageLoader.
 * Parameters passed at injection time are ignored, so the graph alone determines the
 * configuration.
 */
package app.di;

import android.content.Context;

import app.network.RestServerInterface;
import app.playback.Intrinsics;
import app.remoteconfig.BitmapHandler;
import app.remoteconfig.SubscriptionRepository;
import app.transfer.TransferViewModel;
import kotlin.jvm.functions.Function2;
import coil.ImageLoader;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class TransferViewModelDefinition extends Lambda implements Function2 {
    public static final TransferViewModelDefinition INSTANCE = new TransferViewModelDefinition();

    public TransferViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Scope viewModel = (Scope) scope;
        ParametersHolder parametersHolder = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        BitmapHandler bitmapHandler = (BitmapHandler) viewModel.get(Reflection.getOrCreateKotlinClass(BitmapHandler.class), null, null);
        SubscriptionRepository subscriptionRepository = (SubscriptionRepository) viewModel.get(Reflection.getOrCreateKotlinClass(SubscriptionRepository.class), null, null);
        // The Context is looked up as a plain bean of type Context, not through ScopeExtensions.
        // Koin throws if nothing provides that type.
        Context context = (Context) viewModel.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        // The NetworkModule singleton proxy, so this view model shares one RestServerInterface
        // with the others.
        RestServerInterface restServerInterface = (RestServerInterface) viewModel.get(Reflection.getOrCreateKotlinClass(RestServerInterface.class), null, null);
        // The ImageLoader is resolved by bare type. ConfigBuilderFactory in this package builds
        // one with a read-only disk cache and cache headers ignored.
        return new TransferViewModel(bitmapHandler, subscriptionRepository, context, restServerInterface,
                (ImageLoader) viewModel.get(Reflection.getOrCreateKotlinClass(ImageLoader.class), null, null));
    }
}
