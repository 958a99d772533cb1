/*
 * One ComponentFactory class serves eight ML Kit components, and each public constant fixes a type
 * code from 0 to 7 that create switches on. Each branch builds one object and pulls any dependency
 * from the container. MlKitContext goes to the model file and remote model helpers, the Cleaner to
 * CloseGuard.Factory, and providers are used for the thread pool and RemoteModelHelper. The
 * cleaner branch also starts a background thread as a side effect.
 */
package mlkit.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.WordOfTheDayTask;
import com.google.mlkit.common.model.CustomRemoteModel;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.common.sdkinternal.Cleaner;
import com.google.mlkit.common.sdkinternal.CloseGuard;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.MlKitThreadPool;
import com.google.mlkit.common.sdkinternal.b_2;
import com.google.mlkit.common.sdkinternal.c_2;
import com.google.mlkit.common.sdkinternal.model.ModelFileHelper;

import dependency.DependencyProvider;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

import modelmanager.RemoteModelHelper;

public final class MlKitComponentFactory implements ComponentFactory {
  public static final MlKitComponentFactory modelFileHelperFactory =
      new MlKitComponentFactory(0);
  public static final MlKitComponentFactory threadPoolFactory =
      new MlKitComponentFactory(1);
  public static final MlKitComponentFactory componentSetFactory =
      new MlKitComponentFactory(2);
  public static final MlKitComponentFactory executorSelectorFactory =
      new MlKitComponentFactory(3);
  public static final MlKitComponentFactory cleanerFactory =
      new MlKitComponentFactory(4);
  public static final MlKitComponentFactory closeGuardFactory =
      new MlKitComponentFactory(5);
  public static final MlKitComponentFactory remoteModelHelperFactory =
      new MlKitComponentFactory(6);
  public static final MlKitComponentFactory remoteModelRegistrationFactory =
      new MlKitComponentFactory(7);

  /**
   * Any code other than 0 to 6 falls to the default branch, which builds the CustomRemoteModel
   * registration.
   */
  public final int type;

  public MlKitComponentFactory(int type) {
    this.type = type;
  }

  @Override
  public final Object create(ComponentContainer componentContainer) {
    switch (type) {
      case 0:
        return new ModelFileHelper(
            (MlKitContext) componentContainer
                .get(MlKitContext.class));
      case 1:
        return new MlKitThreadPool();
      case 2:
        // The container's set of registrations is handed straight to the model manager.
        return new RemoteModelManager(componentContainer.setOf(RemoteModelManager.RemoteModelManagerRegistration.class));
      case 3:
        // ExecutorSelector gets the thread pool through getProvider() rather than get(), unlike
        // the other lookups here.
        return new ExecutorSelector(
            componentContainer
                .getProvider(MlKitThreadPool.class));
      case 4:
        b_2 cleaner = new b_2();
        ReferenceQueue queue = cleaner.a;
        Set references = cleaner.b;
        // The entry goes into the references set before the thread that is given that same set
        // starts.
        references.add(new com.google.mlkit.common.sdkinternal.d_2(cleaner, queue, references, c_2.c));
        // background daemon thread that processes the cleaner's reference queue
        Thread thread = new Thread(new WordOfTheDayTask(queue, references, 1), "MlKitCleaner");
        // setDaemon must come before start, which would otherwise throw
        // IllegalThreadStateException; as a daemon, the thread does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
        return cleaner;
      case 5:
        return new CloseGuard.Factory(
            (Cleaner) componentContainer.get(Cleaner.class));
      case 6:
        return new RemoteModelHelper(
            (MlKitContext) componentContainer
                .get(MlKitContext.class));
      default:
        // The helper arrives through a provider, so it is resolved only when the registration asks
        // for it.
        return new RemoteModelManager.RemoteModelManagerRegistration(
            CustomRemoteModel.class,
            componentContainer
                .getProvider(RemoteModelHelper.class));
    }
  }
}
