package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.component.FocusView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.wang.avi.AVLoadingIndicatorView;

import org.wysaid.view.CameraGLSurfaceView;

/**
 * Binds CameraFrag's views and routes every clickable one to CameraFrag.onClick, which tells them
 * apart by id.
 */
public class CameraFrag_ViewBinding implements Unbinder {
    private CameraFrag target;

    /**
     * The views that got the click listener, so unbind() can detach it after the fields are
     * cleared.
     */
    private View[] clickViews;

    public CameraFrag_ViewBinding(final CameraFrag target, View source) {
        this.target = target;

        target.gallery = Utils.findRequiredViewAsType(source, R.id.ivGallery, "field 'gallery' and method 'onClick'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
        target.progressBarForTimer = Utils.findRequiredViewAsType(source, R.id.progressBarForTimer, "field 'progressBarForTimer'", TextView.class);
        target.ivCapture = Utils.findRequiredView(source, R.id.ivCapture, "field 'ivCapture'");
        target.ivTouchCapture = Utils.findRequiredViewAsType(source, R.id.ivTouchCapture, "field 'ivTouchCapture' and method 'onClick'", ImageView.class);
        target.focusViewFrame = Utils.findRequiredViewAsType(source, R.id.focusViewFrame, "field 'focusViewFrame'", FocusView.class);
        target.ivClickAnimation = Utils.findRequiredViewAsType(source, R.id.ivClickAnimation, "field 'ivClickAnimation'", ImageView.class);
        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.cameraGLSurfaceView, "field 'mCameraView'", CameraGLSurfaceView.class);
        target.rgBeauty = Utils.findRequiredViewAsType(source, R.id.rgBeauty, "field 'rgBeauty'", RadioGroup.class);
        target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", SeekBar.class);
        target.ivFilter = Utils.findRequiredView(source, R.id.ivFilter, "field 'ivFilter' and method 'onClick'");
        target.contCapture = Utils.findRequiredView(source, R.id.contCapture, "field 'contCapture'");
        target.contBeauty = Utils.findRequiredView(source, R.id.contBeauty, "field 'contBeauty'");
        target.contFrames = Utils.findRequiredView(source, R.id.contFrames, "field 'contFrames'");
        target.contFilter = Utils.findRequiredView(source, R.id.contFilter, "field 'contFilter'");
        target.slideUp = Utils.findRequiredView(source, R.id.slideUp, "field 'slideUp'");
        target.slideDown = Utils.findRequiredView(source, R.id.slideDown, "field 'slideDown'");
        target.ivRandom = Utils.findRequiredViewAsType(source, R.id.ivRandom, "field 'ivRandom' and method 'onClick'", ImageView.class);
        target.ivFlash = Utils.findRequiredViewAsType(source, R.id.ivFlash, "field 'ivFlash' and method 'onClick'", ImageView.class);
        target.ivTimer = Utils.findRequiredViewAsType(source, R.id.ivTimer, "field 'ivTimer' and method 'onClick'", ImageView.class);
        target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
        target.rvFrames = Utils.findRequiredViewAsType(source, R.id.rvFrames, "field 'rvFrames'", RecyclerView.class);
        target.ivFrames = Utils.findRequiredViewAsType(source, R.id.ivFrames, "field 'ivFrames' and method 'onClick'", ImageView.class);
        target.ivFrameNumber = Utils.findRequiredViewAsType(source, R.id.ivFrameNumber, "field 'ivFrameNumber'", ImageView.class);
        target.recordProgress = Utils.findRequiredViewAsType(source, R.id.recordProgress, "field 'recordProgress'", DonutProgress.class);
        target.ivVignette = Utils.findRequiredViewAsType(source, R.id.ivVignette, "field 'ivVignette' and method 'onClick'", ImageView.class);
        target.ivBlur = Utils.findRequiredViewAsType(source, R.id.ivBlur, "field 'ivBlur' and method 'onClick'", ImageView.class);

        // Debounced: a second tap that arrives before the first has been dispatched is dropped.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        };
        clickViews = new View[]{target.gallery, target.ivFilter, target.ivTimer, target.ivFrames, target.ivRandom,
                Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'"), target.ivVignette, target.ivBlur,
                target.ivFlash, Utils.findRequiredView(source, R.id.ivBeauty, "method 'onClick'"), target.ivTouchCapture,
                Utils.findRequiredView(source, R.id.ivSwitchCamera, "method 'onClick'"),
                Utils.findRequiredView(source, R.id.ivCloseFilter, "method 'onClick'"),
                Utils.findRequiredView(source, R.id.ivCloseFrames, "method 'onClick'")};
        for (View view : clickViews) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public void unbind() {
        CameraFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gallery = null;
        target.progressBar = null;
        target.progressBarForTimer = null;
        target.ivCapture = null;
        target.ivTouchCapture = null;
        target.focusViewFrame = null;
        target.ivClickAnimation = null;
        target.mCameraView = null;
        target.rgBeauty = null;
        target.sbValue = null;
        target.ivFilter = null;
        target.contCapture = null;
        target.contBeauty = null;
        target.contFrames = null;
        target.contFilter = null;
        target.slideUp = null;
        target.slideDown = null;
        target.ivRandom = null;
        target.ivFlash = null;
        target.ivTimer = null;
        target.rvFilters = null;
        target.rvFrames = null;
        target.ivFrames = null;
        target.ivFrameNumber = null;
        target.recordProgress = null;
        target.ivVignette = null;
        target.ivBlur = null;

        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
