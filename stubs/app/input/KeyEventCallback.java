// Stand-in: Play Core's internal session-state step function (previous state -> next state) as R8 merged it into app.util.WrapperAdapter.
package app.input;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;

public interface KeyEventCallback {
    SplitInstallSessionState createFrame(SplitInstallSessionState previous);
}
