// Stand-in: the ViewModel that app.compat.Dispatcher's factory creates (nothing reads a member of it).
package viewmodel;

import androidx.lifecycle.ViewModel;

public class AppViewModel extends ViewModel {
}
