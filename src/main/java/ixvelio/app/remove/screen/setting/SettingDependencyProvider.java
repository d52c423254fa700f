/*
 * Acts as the zero-argument factory for the settings screen's lazy value: invoke resolves a
 * SettingsViewModel scoped to the stored ViewModelStoreOwner through ViewModelResolver.
 */
package ixvelio.app.remove.screen.setting;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import org.koin.core.qualifier.Qualifier;
import app.settings.SettingsViewModel;
import app.viewmodel.ViewModelResolver;

public final class SettingDependencyProvider extends Lambda implements Function0 {
    public final ViewModelStoreOwner owner;

    public SettingDependencyProvider(ViewModelStoreOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // The lazy holder calls this once, on first access, and later reads reuse the returned
        // model.
        return ViewModelResolver.resolve(owner, null, Reflection.getOrCreateKotlinClass(SettingsViewModel.class), null);
    }
}
