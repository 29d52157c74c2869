/*
 * Shows frame layouts described by LayoutDefinition objects, each cell a third of the screen wide.
 * A cell shows a progress bar while its item downloads and a marker when its preview path starts
 * with http. The constructor computes the cell width once. onBindViewHolder loads the image and
 * stores the definition as the frame's tag, and the holder's click handler reads that tag back and
 * passes it to the callback. Because the tag is set again on every bind, a recycled row reports
 * the definition it currently shows.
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
import com.ElbeRel.SelfieExpertPhotoPerfect.model.LayoutDefinition;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.AnimateFirstDisplayListener;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.AppUtilityMethods;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ICallBack;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class FramesListFromServerAdapter extends RecyclerView.Adapter<FramesListFromServerAdapter.ViewHolder> {

    private Context mContext;
    private int size;
    private AppUtilityMethods appUtilityMethods;
    private ImageLoadingListener animateFirstListener;
    public ArrayList<LayoutDefinition> layoutDefinitions;

    private ICallBack callBack;

    public FramesListFromServerAdapter(Context mContext, ArrayList<LayoutDefinition> layoutDefinitions, ICallBack iCallBack) {
        this.mContext = mContext;
        this.layoutDefinitions = layoutDefinitions;
        this.callBack = iCallBack;
        appUtilityMethods = AppUtilityMethods.getInstance();
        animateFirstListener = new AnimateFirstDisplayListener();
        // Cell width in pixels, e.g. a 1080-pixel-wide display gives 360; it sets the frame width
        // and is passed as the image load size.
        size = appUtilityMethods.getDisplayMatrics(mContext).widthPixels / 3;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_frame_from_server, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        LayoutDefinition definition = layoutDefinitions.get(position);

        // The definition draws its own image into the view, using the cell size and the one
        // listener shared by every row.
        definition.setImage(holder.imageView, mContext, animateFirstListener, size);

        holder.frame.setTag(definition);

        // Shows the bar while progress is strictly between 0 and 100 or isDownloading is set; &&
        // binds tighter than ||, so progress 0 or 100 still shows the bar when isDownloading is
        // true.
        if (definition.progress < 100 && definition.progress > 0 || definition.isDownloading) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }

        // A null path or one not starting with "http" hides the viewServer marker.
        if (definition.previewPath != null && definition.previewPath.startsWith("http"))
            holder.viewServer.setVisibility(View.VISIBLE);
        else
            holder.viewServer.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return layoutDefinitions.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.frame)
        FrameLayout frame;

        @BindView(R.id.viewServer)
        View viewServer;

        @BindView(R.id.image_view_image_select)
        ImageView imageView;

        @BindView(R.id.progressBar)
        ProgressBar progressBar;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Width is fixed to a third of the screen while height follows the image content.
            frame.getLayoutParams().width = size;
            frame.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            // Without a callback the click does nothing; the tag is the definition set by the
            // latest bind.
            if (callBack != null) {
                LayoutDefinition tag = (LayoutDefinition) view.getTag();
                callBack.onComplete(tag);
            }
        }


    }
}
