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
    private View view7f090268;
    private View view7f09025f;
    private View view7f090269;
    private View view7f09026e;
    private View view7f09025d;
    private View view7f09025e;
    private View view7f09026d;
    private View view7f090260;
    private View view7f090261;
    private View view7f09025c;
    private View view7f09026c;
    private View view7f090262;
    private View view7f090271;
    private View view7f090275;

    public CameraFrag_ViewBinding(final CameraFrag target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivGallery, "field 'gallery' and method 'onClick'");
        target.gallery = Utils.castView(view, R.id.ivGallery, "field 'gallery'", ImageView.class);
        view7f090268 = view;
        // Debounced: a second tap that arrives before the first has been dispatched is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
        target.progressBarForTimer = Utils.findRequiredViewAsType(source, R.id.progressBarForTimer, "field 'progressBarForTimer'", TextView.class);
        target.ivCapture = Utils.findRequiredView(source, R.id.ivCapture, "field 'ivCapture'");
        view = Utils.findRequiredView(source, R.id.ivTouchCapture, "field 'ivTouchCapture' and method 'onClick'");
        target.ivTouchCapture = Utils.castView(view, R.id.ivTouchCapture, "field 'ivTouchCapture'", ImageView.class);
        view7f09025f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.focusViewFrame = Utils.findRequiredViewAsType(source, R.id.focusViewFrame, "field 'focusViewFrame'", FocusView.class);
        target.ivClickAnimation = Utils.findRequiredViewAsType(source, R.id.ivClickAnimation, "field 'ivClickAnimation'", ImageView.class);
        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.cameraGLSurfaceView, "field 'mCameraView'", CameraGLSurfaceView.class);
        target.rgBeauty = Utils.findRequiredViewAsType(source, R.id.rgBeauty, "field 'rgBeauty'", RadioGroup.class);
        target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.ivFilter, "field 'ivFilter' and method 'onClick'");
        target.ivFilter = view;
        view7f090269 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.contCapture = Utils.findRequiredView(source, R.id.contCapture, "field 'contCapture'");
        target.contBeauty = Utils.findRequiredView(source, R.id.contBeauty, "field 'contBeauty'");
        target.contFrames = Utils.findRequiredView(source, R.id.contFrames, "field 'contFrames'");
        target.contFilter = Utils.findRequiredView(source, R.id.contFilter, "field 'contFilter'");
        target.slideUp = Utils.findRequiredView(source, R.id.slideUp, "field 'slideUp'");
        target.slideDown = Utils.findRequiredView(source, R.id.slideDown, "field 'slideDown'");
        view = Utils.findRequiredView(source, R.id.ivRandom, "field 'ivRandom' and method 'onClick'");
        target.ivRandom = Utils.castView(view, R.id.ivRandom, "field 'ivRandom'", ImageView.class);
        view7f09026e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivFlash, "field 'ivFlash' and method 'onClick'");
        target.ivFlash = Utils.castView(view, R.id.ivFlash, "field 'ivFlash'", ImageView.class);
        view7f09025d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivTimer, "field 'ivTimer' and method 'onClick'");
        target.ivTimer = Utils.castView(view, R.id.ivTimer, "field 'ivTimer'", ImageView.class);
        view7f09025e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
        target.rvFrames = Utils.findRequiredViewAsType(source, R.id.rvFrames, "field 'rvFrames'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ivFrames, "field 'ivFrames' and method 'onClick'");
        target.ivFrames = Utils.castView(view, R.id.ivFrames, "field 'ivFrames'", ImageView.class);
        view7f09026d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivFrameNumber = Utils.findRequiredViewAsType(source, R.id.ivFrameNumber, "field 'ivFrameNumber'", ImageView.class);
        target.recordProgress = Utils.findRequiredViewAsType(source, R.id.recordProgress, "field 'recordProgress'", DonutProgress.class);
        view = Utils.findRequiredView(source, R.id.ivVignette, "field 'ivVignette' and method 'onClick'");
        target.ivVignette = Utils.castView(view, R.id.ivVignette, "field 'ivVignette'", ImageView.class);
        view7f090260 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBlur, "field 'ivBlur' and method 'onClick'");
        target.ivBlur = Utils.castView(view, R.id.ivBlur, "field 'ivBlur'", ImageView.class);
        view7f090261 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        view7f09025c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBeauty, "method 'onClick'");
        view7f09026c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSwitchCamera, "method 'onClick'");
        view7f090262 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCloseFilter, "method 'onClick'");
        view7f090271 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCloseFrames, "method 'onClick'");
        view7f090275 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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

        view7f090268.setOnClickListener(null);
        view7f090268 = null;
        view7f09025f.setOnClickListener(null);
        view7f09025f = null;
        view7f090269.setOnClickListener(null);
        view7f090269 = null;
        view7f09026e.setOnClickListener(null);
        view7f09026e = null;
        view7f09025d.setOnClickListener(null);
        view7f09025d = null;
        view7f09025e.setOnClickListener(null);
        view7f09025e = null;
        view7f09026d.setOnClickListener(null);
        view7f09026d = null;
        view7f090260.setOnClickListener(null);
        view7f090260 = null;
        view7f090261.setOnClickListener(null);
        view7f090261 = null;
        view7f09025c.setOnClickListener(null);
        view7f09025c = null;
        view7f09026c.setOnClickListener(null);
        view7f09026c = null;
        view7f090262.setOnClickListener(null);
        view7f090262 = null;
        view7f090271.setOnClickListener(null);
        view7f090271 = null;
        view7f090275.setOnClickListener(null);
        view7f090275 = null;
    }
}
