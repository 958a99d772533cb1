/*
 * Keeps one process-wide registry of split-install state listeners in two sets, one
 * insertion-ordered and one hash set, and passes each session state to all of them. A broadcast
 * receiver on the application context stays registered while the registry is active or the hash
 * set is non-empty, and is removed once neither holds. Registration only changes when
 * updateReceiverRegistration runs, so it has to be called after either condition changes.
 * getInstance creates the shared instance under the class lock.
 */
package app.util;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.ui2.AppBroadcastReceiver;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import logging.Logger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class SplitInstallListenerRegistry {
  public final Logger logger;
  public final IntentFilter intentFilter;
  public final Context appContext;
  public final Handler mainHandler;
  public final LinkedHashSet orderedListeners;
  public final SharedState dispatcher;
  public final HashSet<SplitInstallStateUpdatedListener> listeners;
  public AppBroadcastReceiver receiver;
  public volatile boolean active;
  public static SplitInstallListenerRegistry instance;

  public SplitInstallListenerRegistry(Context context) {
    SharedState state = SharedState.INSTANCE;
    Logger _logger = new Logger("SplitInstallListenerRegistry", 2);
    IntentFilter filter = new IntentFilter("com.google.android.play.core.splitinstall.receiver.SplitInstallUpdateIntentService");
    Context _context = context.getApplicationContext();
    context = (_context != null) ? _context : context;
    mainHandler = new Handler(Looper.getMainLooper());
    listeners = new HashSet<>();
    receiver = null;
    active = false;
    logger = _logger;
    intentFilter = filter;
    appContext = context;
    orderedListeners = new LinkedHashSet();
    dispatcher = state;
  }

  public static synchronized SplitInstallListenerRegistry getInstance(Context context) {
    if (instance == null) {
      SharedState dispatcher = SharedState.INSTANCE;
      instance = new SplitInstallListenerRegistry(context);
    }

    return instance;
  }

  public final void updateReceiverRegistration() {
    // At most one receiver exists at a time; calling again while it is registered does nothing.
    if (this.active || !listeners.isEmpty()) {
      if (receiver == null) {
        receiver = new AppBroadcastReceiver(this, 3);
        // From API 33 the call takes an explicit export flag, and here the receiver is registered
        // as exported.
        if (Build.VERSION.SDK_INT >= 33) {
          appContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
          appContext.registerReceiver(receiver, intentFilter);
        }
      }
    }

    if (!active && listeners.isEmpty() && receiver != null) {
      appContext.unregisterReceiver(receiver);
      receiver = null;
    }
  }

  /**
   * Ordered listeners are called first, in insertion order, then the hash-set listeners in no
   * fixed order, so a listener held in both sets is called twice. Each loop walks a copy, so a
   * callback that changes a set doesn't disturb iteration. Every callback runs while this
   * registry's lock is held.
   */
  public final void notifyStateUpdate(SplitInstallSessionState state) {
    synchronized (this) {
      LinkedHashSet ordered = new LinkedHashSet(orderedListeners);
      Iterator orderedIterator = ordered.iterator();

      while (orderedIterator.hasNext()) {
        Object listener = orderedIterator.next();
        SplitInstallStateUpdatedListener updatedListener = (SplitInstallStateUpdatedListener) listener;
        updatedListener.onStateUpdate(state);
      }

      synchronized (this) {

        Iterator iterator = new HashSet<>(listeners).iterator();
        while (iterator.hasNext()) {
          SplitInstallStateUpdatedListener listener = (SplitInstallStateUpdatedListener) iterator.next();
          listener.onStateUpdate(state);
        }
      }
    }
  }
}
