/*
 * Koin view-model definition that builds a new ImageViewModel from four resolved dependencies in
 * constructor order.
 */
package app.di;

import android.content.Context;

import app.network.ImageRepository;
import app.playback.Intrinsics;
import app.remoteconfig.BitmapHandler;
import app.remoteconfig.SubscriptionRepository;
import kotlin.jvm.functions.Function2;
import image.ImageViewModel;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ImageViewModelDefinition extends Lambda implements Function2 {
    public static final ImageViewModelDefinition INSTANCE = new ImageViewModelDefinition();

    public ImageViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object parameters) {
        Scope viewModel = (Scope) obj;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter((ParametersHolder) parameters, "it");
        // Unlike the click and photo definitions, the Context here is looked up through get as a
        // registered Context definition, not taken from the scope's Android context, so resolution
        // fails if no unnamed Context is registered.
        Object[] objects = {viewModel.get(Reflection.getOrCreateKotlinClass(BitmapHandler.class), null, null), viewModel.get(Reflection.getOrCreateKotlinClass(SubscriptionRepository.class), null, null), viewModel.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), viewModel.get(Reflection.getOrCreateKotlinClass(ImageRepository.class), null, null)};
        return new ImageViewModel((BitmapHandler) objects[0], (SubscriptionRepository) objects[1], (Context) objects[2], (ImageRepository) objects[3]);
    }
}
