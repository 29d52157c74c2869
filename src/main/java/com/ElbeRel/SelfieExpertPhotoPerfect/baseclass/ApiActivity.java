package com.ElbeRel.SelfieExpertPhotoPerfect.baseclass;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.LayoutDefinition;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.SaveSerializableFile;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.Sticker;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.StickerCategory;
import com.ElbeRel.SelfieExpertPhotoPerfect.rest.ApiClient;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ICallBack;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ICallbackResult;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads frames and stickers from the server and keeps the last answers. Retrofit may call back on
 * its own thread, so every answer is handed to the main thread first.
 */
public class ApiActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    /**
     * The server's layouts for the photo count last asked for; null until they arrive.
     */
    public ArrayList<LayoutDefinition> layoutDefinitionsForImageCount;
    /**
     * The server's stickers merged with the stored ones; null until loaded.
     */
    public ArrayList<StickerCategory> stickerCategories;

    /**
     * The bar, when given, shows while loading. The callback, when given, gets the list, or null
     * when the call fails.
     */
    public void getFrames(int count, final ProgressBar progressBar, final ICallBack callBack) {
        showProgress(progressBar, true);
        ApiClient.getClient().getFrames(count).enqueue(new Callback<ArrayList<LayoutDefinition>>() {
            @Override
            public void onResponse(Call<ArrayList<LayoutDefinition>> call, final Response<ArrayList<LayoutDefinition>> response) {
                runOnUiThread(() -> {
                    layoutDefinitionsForImageCount = response.body();
                    onFramesLoaded(progressBar, callBack, response.body());
                });
            }

            @Override
            public void onFailure(Call<ArrayList<LayoutDefinition>> call, Throwable t) {
                runOnUiThread(() -> onFramesLoaded(progressBar, callBack, null));
            }
        });
    }

    private void onFramesLoaded(ProgressBar progressBar, ICallBack callBack, ArrayList<LayoutDefinition> frames) {
        showProgress(progressBar, false);
        if (callBack != null) {
            callBack.onComplete(frames);
        }
    }

    public void deleteFramesList() {
        layoutDefinitionsForImageCount = null;
    }

    /**
     * On failure the stored stickers alone are kept, and the callback gets the error message.
     */
    public void getStickers(final ProgressBar progressBar, final ICallbackResult callbackResult) {
        showProgress(progressBar, true);
        ApiClient.getStickerClient().getStickers().enqueue(new Callback<ArrayList<Sticker>>() {
            @Override
            public void onResponse(Call<ArrayList<Sticker>> call, final Response<ArrayList<Sticker>> response) {
                runOnUiThread(() -> {
                    setStickers(progressBar, response.body());
                    callbackResult.onSuccess(stickerCategories);
                });
            }

            @Override
            public void onFailure(Call<ArrayList<Sticker>> call, final Throwable t) {
                runOnUiThread(() -> {
                    setStickers(progressBar, null);
                    callbackResult.onFailure(t.getMessage());
                });
            }
        });
    }

    private void setStickers(ProgressBar progressBar, ArrayList<Sticker> stickers) {
        showProgress(progressBar, false);
        stickerCategories = SaveSerializableFile.getInstance().getStickersCategory(this, stickers);
    }

    private void showProgress(ProgressBar progressBar, boolean show) {
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
