// Stand-in: Play Core's internal split-APK ingestion helper (the executor the split files are copied on); read by AppBroadcastReceiver kind 3.
package app.ingestion;

import java.util.concurrent.Executor;

public class IngestionHelper {
    public Executor executor;
}
