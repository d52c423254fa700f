/*
 * Creates a DeviceViewModel from SubscriptionRepository, BitmapHandler and RestServerInterface,
 * each resolved by type from the invoking scope. It also takes a Context supplied by
 * ScopeExtensions.androidContext. The ParametersHolder is checked but never read.
 */
package app.di;

import android.content.Context;

import app.device.DeviceViewModel;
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

public final class DeviceViewModelDefinition extends Lambda implements Function2 {
    public static final DeviceViewModelDefinition INSTANCE = new DeviceViewModelDefinition();

    public DeviceViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Scope viewModel = (Scope) scope;
        ParametersHolder parametersHolder = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Unlike the other view-model definitions here, SubscriptionRepository is resolved and
        // passed before BitmapHandler. Its constructor order differs, so the two must not be
        // swapped.
        SubscriptionRepository subscriptionRepository = (SubscriptionRepository) viewModel.get(Reflection.getOrCreateKotlinClass(SubscriptionRepository.class), null, null);
        BitmapHandler bitmapHandler = (BitmapHandler) viewModel.get(Reflection.getOrCreateKotlinClass(BitmapHandler.class), null, null);
        Context context = ScopeExtensions.androidContext(viewModel);
        // RestServerInterface, resolved inline, is the fourth and last positional argument.
        return new DeviceViewModel(subscriptionRepository, bitmapHandler, context,
                (RestServerInterface) viewModel.get(Reflection.getOrCreateKotlinClass(RestServerInterface.class), null, null));
    }
}
