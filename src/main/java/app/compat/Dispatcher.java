/*
 * Bundles several unrelated single-method callbacks into one class. The int kind, fixed at
 * construction, chooses the branch inside the methods that switch on it, while the other methods
 * act the same for every kind. Each branch casts its argument to the type it expects, so an
 * instance must be built with the kind that matches how it will be used, or a ClassCastException
 * appears at call time. Apart from the static sInstance, instances hold no mutable state, so calls
 * can come in any order.
 */
package app.compat;

import android.os.SystemClock;
import android.support.v4.media.session.w_2;
import android.util.Log;

import androidx.arch.core.util.Function;
import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.graphics.i_2;
import androidx.core.provider.FontsContractCompat;
import androidx.core.text.PrecomputedTextCompat;
import androidx.fragment.app.y_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.profileinstaller.c_2;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.impl.model.WorkSpec;

import com.google.android.gms.internal.play_billing.zzlk;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.play.core.assetpacks.n0_2;
import com.google.android.play.core.assetpacks.n_2;
import com.google.android.play.core.assetpacks.u1;
import com.google.android.play.core.assetpacks.z_2;

import common.Converter;

import dex.DexOptChecker;

import inject.ProvisionChecks;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import migration.PostMigrationCallback;

import tasks.TaskFactory;

import viewmodel.AppViewModel;

/**
 * Shared implementation of several single-method interfaces; {@code kind} selects the behaviour.
 */
public class Dispatcher implements Clock, i_2, c_2, PostMigrationCallback, Function, TaskFactory, DexOptChecker, OnFailureListener, ViewModelProvider.Factory, Converter {
    public static Dispatcher sInstance;

    /**
     * Set once in the constructor, so one instance keeps a single behaviour for its whole life.
     */
    public final int kind;

    public Dispatcher(int i) {
        this.kind = i;
    }

    private final void ignoreDiagnostic() {}

    private final void ignoreResult(int code, Object data) {}

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            // Kind 14 expects a list of WorkInfoPojo and converts only the first entry; a null or
            // empty list yields null, and a two-element list returns the WorkInfo of element 0.
            case 14:
                List list = (List) obj;
                return (list != null && list.size() > 0) ? ((WorkSpec.WorkInfoPojo) list.get(0)).toWorkInfo() : null;
            // Every other kind treats the argument as zzlk and returns whatever zzh gives.
            default:
                return ((zzlk) obj).zzh();
        }
    }

    @Override
    public boolean isOptimized(Object obj, File file, File file2) {
        // w_2.u receives the runtime class of obj, together with the method name and two File
        // parameter types.
        Class<?> objectClass = obj.getClass();
        Method method = w_2.u(objectClass, "optimizedPathFor", File.class, File.class);
        String path;
        try {
            // The null receiver means optimizedPathFor is called as a static method with both
            // files; a result that is not a String fails the cast inside the try.
            path = String.class.cast(method.invoke(null, file, file2));
        } catch (Exception e) {
            // Any exception from the call or the cast is rethrown as y_2, carrying the type name
            // and the original cause.
            throw new y_2("Failed to invoke static method optimizedPathFor on type " + objectClass, e);
        }
        // True only if a file already exists at the returned path; nothing is created here.
        return new File(path).exists();
    }

    @Override
    public void d() {
        switch (this.kind) {
            // Kind 9 stays silent; every other kind logs the diagnostic at debug level under the
            // ProfileInstaller tag.
            case 9:
                break;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                break;
        }
    }

    @Override
    public void e(int i, Object obj) {
        switch (this.kind) {
            // Kind 9 drops every result; other kinds turn the code into its name before logging.
            case 9:
                break;
            default:
                String str;
                switch (i) {
                    case 1:
                        str = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        str = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        str = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        str = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        str = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        str = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                    // Codes with no case, such as 9 or anything above 11, get no name but are
                    // still logged.
                    default:
                        str = "";
                        break;
                }
                // Codes 6, 7 and 8 log at error level with obj cast to Throwable as the cause, so
                // for these codes obj must be a Throwable or null. For example, e(7, ioEx) logs
                // RESULT_IO_EXCEPTION with the stack trace of ioEx. All other codes log at debug
                // level and ignore obj.
                if (i == 6 || i == 7 || i == 8) {
                    Log.e("ProfileInstaller", str, (Throwable) obj);
                    break;
                } else {
                    Log.d("ProfileInstaller", str);
                    break;
                }
        }
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase database) {
        // Only rows whose last_enqueue_time is exactly 0 become -1; every other value is left
        // alone, so a second run changes nothing more.
        database.execSQL("UPDATE WorkSpec SET `last_enqueue_time` = -1 WHERE `last_enqueue_time` = 0");
    }

    public boolean isPrecomputedText(CharSequence charSequence) {
        // Null, and any CharSequence that is not a PrecomputedTextCompat, gives false.
        return charSequence instanceof PrecomputedTextCompat;
    }

    @Override
    public void onFailure(Exception exc) {
        // The toString of the exception is embedded in the message, which is then handed to
        // u1.e.e; kind is not consulted.
        u1.e.e(String.format("Could not sync active asset packs. %s", exc));
    }

    @Override
    public Object newTask() {
        switch (this.kind) {
            case 19:
                return new n_2();
            case 21:
                return new z_2();
            case 22:
                return new n0_2();
            // Kind 24 and the default each build a new single-thread executor on every call. They
            // differ only in the argument, 2 or 1, given to the thread factory. The executor
            // passes through ProvisionChecks.checkProvided before it is returned.
            case 24:
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor(new androidx.core.provider.n_2(2));
                ProvisionChecks.checkProvided(newSingleThreadExecutor);
                return newSingleThreadExecutor;
            default:
                ExecutorService newSingleThreadExecutor2 = Executors.newSingleThreadExecutor(new androidx.core.provider.n_2(1));
                ProvisionChecks.checkProvided(newSingleThreadExecutor2);
                return newSingleThreadExecutor2;
        }
    }

    @Override
    public ViewModel create(Class cls) {
        // The requested class is ignored; each call returns a new AppViewModel.
        return new AppViewModel();
    }

    @Override
    public int f(Object obj) {
        // Kind 6 and the default read the same font file entry; only kind 5 expects a FontInfo.
        switch (this.kind) {
            case 5:
                return ((FontsContractCompat.FontInfo) obj).getWeight();
            case 6:
                return ((FontResourcesParserCompat.FontFileResourceEntry) obj).getWeight();
            default:
                return ((FontResourcesParserCompat.FontFileResourceEntry) obj).getWeight();
        }
    }

    @Override
    public boolean g(Object obj) {
        switch (this.kind) {
            // Uses the same kind-to-type mapping as f, so one instance reads both the weight and
            // the italic flag of the same entry type.
            case 5:
                return ((FontsContractCompat.FontInfo) obj).isItalic();
            case 6:
                return ((FontResourcesParserCompat.FontFileResourceEntry) obj).isItalic();
            default:
                return ((FontResourcesParserCompat.FontFileResourceEntry) obj).isItalic();
        }
    }

    @Override
    public long elapsedTime() {
        switch (this.kind) {
            // Kind 0 returns time since boot, which keeps counting through deep sleep and does not
            // jump when the user changes the clock. Every other kind returns wall-clock time since
            // the Unix epoch, which can jump.
            case 0:
                return SystemClock.elapsedRealtime();
            default:
                return System.currentTimeMillis();
        }
    }
}
