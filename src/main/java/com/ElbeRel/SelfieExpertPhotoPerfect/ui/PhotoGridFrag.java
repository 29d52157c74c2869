/*
 * Builds an editable photo collage inside the collage container. onCreate picks a layout
 * definition, either by the "id" argument or the first one, and fits layout 0 to the first image's
 * proportions. onViewCreated hides the host's ad and waits for the first layout pass, which
 * measures the container and calls setLayoutDef. That method rebuilds the view tree with one
 * positioned container, clip view and image per frame, then applies the current margin and radius.
 * Tapping a non-blurred image makes it selectedFrame, which the changeImage methods and
 * deselectFrame act on; setMargin and setRadius need setLayoutDef to have run first.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.baseclass.BaseActivity;
import com.ElbeRel.SelfieExpertPhotoPerfect.component.BlurBuilder;
import com.ElbeRel.SelfieExpertPhotoPerfect.component.CustomClipView;
import com.ElbeRel.SelfieExpertPhotoPerfect.component.TouchImageView;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.FrameNew;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.LayoutDefinitionNew;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.SaveSerializableFileNew;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class PhotoGridFrag extends BaseCollageFragmentNew
{
    /**
     * True when the fragment was created without an "id" argument.
     */
    protected boolean goToEditDirect;
    /**
     * Frame whose image was last tapped. Every changeImage call acts on it, and deselectFrame
     * clears it.
     */
    private FrameNew selectedFrame;
    private LayoutDefinitionNew selectedLayoutDefinition;
    /**
     * Only the value "ACTION_EDIT" matters: changeImage(Bitmap) then marks the frame edited and
     * resets this to null, so the mark applies to one replacement.
     */
    private String action;
    /**
     * When non-zero, blurred frames get their image view hidden (View.GONE) as they are built.
     */
    private int bgRes;
    private FrameNew oldSelectedFrame;
    /**
     * Margin in pixels around each non-blurred frame's clip view, and its corner radius. The
     * constructor sets them to 3 and 0, and every layout rebuild reapplies them.
     */
    private int padding, radius;
    private final float extraScale = 1f;
    /**
     * Horizontal layout-to-pixel ratio from the last setLayoutDef, used to size bitmap requests in
     * setImageParams.
     */
    private float scale = 1f;
    public PhotoGridFrag()
    {
        padding = 3;
        radius = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The list is fetched for the number of selected images and only the first category is
        // used; its first entry is the fallback layout.
        ArrayList<LayoutDefinitionNew> layoutDefinitionList = SaveSerializableFileNew.getInstance().getFrameList(getActivity(), imagesPaths.size()).categories.get(0).layoutDefinitions;// should have all the layoutDefinitions

        selectedLayoutDefinition = layoutDefinitionList.get(0);// set default
        bgRes = 0;
        // Only the width and height of this small decode of the first image are used, so the
        // bitmap is recycled at once.
        Bitmap bitmap = imageUtility.checkExifAndManageRotation(imagesPaths.get(0), 100, 100);
        float w = (float) bitmap.getWidth();
        float h = (float) bitmap.getHeight();
        bitmap.recycle();
        // An "id" argument picks the layout whose layoutID matches; if none matches, the default
        // from index 0 stays.
        if(getArguments() != null && getArguments().containsKey("id"))
        {
            int frameId = getArguments().getInt("id");

            // a single square image with layout 0 uses layout 2 instead
            if(imagesPaths.size() == 1 && frameId == 0 && w == h)
            {
                frameId = 2;
            }

            for(LayoutDefinitionNew ld : layoutDefinitionList)
            {
                if(ld.layoutID == frameId)
                {
                    selectedLayoutDefinition = ld;
                    break;
                }
            }
        }
        else
        {
            goToEditDirect = true;
        }

        // Layout 0 takes the first image's proportions for itself and its single frame. For
        // example, a decode returning 100 x 75 makes both 100 x 75, which setLayoutDef later
        // scales to the view.
        if(selectedLayoutDefinition.layoutID == 0)
        {
            selectedLayoutDefinition.width = w;
            selectedLayoutDefinition.height = h;

            selectedLayoutDefinition.frames.get(0).width = w;
            selectedLayoutDefinition.frames.get(0).height = h;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Ads are hidden for whichever of the two host activities holds this fragment; any other
        // host is left as is.
        if(getActivity() instanceof MainActivity)
        {
            ((MainActivity) getActivity()).showAdView(false);
        }
        else if(getActivity() instanceof SubActivity)
        {
            ((SubActivity) getActivity()).showAdView(false);
        }
        // Sizing has to wait for layout because the container has no width or height until it is
        // measured.
        setWidthHeight(frameLayoutCollage);
        frameLayoutCollage.setBackgroundResource(R.color.white);
    }

    /**
     * set size
     *
     * @param view the real view
     */
    private void setWidthHeight(View view)
    {
        if(view == null)
            return;
        ViewTreeObserver vto = view.getViewTreeObserver();
        if(vto.isAlive())
        {
            // The listener removes itself on its first callback, so each setWidthHeight call
            // builds the collage once, not on every later layout pass.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                @SuppressWarnings("deprecation")
                public void onGlobalLayout()
                {
                    // removeGlobalOnLayoutListener is the name used before Jelly Bean.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    else
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int actionBarHeight = appUtilityMethods.getActionBarHeight(getActivity());
                    // Usable area is the container size minus the action bar, e.g. 1080 x 1800
                    // with a 168 px bar gives 1080 x 1632.
                    pointView = new Point(view.getWidth(), view.getHeight() - actionBarHeight);
                    // On the first pass the chosen layout is built. If a layout was already shown,
                    // it is rebuilt with forceRefresh so it matches the new size.
                    if(oldSelectedLayoutDefinition == null)
                    {
                        setLayoutDef(selectedLayoutDefinition, false);// set layout
                    }
                    else
                    {
                        setLayoutDef(oldSelectedLayoutDefinition, true);// set layout
                    }
                }
            });
        }
    }

    @Override
    protected void setLayoutDef(LayoutDefinitionNew ld, boolean forceRefresh)
    {
        // do not do anything if the layout is the same
        if(ld == oldSelectedLayoutDefinition && !forceRefresh)
            return;

        // Bitmaps of the previous layout are released and all its views dropped, so each rebuild
        // starts from an empty container.
        destroyBitmaps();
        oldSelectedLayoutDefinition = ld;
        frameLayoutCollage.removeAllViews();// remove all views at first

        // setLayoutParams sizes the container for this layout and returns those params, which give
        // the scale factors below.
        ViewGroup.LayoutParams layoutParams = setLayoutParams(ld);// set layout parameters

        frameLayoutChild = new FrameLayout(getActivity());
        frameLayoutChild.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Drawable foreground = ld.getForegroundDrawable( getResources() );
        if(null != foreground){
            frameLayoutChild.setForeground(foreground);
        }
        frameLayoutCollage.addView(frameLayoutChild);

        // Ratios map layout units to pixels on each axis, e.g. a 600-unit-wide layout in a 1080 px
        // container gives ratioX 1.8; scale keeps only the horizontal ratio.
        float ratioX = layoutParams.width / ld.width;
        float ratioY = layoutParams.height / ld.height;
        scale = ratioX;
        int i = 0;
        for(FrameNew frame : ld.frames)
        {
            String imgPath;
            // With fewer images than frames, the extra frames reuse the first image, e.g. two
            // images in a three-frame layout give paths 0, 1, 0.
            if(imagesPaths.size() - 1 < i)
            {
                imgPath = imagesPaths.get(0);
            }
            else
            {
                imgPath = imagesPaths.get(i);
            }
            addImageView(frame, ratioX, ratioY, imgPath, frameLayoutChild);
            i++;
            if(frame.path == null && frame.isBlur)
            {

            }
        }

        // Registering a listener makes the child clickable, so taps that miss every image are
        // consumed here and do nothing.
        frameLayoutChild.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
            }
        });
        // The current margin and radius go onto the freshly created clip views; both calls rely on
        // oldSelectedLayoutDefinition having been set above.
        setMargin(padding);
        setRadius(radius);
    }

    private Drawable createShapeDrawable(FrameNew frame, Path path)
    {
        PathShape pathShape = new PathShape(path, frame.width, frame.height);
        ShapeDrawable shape = new ShapeDrawable();
        shape.setShape(pathShape);
        shape.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        return shape;
    }

    /**
     * Add image view to display the image and set its size as given in layout
     *
     * @param frame   the frame
     * @param ratioX 放大/缩小  比率
     * @param ratioY 放大/缩小 比率
     * @param imgPath the image path
     * @param parentFrameLayout the parent frame layout
     */
    private void addImageView(final FrameNew frame, float ratioX, float ratioY, String imgPath, FrameLayout parentFrameLayout)
    {

        // set layout parameters for the view;
        FrameLayout.LayoutParams layoutParamView = new FrameLayout.LayoutParams((int) (frame.width * ratioX), (int)
                (frame.height * ratioY));

        // container placed at the frame's position
        FrameLayout frameLayout = new FrameLayout(getActivity());
        // Position and size are the frame's layout units times the per-axis ratios, e.g. x = 300
        // at ratioX 1.8 places the container at 540 px.
        frameLayout.setX((frame.x) * ratioX);
        frameLayout.setY((frame.y) * ratioY);
        frameLayout.setLayoutParams(layoutParamView);

        FrameLayout.LayoutParams clipViewParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The clip view sits between the container and the image so the frame's shape and radius
        // clip the image; setMargin and setRadius reach it as the image view's parent.
        CustomClipView clipView = new CustomClipView(frame, getActivity());// mask for clipping like circular

        clipView.setLayoutParams(clipViewParam);

        ImageView img;
        // Blurred frames get a pre-rendered ImageView with no click listener, so they never become
        // selectedFrame; other frames get a TouchImageView.
        if(frame.isBlur)
        {
            img = new ImageView(getActivity());
            Bitmap bmp = imageUtility.checkExifAndManageRotation(imgPath, layoutParamView.width, layoutParamView.height);
            bmp = BlurBuilder.blur(getActivity(), bmp);
            float ratio = (float) bmp.getWidth() / (float) bmp.getHeight();
            float reqWidth;
            float reqHeight;
            // size that covers the view while keeping the image ratio
            if(bmp.getWidth() > bmp.getHeight())
            {
                reqHeight = layoutParamView.height;
                reqWidth = reqHeight * ratio;
                if(reqWidth < layoutParamView.width)
                {
                    reqWidth = layoutParamView.width;
                    reqHeight = reqWidth / ratio;
                }
            }
            else
            {
                reqWidth = layoutParamView.width;
                reqHeight = reqWidth / ratio;
                if(reqHeight < layoutParamView.height)
                {
                    reqHeight = layoutParamView.height;
                    reqWidth = reqHeight * ratio;
                }
            }
            // Enlarged by a fifth and centred, so the blur overflows the view on both axes: 800 x
            // 400 in a 300 x 400 view becomes 960 x 480, drawn at (-330, -40).
            reqWidth *= 1.2f;
            reqHeight *= 1.2f;
            float xPos = (layoutParamView.width - reqWidth) / 2;
            float yPos = (layoutParamView.height - reqHeight) / 2;
            bmp = Bitmap.createScaledBitmap(bmp, (int) reqWidth, (int) reqHeight, true);
            // The white target ends up the view's exact size. It is copied as mutable so a Canvas
            // can draw into it, and SRC_IN keeps the blurred pixels where the opaque target is.
            Bitmap mutableBitmap = Bitmap.createBitmap((int) reqWidth, (int) reqHeight, Bitmap.Config.ARGB_8888);
            mutableBitmap.eraseColor(Color.WHITE);
            mutableBitmap = Bitmap.createScaledBitmap(mutableBitmap, layoutParamView.width, layoutParamView.height, true);
            mutableBitmap = mutableBitmap.copy(mutableBitmap.getConfig(), true);
            Canvas canvas = new Canvas(mutableBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bmp, xPos, yPos, paint);
            // The scaled blur is no longer needed once drawn; the frame keeps the composed bitmap
            // instead.
            bmp.recycle();// recycle
            img.setImageBitmap(mutableBitmap);
            frame.setDetails(imgPath, img);
            frame.bitmap = mutableBitmap;
            if(bgRes != 0)
                img.setVisibility(View.GONE);
        }
        else
        {
            // Non-blurred frames load their image through setImageParams and become selectedFrame
            // when tapped.
            img = new TouchImageView(getActivity());
            frame.setDetails(imgPath, img);
            img.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            setImageParams(frame);
            img.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    selectedFrame = frame;
                }
            });
        }
        clipView.addView(img);

        frameLayout.addView(clipView);
        parentFrameLayout.addView(frameLayout);
    }


    /**
     * Yes opens the camera screen as a sub activity awaiting a result, with PROVIDE_RESULT set;
     * Cancel only closes the dialog.
     */
    private void showRetakeDialog()
    {
        // show dialog to say sure to take picture
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.retakeForThisGrid);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                Bundle bundle = new Bundle();
                bundle.putBoolean(CameraFrag.PROVIDE_RESULT, true);
                ((BaseActivity) getActivity()).launchSubActivityForResult(CameraFrag.class.getName(), bundle, 101);
            }
        });
        builder.setNeutralButton(R.string.cancel, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Reuses a cached bitmap that has not been recycled. Otherwise Glide shows the image at the
     * frame's pixel size over a black placeholder, while a separate background fetch at the same
     * size fills frame.bitmap.
     */
    private void setImageParams(FrameNew frame)
    {

        // Set image and if the bitmap is available use it
        if(frame.bitmap != null && !frame.bitmap.isRecycled())
        {
            frame.imageView.setImageBitmap(frame.bitmap);
        }
        else
        {// else fetch the bitmap in background and set it on the image view

            int imageQuality = 1;// 1 or 2
            // Requested size is frame units times scale, e.g. 200 x 300 units at scale 1.8
            // requests 360 x 540.
            frame.reqWidth = (int) ((frame.width * scale * extraScale) / imageQuality);// required width for the view
            frame.reqHeight = (int) ((frame.height * scale * extraScale) / imageQuality);// required height

            int reqSize = Math.max(frame.reqWidth, frame.reqHeight);// get the max dimension
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.color.black)
                    .override(frame.reqWidth, frame.reqHeight);

            Glide
                    .with(getActivity())
                    .load(frame.imagePath)
                    .apply(requestOptions)
                    .into(frame.imageView);

            frame.asyncTask = imageUtility.fetchBitmapInBackground(new ICallBack()
            {
                @Override
                public void onComplete(Object result)
                {
                    if(result == null || getActivity() == null)
                    {
                        // error while loading image
                    }
                    else
                    {
                        // A result is cached only while the fragment is attached; the next
                        // setImageParams for this frame then shows it without reloading.
                        frame.bitmap = (Bitmap) result;
                    }
                }
            }, frame.imagePath, frame.reqWidth, frame.reqHeight);

        }

    }

    /**
     * Uses only the first entry of paths, which must not be empty. It recycles the old bitmap,
     * clears the edited mark, swaps the matching entry in imagesPaths so a rebuild uses the new
     * image, then reloads the frame.
     */
    public void changeImage(ArrayList<String> paths)
    {
        if(selectedFrame == null)
        {
            return;
        }
        // delete if last image was there
        if(selectedFrame.bitmap != null && !selectedFrame.bitmap.isRecycled())
        {
            selectedFrame.bitmap.recycle();
            selectedFrame.bitmap = null;
            selectedFrame.isEdited = false;
        }
        // Only the first occurrence of the old path is replaced; a duplicate path elsewhere in the
        // list keeps the old entry.
        for(int i = 0; i < imagesPaths.size(); i++)
        {
            if(imagesPaths.get(i).equals(selectedFrame.imagePath))
            {
                imagesPaths.remove(i);
                imagesPaths.add(i, paths.get(0));
                break;
            }
        }
        selectedFrame.imagePath = paths.get(0);
        setImageParams(selectedFrame);
    }

    /**
     * Decodes the new image at the frame's last requested size and shows it; when this fragment is
     * a MainFrag, it also saves at once.
     */
    public void changeImage(String path)
    {
        if(selectedFrame == null)
        {
            return;
        }
        selectedFrame.imagePath = path;
        Bitmap bitmap = imageUtility.getExactSizeBitmap(path, selectedFrame.reqWidth, selectedFrame.reqHeight);
        changeImage(bitmap);
        if (this instanceof MainFrag)
        {
            ((MainFrag) this).onSaveClick();
        }
    }

    private void changeImage(Bitmap bitmap, String path)
    {
        selectedFrame.imagePath = path;
        changeImage(bitmap);
    }

    /**
     * The given bitmap becomes the frame's cache, so setImageParams shows it directly instead of
     * reloading.
     */
    public void changeImage(Bitmap bitmap)
    {
        if(selectedFrame == null)
        {
            return;
        }
        selectedFrame.bitmap = bitmap;
        if(action != null && action.equals("ACTION_EDIT"))
        {
            selectedFrame.isEdited = true;
            action = null;
        }
        setImageParams(selectedFrame);
    }

    /**
     * Sets the same margin on all four sides of each non-blurred frame's clip view, shrinking the
     * visible image inside its container; a layout must already be built.
     */
    public void setMargin(int margin)
    {
        padding = margin;
        for(int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++)
        {
            if(oldSelectedLayoutDefinition.frames.get(i).isBlur)
            {
                continue;
            }
            CustomClipView clipView = (CustomClipView) oldSelectedLayoutDefinition.frames.get(i).imageView.getParent();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) clipView.getLayoutParams();
            padding = margin;
            params.setMargins(padding, padding, padding, padding);
            clipView.setLayoutParams(params);
        }
    }

    /**
     * Stores the radius on each non-blurred clip view and invalidates it so it redraws with the
     * new corners.
     */
    public void setRadius(int radius)
    {
        this.radius = radius;
        for(int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++)
        {
            if(oldSelectedLayoutDefinition.frames.get(i).isBlur)
            {
                continue;
            }
            CustomClipView clipView = (CustomClipView) oldSelectedLayoutDefinition.frames.get(i).imageView.getParent();
            clipView.setClipChildren(true);
            clipView.RADIUS_IN_PIXELS = radius;
            clipView.invalidate();
        }
    }

    /**
     * Clears the selected frame's highlight on its clip view, then drops the selection so
     * changeImage calls do nothing until another image is tapped.
     */
    public void deselectFrame()
    {
        if(selectedFrame != null)
        {
            ((CustomClipView) selectedFrame.imageView.getParent()).isSelected(false);
        }
        selectedFrame = null;
    }
}
