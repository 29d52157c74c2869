/*
 * Connects CameraFrag's fields to views found under the inflated root and sends taps on fourteen
 * views to CameraFrag.onClick. The constructor runs once the layout exists, and each lookup fails
 * if its id is absent, so the layout and this class have to agree on every id. Each view that gets
 * a listener is also kept in a private field, so unbind() can first null the fragment's view
 * fields and then detach every listener. unbind() can run only once: it clears target, and a
 * second call finds it null and throws.
 */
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
    /**
     * Non-null while the bindings are live; unbind() sets it to null and checks it on entry.
     */
    private CameraFrag target;

    /**
     * The views that got the click listener, so unbind() can detach it after the fields are
     * cleared.
     */
    private View ivGalleryView;
    private View ivTouchCaptureView;
    private View ivFilterView;
    private View ivRandomView;
    private View ivFlashView;
    private View ivTimerView;
    private View ivFramesView;
    private View ivVignetteView;
    private View ivBlurView;
    private View ivBackView;
    private View ivBeautyView;
    private View ivSwitchCameraView;
    private View ivCloseFilterView;
    private View ivCloseFramesView;

    /**
     * source is the root searched for every id, and target's fields are written directly, so those
     * fields must be visible to this class in the same package.
     */
    public CameraFrag_ViewBinding(final CameraFrag target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the error raised when the id is missing;
        // findRequiredView fails instead of returning null.
        view = Utils.findRequiredView(source, R.id.ivGallery, "field 'gallery' and method 'onClick'");
        // castView checks the found view against ImageView, so a layout that puts another widget
        // type at this id fails here.
        target.gallery = Utils.castView(view, R.id.ivGallery, "field 'gallery'", ImageView.class);
        // Kept apart from target.gallery because unbind() clears the fragment field before it
        // removes this listener.
        ivGalleryView = view;
        // Debounced: a second tap that arrives before the first has been dispatched is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The tapped view itself is passed on, so CameraFrag.onClick can tell the buttons
                // apart by their ids.
                target.onClick(clicked);
            }
        });
        // Views with no click handler are found and cast in a single step.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
        target.progressBarForTimer = Utils.findRequiredViewAsType(source, R.id.progressBarForTimer, "field 'progressBarForTimer'", TextView.class);
        // Bound as a plain View with no cast, so any widget class at this id is accepted.
        target.ivCapture = Utils.findRequiredView(source, R.id.ivCapture, "field 'ivCapture'");
        view = Utils.findRequiredView(source, R.id.ivTouchCapture, "field 'ivTouchCapture' and method 'onClick'");
        target.ivTouchCapture = Utils.castView(view, R.id.ivTouchCapture, "field 'ivTouchCapture'", ImageView.class);
        ivTouchCaptureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.focusViewFrame = Utils.findRequiredViewAsType(source, R.id.focusViewFrame, "field 'focusViewFrame'", FocusView.class);
        target.ivClickAnimation = Utils.findRequiredViewAsType(source, R.id.ivClickAnimation, "field 'ivClickAnimation'", ImageView.class);
        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.cameraGLSurfaceView, "field 'mCameraView'", CameraGLSurfaceView.class);
        target.rgBeauty = Utils.findRequiredViewAsType(source, R.id.rgBeauty, "field 'rgBeauty'", RadioGroup.class);
        target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.ivFilter, "field 'ivFilter' and method 'onClick'");
        // Assigned without castView, so the fragment field holds it as a plain View.
        target.ivFilter = view;
        ivFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The panels and slide views are bound untyped as well; the fragment gets whatever view
        // class the layout declares.
        target.contCapture = Utils.findRequiredView(source, R.id.contCapture, "field 'contCapture'");
        target.contBeauty = Utils.findRequiredView(source, R.id.contBeauty, "field 'contBeauty'");
        target.contFrames = Utils.findRequiredView(source, R.id.contFrames, "field 'contFrames'");
        target.contFilter = Utils.findRequiredView(source, R.id.contFilter, "field 'contFilter'");
        target.slideUp = Utils.findRequiredView(source, R.id.slideUp, "field 'slideUp'");
        target.slideDown = Utils.findRequiredView(source, R.id.slideDown, "field 'slideDown'");
        view = Utils.findRequiredView(source, R.id.ivRandom, "field 'ivRandom' and method 'onClick'");
        target.ivRandom = Utils.castView(view, R.id.ivRandom, "field 'ivRandom'", ImageView.class);
        ivRandomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivFlash, "field 'ivFlash' and method 'onClick'");
        target.ivFlash = Utils.castView(view, R.id.ivFlash, "field 'ivFlash'", ImageView.class);
        ivFlashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivTimer, "field 'ivTimer' and method 'onClick'");
        target.ivTimer = Utils.castView(view, R.id.ivTimer, "field 'ivTimer'", ImageView.class);
        ivTimerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
        target.rvFrames = Utils.findRequiredViewAsType(source, R.id.rvFrames, "field 'rvFrames'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ivFrames, "field 'ivFrames' and method 'onClick'");
        target.ivFrames = Utils.castView(view, R.id.ivFrames, "field 'ivFrames'", ImageView.class);
        ivFramesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.ivFrameNumber = Utils.findRequiredViewAsType(source, R.id.ivFrameNumber, "field 'ivFrameNumber'", ImageView.class);
        target.recordProgress = Utils.findRequiredViewAsType(source, R.id.recordProgress, "field 'recordProgress'", DonutProgress.class);
        view = Utils.findRequiredView(source, R.id.ivVignette, "field 'ivVignette' and method 'onClick'");
        target.ivVignette = Utils.castView(view, R.id.ivVignette, "field 'ivVignette'", ImageView.class);
        ivVignetteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBlur, "field 'ivBlur' and method 'onClick'");
        target.ivBlur = Utils.castView(view, R.id.ivBlur, "field 'ivBlur'", ImageView.class);
        ivBlurView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // This and the next four views get only a listener and no CameraFrag field, so the
        // fragment reaches them only through the view passed to onClick.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBeauty, "method 'onClick'");
        ivBeautyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSwitchCamera, "method 'onClick'");
        ivSwitchCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCloseFilter, "method 'onClick'");
        ivCloseFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCloseFrames, "method 'onClick'");
        ivCloseFramesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CameraFrag target = this.target;
        // A second unbind() throws here instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the bindings count as gone from this point on.
        this.target = null;

        // Every field the constructor assigned is nulled, so the fragment keeps no reference to
        // the destroyed view tree.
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

        // Listeners are removed after the fragment fields are cleared, since these private copies
        // still reach the views; each copy is then nulled so the binding itself holds no view.
        ivGalleryView.setOnClickListener(null);
        ivGalleryView = null;
        ivTouchCaptureView.setOnClickListener(null);
        ivTouchCaptureView = null;
        ivFilterView.setOnClickListener(null);
        ivFilterView = null;
        ivRandomView.setOnClickListener(null);
        ivRandomView = null;
        ivFlashView.setOnClickListener(null);
        ivFlashView = null;
        ivTimerView.setOnClickListener(null);
        ivTimerView = null;
        ivFramesView.setOnClickListener(null);
        ivFramesView = null;
        ivVignetteView.setOnClickListener(null);
        ivVignetteView = null;
        ivBlurView.setOnClickListener(null);
        ivBlurView = null;
        // The five views with no fragment field are detached the same way.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivBeautyView.setOnClickListener(null);
        ivBeautyView = null;
        ivSwitchCameraView.setOnClickListener(null);
        ivSwitchCameraView = null;
        ivCloseFilterView.setOnClickListener(null);
        ivCloseFilterView = null;
        ivCloseFramesView.setOnClickListener(null);
        ivCloseFramesView = null;
    }
}
