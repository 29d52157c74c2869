/*
 * Lists background textures: the first entry is the image at the given path and the rest are
 * drawable resource ids from DataHelper.bgs, all loaded with Glide. Clicking a row passes its
 * texture value to the callback, records the row's position as selected and rebinds every row, so
 * only the selected row shows the strong outline. Two tags on the container carry data from bind
 * to click: the texture value under the default key and the position under
 * R.string.action_settings.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.DataHelper;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagesListAdapter extends RecyclerView.Adapter<ImagesListAdapter.ViewHolder> {

  private List<Integer> textures;
  private ICallBack iCallBack;
  private Context context;
  private String path;
  private RequestOptions requestOptions;

  /**
   * Position of the highlighted row; it starts at 0, the path image.
   */
  private int selectedItem = 0;

  public ImagesListAdapter(Context context, String path, ICallBack iCallback) {
    this.context = context;
    this.path = path;
    textures = new ArrayList<>();
    // 0 stands for the image at path, the rest are drawable resources
    textures.add(0);
    textures.addAll(Arrays.asList(DataHelper.bgs));
    this.iCallBack = iCallback;
    requestOptions = new RequestOptions().placeholder(R.color.transparent);
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.row_texture_image, parent, false);
    return new ViewHolder(v);
  }

  @Override
  public void onBindViewHolder(@NonNull ImagesListAdapter.ViewHolder holder, int position) {

    int texture = textures.get(position);
    // Glide gets the path string here and an int resource id otherwise; the transparent
    // placeholder shows until loading ends.
    if (texture == 0) {
      Glide.with(context).load(path)
          .apply(requestOptions)
          .into(holder.viewColor);
    } else {
      Glide.with(context).load(texture)
          .apply(requestOptions)
          .into(holder.viewColor);
    }

    if (selectedItem == position) {
      holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke);
    } else {
      holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke_light);
    }

    // The callback receives this value, so 0 tells the listener that the path image was chosen.
    holder.cont.setTag(textures.get(position));
    // The position is stored under a second key because the default tag already holds the texture
    // value.
    holder.cont.setTag(R.string.action_settings, position);
  }

  @Override
  public int getItemCount() {
    return textures.size();
  }

  protected class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.viewColor)
    ImageView viewColor;

    @BindView(R.id.viewColorSelector)
    View viewColorSelector;

    @BindView(R.id.cont)
    View cont;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      viewColor.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @OnClick(R.id.cont)
    protected void onClick(View view) {
      // The callback runs before the selection changes; notifyDataSetChanged then rebinds every
      // row to move the outline, e.g. tapping position 3 leaves only row 3 with color_rect_stroke.
      iCallBack.onComplete(view.getTag());
      selectedItem = (int) view.getTag(R.string.action_settings);
      notifyDataSetChanged();
    }
  }
}
