/*
 * Keeps three untyped slots, primary, secondary and tertiary, whose meaning is set by the
 * constructor used and read back by whichever interface method the caller invokes. With the
 * no-argument constructor it runs an interstitial ad: refresh asks for a load whose
 * PresenterHolder callback fills primary, and showAd takes that ad, shows it and asks for the
 * next. The String-and-Data constructor makes it a reader that copies prefixed work Data values
 * into a fresh Bundle, one key per call. The three-argument constructor backs the remaining roles,
 * each casting the slots to the types it expects: service and scheduler factories, content info
 * getters, native library extraction, codec creation, constraint-layout measuring and reflective
 * field access.
 */
package app.support;

import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.y_2;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure;
import androidx.work.Data;

import app.di.DelegateProvider;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.play.core.assetpacks.j1;
import com.google.android.play.core.assetpacks.n0_2;
import com.google.android.play.core.assetpacks.v_2;
import com.google.android.play.core.assetpacks.w1;
import com.google.android.play.core.splitcompat.zzm;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.core.CheckForLongPress;
import com.solrivo.android.main.utility.AppUtils;

import callback.KeyEventHandler;
import functions.Block;
import providers.LazyInstance;
import splitsupport.NativeLibraryVisitor;
import splitsupport.SplitApk;
import transportapi.TransportSource;
import transportruntime.EventSender;
import transportruntime.EventTransport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Set;
import java.util.zip.ZipEntry;

import javax.inject.Provider;

import kotlinx.coroutines.selects.l_2;

public class DialogShower implements androidx.core.view.inputmethod.e_2, LazyInstance, v_2, KeyEventHandler, NativeLibraryVisitor, kotlinx.coroutines.selects.d_2, TransportSource, DelegateProvider {
    /**
     * First slot; the Data readers use it as the key prefix, and the ad role holds the loaded
     * InterstitialAd here, cleared once shown.
     */
    public Object primary;
    /**
     * Second slot; the Data readers read from it as work Data, measureChild reuses it as the
     * shared Measure, and the field accessors keep the reflected Field here.
     */
    public Object secondary;
    /**
     * Third slot; the Data readers write into it as a Bundle, setLayoutSize lays it out as the
     * root container, and getFieldValue casts with it as a Class.
     */
    public Object tertiary;

    public static DialogShower instance;

    // == base: the shared interstitial (ads.AdController, app.support.AdController and
    // app.ads.AdController are this class): primary holds the loaded InterstitialAd, secondary the
    // AdRequest, tertiary its PresenterHolder load callback.
    public static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Wall-clock time in milliseconds of the last showAd call that reached the show step; zero
     * until then.
     */
    public long lastShownTime;

    /** Asks for the next interstitial; the PresenterHolder puts it into primary. */
    public void refresh() {
        // Loads only when the request and the callback are both in place, so an instance whose
        // slots hold other types does nothing here.
        if (secondary instanceof AdRequest && tertiary instanceof PresenterHolder) {
            InterstitialAd.load(DictionaryApplication.appContext, INTERSTITIAL_UNIT_ID, (AdRequest) secondary, (PresenterHolder) tertiary);
        }
    }

    /** Shows the loaded interstitial over the current screen, then asks for the next one. */
    public void showAd() {
        // Nothing to show until the load callback has stored an InterstitialAd in primary.
        if (!(primary instanceof InterstitialAd)) return;
        android.app.Activity activity = DictionaryApplication.instance.getCurrentActivity();
        // With no current activity or ads suppressed, the ad stays in primary for a later call.
        if (activity == null || AppUtils.isAdsSuppressed(activity)) return;
        InterstitialAd ad = (InterstitialAd) primary;
        // primary is cleared before showing, so a repeated call returns at the check above instead
        // of showing the same ad twice, until a new load fills it.
        primary = null;
        lastShownTime = System.currentTimeMillis();
        ad.show(activity);
        // Starts the next load right after showing, so an ad can be ready for the following call.
        refresh();
    }
    // == base: end ==

    public static void assertBelowApi29() {
        // Throws on API 29 and above; for example SDK_INT 28 passes and 29 throws
        // UnsupportedClassVersionError.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            throw new UnsupportedClassVersionError("This function can only be used for API Level < 29.");
        }
    }

    @Override
    public Object createAssetPackService() {
        // The Context is reached through primary; secondary and tertiary are LazyInstances whose
        // services are created in that order and passed as the second and third arguments.
        Context context = ((w1)((android.support.v4.media.c_2)this.primary).d).a;
        Object tmp1 = ((LazyInstance)this.secondary).createAssetPackService();
        Object tmp2 = ((LazyInstance)this.tertiary).createAssetPackService();
        return new com.google.android.play.core.assetpacks.i_2(context, (n0_2)tmp1, (j1)tmp2);
    }

    @Override
    public void b() {
        // Reads the Boolean stored under prefix plus the fixed key and writes it to the Bundle
        // under the unprefixed key.
        Bundle bu = (Bundle)this.tertiary;
        String prefix = (String)this.primary;
        Data data = (Data)this.secondary;

        boolean value = false;
        Object obj = data.getKeyValueMap().get((Object)prefix.concat("notification_intent_reconstruct_from_data"));
        // A missing key and a non-Boolean value both give false.
        if (!(obj instanceof Boolean)) {
            value = false;
        } else {
            value = ((Boolean)obj).booleanValue();
        }

        bu.putBoolean("notification_intent_reconstruct_from_data", value);
    }

    @Override
    public void c(String key) {
        // The Data key is prefix, then key, then ":intent_data"; for prefix "p_" and key "extras"
        // that is "p_extras:intent_data".
        StringBuilder builder = new StringBuilder();
        builder.append((String)this.primary);
        builder.append(key);
        builder.append(":intent_data");
        Object obj = ((Data)this.secondary).getKeyValueMap().get((Object)builder.toString());

        String[] values = null;
        if (obj instanceof String[]) {
            values = (String[])obj;
        }

        // A missing key or a value that is not a String array leaves the Bundle untouched.
        if (values == null) {
            return;
        }

        // Each string becomes an Intent with only its data Uri set, keeping array order and
        // length.
        ArrayList list = new ArrayList(values.length);
        int i = 0;
        while (i < values.length) {
            String value = values[i];
            // empty entries stand for null intents
            if (value.isEmpty()) {
                list.add(null);
            } else {
                Intent intent = new Intent();
                intent = intent.setData(Uri.parse(value));
                list.add(intent);
            }
            i += 1;
        }

        // Stored under the bare key, without the prefix or suffix used for the lookup.
        Object bu = this.tertiary;
        ((Bundle)bu).putParcelableArrayList(key, list);
    }

    /**
     * Posts to the main looper, so the CheckForLongPress task runs on the main thread whatever
     * thread reports the failure.
     */
    @Override
    public void onFailure(Exception exc) {
        (new android.os.Handler(android.os.Looper.getMainLooper())).post(new CheckForLongPress(this, 4));
    }

    @Override
    public void e(String key) {
        Bundle bu = (Bundle)this.tertiary;
        Data data = (Data)this.secondary;

        int t;
        // Integer read under prefix plus key; absent or another type stores 0, so the Bundle gets
        // the key either way.
        Object tmp = data.getKeyValueMap().get((Object)((String)this.primary).concat(key));
        if (tmp instanceof Integer) {
            t = ((Integer)tmp).intValue();
        } else 
            t = 0;

        bu.putInt(key, t);
    }

    @Override
    public ArrayList f(String key) {
        // Returns the list it stores; a missing key or a non-array value returns a new empty list
        // and writes nothing to the Bundle.
        String prefix = (String)this.primary;
        Data data = (Data)this.secondary;

        Object tmp2 = data.getKeyValueMap().get((Object)prefix.concat(key));
        String[] values = null;
        if (tmp2 instanceof String[]) {
            values = (String[])tmp2;
        }

        if (values == null) {
            return new ArrayList();
        }

        // Keeps array order and length, turning each empty string into null, so ["a", ""] becomes
        // ["a", null].
        ArrayList<String> list = new ArrayList<>(values.length);
        int count = values.length;
        int i = 0;
        while (i < count) {
            String value = values[i];
            // empty entries stand for null values
            if (true == value.isEmpty()) {
                value = null;
            }
            list.add(value);
            i++;
        }
        ((Bundle)this.tertiary).putStringArrayList(key, list);
        return list;
    }

    @Override
    public void g(long defaultVal, String key) {
        // Stores the Long under prefix plus key, or defaultVal when the key is absent or holds
        // another type.
        long lValue = defaultVal;
        Object obj = ((Data)this.secondary).getKeyValueMap().get((Object) ((String) this.primary).concat(key));

        Bundle bu = (Bundle) this.tertiary;
        long value = (obj instanceof Long ? (Long) obj : lValue);
        bu.putLong(key, value);
    }

    @Override
    public void b(String key) {
        // Same read with a default of 0.
        g(0L, key);
    }

    @Override
    public Object get() {
        // Resolves context, store and config from the three providers in that order and builds a
        // new JobInfoScheduler on each call.
        Context context = (Context) ((Provider)this.primary).get();
        EventStore store = (EventStore) ((Provider)this.secondary).get();
        SchedulerConfig config =
            (SchedulerConfig)((Provider)this.tertiary).get();

        return new JobInfoScheduler(context, store, config);
    }

    /**
     * In this role primary holds the content Uri, secondary the ClipDescription and tertiary the
     * link Uri.
     */
    @Override
    public Uri getContentUri() {
        return (Uri) this.primary;
    }

    @Override
    public ClipDescription getDescription() {
        return (ClipDescription) this.secondary;
    }

    @Override
    public Object getInputContentInfo() {
        // No platform object is kept for this role, so this returns null.
        return null;
    }

    @Override
    public Uri getLinkUri() {
        return (Uri) this.tertiary;
    }

    @Override
    public void h(String key) {
        Bundle bu = (Bundle) this.tertiary;
        Data data = (Data) this.secondary;
        String prefix = (String) this.primary;
        // Data.getString gives null for a missing key or a non-String value, and that null is
        // stored as is.
        String value = data.getString(prefix.concat(key));

        bu.putString(key, value);
    }

    /**
     * Records every visited target file in the HashSet in primary, whether or not it is extracted,
     * then copies the library out of the split's zip only when exists is false.
     */
    @Override
    public void extractNativeLibrary(zzm nativeLib, File file, boolean exists) throws IOException {
        ((java.util.HashSet) this.primary).add(file);
        if (!exists) {
            SplitApk split = (SplitApk) this.secondary;
            String splitName = split.splitName;
            String libraryName = nativeLib.zza;
            String apkPath = split.apkFile.getAbsolutePath();
            String entryName = nativeLib.zzb.getName();
            String targetPath = file.getAbsolutePath();
            StringBuilder sb = new StringBuilder("NativeLibraryExtractor: split '");
            sb.append(splitName);
            sb.append("' has native library '");
            sb.append(libraryName);
            sb.append("' that does not exist; extracting from '");
            sb.append(apkPath);
            sb.append("!");
            androidx.privacysandbox.ads.adservices.java.internal.a_2.B(sb, entryName, "' to '", targetPath, "'");
            android.util.Log.i("SplitCompat", sb.toString());
            java.util.zip.ZipFile zipFile = (java.util.zip.ZipFile) this.tertiary;
            ZipEntry entry = nativeLib.zzb;
            byte[] buffer = new byte[4096];
            // A stale file at the target path is deleted before the copy writes a new one.
            if (file.exists()) {
                file.delete();
            }
            // try-with-resources closes the entry stream and the output file even when a read or
            // write throws; the IOException then propagates to the caller.
            try (InputStream open = zipFile.getInputStream(entry);
                 FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                file.setWritable(false, true);
                file.setWritable(false, false);
                int i;
                // Copies in 4096-byte chunks until read returns 0 or -1 at the end of the entry.
                while ((i = open.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, i);
                }
            }
        }
    }

    public EventTransport createCodec(String name, Encoding encoding, Transformer transformer) {
        Set supported;
        // Rejects any encoding not in the Set held in primary; the message lists the supported
        // set.
        if (!(supported = (Set)this.primary).contains(encoding)) {
            throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, supported));
        }

        TransportContext destination = (TransportContext)this.secondary;

        // The codec is bound to the TransportContext in secondary and sends through the
        // EventSender in tertiary.
        return new EventTransport(destination, name, encoding, transformer, (EventSender)this.tertiary);
    }

    public boolean measureChild(int strategy, ConstraintWidget widget, BasicMeasure.Measurer measurer) {
        // One Measure from secondary is reused for every child, so each call overwrites all of its
        // inputs before measuring.
        BasicMeasure.Measure result = (BasicMeasure.Measure)this.secondary;
        ConstraintWidget.DimensionBehaviour[] behaviours = widget.mListDimensionBehaviors;
        int[] matchDefaults = widget.mResolvedMatchConstraintDefault;
        result.horizontalBehavior = behaviours[0];
        result.verticalBehavior = behaviours[1];
        result.horizontalDimension = widget.getWidth();
        result.verticalDimension = widget.getHeight();
        result.measuredNeedsSolverPass = false;
        result.measureStrategy = strategy;
        ConstraintWidget.DimensionBehaviour matchConstraint = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        boolean horizontalMatch = result.horizontalBehavior == matchConstraint;
        boolean verticalMatch = result.verticalBehavior == matchConstraint;
        // For example a width of MATCH_CONSTRAINT with ratio 1.5 and match default 4 reaches the
        // measurer as FIXED, with the widget's current width as horizontalDimension.
        boolean horizontalUsesRatio = horizontalMatch && widget.mDimensionRatio > 0.0F;
        boolean verticalUsesRatio = verticalMatch && widget.mDimensionRatio > 0.0F;
        ConstraintWidget.DimensionBehaviour fixed = ConstraintWidget.DimensionBehaviour.FIXED;
        // a ratio-driven match constraint (default 4) is measured as a fixed size
        if (horizontalUsesRatio && matchDefaults[0] == 4) {
            result.horizontalBehavior = fixed;
        }
        if (verticalUsesRatio && matchDefaults[1] == 4) {
            result.verticalBehavior = fixed;
        }
        // The measurer fills the measured fields, which are then applied to the widget's size and
        // baseline.
        measurer.measure(widget, result);
        widget.setWidth(result.measuredWidth);
        widget.setHeight(result.measuredHeight);
        widget.setHasBaseline(result.measuredHasBaseline);
        widget.setBaselineDistance(result.measuredBaseline);
        // The strategy is reset to 0 after each measure; the solver-pass flag is handed back as
        // the return value.
        result.measureStrategy = 0;
        return result.measuredNeedsSolverPass;
    }

    public void setLayoutSize(ConstraintWidgetContainer container, int optimizationLevel, int width, int height) {
        // Saves the minimums and zeroes them so the new width and height are set with no minimum
        // in effect, then restores them.
        int minWidth = container.getMinWidth();
        int minHeight = container.getMinHeight();
        container.setMinWidth(0);
        container.setMinHeight(0);
        container.setWidth(width);
        container.setHeight(height);

        // A negative saved minimum comes back as 0, so -5 is restored as 0.
        if (minWidth < 0)
            container.setMinWidth(0);
        else
            container.setMinWidth(minWidth);

        if (minHeight < 0)
            container.setMinHeight(0);
        else
            container.setMinHeight(minHeight);

        // Layout runs on the root container in tertiary with the given optimization level, which
        // need not be the container passed in.
        ConstraintWidgetContainer root = (ConstraintWidgetContainer)this.tertiary;
        root.setOptimizationLevel(optimizationLevel);
        root.layout();
    }

    public void collectMatchConstraints(ConstraintWidgetContainer container) {
        ArrayList arrayList = (ArrayList)this.primary;
        // The list in primary is rebuilt from scratch on each call.
        arrayList.clear();
        int count = container.getChildren().size();
        int i = 0;
        while (i < count) {
            ConstraintWidget childAt = (ConstraintWidget) container.getChildren().get(i);
            ConstraintWidget.DimensionBehaviour[] behaviours = childAt.mListDimensionBehaviors;
            // A child counts if either dimension is MATCH_CONSTRAINT.
            if (behaviours[0] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT || behaviours[1] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                arrayList.add(childAt);
            }
            i++;
        }
        container.invalidateGraph();
    }

    public Object getFieldValue() {
        Field field = (Field) this.secondary;
        Object obj = this.primary;

        Class cls = (Class) this.tertiary;

        try {
            // The cast uses the Class in tertiary, so a value of the wrong type fails here with
            // ClassCastException, which is wrapped like any access error.
            return cls.cast(field.get(obj));
        }
        catch (Exception exception) {
            throw new y_2("Failed to get value of field " + field.getName() + " of type " + obj.getClass().getName() + " on object of type " + cls.getName(), exception);
        }
    }

    @Override
    public void onSuccess() {
    }

    public void setFieldValue(Object obj) {
        Field field = (Field) this.secondary;
        Object obj2 = this.primary;
        try {
            // Sets the field on the object in primary; any exception, such as a type mismatch or
            // an access failure, is rethrown wrapped with the field name.
            field.set(obj2, obj);
        } catch (Exception exception) {
            throw new y_2("Failed to set value of field " + field.getName() + " of type " + obj2.getClass().getName() + " on object of type " + ((Class) this.tertiary).getName(), exception);
        }
    }

    @Override
    public void requestPermission() {
    }

    /**
     * Stores the three slots as given, for the roles that read them directly.
     */
    public DialogShower(Object obj, Object obj2, Object obj3) {
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    public DialogShower(String intentOb, Data parsedData) {
        // The fresh Bundle collects what b, c, e, f, g and h copy; with prefix "p_" the key
        // "count" is read as "p_count" and written as "count".
        this.tertiary = new Bundle();
        this.primary = intentOb;
        this.secondary = parsedData;
    }

    public DialogShower() {
        new android.os.Handler(android.os.Looper.getMainLooper());

        // prepares the ad request and loader unless ads are suppressed
        if (!AppUtils.isAdsSuppressed(DictionaryApplication.instance.getCurrentActivity())) {
            // In a newly built object both slots start null, so the request is built and the
            // callback created whenever ads are not suppressed; nothing loads until refresh.
            if ((AdRequest) this.secondary == null) {
                AdRequest request = AppUtils.buildAdRequest(DictionaryApplication.instance.getCurrentActivity());
                secondary = request;
            }

            if ((InterstitialAd) this.primary == null) {
                tertiary = new PresenterHolder(this, 1);
            }
        }
    }

    public DialogShower(Object obj, Block block) {
        this.primary = obj;
        this.secondary = block;
        this.tertiary = l_2.c;
    }

    /**
     * Leaves all three slots null.
     */
    public DialogShower(int i) {
    }
}
