/*
 * Lists an Effect array as tabs, each with an icon, a name and a flag on the selected entry.
 * selectedPos is the one shared state. A tap and setSelectedPos both go through setSelected, which
 * stores the index and redraws every row, and then hand the Effect to the callback. setSelected
 * alone moves the flag without calling back.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.gpuImagePlusHelper.Effect;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ICallBack;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Filter list: icon and name per effect, the selected one flagged. A tap selects the effect and
 * reports it.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    /**
     * Names are written in black on light backgrounds, else in white.
     */
    public boolean blackText;
    private final Activity context;
    private final Effect[] effects;
    private final ICallBack<Effect> callBack;
    /**
     * Starts at 0, so the first effect is flagged before any tap.
     */
    private int selectedPos;

    public FilterAdapter(Activity context, AVLoadingIndicatorView progressBar, Effect[] effects, ICallBack<Effect> callBack) {
        this.context = context;
        this.effects = effects;
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Effect effect = effects[position];
        holder.ivTab.setImageResource(effect.preRes);
        holder.tvTab.setText(effect.name);
        // blackText is read only here, so a change shows once rows are rebound.
        holder.tvTab.setTextColor(blackText ? Color.BLACK : Color.WHITE);
        holder.ivFlag.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent));
        // INVISIBLE rather than GONE keeps the flag's space, so every row has the same layout
        // whether selected or not.
        holder.ivFlag.setVisibility(position == selectedPos ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return effects.length;
    }

    /**
     * Selects the effect at pos and reports it, as a tap does.
     */
    public void setSelectedPos(int pos) {
        setSelected(pos);
        // Reported after the flag moves; pos must be a valid index into effects, or the array
        // access throws.
        callBack.onComplete(effects[pos]);
    }

    /**
     * Only marks the effect at pos as selected.
     */
    public void setSelected(int pos) {
        selectedPos = pos;
        // Every row is rebound because the old and the new flagged rows both change.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivTab;
        TextView tvTab;
        ImageView ivFlag;

        ViewHolder(View view) {
            super(view);
            ivTab = view.findViewById(R.id.ivTab);
            tvTab = view.findViewById(R.id.tvTab);
            ivFlag = view.findViewById(R.id.ivFlag);
            // Taps go through the same path as a call from code, so both flag the row and report
            // the effect.
            view.setOnClickListener(v -> setSelectedPos(getAdapterPosition()));
        }
    }
}
