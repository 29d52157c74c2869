/*
 * Displays collage layouts as thumbnails and keeps one selected. The selection is tracked in two
 * places: the isSelected flag on each LayoutDefinition and the fragment's
 * selectedDefinitionInAdapter. Binding a selected definition paints its image with the accent
 * colour and records both the view and the definition. A click passes the definition to the
 * callback, clears the old highlight and flag, and marks the clicked one. Selection moves by
 * editing views directly without notifying the adapter, so selectedImageView must refer to the row
 * that currently shows the highlight.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.LayoutDefinition;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.BaseCollageFragment;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.AppUtilityMethods;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ICallBack;

import java.util.ArrayList;

public class LayoutDefAdapter extends RecyclerView.Adapter<LayoutDefAdapter.ViewHolder> {

    private Context context;
    private int size;
    public ArrayList<LayoutDefinition> layoutDefinitions;
    private ICallBack iCallBack;
    private BaseCollageFragment frag;

    /**
     * Image view currently painted with the accent colour; the click handler clears its background
     * before highlighting the new one.
     */
    private ImageView selectedImageView;


    public LayoutDefAdapter(Context context, ArrayList<LayoutDefinition> layoutDefinitions, BaseCollageFragment frag, ICallBack iCallBack) {
        this.context = context;
        this.layoutDefinitions = layoutDefinitions;
        this.iCallBack = iCallBack;
        // Thumbnail size passed to each definition's setImage, taken from dipToPixels of 85.
        size = AppUtilityMethods.getInstance().dipToPixels(context, 85f);
        this.frag = frag;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_image, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        LayoutDefinition definition = layoutDefinitions.get(position);

        definition.setImage(holder.imageView, context, size);

        // Binding a selected row also refreshes the fragment's reference, so after rows are
        // recycled or rebound the fragment still points to the definition whose flag is set.
        if (definition.isSelected) {
            holder.imageView.setBackgroundResource(R.color.colorAccent);
            selectedImageView = holder.imageView;
            frag.selectedDefinitionInAdapter = definition;
        } else {
            // Resource 0 clears any accent left over from the row's earlier use.
            holder.imageView.setBackgroundResource(0);
        }

        holder.frame.setTag(definition);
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

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            frame.setPadding(0, 0, 0, 0);
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            // The callback sees the clicked definition before the selection state moves.
            iCallBack.onComplete(view.getTag());

            if (selectedImageView != null)
                selectedImageView.setBackgroundResource(0);

            // Clear the old flag so only one definition stays selected when rows are bound again.
            if (frag.selectedDefinitionInAdapter != null)
                frag.selectedDefinitionInAdapter.isSelected = false;

            frag.selectedDefinitionInAdapter = (LayoutDefinition) view.getTag();
            frag.selectedDefinitionInAdapter.isSelected = true;

            imageView.setBackgroundResource(R.color.colorAccent);

            selectedImageView = imageView;
        }
    }
}
