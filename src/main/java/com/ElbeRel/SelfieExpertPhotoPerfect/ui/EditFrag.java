/*
 * Loads a compressed copy of the image whose path arrives in the fragment arguments, shows it in a
 * GL surface view, and lets the user stack colour effects, stickers and text on it. Every tab
 * carries a tag that is either an Effect or a label string, and setViewsOnTabSelected uses that
 * tag to decide which panel to show. The filter adapter and seek bar change entries of the shared
 * effects array, and applyEffects joins them into one filter config for the surface. Stickers and
 * text live in a separate StickerView overlay. Saving draws that overlay over the surface's
 * filtered bitmap, writes a JPEG and opens the done screen, where a preloaded interstitial ad may
 * be shown.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.adapter.DrawAdapter;
import com.ElbeRel.SelfieExpertPhotoPerfect.adapter.FilterAdapter;
import com.ElbeRel.SelfieExpertPhotoPerfect.adapter.FontListAdapter;
import com.ElbeRel.SelfieExpertPhotoPerfect.baseclass.BaseActivity;
import com.ElbeRel.SelfieExpertPhotoPerfect.gpuImagePlusHelper.Effect;
import com.ElbeRel.SelfieExpertPhotoPerfect.gpuImagePlusHelper.EffectsHelper;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.DrawingsHelper;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.FontsHelper;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.AppUtilityMethods;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ICallBack;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ImageUtility;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.IOException;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.wysaid.view.ImageGLSurfaceView;

public class EditFrag extends Fragment {
    /**
     * Colour resource ids, not colour values: each is resolved through ContextCompat.getColor
     * before it tints selected tabs, normal tabs and buttons, or disabled controls.
     */
    private final int selectedColor = R.color.colorAccent;
    private final int normalColor = R.color.themeColor;
    private final int disabledColor = R.color.grey_dark;

    @BindView(R.id.ivSave)
    ImageView ivSave;
    @BindView(R.id.ivCompare)
    ImageView ivCompare;
    @BindView(R.id.ivResetAll)
    ImageView ivResetAll;
    @BindView(R.id.ivReset)
    ImageView ivReset;
    @BindView(R.id.sbValue)
    StartPointSeekBar sbValue;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.ivMain)
    ImageGLSurfaceView ivMain;
    @BindView(R.id.rvFilters)
    RecyclerView rvFilters;
    @BindView(R.id.rvDraw)
    RecyclerView rvDraw;
    @BindView(R.id.rvFonts)
    RecyclerView rvFonts;
    @BindView(R.id.flMain)
    View flMain;
    @BindView(R.id.bottomToolbar)
    View bottomToolbar;
    @BindView(R.id.seekBarsCont)
    View seekBarsCont;
    @BindView(R.id.tlBottomLayout)
    TabLayout tabLayout;
    @BindView(R.id.textSelected)
    EditText textSelected;
    @BindView(R.id.contTextMenu)
    View contTextMenu;
    @BindView(R.id.bottomActionButtons)
    View bottomActionButtons;
    @BindView(R.id.stickerView)
    StickerView stickerView;
    /**
     * Buffer that applyEffects reuses; it is cleared on each call rather than reallocated.
     */
    private StringBuilder stringBuilder;
    /**
     * Effect behind the current effect tab, set by setViewsOnTabSelected; the seek bar, reset
     * button, filter callback and showHideSeekBar all read or write this instance.
     */
    private Effect selectedEffect;
    private ImageUtility imageUtility;
    /**
     * Size of flMain measured after its first layout; while it is null, setImage has to wait for a
     * layout pass before it can size the image area.
     */
    private Point pointView;
    private Handler handler;
    private AppUtilityMethods utilityMethods;
    private String path;
    private FilterAdapter filterAdapter;
    /**
     * True when the done button should add a new text sticker, false when it should rewrite the
     * text of the current sticker.
     */
    private boolean isNewText;
    /**
     * Working bitmap from setImage; while it is null, the filter list, seek bar and save stay
     * hidden or do nothing.
     */
    private Bitmap originalBitmap;
    private DrawAdapter drawAdapter;
    /**
     * Last id delivered by the draw adapter, either a category id or a sticker drawable id,
     * depending on which list was showing.
     */
    private int res;
    /**
     * Snapshot of the sticker overlay taken in onDoneClick and drawn over the filtered result in
     * resultBitmapCallback.
     */
    private Bitmap stickerViewBitmap;
    private Toast toast;
    /**
     * Set by the surface-created callback; until then setEnableViews does not push the bitmap to
     * ivMain.
     */
    private boolean surfaceCreated;
    /**
     * The one shared array from EffectsHelper.effectConfigs: tabs, resets and applyEffects all
     * work on the same Effect instances, so each tab keeps its value when the user switches tabs.
     */
    private Effect[] effects;


    /**
     * Of these callbacks, only onStickerDoubleTapped has a body; all other sticker events are
     * ignored.
     */
    private StickerView.OnStickerOperationListener stickerOperationListener = new StickerView.OnStickerOperationListener() {
        @Override
        public void onStickerAdded(@NonNull Sticker sticker) {
        }

        @Override
        public void onStickerClicked(@NonNull Sticker sticker) {
        }

        @Override
        public void onStickerDeleted(@NonNull Sticker sticker) {
        }

        @Override
        public void onStickerDragFinished(@NonNull Sticker sticker) {
        }

        @Override
        public void onStickerZoomFinished(@NonNull Sticker sticker) {
        }

        @Override
        public void onStickerFlipped(@NonNull Sticker sticker) {
        }

        @Override
        public void onStickerEdit(@NonNull Sticker sticker) {
        }


        @Override
        public void onStickerDoubleTapped(@NonNull Sticker sticker) {
            if (sticker != null && sticker instanceof TextSticker) {
                // Marks this as an edit, so done rewrites this sticker instead of adding a new
                // one.
                isNewText = false;
                String text = ((TextSticker) sticker).getText();
                textSelected.setText(text);
                // Puts the caret after the last character so the user can keep typing.
                textSelected.setSelection(text.length());
                if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag() != getString(R.string.text)) {
                    // Switches to the last tab, which initTabs always adds as the text tab.
                    tabLayout.getTabAt(tabLayout.getTabCount() - 1).select();
                }
                showView(textSelected);
            }
        }

        @Override
        public void onStickerTouchedDown(@NonNull Sticker sticker) {
        }

        @Override
        public void onClickOutside() {
        }
    };
    private Toast exitToast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUtility = ImageUtility.getInstance();
        effects = EffectsHelper.effectConfigs;
        // Created on the thread that runs onCreate, which is the main thread, so the delayed
        // enable in setImage and the back-press timer run on the UI thread.
        handler = new Handler();
        utilityMethods = AppUtilityMethods.getInstance();
        path = getArguments().getString("SELECTED_IMAGES");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_edit, container, false);
        ButterKnife.bind(this, view);
        // Hides the host's banner ad, but only when the host is a MainActivity or a SubActivity.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showAdView(false);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).showAdView(false);
        }
        // Starts loading the interstitial now so it can be ready by the time a save finishes.
        loadInterStitial(getActivity());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the GL view's resources before the view hierarchy is torn down.
        ivMain.release();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared because a newly created view gets a new surface, and the old one is gone.
        surfaceCreated = false;
        // Press-and-hold compare: on press, the stickers are hidden and an empty config clears
        // every filter, so the original image shows. On release, the stickers return and all
        // effects are applied again. Returning true consumes the press so the release is delivered
        // here.
        ivCompare.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                stickerView.setVisibility(View.VISIBLE);
                ivCompare.setActivated(false);
                applyEffects();
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                stickerView.setVisibility(View.GONE);
                ivCompare.setActivated(true);
                ivMain.setFilterWithConfig("");
            }
            return true;
        });
        // Runs once the GL surface exists; it pushes the bitmap because setImage may have loaded
        // the image before the surface was ready.
        ivMain.setSurfaceCreatedCallback(() -> {
            surfaceCreated = true;
            Log.e("surfaceCreated", String.valueOf(surfaceCreated));
            ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
            ivMain.setImageBitmap(originalBitmap);
        });
        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL, false));
        // The adapter is kept in a field, so a recreated view reuses it and keeps its selection.
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter(getActivity(), progressBar, EffectsHelper.effects, new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    // The chosen filter's config and filter index are copied into the effect of
                    // the current tab, and its value is reset to the default. The seek bar range
                    // and the image are then refreshed, and the seek bar shows if the new config
                    // is not empty.
                    Effect effect = (Effect) object;
                    selectedEffect.setConfig(effect.getConfig());
                    selectedEffect.applyFilterIndex = effect.applyFilterIndex;
                    selectedEffect.reset();
                    updateSeekbar();
                    applyEffects();
                    showHideSeekBar(true);
                }
            });
            filterAdapter.blackText = true;
        }
        rvFilters.setAdapter(filterAdapter);

        rvDraw.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL, false));
        // A tap on a category opens its stickers; a tap on a sticker adds it to the image.
        drawAdapter = new DrawAdapter(getActivity(), DrawingsHelper.cat, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                res = (int) object;
                // A reference comparison: bgs is the category array itself only while the adapter
                // lists categories.
                if (drawAdapter.bgs == DrawingsHelper.cat) {
                    drawAdapter.isCenterCrop = false;
                    // Finds where the tapped id sits in the category array; an id that is not
                    // found leaves the index at 0 and opens the first category.
                    int categoryIndex = 0;
                    for (int i = 0; i < DrawingsHelper.cat.length; i++) {
                        if (res == DrawingsHelper.cat[i]) {
                            categoryIndex = i;
                            break;
                        }
                    }

                    // Index n selects sticker array cat(n+1), so index 0 gives cat1 and index 9
                    // gives cat10; an index above 9 leaves bgs unchanged. isCenterCrop was turned
                    // off above for the sticker items.
                    if (categoryIndex == 0) {
                        drawAdapter.bgs = DrawingsHelper.cat1;
                    } else if (categoryIndex == 1) {
                        drawAdapter.bgs = DrawingsHelper.cat2;
                    } else if (categoryIndex == 2) {
                        drawAdapter.bgs = DrawingsHelper.cat3;
                    } else if (categoryIndex == 3) {
                        drawAdapter.bgs = DrawingsHelper.cat4;
                    } else if (categoryIndex == 4) {
                        drawAdapter.bgs = DrawingsHelper.cat5;
                    } else if (categoryIndex == 5) {
                        drawAdapter.bgs = DrawingsHelper.cat6;
                    } else if (categoryIndex == 6) {
                        drawAdapter.bgs = DrawingsHelper.cat7;
                    } else if (categoryIndex == 7) {
                        drawAdapter.bgs = DrawingsHelper.cat8;
                    } else if (categoryIndex == 8) {
                        drawAdapter.bgs = DrawingsHelper.cat9;
                    } else if (categoryIndex == 9) {
                        drawAdapter.bgs = DrawingsHelper.cat10;
                    }
                    drawAdapter.notifyDataSetChanged();
                } else {
                    // The list already shows stickers, so the id is a drawable to add to the
                    // overlay.
                    addDrawableSticker(res);
                }
            }
        });
        rvDraw.setAdapter(drawAdapter);

        rvFonts.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false));
        FontListAdapter fontListAdapter = new FontListAdapter(getActivity(), new ICallBack() {
            @Override
            public void onComplete(Object object) {
                // A font pick changes only the currently selected sticker, and only if it is a
                // TextSticker; the object is a font asset path. replace and invalidate redraw the
                // sticker with the new typeface.
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {
                    Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), (String) object);
                    ((TextSticker) sticker).setTypeface(typeface);
                    stickerView.replace(sticker);
                    stickerView.invalidate();
                }
            }
        });
        rvFonts.setAdapter(fontListAdapter);

        // Adds over-scroll bounce to all three horizontal lists.
        OverScrollDecoratorHelper.setUpOverScroll(rvFilters, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        OverScrollDecoratorHelper.setUpOverScroll(rvDraw, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        OverScrollDecoratorHelper.setUpOverScroll(rvFonts, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        // The listener applies a value only when the drag ends; it does nothing while the thumb is
        // moving.
        sbValue.setOnSeekBarChangeListener(seekBarChangeListener);
        sbValue.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));


        // Selecting a tab tints it and shows its panel; unselecting only restores the normal tint.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabLayoutIconTint(true, tab);
                setViewsOnTabSelected(tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabLayoutIconTint(false, tab);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the sticker tab again while a sticker list is open goes back to the
                // category list.
                if (rvDraw.getVisibility() == View.VISIBLE && drawAdapter.bgs != DrawingsHelper.cat) {
                    drawAdapter.bgs = DrawingsHelper.cat;
                    drawAdapter.isCenterCrop = true;
                    drawAdapter.notifyDataSetChanged();
                }
            }
        });

        // Builds the tabs, then shows the panels for the first effect.
        initTabs();
        setViewsOnTabSelected(effects[0]);
        initToast();

        ContextCompat.getColor(getActivity(), R.color.themeColor);

        // Loads the image; setImage also resets every effect and enables the controls 500 ms
        // later.
        setImage(path);
        stickerView.setOnStickerOperationListener(stickerOperationListener);
    }

    /**
     * Turns the editing controls on or off together. Enabling pushes the bitmap to ivMain only
     * once the surface exists, shows the filter list and seek bar, selects tab 0 and gives the
     * other tabs the normal tint. Disabling hides those panels and tints every tab and button
     * grey.
     */
    private void setEnableViews(boolean enabled) {
        if (enabled && surfaceCreated) {
            if (originalBitmap != null) {
                ivMain.setImageBitmap(originalBitmap);
            }
        }
        int color = enabled ? ContextCompat.getColor(getActivity(), normalColor) : ContextCompat.getColor(getActivity(), disabledColor);
        if (enabled) {
            rvFilters.setVisibility(View.VISIBLE);
            showHideSeekBar(true);
        } else {
            rvFilters.setVisibility(View.GONE);
            showHideSeekBar(false);
        }
        ivResetAll.setEnabled(enabled);
        ivCompare.setEnabled(enabled);
        ivSave.setEnabled(enabled);
        ivResetAll.setColorFilter(color);
        ivCompare.setColorFilter(color);
        ivSave.setColorFilter(color);
        ivReset.setColorFilter(color);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (enabled) {
                if (i == 0) {
                    tab.select();
                    setTabLayoutIconTint(true, tab);
                } else {
                    setTabLayoutIconTint(false, tab);
                }
            } else {
                setTabLayoutIconTint(tab, color);
            }
        }
        // The code takes the tab layout's first child as the strip of tab views and enables or
        // disables each one, so tabs cannot be tapped while the controls are off.
        LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setEnabled(enabled);
        }
    }


    /**
     * Adds one tab per effect, in array order, followed by the sticker, square and text tabs. Tab
     * index 0 is therefore always the first effect, and the text tab is the last.
     */
    private void initTabs() {
        // Clears any existing tabs so that calling this again does not add duplicates.
        tabLayout.removeAllTabs();
        for (Effect effect : effects) {
            addTab(effect.name, effect.preRes, effect);
        }
        addTab(getString(R.string.sticker), R.mipmap.sticker, getString(R.string.sticker));
        addTab(getString(R.string.square), R.mipmap.squarefit, getString(R.string.square));
        addTab(getString(R.string.text), R.mipmap.tab_text, getString(R.string.text));
        // Hides every tab's flag icon.
        setTabFlag();
        // The tabs start disabled and grey until an image has been loaded.
        if (originalBitmap == null) {
            setEnableViews(false);
        } else {
            setEnableViews(true);
        }
    }


    /**
     * Each tab gets a custom view with an icon, a label and a flag icon tinted with the theme
     * colour. The tag is either an Effect or a label string, and setViewsOnTabSelected branches on
     * it.
     */
    private void addTab(String name, int icon, Object tag) {
        TabLayout.Tab tab = tabLayout.newTab();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tab_item, null);
        tab.setCustomView(view);
        ImageView ivTab = view.findViewById(R.id.ivTab);
        TextView tvTab = view.findViewById(R.id.tvTab);
        ImageView ivTabFlag = view.findViewById(R.id.ivFlag);
        ivTabFlag.setColorFilter(ContextCompat.getColor(getActivity(), R.color.themeColor));
        tvTab.setText(name);
        ivTab.setImageResource(icon);
        tab.setTag(tag);
        tabLayout.addTab(tab);
    }

    /**
     * Makes the flag of every tab invisible; applyEffects calls this after each change.
     */
    private void setTabFlag() {
        ImageView ivTabFlag;
        TabLayout.Tab tab;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tab = tabLayout.getTabAt(i);
            ivTabFlag = tab.getCustomView().findViewById(R.id.ivFlag);
            ivTabFlag.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses the accent colour for a selected tab and the theme colour otherwise.
     */
    private void setTabLayoutIconTint(boolean selected, TabLayout.Tab tab) {
        setTabLayoutIconTint(tab, selected ? ContextCompat.getColor(getActivity(), selectedColor) : ContextCompat.getColor(getActivity(), normalColor));
    }

    /**
     * Tints the tab's icon and label; the flag image is looked up but left unchanged.
     */
    private void setTabLayoutIconTint(TabLayout.Tab tab, int color) {
        ImageView ivTab = tab.getCustomView().findViewById(R.id.ivTab);
        TextView tvTab = tab.getCustomView().findViewById(R.id.tvTab);
        ImageView ivTabFlag = tab.getCustomView().findViewById(R.id.ivFlag);
        ivTab.setColorFilter(color);
        tvTab.setTextColor(color);
    }

    /**
     * Builds one reusable toast whose view is a styled TextView. API 23 (M) and later use the
     * one-argument setTextAppearance; older versions need the context overload.
     */
    private void initToast() {
        TextView tvToast = new TextView(getActivity());
        tvToast.setTextColor(ContextCompat.getColor(getActivity(), R.color.themeColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvToast.setTextAppearance(R.style.textWhite12DP);
        } else {
            tvToast.setTextAppearance(getActivity(), R.style.textWhite12DP);
        }
        toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        toast.setView(tvToast);
    }

    /**
     * With an anchor, the toast is placed at the anchor's screen position, moved right by half the
     * anchor's width minus half the text's width and down by half its height. Example: an anchor
     * at x 100 with width 60 and a text width of 40 gives x = 100 + 30 - 20 = 110. Without an
     * anchor, the toast is centred.
     */
    private void showToast(View anchor, String text) {
        TextView tvToast = (TextView) toast.getView();
        tvToast.setText(text);
        if (anchor != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            location[0] += (anchor.getRight() - anchor.getLeft()) / 2 - tvToast.getWidth() / 2;
            location[1] += (anchor.getBottom() - anchor.getTop()) / 2;
            toast.setGravity(Gravity.TOP | Gravity.LEFT, location[0], location[1]);
        } else {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }


    /**
     * Joins the non-empty configs in array order, separated by single spaces. For example, configs
     * "a", "" and "b" give "a" + " " + "b" + " ", and the trailing space is removed to leave "a
     * b". An all-empty array gives "", which clears the filters.
     */
    private void applyEffects() {
        if (stringBuilder == null) {
            stringBuilder = new StringBuilder();
        } else {
            stringBuilder.delete(0, stringBuilder.length());
        }

        for (Effect effect : effects) {
            String config = effect.getConfig();
            if (!TextUtils.isEmpty(config)) {
                stringBuilder.append(config).append(" ");
            }
        }

        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        ivMain.setFilterWithConfig(String.valueOf(stringBuilder));

        // Only the first effect can set the filter intensity, and only when it is a filter, has a
        // config and its value differs from its default.
        Effect baseEffect = effects[0];
        if (baseEffect.isFilter && !TextUtils.isEmpty(baseEffect.getConfig())
                && baseEffect.value != baseEffect.defaultValue) {
            ivMain.setFilterIntensity(baseEffect.value);
        }

        setTabFlag();
    }

    /**
     * Clears the config of every filter effect and resets the value of every effect.
     */
    private void initDefaultEffectValues() {
        for (Effect effect : effects) {
            if (effect.isFilter) {
                effect.setConfig("");
            }
            effect.reset();
        }
    }

    /**
     * Fits the image's aspect ratio into the view, filling its width first; the image height must
     * not be zero. Example: a 4000x3000 image has ratio 1.333, so in a 1080x1500 view it becomes
     * 1080x810. In a 1080x600 view, 810 is too tall, so the height becomes 600 and the width 600 *
     * 1.333 = 800.
     */
    private Point getWidthHeight(Point images, Point view) {
        float ratio = (float) images.x / (float) images.y;
        float width = view.x, height = view.x / ratio;
        if (height > view.y) {
            height = view.y;
            width = height * ratio;
        }
        return new Point((int) width, (int) height);
    }

    @SuppressWarnings("deprecation")
    private void setWidthHeight(final View view) {
        if (view == null) {
            return;
        }
        ViewTreeObserver vto = view.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT
                            >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    pointView = new Point(view.getWidth(), view.getHeight());
                    updateLayout(view);

                    bottomToolbar.getLayoutParams().height = imageUtility.getScreenWidthHeight(getActivity()).x / 3;
                }
            });
        }
    }

    /**
     * Needs both originalBitmap and pointView to be set, and resizes the view to the fitted size
     * of the image.
     */
    private void updateLayout(View view) {
        Point point;
        point = getWidthHeight(new Point(originalBitmap.getWidth(), originalBitmap.getHeight()), pointView);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = point.x;
        layoutParams.height = point.y;
        view.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.ivBack, R.id.ivSave, R.id.ivReset, R.id.ivResetAll, R.id.tvFont, R.id.tvColors, R.id.tvAddText, R.id.cancel, R.id.done})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivReset:
                // Resets only the effect of the current tab, then moves the seek bar and redraws
                // the image.
                selectedEffect.reset();
                setSbValueProgress();
                applyEffects();
                break;
            case R.id.ivResetAll:
                resetAll();
                break;
            case R.id.ivSave:
                onDoneClick();
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvFont:
                showView(rvFonts);
                break;
            case R.id.tvAddText:
                isNewText = true;
                textSelected.setText("");
                showView(textSelected);
                break;

            case R.id.done:
                // Done applies the typed text before returning to the text menu; cancel returns
                // without changing anything.
                addTextSticker();
                showView(contTextMenu);

                break;
            case R.id.cancel:
                showView(contTextMenu);
                break;
        }
    }

    /**
     * Makes only one bottom panel visible at a time. The text editor also shows the action buttons
     * and opens the keyboard. Any other view hides the keyboard and every panel, then shows just
     * the requested one; null, or an unknown view, leaves them all hidden.
     */
    private void showView(View view) {
        if (view == textSelected) {
            contTextMenu.setVisibility(View.GONE);
            textSelected.setVisibility(View.VISIBLE);
            bottomActionButtons.setVisibility(View.VISIBLE);
            rvFilters.setVisibility(View.GONE);
            rvFonts.setVisibility(View.GONE);
            rvDraw.setVisibility(View.GONE);
            utilityMethods.showKeyboard(getActivity(), textSelected);
        } else {
            utilityMethods.hideKeyboard(getActivity(), textSelected);
            contTextMenu.setVisibility(View.GONE);
            textSelected.setVisibility(View.GONE);
            bottomActionButtons.setVisibility(View.GONE);
            rvFilters.setVisibility(View.GONE);
            rvFonts.setVisibility(View.GONE);
            rvDraw.setVisibility(View.GONE);
            if (view == contTextMenu) {
                contTextMenu.setVisibility(View.VISIBLE);
            } else if (view == rvFilters) {
                rvFilters.setVisibility(View.VISIBLE);
            } else if (view == rvDraw) {
                rvDraw.setVisibility(View.VISIBLE);
            } else if (view == rvFonts) {
                rvFonts.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns every effect to its default, moves the seek bar, selects the first filter item and
     * scrolls to it, then redraws the image.
     */
    private void resetAll() {
        initDefaultEffectValues();
        setSbValueProgress();
        filterAdapter.setSelected(0);
        rvFilters.scrollToPosition(0);
        showHideSeekBar(true);
        applyEffects();
    }

    @OnLongClick({R.id.ivReset, R.id.ivResetAll, R.id.ivSave})
    boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.ivReset:
                showToast(view, getString(R.string.reset));
                return true;
            case R.id.ivResetAll:
                showToast(view, getString(R.string.resetAll));
                return true;
            case R.id.ivSave:
                showToast(view, getString(R.string.save));
                return true;
            default:
                return false;
        }
    }

    /**
     * Hides every panel, then branches on the tag type. An Effect tag becomes the selected effect;
     * its seek bar is set up, and the filter list is shown if it is a filter and an image is
     * loaded. A string tag selects the sticker, text or square mode.
     */
    private void setViewsOnTabSelected(Object tag) {
        showView(null);
        rvDraw.setVisibility(View.GONE);
        rvFilters.setVisibility(View.GONE);
        contTextMenu.setVisibility(View.GONE);
        if (tag instanceof Effect) {
            rvDraw.setVisibility(View.GONE);
            selectedEffect = (Effect) tag;
            updateSeekbar();
            if (selectedEffect.isFilter) {
                if (originalBitmap != null){
                    rvFilters.setVisibility(View.VISIBLE);
                }
            } else {
                rvFilters.setVisibility(View.GONE);
            }
            showHideSeekBar(true);
        } else if (tag instanceof String) {
            String label = (String) tag;
            showHideSeekBar(false);
            if (label.equals(getString(R.string.sticker))) {
                rvDraw.setVisibility(View.VISIBLE);
                // The sticker list always opens at the categories, even if a category was opened
                // before.
                if (rvDraw.getVisibility() == View.VISIBLE && drawAdapter.bgs != DrawingsHelper.cat) {
                    drawAdapter.bgs = DrawingsHelper.cat;
                    drawAdapter.isCenterCrop = true;
                    drawAdapter.notifyDataSetChanged();
                }
            } else if (label.equals(getString(R.string.text))) {
                contTextMenu.setVisibility(View.VISIBLE);
            } else if (label.equals(getString(R.string.square))) {
                // Square is an action, not a mode: it selects tab 0 again and opens the square-fit
                // screen with request code 102. That screen writes to a temp file in the external
                // cache. If the temp file cannot be created, only the stack trace is printed.
                tabLayout.getTabAt(0).select();
                File file = null;
                try {
                    file = File.createTempFile("temp", ".jpg", getActivity().getExternalCacheDir());
                    squareFit(getActivity(), path, file.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The host activity must be a BaseActivity, because the cast fails otherwise.
     */
    private void squareFit(Activity activity, String path, String outputPath) {
        ((BaseActivity) activity).launchSubActivityForResult(SquareFitFrag.class.getName(),
                SquareFitFrag.getBundle(path, outputPath), 102);
    }

    /**
     * A value is applied once, when the drag ends; releasing at the same value skips the redraw.
     */
    private StartPointSeekBar.OnSeekBarChangeListener seekBarChangeListener = new StartPointSeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(final StartPointSeekBar seekBar, final float progress) {
            if (seekBar == sbValue) {
                if (selectedEffect.value != progress) {
                    selectedEffect.value = progress;
                    applyEffects();
                }
            }
        }

        @Override
        public void onOnSeekBarValueChange(final StartPointSeekBar seekBar, final float progress) {
        }
    };

    /**
     * Sets the seek bar's range and start point from the selected effect, then moves the thumb to
     * its value.
     */
    private void updateSeekbar() {
        sbValue.setAbsoluteMinMaxValue(selectedEffect.min, selectedEffect.max, selectedEffect.defaultValue);
        setSbValueProgress();
    }

    private void setSbValueProgress() {
        sbValue.setProgress(selectedEffect.value);
    }

    /**
     * For show, the seek bar is hidden if the selected effect has an empty config, and shown if it
     * has a config and an image is loaded. With a config but no image, its visibility is left as
     * it was.
     */
    private void showHideSeekBar(boolean show) {
        if (show) {
            if (TextUtils.isEmpty(selectedEffect.getConfig())) {
                seekBarsCont.setVisibility(View.GONE);
            } else {
                if (originalBitmap != null){
                    seekBarsCont.setVisibility(View.VISIBLE);
                }
            }
        } else {
            seekBarsCont.setVisibility(View.GONE);
        }
    }

    /**
     * Recycles the previous bitmap before loading the new one. The first load waits for flMain's
     * layout to size the image area; later loads resize it at once using the size already
     * measured. Effects are reset, and the controls are enabled 500 ms later through the handler.
     */
    public void setImage(String path) {
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }
        originalBitmap = imageUtility.compressImage(path);
        if (pointView == null) {
            setWidthHeight(flMain);
        } else {
            updateLayout(flMain);
        }
        resetAll();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setEnableViews(true);
            }
        }, 500);
    }

    /**
     * Receives the filtered bitmap and returns at once if the fragment has no activity. Results
     * are shown through runOnUiThread.
     */
    private ImageGLSurfaceView.QueryResultBitmapCallback resultBitmapCallback = new ImageGLSurfaceView.QueryResultBitmapCallback() {
        @Override
        public void get(final Bitmap bitmap) {
            if (getActivity() == null) {
                return;
            }
            if (stickerViewBitmap != null) {
                // Scales the whole overlay snapshot onto the whole result, so stickers keep their
                // relative positions even though the result may be larger than the view.
                Canvas canvas = new Canvas(bitmap);
                Rect src = new Rect(0, 0, stickerViewBitmap.getWidth(), stickerViewBitmap.getHeight());
                Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.drawBitmap(stickerViewBitmap, src, dst, null);
            }

            // A null path means the save failed: the progress bar is still hidden, but no done
            // screen or ad is shown.
            final String savedPath = imageUtility.saveBitmapToPath(bitmap, imageUtility.getOutputMediaFile(getActivity(), ".jpg").getPath());
            bitmap.recycle();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    if (savedPath != null) {
                        imageUtility.updateGallery(getActivity(), savedPath);
                        ((BaseActivity) getActivity()).launchSubActivity(DoneFragment.class.getName(), DoneFragment.getBundle(savedPath));

                        showInterstitialAds(getActivity());

                    }
                }
            });
        }
    };

    /**
     * Does nothing without an image or while a save is in progress, which the visible progress bar
     * shows. This stops a second tap from starting a second save.
     */
    private void onDoneClick() {
        if (originalBitmap == null) {
            return;
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        stickerViewBitmap = stickerView.createBitmap();
        ivMain.getResultBitmap(resultBitmapCallback);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * New text stickers are black, centred and use the first font; empty text adds nothing.
     */
    private void addTextSticker(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextSticker ts = new TextSticker(getActivity());
        ts.setText(text);
        ts.setTextColor(Color.BLACK);
        ts.resizeText();
        ts.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), FontsHelper.fonts.get(0)));
        ts.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        stickerView.addSticker(ts);
    }

    private void addTextSticker() {
        // An existing TextSticker gets the trimmed text and is resized; a new one is added only if
        // the trimmed text is not empty.
        if (!isNewText) {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker != null && sticker instanceof TextSticker) {
                String text = textSelected.getText().toString().trim();
                TextSticker ts = (TextSticker) sticker;
                ts.setText(text);
                ts.resizeText();
                stickerView.replace(ts);
                stickerView.invalidate();
            }
        } else {
            addTextSticker(textSelected.getText().toString().trim());
        }
    }

    private void addDrawableSticker(int drawableId) {
        // Wraps the tapped drawable in a sticker and adds it to the overlay.
        Drawable drawable = ContextCompat.getDrawable(getActivity(), drawableId);
        DrawableSticker sticker = new DrawableSticker(drawable, null);
        stickerView.addSticker(sticker);
    }

    /**
     * Back steps up one level at a time. On the text tab, if the text menu is not showing, it
     * returns there. If a sticker list is open, it goes back to the categories. Otherwise it
     * handles the two-press exit.
     */
    public void onBackPressed() {
        TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
        if (tab.getTag() != null && tab.getTag() instanceof String &&
                ((String) tab.getTag()).equals(getString(R.string.text)) && contTextMenu.getVisibility() != View.VISIBLE) {
            showView(contTextMenu);
        } else if (rvDraw.getVisibility() == View.VISIBLE && drawAdapter.bgs != DrawingsHelper.cat) {
            drawAdapter.bgs = DrawingsHelper.cat;
            drawAdapter.isCenterCrop = true;
            drawAdapter.notifyDataSetChanged();
        } else {
            if (exitToast == null) {
                exitToast = Toast.makeText(getActivity(), R.string.pressBackAgainToLeaveThisPage, Toast.LENGTH_SHORT);
            }
            exitToast.show();
            // The first press arms exit and the second pops the fragment. Each press schedules
            // disarmExitRunnable to disarm exit after 2000 ms.
            if (exit) {
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                exit = true;
            }
            // Example: a press at 0 ms arms exit and a press at 1500 ms pops the fragment. If the
            // second press comes at 2100 ms, exit was already disarmed at 2000 ms, so that press
            // only arms it again.
            handler.postDelayed(disarmExitRunnable, 2000);
        }
    }

    /**
     * Disarms the two-press exit when the delay set in onBackPressed has passed.
     */
    private Runnable disarmExitRunnable = new Runnable() {
        @Override
        public void run() {
            exit = false;
        }
    };

    private boolean exit;

    /**
     * Loads an interstitial for the ad unit id in the string resources. After a failed load, it
     * tries again right away, but only while the fragment is attached and a network is connected.
     * After the ad is clicked or dismissed, it loads the next one.
     */
    private void loadInterStitial(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, context.getResources().getString(R.string.addInterstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        interstitial = null;
                        if (isAdded() && checkInternet()) {
                            loadInterStitial(context);
                        }
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        interstitial = interstitialAd;
                        interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                loadInterStitial(context);
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                interstitial = null;
                                loadInterStitial(context);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                interstitial = null;
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                            }
                        });
                    }
                });
    }

    /**
     * The loaded interstitial ready to show; it is null while none is ready.
     */
    private InterstitialAd interstitial;

    /**
     * Reports whether the mobile or the Wi-Fi network is in the CONNECTED state.
     */
    public boolean checkInternet() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Devices without a mobile (or Wi-Fi) radio report no info for that network type.
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Shows the interstitial only if one has loaded; otherwise it does nothing.
     */
    public void showInterstitialAds(Activity activity) {
        if (interstitial != null) {
            interstitial.show(activity);
        }
    }
}
