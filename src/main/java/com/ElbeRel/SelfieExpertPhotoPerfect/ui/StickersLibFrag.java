/*
 * Shows one sticker category as a three-column grid and handles taps on its items. A tapped
 * sticker whose path starts with "http" is downloaded through DownloadStickerService. If it is
 * already downloading or already saved, a snackbar explains why instead. Any other path goes back
 * to the calling activity as its result under "sticker", and the activity finishes. The category
 * comes through the arguments bundle set by getInstance and is read in onCreate, so the fragment
 * must be created through getInstance. StickerLibActivity calls updateAdapter when download
 * progress arrives.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.adapter.StickerListAdapter;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.SaveSerializableFile;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.Sticker;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.StickerCategory;
import com.ElbeRel.SelfieExpertPhotoPerfect.service.DownloadStickerService;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.AppUtilityMethods;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ICallBack;

import java.util.ArrayList;

public class StickersLibFrag extends Fragment {
    protected AppUtilityMethods appUtilityMethods;
    protected StickerListAdapter adapter;
    private ArrayList<Sticker> stickers;
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    @BindView(R.id.txtNoItems)
    protected TextView txtNoItems;
    protected SaveSerializableFile saveSerializableFile;
    private StickerCategory category;

    /**
     * Keeping the category in the arguments bundle lets it be read again when the fragment is
     * recreated through its no-argument constructor.
     */
    public static StickersLibFrag getInstance(StickerCategory category) {
        Bundle args = new Bundle();
        args.putSerializable("list", category);
        StickersLibFrag fragment = new StickersLibFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtilityMethods = AppUtilityMethods.getInstance();
        // getArguments is null unless getInstance set it, in which case this line throws.
        category = (StickerCategory) getArguments().getSerializable("list");
        stickers = category.stickers;
        saveSerializableFile = SaveSerializableFile.getInstance();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_photos, container, false);
        ButterKnife.bind(this, view);
        // Either host activity hides its ad banner while this list is shown; any other host is
        // left unchanged.
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = ((MainActivity) getActivity());
            activity.showAdView(false);
        } else if (getActivity() instanceof SubActivity) {
            SubActivity activity = ((SubActivity) getActivity());
            activity.showAdView(false);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null or empty list shows the no-items text and leaves adapter null.
        if (stickers != null && stickers.size() > 0) {
            txtNoItems.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new StickerListAdapter(getActivity(), stickers, new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    String message = null;
                    Sticker sticker = (Sticker) object;
                    if (sticker.path != null && sticker.path.startsWith("http")) {
                        // Example: an http sticker tapped twice in a row. The first tap sets
                        // isDownloading and starts the service; the second tap sees the flag and
                        // shows the in-progress message.
                        if (!sticker.isDownloading) {
                            if (!saveSerializableFile.isDownloadedSticker(getActivity(), sticker.id)) {
                                // The flag is set before the redraw so the item can show that it
                                // is downloading, and before the service starts so a repeat tap is
                                // refused.
                                sticker.isDownloading = true;
                                updateAdapter(sticker);
                                downloadImage(getActivity(), sticker);
                            } else {
                                message = getString(R.string
                                        .you_have_already_downloaded_this_frame);
                            }
                        } else {
                            message = getString(R.string.downloading_in_progress);
                        }
                    } else {
                        // Any path that does not start with "http", null included, is returned to
                        // the caller unchanged.
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("sticker", sticker.path);
                        returnIntent.putExtras(bundle);
                        getActivity().setResult(Activity.RESULT_OK, returnIntent);
                        // Finishes the host activity, running its return transition if it has one.
                        getActivity().supportFinishAfterTransition();
                    }
                    if (message != null) {
                        appUtilityMethods.showSnakeBar(recyclerView, message);
                    }
                }
            });
            // Three items per row.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            recyclerView.setAdapter(adapter);
        } else {
            txtNoItems.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * sticker is not used here, and the whole grid is redrawn. This needs adapter, which exists only
     * when the list was non-empty.
     */
    public void updateAdapter(Sticker sticker) {
        adapter.notifyDataSetChanged();
    }

    private void downloadImage(Context context, Sticker sticker) {
        Intent intent = new Intent(context, DownloadStickerService.class);
        // Uses the same "def" key that StickerLibActivity's receiver reads back from progress
        // broadcasts.
        intent.putExtra("def", sticker);
        context.startService(intent);
    }
}
