/*
 * Binds an array of drawable resource ids to image rows and reports the tapped id through the
 * callback. Both bgs and isCenterCrop are public and read only at bind or tap time, so after
 * changing either the caller must notify the adapter before rows redraw; the count follows
 * bgs.length.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ICallBack;

/**
 * Drawables in a row. The caller swaps bgs between category icons and stickers and then notifies
 * the adapter. A tap reports the drawable's id.
 */
public class DrawAdapter extends RecyclerView.Adapter<DrawAdapter.ViewHolder> {
    public int[] bgs;
    /**
     * True crops each image to fill its row; false fits the whole drawable inside the row, leaving
     * gaps where the aspect ratios differ.
     */
    public boolean isCenterCrop = true;
    private final Activity context;
    private final ICallBack callBack;

    public DrawAdapter(Activity context, int[] bgs, ICallBack callBack) {
        this.context = context;
        this.bgs = bgs;
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.imageView.setScaleType(isCenterCrop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        holder.imageView.setImageResource(bgs[position]);
    }

    @Override
    public int getItemCount() {
        return bgs.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image_view_image_select);
            // The id is read from bgs at tap time, so after a swap a tap reports from the current
            // array.
            view.setOnClickListener(v -> callBack.onComplete(bgs[getAdapterPosition()]));
        }
    }
}
