/*
 * Base fragment for collage screens built on LayoutDefinitionNew, with no layout list or image
 * loader setup. It reads the selected image paths, starts an interstitial load once its view is
 * created, hides the host's banner and caches display metrics. setLayoutParams lets the definition
 * size the outer frameLayout against pointView. onDoneClick snapshots that outer frame, then,
 * depending on checkresult, either returns the bitmap through BaseActivity.selectedFrame or saves
 * it, opens the done screen and shows the ad kept in the interstitial field.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.baseclass.BaseActivity;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.LayoutDefinitionNew;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.AppUtilityMethods;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ImageUtility;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

public class BaseCollageFragmentNew extends Fragment {
    public static final String ACTION_EDIT = "ACTION_EDIT";
    public static final String ACTION_FILTER = "ACTION_FILTER";

    /**
     * The outer frame, bound to the frameLayout id. It is both the view snapshotted by onDoneClick
     * and the view resized by setLayoutParams.
     */
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    /**
     * Bound to the frame id, the same id that the older base class uses for its frameLayout.
     */
    @BindView(R.id.frame)
    protected FrameLayout frameLayoutCollage;

    protected ArrayList<String> imagesPaths;
    /**
     * Target size passed to the definition's setWidthHeight. This class never assigns it.
     */
    protected Point pointView;
    protected ImageUtility imageUtility;
    /**
     * The last chosen layout. destroyBitmaps releases its items, and onDoneClick passes it to
     * setLayoutParams, so it must be non-null by then.
     */
    protected LayoutDefinitionNew oldSelectedLayoutDefinition;
    protected FrameLayout frameLayoutChild;
    protected DisplayMetrics metrics;
    protected AppUtilityMethods appUtilityMethods;

    public LayoutDefinitionNew selectedDefinitionInAdapter;
    /**
     * Chooses in onDoneClick between returning the bitmap to the caller and saving it to a file.
     */
    public boolean checkresult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Reads the paths only when arguments exist and contain the key.
        if (bundle != null && getArguments().containsKey("SELECTED_IMAGES")) {
            imagesPaths = getArguments().getStringArrayList("SELECTED_IMAGES");
        }
        appUtilityMethods = AppUtilityMethods.getInstance();
        imageUtility = ImageUtility.getInstance();
    }

    /**
     * Hides the host's done menu item. The cast requires a BaseActivity host.
     */
    @Override
    public void onDestroyView() {
        ((BaseActivity) getActivity()).showMenuDone(false);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases the last layout's items before teardown.
        destroyBitmaps();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Begins the ad load as soon as the view exists, so an ad may be ready at the done step.
        loadInterStitial(getActivity());

        // Only these two host types hide their banner.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).showAdView(false);
        else if (getActivity() instanceof SubActivity)
            ((SubActivity) getActivity()).showAdView(false);

        metrics = appUtilityMethods.getDisplayMatrics(getActivity());
    }

    /**
     * Empty hook for subclasses to apply a chosen layout.
     */
    protected void setLayoutDef(LayoutDefinitionNew layoutDefinition, boolean forceRefresh) {
    }

    protected void destroyBitmaps() {
        if (oldSelectedLayoutDefinition != null)
            oldSelectedLayoutDefinition.destroyItems();
    }

    /**
     * The definition writes the size into frameLayout itself. The params returned are whatever the
     * view holds afterwards.
     */
    protected ViewGroup.LayoutParams setLayoutParams(LayoutDefinitionNew ldn) {
        ldn.setWidthHeight(frameLayout, pointView);

        return frameLayout.getLayoutParams();
    }

    public void onDoneClick() {
        // The capture happens before the size is reapplied.
        Bitmap bitmap = imageUtility.loadBitmapFromView(frameLayout);
        setLayoutParams(oldSelectedLayoutDefinition);

        // With no bitmap, neither branch runs.
        if (bitmap != null) {
            if (checkresult) {
                // Frees the bitmap already held by the shared frame before storing the new one.
                if (BaseActivity.selectedFrame != null && BaseActivity.selectedFrame.bitmap != null && !BaseActivity.selectedFrame.bitmap.isRecycled())
                    BaseActivity.selectedFrame.bitmap.recycle();

                BaseActivity.selectedFrame.bitmap = bitmap;
                Intent resultIntent = new Intent();
                // The result intent carries no data. The bitmap travels through the static
                // selectedFrame.
                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                getActivity().supportFinishAfterTransition();
            } else {
                String outputFile = imageUtility.saveBitmap(bitmap, null);
                // The done screen and the ad follow only when a file path came back.
                imageUtility.updateGallery(getActivity(), outputFile);
                if (outputFile != null) {
                    ((BaseActivity) getActivity()).launchSubActivity(DoneFragment.class.getName(), DoneFragment.getBundle(outputFile));
                    showInterstitialAds(getActivity());
                }
            }
        }
    }

    /**
     * Null until a load succeeds, and reset after dismissal or a show failure.
     */
    private InterstitialAd interstitial;

    private void loadInterStitial(final Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, context.getResources().getString(R.string.addInterstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        interstitial = interstitialAd;
                        interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                // A click starts the next request while the current ad stays in
                                // the field.
                                loadInterStitial(context);
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                // Clears the shown ad and requests a replacement.
                                interstitial = null;
                                loadInterStitial(context);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                // No reload follows a show failure.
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
                        // Repeats the load with no delay only while the fragment is attached and a
                        // network is connected.
                        interstitial = null;
                        if (isAdded() && checkInternet())
                            loadInterStitial(context);
                    }
                });
    }

    // Checks the mobile and wifi networks.
    public boolean checkInternet() {
        // Needs an attached activity, which the load callback checks with isAdded().
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Either network being CONNECTED is enough. Null info counts as down.
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Safe to call with no ad ready, since it then does nothing.
     */
    public void showInterstitialAds(Activity activity) {
        if (interstitial != null)
            interstitial.show(activity);
    }
}
