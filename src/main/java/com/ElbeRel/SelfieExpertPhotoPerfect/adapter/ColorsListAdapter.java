/*
 * Shows each colour from a resource colour array as a swatch row. The selected index lives in
 * selectedItem, which starts at -1, so no row has the strong stroke until the first tap. A tap
 * sets the index, passes the colour int to the callback, then redraws every row so the stroke
 * moves.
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
 * The background colours of R.array.colors. A tap reports the colour and moves the strong stroke
 * to it.
 */
public class ColorsListAdapter extends RecyclerView.Adapter<ColorsListAdapter.ViewHolder> {
    private final Activity context;
    private final ICallBack callBack;
    private final int[] colors;
    /**
     * -1 matches no adapter position, so every row starts with the light stroke.
     */
    private int selectedItem = -1;

    public ColorsListAdapter(Activity context, ICallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        // The array is read once here, and the count, the binding and the tap handler all index
        // into it.
        colors = context.getResources().getIntArray(R.array.colors);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_texture_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.viewColor.setBackgroundColor(colors[position]);
        // Only the row equal to selectedItem gets the strong stroke; the previous row loses it
        // only when it is rebound.
        holder.viewColorSelector.setBackgroundResource(selectedItem == position
                ? R.drawable.color_rect_stroke : R.drawable.color_rect_stroke_light);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView viewColor;
        View viewColorSelector;

        ViewHolder(View view) {
            super(view);
            viewColor = view.findViewById(R.id.viewColor);
            viewColorSelector = view.findViewById(R.id.viewColorSelector);
            view.setOnClickListener(v -> {
                selectedItem = getAdapterPosition();
                callBack.onComplete(colors[selectedItem]);
                // Refreshes the whole list because both the old and the new selected rows must
                // change their stroke.
                notifyDataSetChanged();
            });
        }
    }
}
