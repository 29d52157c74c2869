/*
 * Shows Sticker items in square cells sized to a third of the screen width, with a progress bar
 * and a marker for remote stickers. Each bind lets the Sticker load its image with a shared
 * ImageLoadingListener, and the Sticker's progress, isDownloading and path fields decide what is
 * visible. The Sticker is stored as the frame's tag, and a click passes it to the ICallBack if one
 * was given.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.Sticker;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.AnimateFirstDisplayListener;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.AppUtilityMethods;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ICallBack;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class StickerListAdapter extends RecyclerView.Adapter<StickerListAdapter.ViewHolder> {
    private Context mContext;
    private AppUtilityMethods appUtilityMethods;
    private ICallBack callBack;
    private ImageLoadingListener animateFirstListener;
    private ArrayList<Sticker> stickers;
    /**
     * Side of each square cell in pixels: the display width divided by three, so three cells fit
     * across. For example, a 1080 px wide display gives 360.
     */
    private int size;


    public StickerListAdapter(Context context, ArrayList<Sticker> stickers, ICallBack callBack) {
        mContext = context;
        this.callBack = callBack;
        appUtilityMethods = AppUtilityMethods.getInstance();
        // One listener instance is shared by every bind instead of being created per row.
        animateFirstListener = new AnimateFirstDisplayListener();
        this.stickers = stickers;
        size = appUtilityMethods.getDisplayMatrics(mContext).widthPixels / 3;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_frame_from_server, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Sticker sticker = this.stickers.get(position);
        sticker.setImage(holder.imageView, mContext, animateFirstListener);
        holder.frame.setTag(sticker);
        // The bar shows while a download is in progress: progress strictly between 0 and 100, or
        // isDownloading set. For example, progress 50 shows it, while 0 or 100 with isDownloading
        // false hide it.
        if ((sticker.progress < 100 && sticker.progress > 0)
                || sticker.isDownloading) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }
        // A path starting with "http" marks a sticker that is still remote and shows the marker. A
        // null or local path hides the marker, and the null check stops startsWith from throwing.
        if (sticker.path != null && sticker.path.startsWith("http")) {
            holder.viewServer.setVisibility(View.VISIBLE);
        } else {
            holder.viewServer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.frame)
        FrameLayout frame;
        @BindView(R.id.viewServer)
        View viewServer;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The frame, not the image view, gets the square size here; FIT_CENTER then scales the
            // image within it.
            frame.getLayoutParams().width = size;
            frame.getLayoutParams().height = size;
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        @OnClick(R.id.frame)
        protected void onClick(View v) {
            // With a null callback, taps are ignored.
            if (callBack != null) {
                Sticker sticker = (Sticker) v.getTag();
                callBack.onComplete(sticker);
            }
        }
    }
}
