package mlkit.components;

import com.google.firebase.components.d_2;
import com.google.firebase.components.g;
import com.google.firebase.components.j_2;
import com.google.firebase.components.w_2;
import com.google.mlkit.common.model.RemoteModelManager$RemoteModelManagerRegistration;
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
import modelregistry.RegisteredRemoteModel;
import modelregistry.RegistrationSet;

/**
 * One factory class serves eight components; each shared instance picks its component by type, so
 * a type must stay paired with its field.
 */
public final class MlKitComponentFactory implements g{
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

  public final int type;

  public MlKitComponentFactory(int type) {
    this.type = type;
  }

  @Override
  public final Object create(d_2 componentContainer) {
    // Any type above 6 falls to default and builds the remote model registration.
    switch (type) {
      case 0:
        return new ModelFileHelper(
            (MlKitContext) ((w_2) componentContainer)
                .a(MlKitContext.class));
      case 1:
        return new MlKitThreadPool();
      case 2:
        // The container's d() result is handed straight to the registration set.
        return new RegistrationSet(((w_2) componentContainer).d());
      case 3:
        // ExecutorSelector gets the thread pool through b() rather than a(), unlike the other
        // lookups here.
        return new ExecutorSelector(
            ((w_2) componentContainer)
                .b(MlKitThreadPool.class));
      case 4:
        b_2 cleaner = new b_2();
        ReferenceQueue queue = cleaner.a;
        Set references = cleaner.b;
        // The cleaner's reference set has one entry added before the thread starts, so it is there
        // when polling begins.
        references.add(new com.google.mlkit.common.sdkinternal.d_2(cleaner, queue, references, c_2.c));
        // background daemon thread that processes the cleaner's reference queue
        Thread thread = new Thread(new j_2(queue, references, 1), "MlKitCleaner");
        // As a daemon, this thread will not keep the process running on its own.
        thread.setDaemon(true);
        thread.start();
        return cleaner;
      case 5:
        return new CloseGuard.Factory(
            (b_2) ((w_2) componentContainer).a(b_2.class));
      case 6:
        return new RemoteModelHelper(
            (MlKitContext) ((w_2) componentContainer)
                .a(MlKitContext.class));
      default:
        return new RemoteModelManager$RemoteModelManagerRegistration(
            RegisteredRemoteModel.class,
            ((w_2) componentContainer)
                .b(RemoteModelHelper.class));
    }
  }
}
