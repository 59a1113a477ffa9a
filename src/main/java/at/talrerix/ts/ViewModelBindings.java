package at.talrerix.ts;

import androidx.lifecycle.ViewModel;
import at.talrerix.ts.features.account.WebSettingViewModel;
import at.talrerix.ts.features.landeLix.NewsletterDialogViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * How the view-model component builds each view model, as
 * {@code @Binds @IntoMap @ClassKey(X.class) @HiltViewModelMap abstract ViewModel x(X viewModel);}.
 */
@Module
abstract class ViewModelBindings {
  @Binds @IntoMap @ClassKey(WebSettingViewModel.class) @HiltViewModelMap abstract ViewModel webSetting(WebSettingViewModel vm);

  @Binds @IntoMap @ClassKey(NewsletterDialogViewModel.class) @HiltViewModelMap abstract ViewModel newsletterDialog(NewsletterDialogViewModel vm);
}
