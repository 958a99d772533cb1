// Stand-in: ML Kit's internal manager of custom remote models; no model download service exists here, so every call fails or finds nothing.
package modelmanager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.CustomRemoteModel;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.model.RemoteModelManagerInterface;

import java.util.Collections;
import java.util.Set;

public class RemoteModelHelper implements RemoteModelManagerInterface<CustomRemoteModel> {
    public final MlKitContext context;

    public RemoteModelHelper(MlKitContext context) {
        this.context = context;
    }

    @Override
    public Task<Void> deleteDownloadedModel(CustomRemoteModel model) {
        // Succeeds without deleting anything, unlike ML Kit, which removes the downloaded model.
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> download(CustomRemoteModel model, DownloadConditions conditions) {
        // Always fails here; ML Kit would download the model.
        return Tasks.forException(new IllegalStateException("No model download service."));
    }

    @Override
    public Task<Set<CustomRemoteModel>> getDownloadedModels() {
        return Tasks.forResult(Collections.<CustomRemoteModel>emptySet());
    }

    @Override
    public Task<Boolean> isModelDownloaded(CustomRemoteModel model) {
        return Tasks.forResult(false);
    }
}
