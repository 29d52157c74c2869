/*
 * Shows an array of drawable resources as square cells, each as wide as the screen, loading every
 * image with Glide. Each cell's root carries its position as a tag and uses one click listener
 * supplied by the caller, which reads the tag to learn which item was tapped. The view type and
 * item id both equal the position, so each position gets its own view type.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ImageUtility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.jetbrains.annotations.NotNull;

public class ViewItemAdapter extends RecyclerView.Adapter<ViewItemAdapter.ViewHolder> {
    public int selectedPos = 0;
    Integer[] gradient_list = new Integer[0];
    private View.OnClickListener onItemClickFilter;
    private boolean[] mIsItemClicked;
    private Activity context;


    public ViewItemAdapter(Activity context, Integer[] gradient_list, View.OnClickListener onItemClickFilter) {
        this.context = context;
        mIsItemClicked = new boolean[getItemCount()];
        this.onItemClickFilter = onItemClickFilter;
        this.gradient_list = gradient_list;
    }

    @Override
    public int getItemCount() {
        return gradient_list.length;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewItemAdapter.ViewHolder holder, int position) {
        // Width and height both use the screen width (x), which makes the cell square; a 1080 px
        // wide screen gives 1080 by 1080.
        holder.filter_root.getLayoutParams().width = (ImageUtility.getInstance().getScreenWidthHeight(
                context).x);
        holder.filter_root.getLayoutParams().height = (ImageUtility.getInstance().getScreenWidthHeight(
                context).x);

        // Loads the resource at this position, caches it on disk and shows black until it arrives.
        Glide.with(context)
                .load(gradient_list[position])
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .placeholder(R.color.black)
                .into(holder.filter_thumb_image);

        // The shared listener cannot tell rows apart except through this tag, which must be
        // rebound along with the image.
        holder.filter_root.setTag(position);
        holder.filter_root.setOnClickListener(onItemClickFilter);
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_layout,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // viewType equals the position, so the inflated view's id becomes its position, for
        // example 2 for the third item.
        view.setId(viewType);
        // Clears focusability on the RecyclerView itself each time a holder is created.
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return viewHolder;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every item a distinct type, so RecyclerView recycles a
        // holder only for the same position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View contView;
        FrameLayout filter_root;
        ImageView filter_thumb_image;

        public ViewHolder(View contView) {
            super(contView);
            this.contView = contView;
            this.filter_root = contView.findViewById(R.id.filter_root);
            this.filter_thumb_image = contView.findViewById(R.id.filter_thumb_image);
        }
    }
}
