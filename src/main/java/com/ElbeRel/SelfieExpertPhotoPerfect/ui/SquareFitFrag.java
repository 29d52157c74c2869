/*
 * Places a photo on a square canvas over a chosen background and saves the flattened canvas. The
 * backgrounds are a plain color, a blurred drawable or a blurred copy of the photo itself.
 * onCreate reads the source and destination paths written by getBundle, onCreateView binds the
 * views, and onViewCreated decodes the photo and wires the color and image lists, the blur seek
 * bar, the bottom navigation and the tabs. Sizing runs as a chain of one-shot global-layout
 * listeners: flMain becomes a square, then ivMain is fitted to the photo's aspect inside it, then
 * touch gestures are enabled. bgRes, bgColor and blurRadius hold the current background choice,
 * which setBg and the seek bar share. onDoneClick returns the saved path as a RESULT_OK extra
 * named "PATH".
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.adapter.ColorsListAdapter;
import com.ElbeRel.SelfieExpertPhotoPerfect.adapter.ImagesListAdapter;
import com.ElbeRel.SelfieExpertPhotoPerfect.component.BlurBuilder;
import com.ElbeRel.SelfieExpertPhotoPerfect.component.BottomNavigationViewHelper;
import com.ElbeRel.SelfieExpertPhotoPerfect.component.MultiTouchListener;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ICallBack;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ImageUtility;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Objects;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class SquareFitFrag extends Fragment {

    private static final int selectedColor = R.color.colorAccent;
    private static final int normalColor = R.color.themeColor;
    private static final int disabledColor = R.color.grey_dark;
    /**
     * Set in onCreate, so onViewCreated and onDoneClick can rely on it.
     */
    private ImageUtility imageUtility;

    @BindView(R.id.ivMain)
    ImageView ivMain;

    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.rvColors)
    RecyclerView rvColors;
    @BindView(R.id.rvImages)
    RecyclerView rvImages;
    @BindView(R.id.flMain)
    FrameLayout flMain;
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.seekbar)
    StartPointSeekBar seekbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.tlBottomLayout)
    TabLayout tabLayout;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;

    /**
     * Drawable id of the active background, or 0 when the background is a color or the photo; the
     * seek bar reads it to redraw.
     */
    private int bgRes;
    /**
     * Color passed to the last setBg call; 0 together with bgRes 0 is what the seek bar treats as
     * the photo background.
     */
    private int bgColor;

    /**
     * Starts at 8, inside the seek bar's 1 to 25 range, and is updated only when a drag ends.
     */
    private int blurRadius = 8;
    private String source;
    /**
     * Target path for the saved image; onDoneClick replaces it with the value that
     * saveBitmapToPath returns.
     */
    private String destination;
    /**
     * May be null if decoding fails; initTabs then greys out and disables the tabs.
     */
    private Bitmap originalBitmap;

    /**
     * The keys written here must match the ones onCreate reads.
     */
    public static Bundle getBundle(String sourcePath, String destinationPath) {
        Bundle bundle = new Bundle();
        bundle.putString("source", sourcePath);
        bundle.putString("destination", destinationPath);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getArguments().getString("source");
        destination = getArguments().getString("destination");
        imageUtility = ImageUtility.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        View view = inflater.inflate(R.layout.frag_square_fit, container, false);
        ButterKnife.bind(this, view);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showAdView(false);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).showAdView(false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.cross);
        fabDone.setImageResource(R.mipmap.done);
        tvTitle.setText("");
        // Decoded once; every later choice of the photo as background blurs this same bitmap.
        originalBitmap = imageUtility.checkExifAndManageRotation(source,
                1500, 1500);
        // Range 1 to 25 in steps of 1, with the thumb placed at the current blurRadius.
        seekbar.setAbsoluteMinMaxValue(1f, 25f, 1f);
        seekbar.setProgress(blurRadius);
        // The tab strip height is one third of the x value from getScreenWidthHeight; for example,
        // 1080 gives 360.
        tabLayout.getLayoutParams().height = imageUtility.getScreenWidthHeight(Objects.requireNonNull(getActivity())).x / 3;


        // A 1:1 ratio makes flMain the largest square that fits the size it was first laid out at.
        setWidthHeight(flMain, new Point(1, 1));

        ivMain.setImageBitmap(originalBitmap);
        // The initial background is the plain R.color.bg color, so bgRes starts at 0.
        setBg(0, getActivity().getResources().getColor(R.color.bg), null);

        //colors
        rvColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
        ColorsListAdapter colorsListAdapter = new ColorsListAdapter(getActivity(), new ICallBack() {
            @Override
            public void onComplete(Object object) {
                // Picking a color clears bgRes, so later seek bar releases leave a color
                // background unchanged.
                setBg(0, (int) object, null);
            }
        });

        rvColors.setAdapter(colorsListAdapter);

        //background images
        rvImages.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
        ImagesListAdapter imagesListAdapter = new ImagesListAdapter(getActivity(), source, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                // Value 0 uses the photo itself as the background. Other values are drawable ids
                // that go to setBg as bgRes and are decoded by imageUtility.decodeBitmap.
                int bgResource = (int) object;
                if (bgResource == 0) {
                    setBg(0, 0, originalBitmap);
                } else {
                    setBg(bgResource, 0, null);
                }
            }
        });
        rvImages.setAdapter(imagesListAdapter);

        OverScrollDecoratorHelper.setUpOverScroll(rvColors, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        OverScrollDecoratorHelper.setUpOverScroll(rvImages, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        // Blur is applied only when a drag ends; onOnSeekBarValueChange does nothing, so no
        // re-blur happens while dragging.
        seekbar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onOnSeekBarValueChange(StartPointSeekBar seekBar, float value) {

            }

            @Override
            public void onStopTrackingTouch(StartPointSeekBar seekBar, float value) {
                blurRadius = (int) value;
                // A drawable background is decoded and blurred again at the new radius; the photo
                // background (bgRes 0, bgColor 0) is re-blurred from originalBitmap; a plain color
                // is left as it is.
                if (bgRes != 0) {
                    setBg(bgRes, 0, null);
                } else {
                    if (bgColor == 0) {
                        setBg(0, 0, originalBitmap);
                    }
                }
            }
        });
        seekbar.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.actionColor:
                        showView(rvColors);
                        break;

                    case R.id.actionImage:
                        showView(rvImages);
                        break;

                    // Reset undoes the pan and zoom applied to ivMain and returns to the color
                    // list.
                    case R.id.actionReset:
                        ivMain.setTranslationX(0.0f);
                        ivMain.setTranslationY(0.0f);
                        ivMain.setScaleX(1.0f);
                        ivMain.setScaleY(1.0f);
                        showView(rvColors);
                        BottomNavigationViewHelper.updateNavigationBarState(bottomNavigationView, R.id.actionColor);
                        break;
                }
                // Returning true marks the tapped item as selected in the bar.
                return true;
            }
        });
        // The color list is the panel shown first.
        showView(rvColors);

        // This is registered before initTabs, so selection changes made while the tabs are built
        // reach it.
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
            }
        });
        initTabs();
    }

    private void initTabs() {
        // Tags are set to the same strings as the labels, because setViewsOnTabSelected matches
        // the tag against these resource strings.
        tabLayout.removeAllTabs();
        addTab(getString(R.string.color), R.mipmap.color, getString(R.string.color));
        addTab(getString(R.string.gallery), R.mipmap.image, getString(R.string.gallery));
        addTab(getString(R.string.resetAll), R.mipmap.reset_all, getString(R.string.resetAll));
        // Must run after the addTab calls, since it reads each tab's custom view.
        setTabFlag();
        // Without a decoded photo, every tab is shown grey and disabled.
        if (originalBitmap == null) {
            setEnableViews(false);
        } else {
            setEnableViews(true);
        }
    }

    private void setTabFlag() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // The flag image is hidden on every tab; nothing in the shown code makes it visible
            // again.
            ImageView ivTabImage = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.ivFlag);
            ivTabImage.setVisibility(View.INVISIBLE);
        }
    }

    private void addTab(String tabName, int tabIconResources, Object tag) {
        TabLayout.Tab tab = tabLayout.newTab();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tab_item, null);
        tab.setCustomView(view);
        ImageView ivTabImage = view.findViewById(R.id.ivTab);
        TextView tvTabName = view.findViewById(R.id.tvTab);
        ImageView ivTabFlag = view.findViewById(R.id.ivFlag);
        ivTabFlag.setColorFilter(ContextCompat.getColor(getActivity(), R.color.themeColor));
        tvTabName.setText(tabName);
        ivTabImage.setImageResource(tabIconResources);
        // The tag is compared with the label strings when the tab is selected.
        tab.setTag(tag);
        tabLayout.addTab(tab);
    }

    private void setTabLayoutIconTint(boolean isTabSelected, TabLayout.Tab tab) {
        if (isTabSelected) {
            setTabLayoutIconTint(tab, ContextCompat.getColor(getActivity(), R.color.colorAccent));
        } else {
            setTabLayoutIconTint(tab, ContextCompat.getColor(getActivity(), R.color.themeColor));
        }
    }

    private void setViewsOnTabSelected(Object tag) {
        // Hides both lists and the seek bar first, so the reset tab leaves no panel visible.
        showView(null);
        if (tag instanceof String) {
            String label = (String) tag;
            if (label.equals(getString(R.string.color))) {
                showView(rvColors);
            } else if (label.equals(getString(R.string.gallery))) {
                showView(rvImages);
            } else if (label.equals(getString(R.string.resetAll))) {
                ivMain.setTranslationX(0.0f);
                ivMain.setTranslationY(0.0f);
                ivMain.setScaleX(1.0f);
                ivMain.setScaleY(1.0f);
            }
        }
    }

    /**
     * Applies one color to the tab's icon and label; the flag image keeps its own tint.
     */
    private void setTabLayoutIconTint(TabLayout.Tab tab, int color) {
        ImageView ivTabImage = tab.getCustomView().findViewById(R.id.ivTab);
        TextView tvTabName = tab.getCustomView().findViewById(R.id.tvTab);
        ImageView ivTabFlag = tab.getCustomView().findViewById(R.id.ivFlag);
        ivTabImage.setColorFilter(color);
        tvTabName.setTextColor(color);
    }

    /**
     * When enabled, tab 0 is selected and tinted as the accent and the others get the theme color;
     * when disabled, every tab is tinted grey.
     */
    private void setEnableViews(boolean enable) {
        int color;
        if (enable) {
            color = ContextCompat.getColor(getActivity(), R.color.themeColor);
        } else {
            color = ContextCompat.getColor(getActivity(), R.color.grey_dark);
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (enable) {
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
        // Child 0 of the TabLayout is taken as the strip that holds one view per tab, and enabling
        // each of those views controls whether it reacts to taps.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setEnabled(enable);
        }
    }

    /**
     * Records which background is active. That is a resource when bgRes is nonzero and no bitmap
     * is given, a copy of the bitmap, or otherwise the plain color. Images are blurred by blurRadius.
     */
    private void setBg(int bgRes, int bgColor, Bitmap bitmap) {
        // Stored before drawing so the seek bar listener sees the choice currently in effect.
        this.bgRes = bgRes;
        this.bgColor = bgColor;
        // A resource id with no bitmap wins; a recycled bitmap falls through to the color branch.
        if (bgRes != 0 && bitmap == null) {
            Bitmap background = imageUtility.decodeBitmap(getResources(), this.bgRes);
            ivBg.setImageBitmap(BlurBuilder.blur(getActivity(), background, blurRadius));
        } else if (bitmap != null && !bitmap.isRecycled()) {
            // A blurred copy, so ivBg never shows the same Bitmap object that ivMain displays.
            Bitmap blurredBitmap = BlurBuilder.blur(getActivity(), bitmap, blurRadius);
            ivBg.setImageBitmap(blurredBitmap);
        } else {
            // The image is cleared so that the background color shows through ivBg.
            ivBg.setBackgroundColor(bgColor);
            ivBg.setImageBitmap(null);
        }
    }

    /**
     * The seek bar is shown only with the image list, because blur affects only image backgrounds.
     */
    private void showView(View view) {
        rvColors.setVisibility(View.GONE);
        rvImages.setVisibility(View.GONE);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        if (view == rvImages) {
            seekbar.setVisibility(View.VISIBLE);
        } else {
            seekbar.setVisibility(View.GONE);
        }
    }

    /**
     * Fits the bitmap's aspect inside the reference. For example, 4000x3000 (ratio 1.333) in
     * 1000x1000 gives height 750, which fits, so the result is 1000x750; 3000x4000 (ratio 0.75)
     * gives 1333, which is too tall, so height becomes 1000 and width 750.
     */
    public Point getWidthHeight(Point pointBitmap, Point pointReference) {

        float bitmapRatio = (float) pointBitmap.x / pointBitmap.y;

        // fit to the reference width first, then to its height if too tall
        float height = pointReference.x / bitmapRatio;
        float width = pointReference.x;
        if (height > pointReference.y) {
            height = pointReference.y;
            width = height * bitmapRatio;
        }
        return new Point((int) width, (int) height);
    }

    /**
     * Waits for the next global layout so the view has a real size, then shrinks the view to the
     * bitmap's aspect within that size.
     */
    private void setWidthHeight(View view, final Point pointBitmap) {
        if (view == null) {
            return;
        }
        view.invalidate();
        final ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    // The method was renamed in API 16 (JELLY_BEAN); older devices need the
                    // deprecated name. The listener is removed first so it runs only once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    // The reference is the view's own current size, so the view can only shrink to
                    // fit its aspect.
                    Point pointReference = new Point(view.getWidth(), view.getHeight());
                    Point point = getWidthHeight(pointBitmap, pointReference);

                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = point.x;
                    params.height = point.y;
                    view.setLayoutParams(params);

                    if (view == flMain && originalBitmap != null) {
                        // With no decoded photo there is nothing to size.
                        setWidthHeight(ivMain, new Point(originalBitmap.getWidth(), originalBitmap.getHeight()));
                    } else if (view == ivMain) {
                        // Gestures are enabled only after ivMain has its fitted size.
                        ivMain.setOnTouchListener(new MultiTouchListener());
                    }
                }
            });
        }
    }

    @OnClick({R.id.fabDone, R.id.fabBack})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabDone:
                onDoneClick();
                break;

            case R.id.fabBack:
                getActivity().onBackPressed();
                break;
        }
    }

    public void onDoneClick() {
        // Captures flMain, which holds the background and the moved and scaled photo as shown on
        // screen.
        Bitmap bitmap = imageUtility.loadBitmapFromView(flMain);
        if (bitmap != null) {
            // The old file is deleted before the new image is written to the same path.
            imageUtility.deleteFile(destination);
            destination = imageUtility.saveBitmapToPath(bitmap, destination);
        }

        // If saving returns null, no result is set; if capture returned null, the previous
        // destination is still returned.
        if (destination != null) {
            Intent intent = new Intent();
            intent.putExtra("PATH", destination);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }

        // Finishes the host in every case, with or without a result.
        getActivity().supportFinishAfterTransition();
    }

}
