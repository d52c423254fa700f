/*
 * Koin view-model definition that builds a new PhotoViewModel from three resolved dependencies and
 * the scope's Android context.
 */
package app.di;

import android.content.Context;

import app.network.ImageRepository;
import app.playback.Intrinsics;
import app.playback.ScopeExtensions;
import app.remoteconfig.BitmapHandler;
import app.remoteconfig.SubscriptionRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import photo.PhotoViewModel;
import org.koin.core.scope.Scope;

public final class PhotoViewModelDefinition extends Lambda implements Function2 {
    public static final PhotoViewModelDefinition INSTANCE = new PhotoViewModelDefinition();

    public PhotoViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object parameters) {
        Scope viewModel = (Scope) obj;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter((ParametersHolder) parameters, "it");
        // Values are gathered in constructor order, bitmap handler, subscription repository,
        // context and image repository, then cast back; the context comes from the scope itself,
        // while the others are unnamed root definitions, so a missing one fails resolution before
        // the view model is made.
        Object[] objects = {viewModel.get(Reflection.getOrCreateKotlinClass(BitmapHandler.class), null, null), viewModel.get(Reflection.getOrCreateKotlinClass(SubscriptionRepository.class), null, null), ScopeExtensions.context(viewModel), viewModel.get(Reflection.getOrCreateKotlinClass(ImageRepository.class), null, null)};
        return new PhotoViewModel((BitmapHandler) objects[0], (SubscriptionRepository) objects[1], (Context) objects[2], (ImageRepository) objects[3]);
    }
}
