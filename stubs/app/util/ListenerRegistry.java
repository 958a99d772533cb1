// Stand-in: Play Core's internal split-install listener registry as AppBroadcastReceiver kind 3 sees it (logger, host, notifyListeners); nothing in the build creates one.
package app.util;

import logging.Logger;

public abstract class ListenerRegistry {
    public Logger logger;
    public Object host;

    public abstract void notifyListeners(SessionState state);
}
