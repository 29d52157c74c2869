/*
 * Runs the camera screen: a live GPU-filtered preview in a CameraGLSurfaceView, with controls for
 * filter effect, beauty level, blur, vignette, collage layout, flash mode and a self-timer. Every
 * filter change rebuilds one command string, getBeautyEffect() followed by
 * selectedEffect.getConfig(), and hands it to the view. A press on the capture button or a tap on
 * the preview goes through captureImage, which either shoots at once or starts a countdown. The
 * picture callback in capture saves each frame to a temp JPEG and appends its path to imagesList.
 * When the count reaches the layout's framesCount, the list and layoutID go to
 * MainActivity.goToMainFrag. imagesList and selectedLayoutDef are the shared state: the list's
 * size is the index of the next frame to shoot, so both are reset together.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.adapter.FilterAdapter;
import com.ElbeRel.SelfieExpertPhotoPerfect.adapter.LayoutDefAdapterNew;
import com.ElbeRel.SelfieExpertPhotoPerfect.component.FocusView;
import com.ElbeRel.SelfieExpertPhotoPerfect.component.OnSwipeTouchListener;
import com.ElbeRel.SelfieExpertPhotoPerfect.gpuImagePlusHelper.Effect;
import com.ElbeRel.SelfieExpertPhotoPerfect.gpuImagePlusHelper.EffectsHelper;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.LayoutDefinitionNew;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.SaveSerializableFileNew;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.AnimUtils;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.AppUtilityMethods;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ICallBack;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ImageUtility;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.SharedPrefUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.wysaid.camera.CameraInstance;
import org.wysaid.view.CameraGLSurfaceView;

/**
 * Views are bound by ButterKnife in onCreateView. Data set up in onCreate survives view
 * recreation, and onViewCreated resets per-view state.
 */
public class CameraFrag extends Fragment {
    public static final String PROVIDE_RESULT = "PROVIDE_RESULT";
    public static final String LOG_TAG = "CameraFrag";
    @BindView(R.id.ivGallery)
    ImageView gallery;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.progressBarForTimer)
    TextView progressBarForTimer;
    @BindView(R.id.ivCapture)
    View ivCapture;
    @BindView(R.id.ivTouchCapture)
    ImageView ivTouchCapture;
    @BindView(R.id.focusViewFrame)
    FocusView focusViewFrame;
    @BindView(R.id.ivClickAnimation)
    ImageView ivClickAnimation;
    @BindView(R.id.cameraGLSurfaceView)
    CameraGLSurfaceView mCameraView;
    @BindView(R.id.rgBeauty)
    RadioGroup rgBeauty;
    @BindView(R.id.sbValue)
    SeekBar sbValue;
    @BindView(R.id.ivFilter)
    View ivFilter;
    @BindView(R.id.contCapture)
    View contCapture;
    @BindView(R.id.contBeauty)
    View contBeauty;
    @BindView(R.id.contFrames)
    View contFrames;
    @BindView(R.id.contFilter)
    View contFilter;
    @BindView(R.id.slideUp)
    View slideUp;
    @BindView(R.id.slideDown)
    View slideDown;
    @BindView(R.id.ivRandom)
    ImageView ivRandom;
    @BindView(R.id.ivFlash)
    ImageView ivFlash;
    @BindView(R.id.ivTimer)
    ImageView ivTimer;
    @BindView(R.id.rvFilters)
    RecyclerView rvFilters;
    @BindView(R.id.rvFrames)
    RecyclerView rvFrames;
    @BindView(R.id.ivFrames)
    ImageView ivFrames;
    @BindView(R.id.ivFrameNumber)
    ImageView ivFrameNumber;
    @BindView(R.id.recordProgress)
    DonutProgress recordProgress;
    @BindView(R.id.ivVignette)
    ImageView ivVignette;
    @BindView(R.id.ivBlur)
    ImageView ivBlur;
    /**
     * Current collage layout. Its frames list and framesCount decide how many shots make one
     * result and which guide is shown for each shot.
     */
    public LayoutDefinitionNew selectedLayoutDef;
    /**
     * Paths of the temp JPEGs shot so far for the current layout. The size doubles as the index of
     * the next frame, so the list is cleared whenever the layout changes or the view is rebuilt.
     */
    private ArrayList<String> imagesList;
    private ArrayList<LayoutDefinitionNew> layoutDefinitions;
    private Effect[] effects;
    private float beauty = 1.0f;
    /**
     * Effect whose config is appended after the beauty prefix. Its value field holds the filter
     * intensity from 0.0 to 1.0.
     */
    private Effect selectedEffect;
    /**
     * Replaced with a fresh Handler on every ACTION_DOWN of the capture button, so removeCallbacks
     * on ACTION_UP targets the handler that armed the long-press runnable.
     */
    private Handler mHandler;
    private final int selectedColor = R.color.colorAccent;
    private final int normalColor = R.color.themeColor;
    private LayoutDefAdapterNew defAdapter;
    private FilterAdapter filterAdapter;
    /**
     * Countdown length in milliseconds. The timer button cycles it through 0 (off), 1001 and 3001.
     */
    private int timeInterval;
    /**
     * Set when a timed capture starts and cleared only when the layout's last frame is saved.
     * While it is true, button clicks, capture-button touches and tap-to-capture are all ignored.
     */
    private boolean capturingInProgress;
    /**
     * Bottom panel currently shown (contFilter, contFrames or contBeauty), or null when none is
     * open.
     */
    private View visibleView;
    private AnimUtils animUtils;
    private SharedPrefUtils sharedPrefUtils;
    private String recordFilename;
    private ImageUtility imageUtility;
    private Handler mBackgroundHandler;
    private CountDownTimer countDownTimer;
    private CameraFrag.ShowPictureTakenRunnable showPictureTakenRunnable;
    /**
     * Index of the next flash mode setFlash will try. It wraps modulo flashModes.length.
     */
    int flashIndex = 0;
    String[] flashModes = {Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_RED_EYE};
    /**
     * Fires 1000 ms after the capture button goes down. Clearing isImage makes a held press do
     * nothing on release.
     */
    private Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            isImage = false;
        }
    };
    private boolean isImage;
    private boolean isValid = true;
    /**
     * Maps seek progress 0..100 to an intensity 0.0..1.0, e.g. progress 75 gives 0.75. The camera
     * view is only updated when the value actually differs from the effect's stored value.
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar == sbValue) {
                float value = (float) seekBar.getProgress() / 100;
                if (selectedEffect.value != value) {
                    selectedEffect.value = value;
                    mCameraView.setFilterIntensity(selectedEffect.value);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * Plays the system key-click sound at the shutter moment. Passed to takePicture in capture.
     */
    private final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    };
    /**
     * Maps the checked radio button to a beauty level, then rebuilds the filter chain. An unlisted
     * id leaves beauty unchanged but still reapplies the config.
     */
    private RadioGroup.OnCheckedChangeListener rgCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.beauty1:
                    beauty = 1.0f;
                    break;
                case R.id.beauty2:
                    beauty = 1.25f;
                    break;
                case R.id.beauty3:
                    beauty = 1.5f;
                    break;
                case R.id.beauty4:
                    beauty = 1.75f;
                    break;
                case R.id.beauty5:
                    beauty = 2.0f;
                    break;
            }
            setFilterConfig();
        }
    };

    /**
     * Loads the effect list and the layouts of the first frame category, selecting the first of
     * each. Both lists must be non-empty, since index 0 is read directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageUtility = ImageUtility.getInstance();
        animUtils = AnimUtils.getInstance();
        sharedPrefUtils = SharedPrefUtils.getInstance();
        effects = EffectsHelper.effects;
        selectedEffect = effects[0];
        mHandler = new Handler();
        // The layout list is kept across view recreation; defAdapter shows this same list.
        layoutDefinitions = SaveSerializableFileNew.getInstance().getFrameList(getActivity()).categories.get(0).layoutDefinitions;
        selectedLayoutDef = layoutDefinitions.get(0);
        imagesList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_camera, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A rebuilt view starts a fresh collage, and the panels are treated as closed.
        imagesList.clear();
        visibleView = null;
        ivFrames.setColorFilter(ContextCompat.getColor(getActivity(), R.color.themeColor));
        mCameraView.presetCameraForward(false);
        manageSeekBar();

        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Adapters are only created once per fragment instance and reattached to the new
        // RecyclerView on each view creation.
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter(getActivity(), progressBar, effects, new ICallBack() {
                @Override
                public void onComplete(Object object) {

                    // On selection the old effect is reset and replaced, the chain rebuilt, and
                    // intensity forced to full. value is set after setProgress as well, because
                    // the seek listener does not fire when progress is already 100.
                    Effect effect = (Effect) object;

                    selectedEffect.reset();
                    selectedEffect = effect;
                    setFilterConfig();
                    sbValue.setProgress(100);
                    selectedEffect.value = 1;
                    manageSeekBar();
                }
            });
        }
        rvFilters.setAdapter(filterAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(rvFilters, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);


        rvFrames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (defAdapter == null) {
            // Picking another layout discards shots taken for the previous one, then refreshes the
            // sticker icon and the first frame guide.
            defAdapter = new LayoutDefAdapterNew(getActivity(), layoutDefinitions, new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    imagesList.clear();
                    selectedLayoutDef = (LayoutDefinitionNew) object;
                    setIvSticker();
                    setCollagePreImage();
                }
            });
        }
        rvFrames.setAdapter(defAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(rvFrames, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        setIVTimer();
        setIvSticker();
        setCollagePreImage();
        setCaptureOnTouchButton();
        setIvBlur();
        setIvVignette();
        sbValue.setOnSeekBarChangeListener(seekBarChangeListener);
        setBeauty();
        rgBeauty.setOnCheckedChangeListener(rgCheckedChangeListener);
        // A press shorter than 1000 ms captures on release; a longer one cancels itself through
        // mLongPressRunnable. Returning true consumes the whole gesture so ACTION_UP is delivered
        // here.
        ivCapture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (capturingInProgress) return true;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isImage = true;
                        mHandler = new Handler();
                        mHandler.postDelayed(mLongPressRunnable, 1000);
                        break;
                    case MotionEvent.ACTION_UP:

                        if (isImage) {
                            mHandler.removeCallbacks(mLongPressRunnable);
                            captureImage();
                        }
                        break;
                }

                return true;
            }
        });

        // Recording size is 720x1280 and picture size 2048x2048. setZOrderMediaOverlay(true)
        // layers the GL surface above other surfaces but still below the window's views, so
        // overlaid controls stay visible.
        mCameraView.presetRecordingSize(720, 1280);
        mCameraView.setPictureSize(2048, 2048, true);
        mCameraView.setZOrderOnTop(false);
        mCameraView.setZOrderMediaOverlay(true);
        manageFlashButton();

        setShouldFit(true);
        // The filter chain is applied once the GL view reports it was created; a failure is only
        // logged.
        mCameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
            @Override
            public void createOver(boolean success) {
                if (success) {
                    Log.i(CameraFrag.LOG_TAG, "view create OK");
                    setFilterConfig();
                } else {
                    Log.e(CameraFrag.LOG_TAG, "view create failed!");
                }
            }
        });
        getLastImage();
        // Posted so it runs after this method returns and the view is attached. It slides out the
        // top and bottom bars and all three panels.
        mCameraView.post(new Runnable() {
            @Override
            public void run() {
                showView(null, true);
            }
        });

        // Horizontal swipes step through effects with wrap-around. Swiping left on the last of 5
        // effects (index 4) selects index 0, and swiping right on index 0 selects index 4. Only
        // the adapter selection is changed here, not selectedEffect directly.
        mCameraView.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {

            @Override
            public void onSwipeLeft() {
                int pos = 0;
                if (selectedEffect == null)
                    selectedEffect = effects[0];
                for (int i = 0; i < effects.length; i++) {
                    if (selectedEffect == effects[i]) {
                        if (i < effects.length - 1)
                            pos = i + 1;
                        break;
                    }

                }
                filterAdapter.setSelectedPos(pos);
                rvFilters.scrollToPosition(pos);
            }

            @Override
            public void onSwipeRight() {
                int pos = effects.length - 1;
                if (selectedEffect == null)
                    selectedEffect = effects[0];
                for (int i = 0; i < effects.length; i++) {
                    if (selectedEffect == effects[i]) {
                        if (i != 0)
                            pos = i - 1;
                        break;
                    }

                }
                filterAdapter.setSelectedPos(pos);
                rvFilters.scrollToPosition(pos);
            }

            // An open panel is closed; with none open, the filter panel is opened.
            @Override
            public void onSwipeTop() {
                if (visibleView != null)
                    showView(null, false);
                else if (visibleView != contFilter)
                    showView(contFilter, false);
            }

            @Override
            public void onSwipeBottom() {
                switchCamera();
            }

            // Tap-to-capture works only when the touch-click preference is on and no timed capture
            // is running.
            @Override
            public void onClick() {
                boolean isTouchClick = sharedPrefUtils.isTouchClick(getActivity());
                if (!capturingInProgress && isTouchClick)
                    captureImage();
            }
        });
    }

    /**
     * Uses imagesList.size() as the next frame index. With 2 frames and 1 shot, frames.get(1)
     * becomes the focus guide and its preImageForCapture is shown; once all frames are shot the
     * guide is kept and the number image is cleared with resource 0.
     */
    private void setCollagePreImage() {
        if (imagesList.size() < selectedLayoutDef.frames.size()) {
            focusViewFrame.setFrame(selectedLayoutDef.frames.get(imagesList.size()), selectedLayoutDef);
        }
        ivFrameNumber.setVisibility(View.VISIBLE);
        if (selectedLayoutDef.frames.size() > imagesList.size()) {
            ivFrameNumber.setImageResource(selectedLayoutDef.frames.get(imagesList.size()).preImageForCapture);
        } else {
            ivFrameNumber.setImageResource(0);
        }
    }

    /**
     * previewPath holds a drawable resource id as a decimal string. A non-numeric value throws
     * NumberFormatException.
     */
    public void setIvSticker() {
        if (ivFrames != null)
            ivFrames.setImageResource(Integer.parseInt(selectedLayoutDef.previewPath));
    }

    /**
     * Icon and accent tint follow timeInterval. A value other than the three known ones leaves the
     * icon as it was.
     */
    private void setIVTimer() {
        if (timeInterval == 0) {
            ivTimer.clearColorFilter();
            ivTimer.setImageResource(R.mipmap.timer_none);
        } else if (timeInterval == 1001) {
            ivTimer.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            ivTimer.setImageResource(R.mipmap.timer_1);
        } else if (timeInterval == 3001) {
            ivTimer.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            ivTimer.setImageResource(R.mipmap.timer_3);
        }
    }

    private void setFilterConfig() {
        mCameraView.setFilterWithConfig(getBeautyEffect() + selectedEffect.getConfig());
    }

    /**
     * Stops the shared camera and releases the GL view before the fragment pauses; onResume
     * restarts the view. The null check covers a pause with no bound view.
     */
    @Override
    public void onPause() {
        if (mCameraView != null) {
            CameraInstance.getInstance().stopCamera();
            Log.i(LOG_TAG, "activity onPause...");
            mCameraView.release(null);
            mCameraView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCameraView.onResume();
    }

    /**
     * Every click is dropped while a timed capture is in progress.
     */
    @OnClick({R.id.ivGallery, R.id.ivFilter, R.id.ivTimer, R.id.ivFrames, R.id.ivRandom, R.id.ivBack, R.id.ivVignette, R.id.ivBlur, R.id.ivFlash, R.id.ivBeauty, R.id.ivTouchCapture, R.id.ivSwitchCamera, R.id.ivCloseFilter, R.id.ivCloseFrames})
    void onClick(View view) {

        if (capturingInProgress) return;

        switch (view.getId()) {
            case R.id.ivCapture:
                captureImage();
                break;
            case R.id.ivGallery:
                ((MainActivity) getActivity()).checkPermission("EDIT");
                break;
            case R.id.ivFrames:
                showView(contFrames, false);
                break;
            case R.id.ivFlash:
                // Passing the array length lets setFlash try each mode at most once per press.
                setFlash(flashModes.length);
                break;
            case R.id.ivTouchCapture:
                // Flips the persisted tap-to-capture setting and updates its icon tint.
                boolean isTouchClick = sharedPrefUtils.isTouchClick(getActivity());
                sharedPrefUtils.setTouchClick(getActivity(), !isTouchClick);
                setCaptureOnTouchButton();
                break;
            case R.id.ivRandom:
                int pos = AppUtilityMethods.getInstance().randInt(0, effects.length - 1);
                filterAdapter.setSelectedPos(pos);
                rvFilters.scrollToPosition(pos);
                break;
            // Cycles 0 -> 1001 -> 3001 -> 0 and builds a new CountDownTimer for the new length.
            // The timer exists only after this button has been pressed, which is also the only way
            // timeInterval becomes non-zero.
            case R.id.ivTimer:
                if (timeInterval == 0)
                    timeInterval = 1001;
                else if (timeInterval == 1001)
                    timeInterval = 3001;
                else if (timeInterval == 3001)
                    timeInterval = 0;
                setIVTimer();

                countDownTimer = new CountDownTimer(timeInterval, 1) {
                    // Shows elapsed whole seconds plus one. With 3001 ms and 2500 ms left,
                    // (501/1000)+1 = 1; with 500 ms left, (2501/1000)+1 = 3.
                    public void onTick(long millisUntilFinished) {
                        String timeStr = String.valueOf((timeInterval - millisUntilFinished) / 1000 + 1);
                        System.out.println(timeStr);
                        progressBarForTimer.setText(timeStr);
                    }

                    // The activity check keeps a countdown that finishes after detach from
                    // shooting.
                    public void onFinish() {
                        if (getActivity() != null) {
                            capture();
                            progressBarForTimer.setVisibility(View.INVISIBLE);
                        }
                    }
                };
                break;
            case R.id.ivFilter:
                showView(contFilter, false);
                break;
            case R.id.ivBeauty:
                showView(contBeauty, false);
                break;
            case R.id.ivBlur:
                // Blur and vignette are persisted preferences that getBeautyEffect reads, so the
                // chain is rebuilt right after each toggle.
                sharedPrefUtils.setBlur(getActivity(), !sharedPrefUtils.isBlur(getActivity()));
                setFilterConfig();
                setIvBlur();
                break;
            case R.id.ivVignette:
                sharedPrefUtils.setVignette(getActivity(), !sharedPrefUtils.isVignette(getActivity()));
                setFilterConfig();
                setIvVignette();
                break;
            // Back and both close buttons share onBackPressed, which closes an open panel before
            // leaving the screen.
            case R.id.ivBack:
            case R.id.ivCloseFilter:
            case R.id.ivCloseFrames:
                onBackPressed();
                break;
            case R.id.ivSwitchCamera:
                switchCamera();
                break;
        }
    }

    public void setShouldFit(boolean shouldFit) {
        mCameraView.setFitFullView(shouldFit);
    }

    /**
     * The flash button is shown or hidden to match the newly active camera.
     */
    private void switchCamera() {
        mCameraView.switchCamera();
        manageFlashButton();
    }

    /**
     * With isFromTop, also slides out the bars and all panels. Requesting the panel that is
     * already visible closes it; any other request swaps the old panel out and the new one in. The
     * random-effect button is shown only when no panel is open.
     */
    private void showView(View showView, boolean isFromTop) {

        if (isFromTop) {
            animUtils.slideOutUpAnimationLong(slideUp, null);
            animUtils.slideOutDownAnimationLong(slideDown, null);
            animUtils.slideOutDownAnimation(contFilter, null);
            animUtils.slideOutDownAnimation(contFrames, null);
            animUtils.slideOutDownAnimation(contBeauty, null);
        }
        if (visibleView != null && visibleView == showView) {
            animUtils.slideOutDownAnimation(visibleView, null);
            visibleView = null;
        } else {
            if (visibleView != null)
                animUtils.slideOutDownAnimation(visibleView, null);
            if (showView != null)
                animUtils.slideInUpAnimation(showView, null);
            visibleView = showView;
        }
        if (visibleView == null) {
            animUtils.slideInUpAnimation(ivRandom, null);
        } else {
            animUtils.slideOutDownAnimation(ivRandom, null);
        }
    }

    /**
     * Flash is offered only while the back camera is active.
     */
    private void manageFlashButton() {
        if (mCameraView.isCameraBackForward()) {
            ivFlash.setVisibility(View.VISIBLE);
        } else {
            ivFlash.setVisibility(View.GONE);
        }
    }

    /**
     * An effect with an empty config has nothing to adjust, so its intensity bar is hidden, but
     * its space is still reserved.
     */
    private void manageSeekBar() {
        if (selectedEffect.getConfig().equals("")) {
            sbValue.setVisibility(View.INVISIBLE);
        } else {
            sbValue.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Modes are tried in array order. A mode the camera rejects is skipped by recursing, with the
     * index already advanced past it, until each mode was tried once. Front cameras leave the mode
     * unchanged.
     */
    private void setFlash(int triesLeft) {

        if (mCameraView.isCameraBackForward()) {
            String flashMode = flashModes[flashIndex];
            boolean result = mCameraView.setFlashLightMode(flashMode);

            flashIndex++;
            flashIndex %= flashModes.length;

            // With 5 modes, flashIndex 0 and only OFF supported: AUTO, ON and TORCH fail, OFF
            // succeeds on the fourth call, and flashIndex ends at 4.
            if (!result) {
                if (triesLeft > 1)
                    setFlash(triesLeft - 1);
            } else {
                switch (flashMode) {

                    case Camera.Parameters.FLASH_MODE_AUTO:
                        ivFlash.setImageResource(R.mipmap.camera_flash_auto);
                        break;
                    case Camera.Parameters.FLASH_MODE_TORCH:
                        ivFlash.setImageResource(R.mipmap.camera_flash_torch);
                        break;
                    case Camera.Parameters.FLASH_MODE_ON:
                        ivFlash.setImageResource(R.mipmap.camera_flash_on);
                        break;
                    case Camera.Parameters.FLASH_MODE_OFF:
                        ivFlash.setImageResource(R.mipmap.camera_flash_off);
                        break;
                    case Camera.Parameters.FLASH_MODE_RED_EYE:
                        ivFlash.setImageResource(R.mipmap.camera_flash_red_eye);
                        break;

                }
                // The toast shows the raw mode string the camera accepted.
                Toast.makeText(getActivity(), flashMode, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Ignored while the spinner is visible, i.e. while a picture or the gallery thumbnail is
     * loading. Panels close before shooting. A timed capture starts only if the layout still has
     * frames left to shoot.
     */
    private void captureImage() {
        if (progressBar.isShown()) return;
        showView(null, false);
        if (timeInterval == 0) {
            capture();
        } else {
            capturingInProgress = true;
            progressBarForTimer.setText("0");
            if (imagesList.size() < selectedLayoutDef.framesCount) {
                progressBarForTimer.setVisibility(View.VISIBLE);
                countDownTimer.start();
            }
        }
    }

    /**
     * Passes the same filter chain and intensity as the preview, so the saved picture matches what
     * was shown. The spinner stays up until the callback.
     */
    private void capture() {
        animUtils.pulseAnimation(ivCapture, null);

        progressBar.setVisibility(View.VISIBLE);

        mCameraView.takePicture(new CameraGLSurfaceView.TakePictureCallback() {
            @Override
            public void takePictureOK(Bitmap bmp) {
                progressBar.setVisibility(View.GONE);
                if (bmp != null) {
                    // Rotates by 180 degrees for two specific device and camera-facing
                    // combinations, matched on Build.MODEL.
                    if (mCameraView.isCameraBackForward() && Build.MODEL.toLowerCase().contains("nexus 5x"))
                        bmp = imageUtility.rotateBitmap(bmp, 180);
                    else if (!mCameraView.isCameraBackForward() && Build.MODEL.toLowerCase().contains("nexus 6"))
                        bmp = imageUtility.rotateBitmap(bmp, 180);
                    // showPictureTakenAnimation recycles this bitmap when its animation ends, so
                    // it must not be used after that.
                    showPictureTakenAnimation(bmp);
                    // Saved as a .jpg in the ".Temp" output location. The path is added even
                    // before the layout is complete.
                    String path = imageUtility.saveBitmapToPath(bmp, imageUtility.getOutputMediaFile(null, ".Temp", ".jpg").getPath());
                    imagesList.add(path);
                    // With framesCount 3, the third saved path clears the in-progress flag and
                    // hands all three paths to MainActivity.
                    if (imagesList.size() == selectedLayoutDef.framesCount) {
                        capturingInProgress = false;
                        ((MainActivity) getActivity()).goToMainFrag(imagesList, selectedLayoutDef.layoutID);
                    }
                }
                // For layouts with layoutID above 2, the countdown restarts by itself until all
                // frames are shot.
                if (timeInterval != 0 && selectedLayoutDef != null && selectedLayoutDef.layoutID > 2) {
                    progressBarForTimer.setText("0");
                    if (imagesList.size() < selectedLayoutDef.framesCount) {
                        progressBarForTimer.setVisibility(View.VISIBLE);
                        countDownTimer.start();
                    }
                }
                setCollagePreImage();
            }
        }, shutterCallback, getBeautyEffect() + selectedEffect.getConfig(), selectedEffect.value, true);
    }

    /**
     * A takeShot variant that posts the preview animation to the UI thread. A single reused
     * runnable carries the latest bitmap.
     */
    private void shoot() {
        mCameraView.takeShot(new CameraGLSurfaceView.TakePictureCallback() {
            @Override
            public void takePictureOK(Bitmap bmp) {
                if (bmp != null) {
                    if (showPictureTakenRunnable == null) {
                        showPictureTakenRunnable = new CameraFrag.ShowPictureTakenRunnable();
                    }

                    showPictureTakenRunnable.bitmap = bmp;
                    getActivity().runOnUiThread(showPictureTakenRunnable);
                }
            }
        });
    }

    /**
     * Recycles the bitmap once the rotate-out animation completes and clears the image view first,
     * so callers hand over ownership.
     */
    private void showPictureTakenAnimation(final Bitmap pictureBitmap) {
        ivClickAnimation.setImageBitmap(pictureBitmap);
        animUtils.rotateOutUpLeftAnimation(ivClickAnimation, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                ivClickAnimation.setImageBitmap(null);
                if (pictureBitmap != null && !pictureBitmap.isRecycled()) pictureBitmap.recycle();
            }
        });
    }

    /**
     * Closes an open panel first; otherwise finishes the activity with its shared-element
     * transition.
     */
    public void onBackPressed() {
        if (visibleView != null) {
            showView(null, false);
        } else {
            getActivity().supportFinishAfterTransition();
        }
    }

    /**
     * Lazily starts one HandlerThread and reuses it. onDestroy quits it and nulls the handler.
     */
    private Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper());
        }
        return mBackgroundHandler;
    }

    /**
     * Queries MediaStore for images newest first by DATE_TAKEN and shows the first row's file
     * circle-cropped on the gallery button, but only if that file still exists. The spinner is
     * hidden on the UI thread afterwards.
     */
    private void getLastImage() {
        progressBar.setVisibility(View.VISIBLE);
        // Taken now: the query runs on the background thread, when the fragment may be gone.
        final Activity activity = getActivity();

        getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                final String[] projection = new String[]{
                        MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATE_TAKEN,
                        MediaStore.Images.ImageColumns.MIME_TYPE
                };
                final Cursor imageCursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                        MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");

                String imageLocationFinal = null;

                if (imageCursor.moveToFirst()) {
                    // Column 1 is DATA, following the projection order.
                    imageLocationFinal = imageCursor.getString(1);
                }
                imageCursor.close();

                final String imageLocation = imageLocationFinal;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have detached while the query ran; Glide needs a live
                        // activity.
                        if (getActivity() == null) return;
                        if (imageLocation != null && new File(imageLocation).exists()) {
                            Glide.with(getActivity())
                                    .load(imageLocation)
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(gallery);
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * quitSafely is only available from API 18 and lets already-due messages finish, while quit
     * drops all pending ones. The handler is nulled so a later getBackgroundHandler call would
     * start a new thread.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mBackgroundHandler != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBackgroundHandler.getLooper().quitSafely();
            } else {
                mBackgroundHandler.getLooper().quit();
            }
            mBackgroundHandler = null;
        }
    }

    /**
     * Syncs the radio group with beauty. Exact float comparison holds because beauty is only ever
     * assigned these same literals.
     */
    private void setBeauty() {
        if (beauty == 1.0f) {
            rgBeauty.check(R.id.beauty1);
        } else if (beauty == 1.25f) {
            rgBeauty.check(R.id.beauty2);
        } else if (beauty == 1.5f) {
            rgBeauty.check(R.id.beauty3);
        } else if (beauty == 1.75f) {
            rgBeauty.check(R.id.beauty4);
        } else if (beauty == 2.0f) {
            rgBeauty.check(R.id.beauty5);
        }
    }

    /**
     * Accent tint marks tap-to-capture as on; clearing it marks off.
     */
    private void setCaptureOnTouchButton() {
        if (sharedPrefUtils.isTouchClick(getActivity())) {
            ivTouchCapture.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        } else {
            ivTouchCapture.clearColorFilter();
        }
    }

    /**
     * Tint mirrors the persisted blur preference.
     */
    private void setIvBlur() {
        if (sharedPrefUtils.isBlur(getActivity())) {
            ivBlur.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        } else {
            ivBlur.clearColorFilter();
        }
    }

    /**
     * Tint mirrors the persisted vignette preference.
     */
    private void setIvVignette() {
        if (sharedPrefUtils.isVignette(getActivity())) {
            ivVignette.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        } else {
            ivVignette.clearColorFilter();
        }
    }

    private String getBeautyEffect() {
        String beautyEffect = String.format(Locale.US, "@beautify face %f 480 640 ", beauty);

        if (sharedPrefUtils.isBlur(getActivity())) {
            beautyEffect += "#unpack @blur lerp 0.12 ";
        }

        if (sharedPrefUtils.isVignette(getActivity())) {
            beautyEffect += "@vignette 0.4 1 ";
        }
        return beautyEffect;
    }

    /**
     * Reused by shoot: the bitmap field is overwritten before each post, so only the latest
     * picture is animated.
     */
    private class ShowPictureTakenRunnable implements Runnable {
        Bitmap bitmap;

        @Override
        public void run() {
            showPictureTakenAnimation(bitmap);
        }
    }
}
