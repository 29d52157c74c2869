/*
 * Base fragment for collage screens. It reads the chosen image paths from its arguments and sets
 * up shared helpers. Once its view exists, it starts loading an interstitial ad, hides the host
 * activity's banner, initialises the image loader and gives the layout list a horizontal layout
 * manager. setLayoutDefList builds an adapter over layout definitions, marks the starting one
 * selected and routes taps to setLayoutDef, whose body is empty here so subclasses decide what a
 * tap does. onDoneClick snapshots the collage frame to a bitmap, then either hands it back to the
 * caller through a shared static frame or saves it, opens the done screen and shows the ad that
 * the load callbacks stored in the interstitial field.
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.adapter.LayoutDefAdapter;
import com.ElbeRel.SelfieExpertPhotoPerfect.baseclass.BaseActivity;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.LayoutDefinition;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.AppUtilityMethods;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ICallBack;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ImageUtility;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class BaseCollageFragment extends Fragment {
    /**
     * When true, onDoneClick returns the snapshot to the calling activity through
     * BaseActivity.selectedFrame and finishes. When false, it saves the snapshot to a file and
     * opens the done screen.
     */
    public boolean checkresult;

    /**
     * The three views below are filled in by BaseCollageFragment_ViewBinding. frameLayout is the
     * view that onDoneClick captures and that setLayoutParams resizes.
     */
    @BindView(R.id.frame)
    protected FrameLayout frameLayout;
    @BindView(R.id.progressBar)
    protected AVLoadingIndicatorView progressBar;
    @BindView(R.id.rvFrames)
    protected RecyclerView rvFrames;

    /**
     * Holds the paths from the SELECTED_IMAGES argument. It stays null when the fragment is
     * created without that key.
     */
    protected ArrayList<String> imagesPaths;
    protected ImageUtility imageUtility;
    /**
     * The layout whose items destroyBitmaps releases and whose size onDoneClick restores. It must
     * be set before onDoneClick runs, because setLayoutParams dereferences it.
     */
    protected LayoutDefinition oldSelectedLayoutDefinition;
    protected FrameLayout frameLayoutChild;
    protected DisplayMetrics metrics;
    protected AppUtilityMethods appUtilityMethods;
    /**
     * Cached adapter. setLayoutDefList rebuilds it only when it is given a different list
     * instance.
     */
    private LayoutDefAdapter defAdapter;

    public LayoutDefinition selectedDefinitionInAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The list is read only when arguments exist and carry the key. Otherwise imagesPaths
        // keeps its previous value.
        if (bundle != null && getArguments().containsKey("SELECTED_IMAGES")) {
            imagesPaths = getArguments().getStringArrayList("SELECTED_IMAGES");
        }

        appUtilityMethods = AppUtilityMethods.getInstance();
        imageUtility = ImageUtility.getInstance();
    }

    /**
     * Hides the host's done menu item before the view goes away. The cast requires the host to be
     * a BaseActivity.
     */
    @Override
    public void onDestroyView() {
        ((BaseActivity) getActivity()).showMenuDone(false);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases the items of the last chosen layout before the fragment is torn down.
        destroyBitmaps();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts loading early so that an ad may be ready when onDoneClick calls
        // showInterstitialAds.
        loadInterStitial(getActivity());

        // Hides the banner only for these two host types. Any other host is left as it is.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).showAdView(false);
        else if (getActivity() instanceof SubActivity)
            ((SubActivity) getActivity()).showAdView(false);

        // Initialises the process-wide image loader with default settings before subclasses load
        // images through it.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getActivity());
        ImageLoader.getInstance().init(config);
        metrics = appUtilityMethods.getDisplayMatrics(getActivity());

        // The null check lets this step pass when the list is not bound. setLayoutDefList itself
        // dereferences rvFrames without a check.
        if (rvFrames != null)
            rvFrames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * The most recently loaded ad, or null while none is ready. The load and full-screen callbacks
     * write it, and showInterstitialAds reads it.
     */
    private InterstitialAd interstitial;

    /**
     * Requests an interstitial using the ad unit id from resources. On success, the callback
     * stores the ad and attaches full-screen callbacks that request the next one.
     */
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
                                // A click requests another ad. The field keeps the current ad
                                // until the new one loads and replaces it.
                                loadInterStitial(context);
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                // Dismissal drops the used ad and requests a new one, so a later
                                // done action can show a fresh ad.
                                interstitial = null;
                                loadInterStitial(context);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                // A show failure clears the ad without requesting another. A new
                                // load then waits for the next dismissal or the next
                                // onViewCreated.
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
                        // Retries at once with no delay, but only while the fragment is attached
                        // and a network is up. Retries therefore stop once it detaches or goes
                        // offline.
                        interstitial = null;
                        if (isAdded() && checkInternet())
                            loadInterStitial(context);
                    }
                });
    }

    // Checks the mobile and wifi networks.
    public boolean checkInternet() {
        // Requires an attached activity. The load-failure callback guards this with isAdded()
        // before calling.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Returns true when either network reports CONNECTED. A null NetworkInfo counts as not
        // connected.
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Does nothing while no ad has loaded or after a dismissal or show failure has cleared it.
     */
    public void showInterstitialAds(Activity activity) {
        if (interstitial != null)
            interstitial.show(activity);
    }

    /**
     * Marks the first definition as selected by default.
     */
    protected void setLayoutDefList(ArrayList<LayoutDefinition> layoutDefinitions) {
        setLayoutDefList(layoutDefinitions, 0);
    }

    protected void setLayoutDefList(ArrayList<LayoutDefinition> layoutDefinitions, int selectedPosition) {
        // The lists are compared by reference. Passing the same list instance reuses the adapter
        // and its selection state, while a new list builds a new adapter.
        if (defAdapter == null || layoutDefinitions != defAdapter.layoutDefinitions) {
            // Only sets a flag and never clears others. For example, position 2 on a 3-item list
            // marks the third item, while -1 or 3 marks nothing.
            if (selectedPosition >= 0 && layoutDefinitions.size() > selectedPosition)
                layoutDefinitions.get(selectedPosition).isSelected = true;

            defAdapter = new LayoutDefAdapter(getActivity(), layoutDefinitions, this, new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    // Taps in the list reach setLayoutDef with forceRefresh false.
                    setLayoutDef((LayoutDefinition) object, false);
                }
            });
        }

        // Attaches the adapter only when the list does not already hold it, so repeated calls with
        // the same list do not rebind.
        if (rvFrames.getAdapter() != defAdapter)
            rvFrames.setAdapter(defAdapter);
    }

    /**
     * Hook that list taps call with forceRefresh false. The body is empty in this class.
     */
    protected void setLayoutDef(LayoutDefinition layoutDefinition, boolean forceRefresh) {

    }

    protected void destroyBitmaps() {
        if (oldSelectedLayoutDefinition != null)
            oldSelectedLayoutDefinition.destroyItems();
    }

    /**
     * Builds params from the definition's computed width and height plus its margins, applies them
     * to frameLayout and returns them. A null definition throws.
     */
    protected RelativeLayout.LayoutParams setLayoutParams(LayoutDefinition layoutDefinition) {
        Point point = layoutDefinition.getWidthHeight(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(point.x, point.y);
        layoutDefinition.setMargin(getActivity(), params);

        frameLayout.setLayoutParams(params);

        return params;
    }

    public void onDoneClick() {
        // The snapshot is taken before setLayoutParams resizes the frame, so it reflects the frame
        // as currently laid out.
        Bitmap bitmap = imageUtility.loadBitmapFromView(frameLayout);
        setLayoutParams(oldSelectedLayoutDefinition);

        // A null snapshot ends the method with nothing saved or returned.
        if (bitmap != null) {
            if (checkresult) {
                // Recycles the previous bitmap in the shared static frame before replacing it,
                // unless it is already recycled.
                if (BaseActivity.selectedFrame != null && BaseActivity.selectedFrame.bitmap != null && !BaseActivity.selectedFrame.bitmap.isRecycled())
                    BaseActivity.selectedFrame.bitmap.recycle();

                BaseActivity.selectedFrame.bitmap = bitmap;
                Intent resultIntent = new Intent();
                // Returns RESULT_OK with an empty intent. The caller gets the bitmap from
                // BaseActivity.selectedFrame, not from the intent.
                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                getActivity().supportFinishAfterTransition();
            } else {
                // The gallery is updated with whatever path comes back. Only a non-null path then
                // opens the done screen and shows the ad.
                String outputFile = imageUtility.saveBitmap(bitmap, null);
                imageUtility.updateGallery(getActivity(), outputFile);
                if (outputFile != null) {
                    ((BaseActivity) getActivity()).launchSubActivity(DoneFragment.class.getName(), DoneFragment.getBundle(outputFile));
                    showInterstitialAds(getActivity());
                }
            }
        }
    }
}
