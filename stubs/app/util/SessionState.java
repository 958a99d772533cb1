// Stand-in: Play Core's internal split-install session state (status code and the split file intents); made by SessionStateCodec for AppBroadcastReceiver kind 3.
package app.util;

import java.util.List;

public class SessionState {
    public int status;
    public List items;
}
