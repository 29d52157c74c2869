/*
 * Lists the font asset paths held in the shared FontsHelper.fonts list. No copy is kept, so the
 * row count and the tapped path both come from that list at the moment they are read. Each row's
 * label is cut from the path, and its typeface is loaded from assets when the row binds.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.FontsHelper;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ICallBack;

/**
 * Each font's name written in that font. A tap reports the font's asset path.
 */
public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.ViewHolder> {
    private final Activity context;
    private final ICallBack callBack;

    public FontListAdapter(Activity context, ICallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String font = FontsHelper.fonts.get(position);
        // Strips the prefix and the last extension. For a path made of the prefix and then
        // "My.Font.ttf", the label is "My.Font". Each path must start with the prefix and have a
        // '.' after it, or substring throws.
        holder.txt.setText(font.substring(FontsHelper.FONTS_PREFIX.length(), font.lastIndexOf('.')));
        // A new Typeface is created from assets every time a row binds.
        holder.txt.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
    }

    @Override
    public int getItemCount() {
        return FontsHelper.fonts.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt;

        ViewHolder(View view) {
            super(view);
            txt = view.findViewById(R.id.txt);
            view.setOnClickListener(v -> callBack.onComplete(FontsHelper.fonts.get(getAdapterPosition())));
        }
    }
}
