/*
 * Shows, in a three-column grid, the frames for one frame count that are not yet downloaded,
 * optionally limited to one category, and starts DownloadService when a frame is tapped. The frame
 * list comes from the host ApiActivity's cached layoutDefinitionsForImageCount or, when that is
 * null, from its getFrames callback; both paths end in setAdapter. Download progress comes back as
 * a "filesDownloaded" broadcast: the receiver is registered in onViewCreated, unregistered in
 * onDestroyView, and passes each frame to updateAdapter, which redraws the matching row. onCreate
 * needs arguments shaped as getBundle builds them.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.adapter.FramesListFromServerAdapter;
import com.ElbeRel.SelfieExpertPhotoPerfect.baseclass.ApiActivity;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.LayoutDefMain;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.LayoutDefinition;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.SaveSerializableFile;
import com.ElbeRel.SelfieExpertPhotoPerfect.service.DownloadService;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.AppUtilityMethods;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ICallBack;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ImageUtility;

import java.util.ArrayList;

public class FramesListFromServerFrag extends Fragment {
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    @BindView(R.id.txtNoItems)
    protected TextView txtNoItems;
    protected FramesListFromServerAdapter adapter;

    protected AppUtilityMethods appUtilityMethods;
    protected SaveSerializableFile saveSerializableFile;
    protected ImageUtility imageUtility;

    private int frameCount;
    private ArrayList<LayoutDefinition> layoutDefinitions;
    private LayoutDefMain layoutDefMain;
    private String selectedCategory;

    /**
     * Writes "count" every time and "LAYOUT_CATEGORY" only when non-null, so a null category
     * leaves selectedCategory null in onCreate and turns off category filtering.
     */
    public static Bundle getBundle(int frameCount, String selectedCategory) {
        Bundle bundle = new Bundle();
        bundle.putInt("count", frameCount);
        if (selectedCategory != null)
            bundle.putString("LAYOUT_CATEGORY", selectedCategory);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.appUtilityMethods = AppUtilityMethods.getInstance();
        this.imageUtility = ImageUtility.getInstance();
        this.saveSerializableFile = SaveSerializableFile.getInstance();
        // getInt returns 0 when "count" is absent, while getArguments itself must not be null
        // here.
        frameCount = getArguments().getInt("count");
        if (getArguments().containsKey("LAYOUT_CATEGORY"))
            selectedCategory = getArguments().getString("LAYOUT_CATEGORY");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_photos, container, false);
        ButterKnife.bind(this, view);
        // Only the two known host activities hide their ad view; any other host is left alone.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).showAdView(false);
        else if (getActivity() instanceof SubActivity)
            ((SubActivity) getActivity()).showAdView(false);
        return view;
    }

    private ProgressBroadcastReceiver broadcastReceiver;

    /**
     * The receiver goes with the view it updates, and a new view gets a new adapter.
     */
    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(broadcastReceiver);
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh receiver is made for each created view and paired with the unregister in
        // onDestroyView.
        this.broadcastReceiver = new ProgressBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("filesDownloaded");
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The host is cast to ApiActivity, so any other host activity throws ClassCastException
        // here.
        layoutDefinitions = ((ApiActivity) getActivity()).layoutDefinitionsForImageCount;
        if (layoutDefinitions == null) {
            ((ApiActivity) getActivity()).getFrames(frameCount, progressBar, new ICallBack() {
                @Override
                public void onComplete(Object response) {
                    // The frames can arrive after the fragment has left its activity; returning
                    // then keeps setAdapter from touching views and an activity that are gone.
                    if (getActivity() == null) return;
                    layoutDefinitions = (ArrayList<LayoutDefinition>) response;
                    setAdapter();
                }
            });
        } else
            setAdapter();
    }

    /**
     * Worked example: frames A with categories x and y, B with z, and C with x, and
     * selectedCategory x, leave layoutDefinitions as [A, C]; if C is already downloaded, the grid
     * shows only A.
     */
    private void setAdapter() {
        if (layoutDefinitions == null) return;

        // Filter categories
        ArrayList<LayoutDefinition> layoutDefinitionsInCat = new ArrayList<>();
        // The filter replaces layoutDefinitions with a new list, so the activity's cached list
        // keeps every frame.
        if (selectedCategory != null) {
            for (int i = 0; i < layoutDefinitions.size(); i++) {
                LayoutDefinition def = layoutDefinitions.get(i);
                // break stops at the first matching name, so a frame with several matching
                // categories is added once; null names never match.
                for (int j = 0; j < def.categoryName.size(); j++) {
                    String categoryName = layoutDefinitions.get(i).categoryName.get(j);
                    if (categoryName != null && categoryName.equals(selectedCategory)) {
                        layoutDefinitionsInCat.add(def);
                        break;
                    }
                }
            }
            layoutDefinitions = new ArrayList<>(layoutDefinitionsInCat);
            // Clearing lets the same list collect the not-yet-downloaded frames in the loop below.
            layoutDefinitionsInCat.clear();
        }

        // The categories from getFrameList are what isDownloaded checks each layoutID against.
        layoutDefMain = saveSerializableFile.getFrameList(getActivity().getApplicationContext());
        for (int i = 0; i < layoutDefinitions.size(); i++) {
            LayoutDefinition def = layoutDefinitions.get(i);
            if (!saveSerializableFile.isDownloaded(def.layoutID.intValue(), layoutDefMain.categories)) {
                layoutDefinitionsInCat.add(def);
            }
        }
        // When nothing matched or every frame is downloaded, the empty-text view takes the grid's
        // place.
        if (layoutDefinitionsInCat.size() > 0) {
            txtNoItems.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter is created once per view with this list; later calls only notify it.
            if (adapter == null) {
                adapter = new FramesListFromServerAdapter(getActivity(), layoutDefinitionsInCat, new ICallBack() {
                    @Override
                    public void onComplete(Object response) {
                        LayoutDefinition def = (LayoutDefinition) response;
                        String message = null;
                        // A tap on a frame that is already downloading only shows a message.
                        // Otherwise the frame is marked downloading and its row redrawn before the
                        // service starts, so a second tap during the download takes the message
                        // branch.
                        if (!def.isDownloading) {
                            // This isDownloaded overload takes a context and an id, unlike the
                            // category-based one used when filtering.
                            if (!saveSerializableFile.isDownloaded(getActivity(), def.layoutID.intValue())) {
                                def.isDownloading = true;
                                updateAdapter(def);
                                downloadImage(getActivity(), def);
                            } else {
                                message = getString(R.string.you_have_already_downloaded_this_frame);
                            }
                        } else {
                            message = getString(R.string.downloading_in_progress);
                        }
                        if (message != null)
                            appUtilityMethods.showSnakeBar(recyclerView, message);
                    }
                });
                recyclerView.setAdapter(adapter);
            } else
                adapter.notifyDataSetChanged();
        } else {
            txtNoItems.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Rows are matched by the int value of layoutID, and only the first match is updated. With no
     * adapter there are no rows.
     */
    public void updateAdapter(LayoutDefinition def) {
        if (adapter == null) return;
        for (int i = 0; i < adapter.layoutDefinitions.size(); i++) {
            if (def.layoutID.intValue() == adapter.layoutDefinitions.get(i).layoutID.intValue()) {
                // The adapter's own object is updated rather than replaced, so the broadcast def
                // can be a different instance with the same layoutID; notifyItemChanged then
                // redraws only that position.
                adapter.layoutDefinitions.get(i).updateValues(def);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    private void downloadImage(Context ctx, LayoutDefinition def) {
        Intent intent = new Intent(ctx, DownloadService.class);
        // The service gets the frame under the key "def", the same key the receiver reads from the
        // broadcast.
        intent.putExtra("def", def);
        ctx.startService(intent);
    }

    /**
     * As an inner class it reaches the fragment's updateAdapter; an intent whose "def" extra is
     * missing or not a LayoutDefinition is ignored.
     */
    public class ProgressBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("filesDownloaded")) {
                if (intent.getSerializableExtra("def") instanceof LayoutDefinition) {
                    LayoutDefinition def = (LayoutDefinition) intent.getSerializableExtra("def");
                    updateAdapter(def);
                }
            }
        }
    }
}
