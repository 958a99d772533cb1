// Stand-in: Play Core's internal reader of a split-install session broadcast's "session_state" bundle; used by AppBroadcastReceiver kind 3.
package app.util;

import android.os.Bundle;

public final class SessionStateCodec {
    public static SessionState fromBundle(Bundle bundle) {
        SessionState state = new SessionState();
        state.status = bundle.getInt("status");
        state.items = bundle.getParcelableArrayList("split_file_intents");
        return state;
    }
}
