/*
 * Builds a magazine-style collage screen: it loads the layout categories for the current number of
 * images, picks a layout by saved or passed id, and draws that layout's frames, blurred and masked
 * backgrounds and editable texts under a foreground drawable. setLayoutDef rebuilds the whole view
 * tree each time the layout changes, and addImageView and addTextView fill it in.
 * oldSelectedLayoutDefinition, a field of the base class, holds the layout on screen and is read
 * by the text-background task and by addImageView. Tapping an image opens a filter popup and
 * tapping a text opens a reused edit dialog. One Handler runs the delayed keyboard, text-outline
 * and scroll tasks, and an interstitial ad is loaded when the view is created.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.adapter.FilterAdapter;
import com.ElbeRel.SelfieExpertPhotoPerfect.baseclass.ApiActivity;
import com.ElbeRel.SelfieExpertPhotoPerfect.baseclass.BaseActivity;
import com.ElbeRel.SelfieExpertPhotoPerfect.component.BlurBuilder;
import com.ElbeRel.SelfieExpertPhotoPerfect.component.TouchImageView;
import com.ElbeRel.SelfieExpertPhotoPerfect.gpuImagePlusHelper.Effect;
import com.ElbeRel.SelfieExpertPhotoPerfect.gpuImagePlusHelper.EffectsHelper;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.Frame;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.LayoutDefinition;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.LayoutDefinitionCategory;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.SaveSerializableFile;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.TextStyle;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ICallBack;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

public class PhotoMagezineFrag extends BaseCollageFragment {
    /**
     * Argument keys: the category is passed on to the server frames screen, and the layout id
     * picks the first layout shown when none was shown before.
     */
    public static final String LAYOUT_CATEGORY = "LAYOUT_CATEGORY";
    public static final String LAYOUT_DEFN_ID = "LAYOUT_DEFN_ID";
    @BindView(R.id.rvFramesCategory)
    protected RecyclerView rvFramesCategory;
    @BindView(R.id.contCat)
    View contCat;
    @BindView(R.id.rvFramesCont)
    View rvFramesCont;

    private PopupWindow popupMessage;
    private TextStyle selectedText;
    private FilterAdapter filterAdapter;
    private Frame selectedFrame;
    private Effect[] effects;
    private Effect selectedEffect;
    private Dialog dialog;
    private EditText editText;
    /**
     * When true, taps on the collage slide the frames list off screen and btnClose toggles it.
     */
    private boolean hideRvFrames;
    /**
     * Posted 300 ms after the edit dialog is shown; it does nothing once the fragment has no
     * activity.
     */
    private Runnable showKeyboard = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null) {
                appUtilityMethods.showKeyboard(getActivity(), editText);
            }
        }
    };
    private Handler handler;
    private String selectedCategory;
    private InterstitialAd interstitial;

    @BindView(R.id.ivMagezineBack)
    LinearLayout ivMagezineBack;

    @BindView(R.id.ivMagezineSave)
    ImageView ivMagezineSave;

    /**
     * Clears the dashed outline that setLayoutDef puts on each text view of the layout now on
     * screen.
     */
    private Runnable hideTextBackgrounds = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null && oldSelectedLayoutDefinition.texts != null) {
                for (int i = 0; i < oldSelectedLayoutDefinition.texts.size(); i++) {
                    oldSelectedLayoutDefinition.texts.get(i).textView.setBackgroundResource(R.color.transparent);
                }
            }
        }
    };
    private ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories;
    public PhotoMagezineFrag() {
    }

    @Override
    public void onDestroyView() {
        hidePopup();
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideRvFrames = true;
        if (getArguments().containsKey(LAYOUT_CATEGORY)) {
            selectedCategory = getArguments().getString(LAYOUT_CATEGORY);
            hideRvFrames = false;
        }
        hideRvFrames=false;
        checkresult = this.getArguments().getBoolean("result",false);
        ((ApiActivity) getActivity()).getFrames(imagesPaths.size(), null, null);
        // Created here, before onViewCreated and setLayoutDef post to it.
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        // Pending tasks are removed so they cannot touch views or the dialog after the fragment is
        // gone.
        handler.removeCallbacks(showKeyboard);
        handler.removeCallbacks(hideTextBackgrounds);
        ((ApiActivity) getActivity()).deleteFramesList();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_photo_magezine, container, false);
        ButterKnife.bind(this, rootView);

        // The banner ad is hidden on either host activity while this screen is open.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showAdView(false);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).showAdView(false);
        }

        ivMagezineBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().supportFinishAfterTransition();
            }
        });

        ivMagezineSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onDoneClick();
            }
        });

        // Loading starts here, so an ad may be ready by the time showInterstitialAds is called.
        loadInterStitial(getActivity());

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Categories come from the stored frame list that matches the number of chosen images.
        layoutDefinitionCategories = SaveSerializableFile.getInstance()
                .getFrameList(getActivity(), imagesPaths.size()).categories;

        initPopup(view);
        rvFramesCategory.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        // With no categories the screen stops here, so no layout is built and contCat stays
        // visible.
        if (layoutDefinitionCategories.size() == 0) {
            appUtilityMethods.showSnakeBar(rvFramesCont, "todo: add frames");
            return;
        } else {
            contCat.setVisibility(View.GONE);
        }

        // Default is the first category's list with index 0, used when no layout id is known.
        ArrayList<LayoutDefinition> categoryList = layoutDefinitionCategories.get(0).layoutDefinitions;
        int selectedLayoutId = 0;
        if (oldSelectedLayoutDefinition == null) {
            if ((getArguments() != null) && getArguments().containsKey(LAYOUT_DEFN_ID)) {
                selectedLayoutId = getArguments().getInt(LAYOUT_DEFN_ID);
            }
        } else {
            selectedLayoutId = oldSelectedLayoutDefinition.layoutID;
        }

        // The search sets categoryList to the category holding the id and the index within it. If
        // the id is not found, categoryList ends as the last category's list and the index stays
        // 0.
        int frameSelectedIndex = 0;
        if (selectedLayoutId != 0) {
            boolean layoutFound = false;
            for (int i = 0; i < layoutDefinitionCategories.size(); i++) {
                categoryList = layoutDefinitionCategories.get(i).layoutDefinitions;
                for (int j = 0; j < categoryList.size(); j++) {
                    LayoutDefinition layoutDefinition = categoryList.get(j);
                    if (layoutDefinition.layoutID == selectedLayoutId) {
                        layoutFound = true;
                        frameSelectedIndex = j;
                        oldSelectedLayoutDefinition = layoutDefinition;
                        break;
                    }
                }
                if (layoutFound)
                    break;
            }
        }

        setLayoutDefList(categoryList, frameSelectedIndex);
        final int finalFrameSelectedPosition = frameSelectedIndex;
        // The scroll is delayed 100 ms, after setLayoutDefList has been given the list.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rvFrames.scrollToPosition(finalFrameSelectedPosition);
            }
        }, 100);

        // A layout restored from oldSelectedLayoutDefinition equals the field itself, so it must
        // be forced, since setLayoutDef skips a layout equal to the current one.
        if (oldSelectedLayoutDefinition == null) {
            setLayoutDef(categoryList.get(frameSelectedIndex), false);
        } else {
            setLayoutDef(oldSelectedLayoutDefinition, true);
        }
    }

    private void initPopup(View view) {
        initMagicPreview();
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_filters, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.recyclerView);

        // Filter selection starts at the first effect. The adapter is made only once and reused
        // when the view is recreated.
        effects = EffectsHelper.effects;
        selectedEffect = effects[0];
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter(getActivity(), progressBar, effects, new ICallBack<Effect>() {
                @Override
                public void onComplete(Effect selected) {
                    // The old effect is reset before the new one is stored and set to value 1.
                    selectedEffect.reset();
                    selectedEffect = selected;
                    selectedEffect.value = 1;
                }
            });
        }
        recyclerView.setAdapter(filterAdapter);

        // The popup is about 77% of the screen width, for example 1080 px / 1.3 = 830.77, rounded
        // to 831.
        popupMessage = new PopupWindow(popupView, Math.round(metrics.widthPixels / 1.3f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void hidePopup() {
        if (popupMessage != null && popupMessage.isShowing()) {
            popupMessage.dismiss();
        }
    }

    @Override
    public void setLayoutDef(LayoutDefinition layoutDef, boolean forceRefresh) {
        // Runs only when the layout differs from the one on screen or forceRefresh is set.
        if ((layoutDef != oldSelectedLayoutDefinition) || forceRefresh) {
            // A pending outline clear from the old layout is dropped so the new outlines keep
            // their full second.
            handler.removeCallbacks(hideTextBackgrounds);
            destroyBitmaps();
            hidePopup();
            // Stored before the frames are added, because addImageView reads
            // oldSelectedLayoutDefinition for reqWidth and reqHeight.
            this.oldSelectedLayoutDefinition = layoutDef;
            frameLayout.removeAllViews();
            RelativeLayout.LayoutParams params = setLayoutParams(layoutDef);

            frameLayoutChild = new FrameLayout(getActivity());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayoutChild.setLayoutParams(layoutParams);

            Drawable drawable = layoutDef.getForegroundDrawable(getResources());
            if (drawable != null) {
                frameLayoutChild.setForeground(drawable);
            }

            frameLayout.addView(frameLayoutChild);
            // These ratios convert layout-definition coordinates and sizes to on-screen pixels and
            // are used for every frame and text.
            float widthRatio = params.width / layoutDef.width;
            float heightRatio = params.height / layoutDef.height;

            for (int i = 0; i < layoutDef.frames.size(); i++) {
                Frame frame = layoutDef.frames.get(i);
                String imagePath;
                // Frames beyond the image count reuse the first image: with 2 images and 3 frames,
                // frame index 2 gets imagesPaths.get(0). At least one image path must exist.
                if (imagesPaths.size() - 1 < i) {
                    imagePath = imagesPaths.get(0);
                } else {
                    imagePath = imagesPaths.get(i);
                }
                addImageView(frame, widthRatio, heightRatio, imagePath, frameLayoutChild);
            }

            if (layoutDef.texts != null) {
                for (int i = 0; i < layoutDef.texts.size(); i++) {
                    final TextStyle textStyle = layoutDef.texts.get(i);
                    // Text views go into frameLayout after frameLayoutChild, so they are drawn
                    // over the images and the foreground.
                    addTextView(textStyle, widthRatio);
                    textStyle.textView.setBackgroundResource(R.drawable.dashe);
                }
            }

            frameLayoutChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePopup();
                    if (hideRvFrames) {
                        hideRvFrames();
                    }
                }
            });

            // New text views show the dashed outline for one second, after which
            // hideTextBackgrounds clears it.
            handler.postDelayed(hideTextBackgrounds, 1000);
        }
    }

    private void addTextView(final TextStyle textStyle, float ratio) {
        TextView textView = new TextView(getActivity());
        // The click listener lets a tap on the text open the edit dialog for this style.
        textStyle.applyStyleOnText(textView, getResources(), ratio, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
                selectedText = textStyle;
                showDialog();
            }
        });

        frameLayout.addView(textView);
    }

    private void addImageView(final Frame frame, float ratio1, float ratio2, String imagePath, FrameLayout parent) {
        ImageView imageView;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (frame.width * ratio1), (int) (frame.height * ratio2));

        // Blur frames get a plain ImageView with no touch handling, while other frames get a
        // TouchImageView that opens the filter popup.
        if (frame.isBlur) {
            imageView = new ImageView(getActivity());
            Bitmap bgImage = imageUtility.checkExifAndManageRotation(imagePath, params.width, params.height);
            Bitmap blurImage = BlurBuilder.blur(getActivity(), bgImage);
            if (frame.maskImagePath != null) {
                // Scale the blurred image to cover the frame, then clip it to the mask shape
                float ratio = (float) blurImage.getWidth() / (float) blurImage.getHeight();
                float width = params.width;
                float height = params.height;
                float x = 0;
                float y = 0;

                // Cover scaling worked through: a 400x200 blur (ratio 2) in a 300x300 frame gives
                // width 600 and height 300, so x = (300 - 600) / 2 = -150 and y = 0, a centered
                // crop.
                if (blurImage.getWidth() > blurImage.getHeight()) {
                    width = height * ratio;
                    if (width < params.width) {
                        width = params.width;
                        height = width / ratio;
                    }
                } else {
                    height = width / ratio;
                    if (height < params.height) {
                        height = params.height;
                        width = height * ratio;
                    }
                }

                x = (params.width - width) / 2;
                y = (params.height - height) / 2;

                Bitmap scaledBlurImage = Bitmap.createScaledBitmap(blurImage, (int) width, (int) height, true);
                Bitmap scaledMaskImage = Bitmap.createScaledBitmap(frame.getMaskBitmap(getResources()), params.width, params.height, true);

                Bitmap mutableBitmap = scaledMaskImage.copy(scaledMaskImage.getConfig(), true);
                Canvas canvas = new Canvas(mutableBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // With SRC_IN, blur pixels are kept only where the mask bitmap has alpha, so the
                // blur takes the mask's shape.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

                canvas.drawBitmap(scaledBlurImage, x, y, paint);
                // The scaled copy is no longer needed once drawn into the mask bitmap.
                scaledBlurImage.recycle();
                blurImage = mutableBitmap;
            }

            imageView.setImageBitmap(blurImage);
            frame.setDetails(imagePath, imageView);
            frame.bitmap = blurImage;
        } else {
            imageView = new TouchImageView(getActivity());

            // Requested size comes from the whole layout scaled by the ratios, not from this
            // frame's own size.
            frame.reqWidth = (int) (oldSelectedLayoutDefinition.width * ratio1);
            frame.reqHeight = (int) (oldSelectedLayoutDefinition.height * ratio2);
            int max = Math.max(frame.reqWidth, frame.reqHeight);
            frame.bitmap = imageUtility.checkExifAndManageRotation(imagePath, params.width, params.height);
            imageView.setImageBitmap(frame.bitmap);
            frame.setDetails(imagePath, imageView);
            final ImageView touchImageView = imageView;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hideRvFrames) {
                        hideRvFrames();
                    }

                    // A tap toggles the popup and records the frame it was opened for in
                    // selectedFrame.
                    if (popupMessage.isShowing()) {
                        hidePopup();
                    } else {
                        selectedFrame = frame;
                        // The negative offsets move the popup up and left by half the image's size
                        // from its drop-down spot.
                        popupMessage.showAsDropDown(touchImageView, -touchImageView.getWidth() / 2, -touchImageView.getHeight() / 2);
                    }
                }
            });
        }

        // Position is scaled like the size, for example frame.x 100 with ratio 1.5 gives 150 px.
        imageView.setX(frame.x * ratio1);
        imageView.setY(frame.y * ratio2);
        imageView.setLayoutParams(params);
        parent.addView(imageView);
    }

    private void hideRvFrames() {
        // The container slides down by its own height, which moves it out of view.
        if (rvFramesCont.getTranslationY() != rvFramesCont.getHeight()) {
            rvFramesCont.animate().translationY(rvFramesCont.getHeight());
        }
    }

    private void showRvFrames() {
        // The container is made visible first so the slide back to 0 can be seen.
        if (rvFramesCont.getVisibility() != View.VISIBLE) {
            rvFramesCont.setVisibility(View.VISIBLE);
        }

        if (rvFramesCont.getTranslationY() != 0) {
            rvFramesCont.animate().translationY(0);
        }
    }

    @OnClick({R.id.btnClose, R.id.btnServerFrames})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                if (hideRvFrames) {
                    if (rvFramesCont.getTranslationY() == 0) {
                        hideRvFrames();
                    } else {
                        showRvFrames();
                    }
                }
                break;
            case R.id.btnServerFrames:
                ((BaseActivity) getActivity()).replaceFragment(FramesListFromServerFrag.class.getName(),
                        getTag(), FramesListFromServerFrag.getBundle(imagesPaths.size(), selectedCategory));
                break;
        }
    }

    private void initMagicPreview() {
    }

    private void showDialog() {
        // The dialog and its EditText are built once and reused for each text, so later calls only
        // refill the field.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            editText = new EditText(getActivity());
            int padding = appUtilityMethods.dipToPixels(getActivity(), 10);
            editText.setPadding(padding, padding, padding, padding);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            editText.setLayoutParams(layoutParams);
            editText.setSingleLine(true);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            builder.setView(editText);
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Trimmed input becomes the new text and is shown on the text view right away.
                    selectedText.newText = editText.getText().toString().trim();
                    selectedText.textView.setText(selectedText.newText);
                }
            });
            dialog = builder.show();
            handler.postDelayed(showKeyboard, 300);
        }

        String text;
        // Earlier edits win over the layout's original text.
        if (selectedText.newText != null) {
            text = selectedText.newText;
        } else {
            text = selectedText.text;
        }
        // The text is selected in full so typing replaces it. An empty text empties the field.
        editText.setText(text);
        if (text.length() > 0) {
            editText.setSelection(0, text.length());
        }

        // On first build, builder.show() has already shown the dialog, so this only reopens a
        // dismissed one.
        if (!dialog.isShowing()) {
            dialog.show();
            handler.postDelayed(showKeyboard, 300);
        }
    }

    private void loadInterStitial(final Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from a string resource.
        InterstitialAd.load(context,context.getResources().getString(R.string.addInterstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        interstitial = interstitialAd;
                        interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                // A click reloads an ad, while the current one stays stored until
                                // it is dismissed.
                                loadInterStitial(context);
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                // A dismissed ad cannot be shown again, so it is dropped and a new
                                // one is loaded.
                                interstitial = null;
                                loadInterStitial(context);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                // After a failed show the ad is dropped and no new load is started
                                // here.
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

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        interstitial = null;
                        // Retries immediately, but only while the fragment is attached and mobile
                        // or Wi-Fi reports connected.
                        if (isAdded() && checkInternet()) {
                            loadInterStitial(context);
                        }
                    }
                });
    }

    @Override
    public boolean checkInternet() {
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result is true if either the mobile or the Wi-Fi network is connected.
        NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }

    @Override
    public void showInterstitialAds(Activity context) {
        // Nothing is shown if no ad has loaded yet or the last one was used.
        if (interstitial != null) {
            interstitial.show(context);
        }
    }

}
