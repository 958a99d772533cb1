/*
 * Base activity that shows bottom-sheet dialogs for a word and its meaning, and reads them aloud
 * with two TextToSpeech engines. initializeTTSParameter creates tts1, which the callers here use
 * for the headword, and tts2, which they use for the meaning. It also creates a shared params map
 * whose utterance id each speak handler rewrites before calling speakInstantWord. An id of the
 * form couple:<meaning> makes onCompletedUtterance speak the meaning on tts2 after tts1 finishes,
 * and dead_end ends that chain. Sheets are built through populateBottomSheeDialog and
 * showBottomSheetDialog, which keep the current dialog in mBottomSheetDialog; the copy/share sheet
 * fills a list adapter whose item positions the speak helpers read back.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.SimpleListAdapter;
import app.model.WordPair;

import com.bddroid.android.bosnian.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import drawable.RoundedBackground;
import app.support.DialogShower;
import app.support.PresenterHolder;
import nativeads.NativeAdLoader;
import com.rey.material.app.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BottomSheetActivity extends BannerAppCompatActivity {
    protected static final String PRON_COUPLE = "couple";
    /**完成前一个句子发音*/
    protected static final String PRON_DEAD_END = "dead_end";
    /**
     * Both engines stay null until initializeTTSParameter runs; speakInstantWord shows an install
     * toast instead of speaking when it is given a null engine.
     */
    protected TextToSpeech tts1, tts2;
    /**
     * Shared and mutable: every speak path overwrites its utterance id just before speaking. While
     * it is null, the speak handlers that check it return without doing anything.
     */
    protected HashMap<String, String> params = null ;
    /**
     * Holds the view of the most recently populated sheet. checkBottomSheetEmptyText and the SDK
     * 35 insets branch only act once this is set.
     */
    protected View dialogViewReminder;
    protected static final int REQ_TTS_STATUS_CHECK = 101;
    public static final int REQ_STATUS_SETTINGS = 103;
    protected BottomSheetDialog mBottomSheetDialog;

    /**
     * Created in showCopyShare; its items come from addEngBangPairInList, so index 0 is normally
     * the word and index 1 the meaning.
     */
    SimpleListAdapter bottomSheelListAdapter;
    private NativeAdLoader singleNativeLoader;

    @Override
    public void onDestroy() {
        // Any exception from the superclass teardown is printed and swallowed, so the activity
        // does not crash while being destroyed.
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroyTts(){
        destroyTts(tts1);
        destroyTts(tts2);
    }

    /**
     * stop() ends any speech in progress before shutdown() releases the engine; a failure in
     * either call is only printed.
     */
    public void destroyTts(TextToSpeech ttsv) {
        if (ttsv != null){
            try {
                ttsv.stop();
                ttsv.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onActivityResult(int req, int resultCode, Intent data) {
        super.onActivityResult(req, resultCode, data);
        // Only the settings request code is handled here. It rebuilds tts1 so a change made in the
        // TTS settings takes effect, while tts2 is left as it was.
        if(req == REQ_STATUS_SETTINGS){
            destroyTts(tts1);
            tts1 = new TextToSpeech(BottomSheetActivity.this, new TtsInitListener(BottomSheetActivity.this , true));
        }
    }

    public void addEngBangPairInList(List<String> list, WordPair pair) {
        addEngBangPairInList(list , pair.english , pair.meaning);
    }

    /**
     * Adds up to three entries in a fixed order: word, meaning, then "word - meaning". For
     * example, ("cat", "mačka") gives ["cat", "mačka", "cat - mačka"]. A null argument drops its
     * own entry and the combined one, which shifts the positions that the speak handlers read.
     */
    public void addEngBangPairInList(List<String> list , String english , String bangla  ){
        if(english != null)
            list.add(english);
        if(bangla != null)
            list.add(bangla);
        if(english != null && bangla != null)
            list.add(english+" - "+bangla);
    }

    public void onCloseBottomSheet(final View view) {
        dissmissBottomSheet();
    }

    public void onCopyTextClick(final View view) {
        // The label is looked up among the clicked view's siblings, so the button must share a
        // parent with a view whose id is label.
        ViewGroup pg = (ViewGroup)view.getParent();
        TextView tv = pg.findViewById(R.id.label);
        AppUtils.copyToClipboard(BottomSheetActivity.this , tv.getText());
        dissmissBottomSheet();
    }

    public void onShareTextClick(final View view) {
        ViewGroup pg = (ViewGroup)view.getParent();
        TextView tv = pg.findViewById(R.id.label);
        AppUtils.shareText(BottomSheetActivity.this , tv.getText().toString());
        dissmissBottomSheet();
    }

    public void initializeTTSParameter(){
        // Existing engines are shut down first, so calling this again does not leave the earlier
        // engines bound.
        destroyTts();
        params = new HashMap<String, String>();
        // Seeds the id with a value that is neither couple nor dead_end; the speak paths replace
        // it before each utterance.
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID , "eng");
        tts1 = new TextToSpeech(BottomSheetActivity.this, new TtsInitListener(BottomSheetActivity.this , true));
        tts2 = new TextToSpeech(BottomSheetActivity.this, new TtsInitListener(BottomSheetActivity.this , false));
    }

    public void setProgressListener(TextToSpeech ttsv){
        if(ttsv == null){
            return;
        }
        ttsv.setOnUtteranceProgressListener(new TtsProgressListener2(BottomSheetActivity.this));
    }

    public void  checkBottomSheetEmptyText(CharSequence text , View videView){
        // Returns without change when no sheet has been populated yet. A blank or whitespace-only
        // text hides the given view, and any other text shows it.
        if(text == null || dialogViewReminder == null){
            return;
        }
        if(text.toString().trim().isEmpty()){
            videView.setVisibility(View.GONE);
        }else{
            videView.setVisibility(View.VISIBLE);
        }
    }

    public void onInit(int initStatus, TextToSpeech ttsv) {
        // On success only the progress listener is attached. That listener is what lets utterance
        // completions reach the chaining logic.
        if (initStatus ==  TextToSpeech.SUCCESS) {
            if (ttsv != null) {
                try {
                    setProgressListener(ttsv);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }else {
            // On failure this asks the system to check its TTS data. If no activity can handle
            // that request, a toast is shown, but only while the a16 preference is true, which it
            // is by default.
            try {
                Intent intent = new Intent();
                intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                startActivityForResult(intent, REQ_TTS_STATUS_CHECK);
            }catch (Exception e) {
                if(PrefUtils.getBoolean(BottomSheetActivity.this , "a16" , true)){
                    AppUtils.showToast(BottomSheetActivity.this , 1 , "Sorry, We could not check text to speech engine");
                }
            }
        }
    }

    public void populateBottomSheeDialog(View io_view) {
        // Each call creates a new dialog and replaces the reference in mBottomSheetDialog, so
        // callers must go through this before using the dialog.
        dialogViewReminder = io_view;
        mBottomSheetDialog = new BottomSheetDialog(BottomSheetActivity.this);
        RoundedBackground rbd = new RoundedBackground();
        io_view.setBackground(rbd);
        mBottomSheetDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        mBottomSheetDialog.setOnDismissListener(new DismissListener(BottomSheetActivity.this , 0));
    }


    /**Shows the pair in a full screen sheet dialog.*/
    public void showDialogWithPair(WordPair pair) {
        // After show(), the sheet height is changed to fill the screen. The list is then filled on
        // a new thread, with the pair and a callback listener passed in.
        View ioView =  showBottomSheetDialog(R.layout.full_screen_recycleview_dialog , true);
        RecyclerView rv_normalList = (RecyclerView) ioView.findViewById(R.id.recycler_view);
        mBottomSheetDialog.heightParam(RecyclerView.LayoutParams.MATCH_PARENT);
        ioView.findViewById(R.id.cross_view).setOnClickListener(new ClickActionListener(BottomSheetActivity.this ,  3));
        ActionCallbackListener listener = new ActionCallbackListener(BottomSheetActivity.this ,  2);
        new Thread(new androidx.appcompat.view.menu.f_2(BottomSheetActivity.this ,pair ,  listener ,rv_normalList ,  3)).start();
    }

    public boolean  dismissImmediately(){
        try {
            // Dismisses without animation and clears the reference. Errors, including a null
            // dialog, are only printed, and the method always returns false.
            mBottomSheetDialog.dismissImmediately();
            mBottomSheetDialog = null ;
        }catch(Exception eee){
            eee.printStackTrace();
        }
        return false;
    }

    public boolean dissmissBottomSheet() {
        try {
            // Returns true only when a showing dialog was actually dismissed. In every other case,
            // including errors, it returns false.
            if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()) {
                mBottomSheetDialog.dismiss();
                mBottomSheetDialog = null;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void onShareItemSpeakClick(View clicked) {
        // The parent's tag must be an Integer row position. Position 2 speaks the word on tts1 and
        // then chains the meaning, position 0 speaks only the word, and position 1 speaks the
        // meaning on tts2. Any other position updates the id but speaks nothing.
        int pos = (Integer) ((View)clicked.getParent()).getTag();
        if(params != null) {
            if(pos == 2){
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, PRON_COUPLE + ":" + getMeaningFromBottomSheet());
            }else {
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, PRON_DEAD_END);
            }
            if(pos == 0 || pos == 2) {
                speakInstantWord(bottomSheelListAdapter.items.get(0).toString(), tts1, params);
            }else if(pos == 1){
                speakInstantWord(bottomSheelListAdapter.items.get(1).toString(), tts2, params);
            }
        }
    }

    public void onMeaningSpeakerClick(String text) {
        if (params == null) return;
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, PRON_DEAD_END);
        speakInstantWord(text, tts2, params);
    }

    public void speakInstantWord(String wo , TextToSpeech ttsEng , HashMap<String , String> param){
        if (ttsEng == null) {
            AppUtils.showToast(BottomSheetActivity.this , 1 , "You need to install text to speech engine, Please do it to get this function working properly");
        }else{
            try {
                // QUEUE_FLUSH drops anything queued or playing on this engine. Because of that, a
                // new tap interrupts the current word instead of waiting for it to finish.
                ttsEng.speak(wo, TextToSpeech.QUEUE_FLUSH, param);
            }catch(Exception notavailable){
                AppUtils.showToast(BottomSheetActivity.this , 1 , "You need to install text to speech engine, Please do it to get this function working properly");
            }
        }
    }

    public abstract void dismissBottomSheet();


    public View showBottomSheetDialog(int viewId , boolean weWantToChangeOnApplyListner) {
        try {
            // Inflated with no parent, so the root layout parameters are not applied until the
            // dialog takes the view. Returns null if inflating or showing fails.
            View ioView = LayoutInflater.from(BottomSheetActivity.this).inflate(viewId, null);
            showBottomSheetDialog(ioView , weWantToChangeOnApplyListner);
            return ioView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public View showBottomSheetDialog(View iodialogviewRemin  , boolean weWantToChangeOnApplyListner) {
        try {
            // Must run before contentView, because it creates the dialog that mb refers to.
            populateBottomSheeDialog(iodialogviewRemin);
            BottomSheetDialog mb = mBottomSheetDialog;
            mb.contentView(iodialogviewRemin);
            mb.show();
            // The insets listener is installed only when the caller asks for it and the device
            // runs SDK 35 or higher. Every branch returns the same view.
            if(weWantToChangeOnApplyListner && Build.VERSION.SDK_INT >= 35) {
                View v = dialogViewReminder;
                if (v != null) {
                    ViewCompat.setOnApplyWindowInsetsListener(v, new androidx.core.util.BottomSheetInsetsListener(13));
                    return iodialogviewRemin;
                }else{
                    return iodialogviewRemin;
                }
            }else{
                return iodialogviewRemin;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  null;
    }

    /**Shows the copy/share sheet for the given pair.*/
    public void showCopyShare(WordPair pair) {
        if(pair == null)return;
        ArrayList<String> itemsLi = new ArrayList<String>();
        addEngBangPairInList(itemsLi , pair);
        // The list is empty only when both the word and its meaning are null.
        if(itemsLi.size() == 0){
            AppUtils.showToast(BottomSheetActivity.this , 1 , "No word to share/copy");
            return;
        }
        View iDialog = showBottomSheetDialog(R.layout.share_dialog_layout , false);
        // Each action button carries the pair as its tag, and the click handlers below cast that
        // tag back to WordPair.
        iDialog.findViewById(R.id.mic).setTag(pair);
        iDialog.findViewById(R.id.add).setTag(pair);
        iDialog.findViewById(R.id.remove).setTag(pair);
        iDialog.findViewById(R.id.search).setTag(pair);
        RecyclerView normalList = (RecyclerView) iDialog.findViewById(R.id.rv);
        RecyclerView.LayoutManager layoutManager;

        // Passed false above, so no insets listener is set on this sheet. The placeholder view at
        // the end pads it on SDK 35 and higher instead.
        layoutManager = new WrapContentLinearLayoutManager(LinearLayoutManager.VERTICAL );
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        normalList.setLayoutManager(layoutManager);
        normalList.addItemDecoration(new DividerItemDecoration(BottomSheetActivity.this, AppUtils.getDividerDrawable(BottomSheetActivity.this)));
        bottomSheelListAdapter = new SimpleListAdapter(BottomSheetActivity.this ,  itemsLi, R.layout.share_item);
        normalList.setAdapter(bottomSheelListAdapter);
        // Runs sheet work for this pair and dialog on a new thread; 0 is the mode that
        // SheetTaskRunnable receives.
        SheetTaskRunnable farunable = new SheetTaskRunnable(BottomSheetActivity.this,  pair,iDialog , 0);
        new Thread(farunable).start();
        if(Build.VERSION.SDK_INT >= 35){
            View pv = iDialog.findViewById(R.id.android15BottomBarPlaceHolder);
            pv.setVisibility(View.VISIBLE);
            // LayoutParams height is in pixels, so the 70 pixels take up a different physical size
            // depending on screen density.
            pv.getLayoutParams().height = 70;
        }
    }

    public boolean showCopyShare(View clicked) {
        String txtForLater = null ;
        try {
            // A null tag throws here; that error is printed, and the code falls back to the view's
            // own text.
            txtForLater = clicked.getTag().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            if(txtForLater == null || txtForLater.isEmpty()) {
                // This cast requires the view to be a TextView when it has no usable tag. If the
                // cast fails, the method returns true; on success it returns false.
                txtForLater = ((TextView)clicked).getText().toString();
            }
            UiTaskRunnable modifyClipboard = new UiTaskRunnable(BottomSheetActivity.this , txtForLater , 7);
            new Thread(modifyClipboard).start();
        }catch(Exception eee){
            eee.printStackTrace();
            return true;
        }
        return false;
    }

    public void onCopyWordClick(String english, String bangla) {
        WordPair pair = new WordPair(english , bangla);
        showCopyShare(pair);
    }

    /**
     * Does nothing when the word database cannot be opened. When true (the word is a favourite),
     * remove is shown and add hidden; when false, the reverse.
     */
    public void alterSheetFavIcon(View iDialog, boolean forReinert) {
        if(AppUtils.openWordDatabase(BottomSheetActivity.this) == null ){
            return;
        }
        if (forReinert == false) {
            iDialog.findViewById(R.id.add).setVisibility(View.VISIBLE);
            iDialog.findViewById(R.id.remove).setVisibility(View.GONE);
        } else {
            iDialog.findViewById(R.id.add).setVisibility(View.GONE);
            iDialog.findViewById(R.id.remove).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null when the adapter has not been created yet or holds fewer than two items, for
     * example when only the word or only the meaning was present.
     */
    public String getMeaningFromBottomSheet(){
        try{
            return bottomSheelListAdapter.items.get(1).toString();
        }catch(Exception ee){
            ee.printStackTrace();
        }
        return  null;
    }

    public void speakWord(String english, String bangla) {
        if (params == null) return;
        // Chains the meaning only when the b4 preference is on and a non-empty meaning is given;
        // otherwise only the word is spoken.
        if(PrefUtils.getBoolean(BottomSheetActivity.this , "b4" , false) && bangla != null && !bangla.isEmpty()){
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, PRON_COUPLE + ":" + bangla);
        }else{
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, PRON_DEAD_END);
        }
        speakInstantWord(english, tts1, params);
    }

    public void onSheetSearchClick(View clicked) {
        // Closed without animation first, because showDialogWithPair replaces mBottomSheetDialog
        // with a new dialog.
        dismissImmediately();
        WordPair pair = (WordPair)clicked.getTag();
        showDialogWithPair(pair);
    }

    public void onSheetMicClick(View view) {
        if(params == null) return;
        WordPair pair = null;
        if(PrefUtils.getBoolean(BottomSheetActivity.this , "b4" , false)){
            // Here the chained meaning comes from the adapter's second item, not from the tagged
            // pair, so it reflects the list currently shown.
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, PRON_COUPLE + ":" + getMeaningFromBottomSheet());
        }else{
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, PRON_DEAD_END);
        }
        try{
            pair = (WordPair)view.getTag();
        }catch(Exception ee){
            ee.printStackTrace();
            return;
        }
        speakInstantWord(pair.english, tts1, params);
    }

    public void onSheetAddToFavoriteClick(View clicked) {
        WordPair pair = (WordPair)clicked.getTag();
        // Mode 2 is used for adding and mode 1 for removing. The clicked view itself is handed to
        // the runnable.
        SheetTaskRunnable plusTaskRunnable = new SheetTaskRunnable(BottomSheetActivity.this, pair , clicked , 2);
        new Thread(plusTaskRunnable).start();
    }

    public void onSheetRemoveFromFavoriteClick(View clicked) {
        WordPair pair = (WordPair)clicked.getTag();
        SheetTaskRunnable rmTaskRunnable = new SheetTaskRunnable(BottomSheetActivity.this, pair , clicked , 1);
        new Thread(rmTaskRunnable).start();
    }

    public void onCompletedUtterance(String utteranceId) {
        // For "couple:mačka" the text after the first colon, "mačka", is spoken on tts2. The id is
        // first reset to dead_end, so when that second utterance completes it does not chain
        // again.
        if(utteranceId.startsWith(PRON_COUPLE)){
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, PRON_DEAD_END);
            String blaTxt = utteranceId.substring(utteranceId.indexOf(":") + 1);
            speakInstantWord(blaTxt, tts2, params);
        }
    }

    public void onAdsSupportClick(View clicked) {
        // lazily created shared interstitial holder
        if (DialogShower.instance == null) {
            // The check is repeated inside the lock, so two threads racing here still create only
            // one instance.
            synchronized (DialogShower.class) {
                if (DialogShower.instance == null) {
                    DialogShower.instance = new DialogShower();
                }
            }
        }
        DialogShower shower = DialogShower.instance;
        AdRequest adRequest = (AdRequest) shower.secondary;
        // An interstitial is loaded only when the holder carries both an AdRequest and a
        // PresenterHolder callback. The load uses the application context, not this activity.
        if (adRequest != null) {
            PresenterHolder callback = (PresenterHolder) shower.tertiary;
            if (callback != null) {
                InterstitialAd.load(DictionaryApplication.appContext, "ca-app-pub-0000000000000000/0000000000", adRequest, callback);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
