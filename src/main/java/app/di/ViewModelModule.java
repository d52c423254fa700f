/*
 * Declares the Koin module for the app's screen view models. The module field is built once, when
 * the class is initialised, by running the Definitions lambda against a new Module, which wraps
 * each of nine definition objects in a Factory BeanDefinition in the root scope and registers it
 * through DefinitionRegistry. Each lookup of one of these types runs its lambda again and returns
 * a new view model.
 */
package app.di;

import org.koin.dsl.ModuleKt;

import app.account.AccountViewModel;
import app.playback.Intrinsics;
import org.koin.core.definition.BeanDefinitionKt;
import app.ui.click.ClickViewModel;
import app.base.BaseViewModel;
import kotlin.collections.EmptyList;
import kotlin.Unit;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import app.device.DeviceViewModel;
import app.editor.EditPhotoViewModel;
import kotlin.jvm.functions.Function1;
import image.ImageViewModel;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.module.Module;
import photo.PhotoViewModel;
import org.koin.core.qualifier.Qualifier;
import registration.DefinitionRegistry;
import org.koin.core.registry.ScopeRegistry;
import app.settings.SettingsViewModel;
import app.transfer.TransferViewModel;

public final class ViewModelModule {
    // Builds the module from its declaration lambda
    public static final Module module = ModuleKt.module(false, Definitions.INSTANCE);

    /**
     * Declaration lambda for the module; it fills the Module it receives and returns Unit.
     */
    public static final class Definitions extends Lambda implements Function1 {
        public static final Definitions INSTANCE = new Definitions();

        public Definitions() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            Module module = (Module) obj;
            Intrinsics.checkNotNullParameter(module, "$this$module");
            ConnectedViewModelDefinition instance = ConnectedViewModelDefinition.INSTANCE;
            // The qualifier, Factory kind and empty secondary-type list are shared by all nine
            // entries, so each binds only its primary type and none is cached.
            Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
            Kind rootFactory = Kind.Factory;
            EmptyList secondaryTypes = EmptyList.INSTANCE;
            // ConnectedViewModelDefinition is bound to BaseViewModel itself, so asking for
            // BaseViewModel yields whatever that lambda builds; with no secondary types, the view
            // models below are found only under their own classes.
            BeanDefinition<BaseViewModel> beanDefinition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(BaseViewModel.class), null, instance, rootFactory, secondaryTypes);
            // The index key combines the primary type, a null name and the root qualifier; a
            // second definition for a type already listed would reuse the same key.
            DefinitionRegistry.register(beanDefinition, module, BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, qualifier), false);

            // DeviceViewModel, EditPhotoViewModel, AccountViewModel, SettingsViewModel and
            // TransferViewModel follow the same pattern, each with its own definition object.
            DeviceViewModelDefinition instance2 = DeviceViewModelDefinition.INSTANCE;
            BeanDefinition<DeviceViewModel> beanDefinition2 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(DeviceViewModel.class), null, instance2, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition2, module, BeanDefinitionKt.indexKey(beanDefinition2.getPrimaryType(), null, qualifier), false);

            EditPhotoViewModelDefinition instance3 = EditPhotoViewModelDefinition.INSTANCE;
            BeanDefinition<EditPhotoViewModel> beanDefinition3 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(EditPhotoViewModel.class), null, instance3, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition3, module, BeanDefinitionKt.indexKey(beanDefinition3.getPrimaryType(), null, qualifier), false);

            AccountViewModelDefinition instance4 = AccountViewModelDefinition.INSTANCE;
            BeanDefinition<AccountViewModel> beanDefinition4 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(AccountViewModel.class), null, instance4, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition4, module, BeanDefinitionKt.indexKey(beanDefinition4.getPrimaryType(), null, qualifier), false);

            SettingsViewModelDefinition instance5 = SettingsViewModelDefinition.INSTANCE;
            BeanDefinition<SettingsViewModel> beanDefinition5 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(SettingsViewModel.class), null, instance5, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition5, module, BeanDefinitionKt.indexKey(beanDefinition5.getPrimaryType(), null, qualifier), false);

            TransferViewModelDefinition instance6 = TransferViewModelDefinition.INSTANCE;
            BeanDefinition<TransferViewModel> beanDefinition6 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(TransferViewModel.class), null, instance6, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition6, module, BeanDefinitionKt.indexKey(beanDefinition6.getPrimaryType(), null, qualifier), false);

            // ImageViewModelDefinition resolves Context as a registered definition, while the
            // photo and click lambdas take it from the scope, so these three differ in what must
            // be registered for them to resolve.
            ImageViewModelDefinition instance7 = ImageViewModelDefinition.INSTANCE;
            BeanDefinition<ImageViewModel> beanDefinition7 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(ImageViewModel.class), null, instance7, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition7, module, BeanDefinitionKt.indexKey(beanDefinition7.getPrimaryType(), null, qualifier), false);

            PhotoViewModelDefinition instance8 = PhotoViewModelDefinition.INSTANCE;
            BeanDefinition<PhotoViewModel> beanDefinition8 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(PhotoViewModel.class), null, instance8, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition8, module, BeanDefinitionKt.indexKey(beanDefinition8.getPrimaryType(), null, qualifier), false);

            ClickViewModelDefinition instance9 = ClickViewModelDefinition.INSTANCE;
            BeanDefinition<ClickViewModel> beanDefinition9 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(ClickViewModel.class), null, instance9, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition9, module, BeanDefinitionKt.indexKey(beanDefinition9.getPrimaryType(), null, qualifier), false);
            // Returning Unit ends the block; all registrations have already been written into the
            // Module passed in.
            return Unit.INSTANCE;
        }
    }
}
