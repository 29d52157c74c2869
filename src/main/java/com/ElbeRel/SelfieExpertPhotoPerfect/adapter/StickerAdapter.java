/*
 * Shows Sticker items as square image cells in a RecyclerView and reports the tapped sticker to an
 * ICallBack. Each bind lets the Sticker load its own image into the cell and stores the Sticker as
 * the frame's tag. The holder's click handler reads that tag back and passes it to
 * iCallBack.onComplete. The cell size is computed once in the constructor and applied to each
 * holder when it is created.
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
import com.ElbeRel.SelfieExpertPhotoPerfect.model.Sticker;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.AppUtilityMethods;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ICallBack;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    private Context context;
    public ArrayList<Sticker> stickers;
    private ICallBack iCallBack;
    boolean check;
    /**
     * Width and height in pixels of every image view, converted once from 85 dp by
     * AppUtilityMethods.dipToPixels.
     */
    private int size;

    public StickerAdapter(Context context, boolean check, ArrayList<Sticker> stickers, ICallBack iCallBack) {
        this.context = context;
        this.stickers = stickers;
        this.iCallBack = iCallBack;
        this.check = check;
        size = AppUtilityMethods.getInstance().dipToPixels(context, 85.0F);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Sticker sticker = this.stickers.get(position);
        // The Sticker decides how its image is loaded into the view; the adapter only supplies the
        // target and context.
        sticker.setImage(holder.imageView, context);
        // The tag is the only link between a recycled row and its current sticker, and onClick
        // reads it. It must therefore be set on every bind, not only when the holder is created.
        holder.frame.setTag(sticker);
    }

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @BindView(R.id.frame)
        FrameLayout frame;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Padding, scale type and size do not depend on position, so they are set once per
            // holder here rather than on each bind.
            frame.setPadding(0, 0, 0, 0);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(5, 5, 5, 5);
            imageView.getLayoutParams().width = size;
            imageView.getLayoutParams().height = size;
            // check is read when a holder is created, not when it is bound. Changing it later
            // affects only holders created afterwards.
            if (!check) {
                imageView.setBackgroundResource(R.color.black_alpha);
            }
        }

        @OnClick(R.id.frame)
        protected void onClick(View v) {
            // Hands the callback the tag stored by the last bind, which is the Sticker shown in
            // this row.
            iCallBack.onComplete(v.getTag());
        }
    }
}
