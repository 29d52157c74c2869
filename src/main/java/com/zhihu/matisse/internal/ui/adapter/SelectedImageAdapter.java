/*
 * Shows a horizontal strip of selected images as square thumbnails in a RecyclerView, loading each
 * item's uri with Glide. Each thumbnail's frame is tagged with its item, and a tap passes that
 * item to the callback. The list is held by reference and refilled by updateList.
 */
package com.zhihu.matisse.internal.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.R;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.ICallBack;

import java.util.ArrayList;

public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.ViewHolder> {

    /**
     * The same list object the caller passed in; the adapter reads from it directly.
     */
    public ArrayList<Item> fileInMemories;
    private int padding;
    private RequestOptions requestOptions;
    protected Context mContext;
    protected int size;
    protected ICallBack callBack;

    /**
     * The context must be an AppCompatActivity, because getDisplayMatrics casts it. At a density
     * of 2, padding is 10px and the thumbnail size is 200 - 20 = 180px.
     */
    public SelectedImageAdapter(Context mContext, ArrayList<Item> fileInMemories, ICallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
        getDisplayMatrics(this.mContext);

        padding = dipToPixels(this.mContext, 5);
        size = dipToPixels(this.mContext, 100) - padding * 2;
        this.fileInMemories = fileInMemories;

        // Glide scales every image to the thumbnail size, shows a placeholder colour while loading
        // and skips the disk cache.
        requestOptions = new RequestOptions()
                .override(size, size)
                .placeholder(R.color.dracula_primary)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    /**
     * The caller's list is stored by reference, so this also changes it; items may be that same
     * list. No change is notified; the caller must refresh the adapter.
     */
    public void updateList(ArrayList<Item> items){
        // Copying first keeps the new contents intact when items is the same list that clear
        // empties.
        ArrayList<Item> newItems = new ArrayList<>(items);
        fileInMemories.clear();
        fileInMemories.addAll(newItems);
    }

    public DisplayMetrics getDisplayMatrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // Throws ClassCastException if the context is not an AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public int dipToPixels(Context context, float dp) {
        // Rounds to the nearest pixel; for example, 5dp at a density of 1.5 gives 7.5, which
        // rounds to 8.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image_gallery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Item item =  fileInMemories.get(position);
        View itemView = holder.itemView;
        Glide.with(mContext)
                .load(item.uri)
                .apply(requestOptions)
                .into(holder.imageView);

        // The click listener is set once for each holder, so it reads the currently bound item
        // from this tag rather than keeping a position.
        holder.frame.setTag(item);

    }

    @Override
    public int getItemCount() {
        return  fileInMemories.size();
    }

    /**
     * Sets the frame and image to the square thumbnail size once, when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView imageView;
        private FrameLayout frame;
        private View btnClose;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            frame = (FrameLayout) itemView.findViewById(R.id.frame);
            imageView = (ImageView) itemView.findViewById(R.id.image_view_image_select);
            btnClose = itemView.findViewById(R.id.btnClose);

            frame.getLayoutParams().height = size;
            frame.getLayoutParams().width = size;
            imageView.getLayoutParams().height = size;
            imageView.getLayoutParams().width = size;
            btnClose.setVisibility(View.VISIBLE);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // This cast works only if the frame is the row's root view, since the RecyclerView
            // gives its own LayoutParams to that root when the row is inflated.
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) frame.getLayoutParams();
            p.setMargins(padding, padding, 0, padding);
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing happens on a tap if no callback was given.
                    if (callBack != null) {
                        Item item = (Item) view.getTag();
                        callBack.onComplete(item);
                    }
                }
            });

        }
    }
}
