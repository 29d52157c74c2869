/*
 * Lists sticker categories as text rows and highlights one selected row in the accent color while
 * the others are white. selectedItem holds the selected position and selectedTextView holds the
 * text view currently painted as selected. Binding paints each row according to selectedItem and
 * stores the category and its position as tags on the container. A click reports the category to
 * the ICallBack, then moves the highlight by repainting the old text view white and the clicked
 * one in the accent color, without rebinding the list.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.StickerCategory;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ICallBack;

import java.util.ArrayList;

public class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.ViewHolder> {
    private Context context;
    /**
     * The text view painted in the accent color, kept so a click can reset it to white without a
     * full rebind. It stays null until the selected row is first bound or clicked.
     */
    private TextView selectedTextView;
    /**
     * Position of the highlighted category; it starts with the value passed in and is updated by
     * onClick.
     */
    private int selectedItem;
    private ArrayList<StickerCategory> categories;
    private ICallBack iCallBack;

    public StickerCategoryAdapter(Context context, ArrayList<StickerCategory> categories, int selectedItem, ICallBack iCallBack) {
        this.context = context;
        this.categories = categories;
        this.iCallBack = iCallBack;
        this.selectedItem = selectedItem;
    }

    @NonNull
    @Override
    public StickerCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_text, parent, false);
        return new StickerCategoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final StickerCategoryAdapter.ViewHolder holder, final int position) {
        StickerCategory category = this.categories.get(position);
        holder.txt.setText(category.catName);
        if (selectedItem == position) {
            holder.txt.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            // Binding the selected position records its text view, so the next click knows which
            // view to repaint white.
            selectedTextView = holder.txt;
        } else {
            holder.txt.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        holder.cont.setTag(category);
        // A second tag, keyed by R.string.cancel, holds the position alongside the category in the
        // plain tag. onClick reads it to update selectedItem.
        holder.cont.setTag(R.string.cancel, position);
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt)
        TextView txt;
        @BindView(R.id.cont)
        View cont;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.cont)
        protected void onClick(View v) {
            // The callback receives the category first; the highlight is moved only afterwards.
            iCallBack.onComplete(v.getTag());
            if (selectedTextView != null) {
                selectedTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
            // The cast unboxes the Integer stored on bind, for example 3 for the fourth row, which
            // becomes the new selection.
            selectedItem = (int) v.getTag(R.string.cancel);
            txt.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            selectedTextView = txt;
        }
    }
}
