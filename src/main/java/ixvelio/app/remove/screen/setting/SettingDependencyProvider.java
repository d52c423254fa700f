package ixvelio.app.remove.screen.setting;

import app.functions.ArityLambda;
import app.functions.ClassReferences;

import androidx.lifecycle.ViewModelStoreOwner;

import app.callback.Producer;
import app.qualifier.ScopeQualifier;
import app.settings.SettingsViewModel;
import app.viewmodel.ViewModelResolver;

/**
 * Zero-argument producer used by the lazy settings value. The qualifier and parameters passed in
 * are not stored.
 */
public final class SettingDependencyProvider extends ArityLambda implements Producer {
    public final ViewModelStoreOwner owner;

    public SettingDependencyProvider(ViewModelStoreOwner owner, ScopeQualifier qualifier, Producer parameters) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // Resolves the view model with no qualifier and no parameters, scoped to the given owner.
        return ViewModelResolver.resolve(owner, null, ClassReferences.of(SettingsViewModel.class), null);
    }
}
