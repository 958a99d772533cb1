/*
 * Builds and fills the wallpaper settings screen inside ActivitySettings. onCreateView inflates
 * the layout once, caches it in rootView, sizes the labels from the shared SettingsCache, and then
 * either calls loadSettings at once or posts a task on the activity's handler. loadSettings reads
 * each stored preference through PrefUtils and writes it into the matching switch, checkbox or
 * label by calling the small update methods. Those methods can also be called alone to refresh one
 * row after its value changes. Every update method dereferences rootView, so none may run before
 * the view has been created. onDetach unhooks the cached view from its parent so the next
 * onCreateView can hand the same view back.
 */
package app.dictionary.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.WallpaperBackgroundLoader;

import com.bddroid.android.bosnian.R;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.activity.ActivitySettings;

public class WallpaperSettingsFragment extends Fragment{
	
	/**
	 * Inflated on the first onCreateView and returned by every later call; null until then.
	 */
	public View rootView;
	
	/**
	 * These start as dp values (6 and 1) and are replaced by their pixel equivalents on the first
	 * view creation. That conversion only runs while rootView is null, so it happens once per
	 * instance.
	 */
	public int largeTextSize = 6;
	public int smallTextSize = 1;
	
	public WallpaperBackgroundLoader listHelper;
	
	public com.solrivo.android.main.utility.SettingsCache fontConfig;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Fetched here because onCreate runs before onCreateView, which reads its size fields for
		// every label.
		fontConfig = com.solrivo.android.main.utility.SettingsCache.getInstance(getActivity());
	}

	/**
	 * The fragment registers itself on the activity on every call, even when the cached view is
	 * returned, so the activity's wallpaperFragment field always points at this instance.
	 */
	@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		((ActivitySettings)getActivity()).wallpaperFragment=this;
		
		// reuse the view inflated earlier
		if(rootView != null){
            // Returning early also skips the dp conversion and the resizing below, which were
            // already applied to this view.
            return rootView;
        }
				
		largeTextSize = com.solrivo.android.main.utility.AppUtils.dpToPx(getResources(), largeTextSize);
		smallTextSize = com.solrivo.android.main.utility.AppUtils.dpToPx(getResources(), smallTextSize);
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView =  inflater.inflate(R.layout.wal_setting, container,false); 
		
		// Values are loaded right away only when the activity's initialTab is -1 or 3. For any
		// other tab, a WallpaperResetTask is posted on the activity's handler with a 30 ms delay
		// instead of loading now.
		if(((ActivitySettings)getActivity()).initialTab == -1 || ((ActivitySettings)getActivity()).initialTab ==3)
    		loadSettings();
		else
			((ActivitySettings)getActivity()).handler.postDelayed( new WallpaperResetTask(this, 0), 30L);
		
		
		((TextView)rootView.findViewById(R.id.set_as)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemTitleSize);
		((TextView)rootView.findViewById(R.id.short_description)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemSmallSize);

		// COMPLEX_UNIT_PX makes setTextSize treat the SettingsCache values as pixels, so they are
		// applied without further scaling. Each row's title takes the title size and its second
		// line the small size.
		TextView favorite = (TextView) rootView.findViewById(R.id.walpaper_favorite);
		TextView history = (TextView) rootView.findViewById(R.id.walpaper_history);
		TextView gre = (TextView) rootView.findViewById(R.id.walpaper_gree);
		TextView toefl = (TextView) rootView.findViewById(R.id.walpaper_toefl);
		TextView log_view = (TextView) rootView.findViewById(R.id.walpaper_logview);
		
		favorite.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemTitleSize);
        history.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemSmallSize);
        gre.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemTitleSize);
        toefl.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemSmallSize);
        log_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemTitleSize);

        TextView tv_time_frame = (TextView)rootView.findViewById(R.id.tv_time_frame);
        TextView tv_sort_frame = (TextView)rootView.findViewById(R.id.tv_sort_frame);

        tv_time_frame.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemTitleSize);
        tv_sort_frame.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemTitleSize);


		TextView english_meaning = (TextView) rootView.findViewById(R.id.include_english_meaning);
        TextView example = (TextView) rootView.findViewById(R.id.include_example);
        english_meaning.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemTitleSize);
        example.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemSmallSize);

        // The labels beside each maximum use the small size, and the count values themselves use
        // the description size.
        TextView wall_max_verb = (TextView) rootView.findViewById(R.id.wall_max_verb);
        TextView max_verb = (TextView) rootView.findViewById(R.id.max_verb);
        wall_max_verb.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemSmallSize);
        max_verb.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemDescriptionSize);

        TextView wall_max_noun = (TextView) rootView.findViewById(R.id.wall_max_noun);
        TextView max_noun = (TextView) rootView.findViewById(R.id.max_noun);
        wall_max_noun.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemSmallSize);
        max_noun.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemDescriptionSize);

        TextView wall_max_adjective = (TextView) rootView.findViewById(R.id.wall_max_adjective);
        TextView max_adjective = (TextView) rootView.findViewById(R.id.max_adj);
        wall_max_adjective.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemSmallSize);
        max_adjective.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemDescriptionSize);


        TextView wall_max_adverb = (TextView) rootView.findViewById(R.id.wall_max_adverb);
        TextView max_adverb = (TextView) rootView.findViewById(R.id.max_adverb);
        wall_max_adverb.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemSmallSize);
        max_adverb.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemDescriptionSize);


        TextView include_synonym = (TextView) rootView.findViewById(R.id.include_synonym);
        TextView max_synonym = (TextView) rootView.findViewById(R.id.max_synonym);
        include_synonym.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemSmallSize);

        TextView include_antonym = (TextView) rootView.findViewById(R.id.include_antonym);
        TextView max_antonym = (TextView) rootView.findViewById(R.id.max_antonym);
        include_antonym.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemSmallSize);

        TextView top_margin = (TextView) rootView.findViewById(R.id.top_margin);
        TextView bottom_margin = (TextView) rootView.findViewById(R.id.bottom_margin);

        TextView margin_top = (TextView) rootView.findViewById(R.id.margin_top);
        TextView margin_bottom = (TextView) rootView.findViewById(R.id.margin_bottom);

        TextView background = (TextView) rootView.findViewById(R.id.background);
        TextView text_size = (TextView) rootView.findViewById(R.id.text_size);

        top_margin.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemSmallSize);
        bottom_margin.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemSmallSize);
        margin_top.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemSmallSize);
        margin_bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemSmallSize);
        background.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemSmallSize);
        text_size.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemSmallSize);

        TextView tv_screen_on = (TextView) rootView.findViewById(R.id.tv_screen_on);
        TextView tv_onSwipe = (TextView) rootView.findViewById(R.id.tv_onSwipe);
        TextView tv_periodically = (TextView) rootView.findViewById(R.id.tv_periodically);

        tv_screen_on.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemTitleSize);
        tv_onSwipe.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemTitleSize);
        tv_periodically.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemTitleSize);


        TextView et_time = (TextView) rootView.findViewById(R.id.et_time);
        TextView btn_unit = (TextView) rootView.findViewById(R.id.btn_unit);

        et_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemSmallSize);
        btn_unit.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontConfig.settingScreenItemSmallSize);


        return rootView;
	}
	
	
	
	/**
	 * Android throws IllegalStateException when a view that still has a parent is added to another
	 * one. The cached rootView is therefore removed from its old container here, before
	 * onCreateView returns it again. Any failure during removal is only logged.
	 */
	@Override
	public final void onDetach() {
		super.onDetach();
		
		// detach the cached view from its old parent
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                try {
                    ((ViewGroup) parent).removeView(rootView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
	}
	
	
	/**
	 * Requires rootView to exist. Each preference is read with its default and written into the
	 * matching control; K4 is handled by updateEnglishLayout, which also shows or hides the
	 * English section.
	 */
	public final void loadSettings() {
        
        View scroller = (View)rootView.findViewById(R.id.scroller);

        Checkable switch_wallpaper_enable = (Checkable) rootView.findViewById(R.id.switch_wallpaper_enable);
        // The enable switch reflects whether the app's own wallpaper is active as reported by
        // AppUtils, not a stored preference.
        switch_wallpaper_enable.setChecked(com.solrivo.android.main.utility.AppUtils.isOwnWallpaperActive(getActivity()));
        boolean include_synonym=com.solrivo.android.main.utility.PrefUtils.getBoolean(getActivity(), "K2",false);
        ((android.widget.CompoundButton) rootView.findViewById(R.id.cb_synonym)).setChecked(include_synonym);
        updateEnglishLayout();
        ((android.widget.CompoundButton) rootView.findViewById(R.id.cb_example)).setChecked(com.solrivo.android.main.utility.PrefUtils.getBoolean(getActivity(), "K1", false));
        boolean include_antonym=com.solrivo.android.main.utility.PrefUtils.getBoolean(getActivity(), "K3",false);
        ((android.widget.CompoundButton) rootView.findViewById(R.id.cb_antonym)).setChecked(include_antonym);

        ((android.widget.CompoundButton) rootView.findViewById(R.id.cb_periodic)).setChecked(com.solrivo.android.main.utility.PrefUtils.getBoolean(getActivity(), "eachinterval",true));
        ((android.widget.CompoundButton) rootView.findViewById(R.id.cb_swipe)).setChecked(com.solrivo.android.main.utility.PrefUtils.getBoolean(getActivity(), "swiping",true));
        ((android.widget.CompoundButton)rootView.findViewById(R.id.cb_screen_on)).setChecked(com.solrivo.android.main.utility.PrefUtils.getBoolean(getActivity(), "screenon", false));
        
        // Each of these shows a stored count, or All when the value is zero or less.
        updateMaxNoun();
        updateMaxVerb();
        updateMaxAdverb();
        updateMaxAdjective();
        
            // Both margins are displayed as ten times the stored value.
            updateMarginTop();
            updateMarginBottom();            
                
        applyTextSizes();
        final View bg = (View)rootView.findViewById(R.id.wlp_background);
        // The task is queued on the background view's message queue, so it runs later on the UI
        // thread rather than inside loadSettings.
        bg.post(new com.google.firebase.components.WordOfTheDayTask(22, this, bg, false)); 
        
        setStatusTextColor();
        applyTitleColor();
        
        
        updateEachInterval();
        		
        
        // The time unit is stored as a multiplier with default 1. A value of 1 shows seconds and
        // 60 shows minutes; any other value, such as 3600, falls through to hours.
        int saveddata = com.solrivo.android.main.utility.PrefUtils.getInt(getActivity(), 1,"timeunit");

        if(saveddata==1)
            ((TextView)rootView.findViewById(R.id.btn_unit)).setText(getString(R.string.second));
        else if(saveddata==60)
            ((TextView)rootView.findViewById(R.id.btn_unit)).setText(getString(R.string.minute));
        else
            ((TextView)rootView.findViewById(R.id.btn_unit)).setText(getString(R.string.hour));
       
        updateMaxAntonym();
        updateMaxSynonym();
        // The stored index defaults to 1, and selectRadioButton writes it back under k101 before
        // checking the buttons.
        selectRadioButton(com.solrivo.android.main.utility.PrefUtils.getInt(getActivity(), 1, "k101"));
		updateTimeFrame(com.solrivo.android.main.utility.PrefUtils.getInt(getActivity(), 0, "k102"));
		// The set-as-wallpaper row is shown only when the activity's intent carries a tab extra;
		// the extra's value is not read here.
		if(!getActivity().getIntent().hasExtra("tab")) {
			rootView.findViewById(R.id.set_wall_paper_layout).setVisibility(View.GONE);
		}
		// The default index 0 shows Word Asc.
		updateSortOrder(com.solrivo.android.main.utility.PrefUtils.getInt(getActivity(), 0, "b14"));

    }

    /**
     * This TextView may be absent from the layout, so the lookup result is checked before use. The
     * default is 8, and a stored value of 0 or less shows All: 8 gives 8, 0 gives All.
     */
    public final void updateMaxAntonym() {
        TextView tv = ((TextView)rootView.findViewById(R.id.max_antonym));
		if(tv==null) return;
        int max = com.solrivo.android.main.utility.PrefUtils.getInt(getActivity(), 8, "k35");
        String max_str = "All";
        if(max>0)
            max_str = max +"";
        tv.setText(max_str);
    }
    
    /**
     * Same null check and All rule as updateMaxAntonym, read from key k34 with default 8.
     */
    public final void updateMaxSynonym() {
        TextView tv = ((TextView)rootView.findViewById(R.id.max_synonym));
		if(tv==null) return;
        int max = com.solrivo.android.main.utility.PrefUtils.getInt(getActivity(), 8, "k34");
        String max_str = "All";
        if(max>0)
            max_str = max +"";
        tv.setText(max_str);
    }
    
    
    /**
     * Keeps the checkbox and the English section in step with K4. When the key is unset, the box
     * is unchecked and the section is GONE, which also removes it from the layout.
     */
    public final void updateEnglishLayout(){
        if(com.solrivo.android.main.utility.PrefUtils.getBoolean(getActivity(), "K4",false)){
            ((android.widget.CompoundButton) rootView.findViewById(R.id.cb_english)).setChecked(true);
            rootView.findViewById(R.id.english_layout).setVisibility(View.VISIBLE);
        }
        else{
            ((android.widget.CompoundButton) rootView.findViewById(R.id.cb_english)).setChecked(false);
            rootView.findViewById(R.id.english_layout).setVisibility(View.GONE);
        }
    }
    
    /**
     * The default comes from getDefaultLineBase. The figure shown is ten times the stored value,
     * so a stored 3 displays 30.
     */
    public final void updateMarginTop(){
        int margin_top = 10*com.solrivo.android.main.utility.PrefUtils.getInt(getActivity(), com.solrivo.android.main.utility.PrefUtils.getDefaultLineBase(getActivity()), "K8");        
        ((TextView)rootView.findViewById(R.id.margin_top)).setText(margin_top+"");
    }
    
    /**
     * The default is 2, so an unset value displays 20.
     */
    public final void updateMarginBottom(){
        int margin_bottom = 10*com.solrivo.android.main.utility.PrefUtils.getInt(getActivity(), 2, "K9");   
        ((TextView)rootView.findViewById(R.id.margin_bottom)).setText(margin_bottom+"");
    }
    
    
    /**
     * The default is 5. A stored value of 0 or below shows All instead of a number: 7 shows 7, 0
     * shows All.
     */
    public final void updateMaxNoun() {
        int max = com.solrivo.android.main.utility.PrefUtils.getInt(getActivity(), 5, "K24");
        String max_str = "All";
        if(max>0)
            max_str = max +"";
        ((TextView)rootView.findViewById(R.id.max_noun)).setText(max_str);
    }
    
    /**
     * Same rule as updateMaxNoun, read from key K5.
     */
    public final void updateMaxVerb() {
        int max = com.solrivo.android.main.utility.PrefUtils.getInt(getActivity(), 5, "K5");
        String max_str = "All";
        if(max>0)
            max_str = max +"";
        ((TextView)rootView.findViewById(R.id.max_verb)).setText(max_str);
    }
    
    
    /**
     * Same rule as updateMaxNoun, read from key K7.
     */
    public final void updateMaxAdjective() {
        int max = com.solrivo.android.main.utility.PrefUtils.getInt(getActivity(), 5, "K7");
        String max_str = "All";
        if(max>0)
            max_str = max +"";
        ((TextView)rootView.findViewById(R.id.max_adj)).setText(max_str);
    }
    
    
    /**
     * Same rule as updateMaxNoun, read from key K6.
     */
    public final void updateMaxAdverb() {
        int max = com.solrivo.android.main.utility.PrefUtils.getInt(getActivity(), 5, "K6");
        String max_str = "All";
        if(max>0)
            max_str = max +"";
        ((TextView)rootView.findViewById(R.id.max_adverb)).setText(max_str);
    }
    
    
    /**
     * The default of 10 gives the text On Every 10; the unit is shown separately on btn_unit.
     */
    public final void updateEachInterval() {
        ((TextView)rootView.findViewById(R.id.et_time)).setText("On Every " +com.solrivo.android.main.utility.PrefUtils.getInt(getActivity(), 10,"time")+"");
    }
    
    
    /**
     * One colour, read from k39, tints the title text and both side symbols. The default -1 is the
     * colour int 0xFFFFFFFF, which is opaque white.
     */
    public final void applyTitleColor(){
        
    	((TextView)rootView.findViewById(R.id.text_title)).setTextColor(com.solrivo.android.main.utility.PrefUtils.getInt(getActivity(), -1,"k39"));
        
		ImageView leftSymbol = (ImageView) rootView.findViewById(R.id.symbol_left);
		leftSymbol.setColorFilter(com.solrivo.android.main.utility.PrefUtils.getInt(getActivity(), -1,"k39"));
		
		ImageView rightSymbol = (ImageView) rootView.findViewById(R.id.symbol_right);
		rightSymbol.setColorFilter(com.solrivo.android.main.utility.PrefUtils.getInt(getActivity(), -1,"k39"));
    }
    
    /**
     * The default -1 gives opaque white. The try block means a missing status view, or one that is
     * not a TextView, is logged rather than crashing loadSettings.
     */
    public final void setStatusTextColor(){
        
        try {
            ((TextView)rootView.findViewById(R.id.text_status)).setTextColor(com.solrivo.android.main.utility.PrefUtils.getInt(getActivity(), -1,"K11"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    
    /**
     * The fallback size comes from fitTextSize, measured on a fixed sample phrase. A pixel size
     * stored under K12 overrides it, and both the status text and the title read that same key.
     */
    public final void applyTextSizes() {
        int validTextSize = com.solrivo.android.main.utility.AppUtils.fitTextSize(getActivity(), "destroy completely; damage irreparably;destroy");  
        float initProgress;
        TextView tv;
        
        tv =(TextView)rootView.findViewById(R.id.text_status);      
        initProgress = com.solrivo.android.main.utility.PrefUtils.getInt(getActivity(), validTextSize,"K12");        
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, initProgress);
        
        tv =(TextView)rootView.findViewById(R.id.text_title);       
        validTextSize = com.solrivo.android.main.utility.AppUtils.fitTextSize(getActivity(), "destroy completely; damage irreparably;destroy");  
        initProgress = com.solrivo.android.main.utility.PrefUtils.getInt(getActivity(), validTextSize,"K12");        
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, initProgress);
    }

	/**
	 * key must be 0 to 4, indexing rb_favorite, rb_history, rb_log, rb_toefl and rb_gre in that
	 * order; any other value throws ArrayIndexOutOfBoundsException. The key is stored under k101
	 * first, then exactly one button is checked and the rest are cleared, so key 2 checks only
	 * rb_log.
	 */
	public final void selectRadioButton(int key) {
		com.solrivo.android.main.utility.PrefUtils.putInt(getActivity(), key, "k101");
		CompoundButton favorite = (CompoundButton)rootView.findViewById(R.id.rb_favorite);
		CompoundButton history = (CompoundButton)rootView.findViewById(R.id.rb_history);
		CompoundButton log_view = (CompoundButton)rootView.findViewById(R.id.rb_log);
		CompoundButton toefl = (CompoundButton)rootView.findViewById(R.id.rb_toefl);
		CompoundButton gre = (CompoundButton)rootView.findViewById(R.id.rb_gre);

		android.widget.CompoundButton[] btnArray = {favorite, history, log_view, toefl, gre};
		boolean[] stateArray = {false, false, false, false, false};
		stateArray[key] = true;
		for(int i=0; i<btnArray.length; i++) {
			btnArray[i].setChecked(stateArray[i]);
		}
	}

	/**
	 * index selects a label from AppUtils.getTimeRangeLabels and must lie within that array.
	 */
	public final void updateTimeFrame(int index) {
		((TextView)rootView.findViewById(R.id.tv_time_frame)).setText("Time Frame - "+ com.solrivo.android.main.utility.AppUtils.getTimeRangeLabels()[index]);
	}

	/**
	 * index must be 0 to 4; for example, 3 gives Sort Order - Time Desc, and any other value
	 * throws.
	 */
	public final void updateSortOrder(int index){
		CharSequence[] sort_order_str = {"Word Asc", "Word Desc", "Time Asc", "Time Desc", "Random Order"};
		((TextView)rootView.findViewById(R.id.tv_sort_frame)).setText("Sort Order - " + sort_order_str[index].toString());
	}
}
