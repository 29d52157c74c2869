/*
 * Lists LayoutDefinitionNew icons in small square cells, tinting the selected one with the accent
 * colour and all others with the theme colour. Selection is held only in selectedPosition: a click
 * sends the row's definition to the callback, stores the position read from the frame's second
 * tag, and rebinds every row. The row at position 2 also shows a separator view. Each frame
 * carries two tags set in onBindViewHolder, the position under R.string.app_name and the
 * definition under the default key, so a click reports the row's latest binding.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.LayoutDefinitionNew;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.AppUtilityMethods;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ICallBack;

import java.util.ArrayList;

public class LayoutDefAdapterNew extends RecyclerView.Adapter<LayoutDefAdapterNew.ViewHolder> {

    public ArrayList<LayoutDefinitionNew> layoutDefinitions;
    private Context context;
    private ICallBack iCallBack;
    private int size;
    /**
     * Public and 0 by default, so the first row starts tinted as selected.
     */
    public int selectedPosition;

    public LayoutDefAdapterNew(Context context, ArrayList<LayoutDefinitionNew> layoutDefinitions, ICallBack iCallBack) {
        this.context = context;
        this.layoutDefinitions = layoutDefinitions;
        this.iCallBack = iCallBack;
        size = AppUtilityMethods.getInstance().dipToPixels(context, 50f);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_def, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        LayoutDefinitionNew ldn = layoutDefinitions.get(position);
        ldn.setImage(holder.imageView, context, size);

        if(position == selectedPosition)
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent));
        else {
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.themeColor));
            holder.imageView.setBackgroundResource(0);
        }

        // A fixed index: only the third row shows the separator, whatever the list holds.
        if (position == 2) {
            holder.tvSaperator.setVisibility(View.VISIBLE);
        } else {
            holder.tvSaperator.setVisibility(View.GONE);
        }

        // The position needs its own key because the default tag holds the definition.
        holder.frame.setTag(R.string.app_name,position);
        holder.frame.setTag(ldn);
    }

    @Override
    public int getItemCount() {
        return layoutDefinitions.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.frame)
        FrameLayout frame;

        @BindView(R.id.image_view_image_select)
        ImageView imageView;

        @BindView(R.id.tvSaperator)
        View tvSaperator;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            frame.setPadding(0, 0, 0, 0);

            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(5,5,5,5);

            // The image is 10 pixels smaller than the cell in each direction, e.g. a 150-pixel
            // cell gives 140, and 5-pixel padding on every side leaves 130 for the icon.
            imageView.getLayoutParams().width = size - 10;
            imageView.getLayoutParams().height = size - 10;
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            // The callback runs first; then the selection moves and every row rebinds to update
            // its tint.
            iCallBack.onComplete(view.getTag());
            selectedPosition = (int) view.getTag(R.string.app_name);
            notifyDataSetChanged();
        }
    }
}
