/*
 * Builds a SettingsViewModel from SettingsRepository, SubscriptionRepository, BitmapHandler,
 * Context and RestServerInterface, each resolved by type from the invoking Koin scope. The
 * ParametersHolder is checked but never read.
 */
package app.di;

import android.content.Context;

import app.network.RestServerInterface;
import app.playback.Intrinsics;
import app.remoteconfig.BitmapHandler;
import app.remoteconfig.SettingsRepository;
import app.remoteconfig.SubscriptionRepository;
import app.settings.SettingsViewModel;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class SettingsViewModelDefinition extends Lambda implements Function2 {
    public static final SettingsViewModelDefinition INSTANCE = new SettingsViewModelDefinition();

    public SettingsViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Scope viewModel = (Scope) scope;
        ParametersHolder parametersHolder = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The first three types are CoreModule root-scope singletons, so all settings view models
        // share the same repositories and bitmap handler.
        SettingsRepository settingsRepository = (SettingsRepository) viewModel.get(Reflection.getOrCreateKotlinClass(SettingsRepository.class), null, null);
        SubscriptionRepository subscriptionRepository = (SubscriptionRepository) viewModel.get(Reflection.getOrCreateKotlinClass(SubscriptionRepository.class), null, null);
        BitmapHandler bitmapHandler = (BitmapHandler) viewModel.get(Reflection.getOrCreateKotlinClass(BitmapHandler.class), null, null);
        // Unlike most view-model definitions here, the Context is looked up as an ordinary bean of
        // type Context instead of through ScopeExtensions. Koin throws if no Context definition is
        // registered.
        Context context = (Context) viewModel.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        // SettingsRepository leads the constructor arguments, and RestServerInterface, resolved
        // inline, closes them.
        return new SettingsViewModel(settingsRepository, subscriptionRepository, bitmapHandler, context,
                (RestServerInterface) viewModel.get(Reflection.getOrCreateKotlinClass(RestServerInterface.class), null, null));
    }
}
