/*
 * Keeps the collage layout catalogue in a private app file using Java object serialization.
 * getFrameList reads the stored LayoutDefMainnew, or builds the built-in "Grid" catalogue when
 * nothing can be read. When it does read one, it merges the stored categories into a fresh
 * built-in catalogue, then writes the result back before returning it. The overload taking a count
 * narrows the catalogue to layouts whose frame count equals the number of chosen photos. One
 * lazily created instance is shared, and its file methods synchronize on it.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.model;

import android.content.Context;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class SaveSerializableFileNew {

    /**
     * Name of the file in the app's internal storage used by openFileOutput and openFileInput.
     */
    private final String FILE_NAME = "FramesListNew";
    /**
     * Equals the largest framesCount among the built-in layouts and the top of the 1..9 range that
     * the filtering overload accepts.
     */
    public static final int maxSelectionPhotos = 9;
    private static SaveSerializableFileNew saveSerializableFile;
    private ArrayList<String> fonts;

    private SaveSerializableFileNew() {
    }

    /**
     * Created on the first call and returned on every later one.
     */
    public static SaveSerializableFileNew getInstance() {
        if (saveSerializableFile == null)
            saveSerializableFile = new SaveSerializableFileNew();
        return saveSerializableFile;
    }

    /**
     * Builds new objects on each call, so callers may change the returned catalogue without
     * touching any other copy.
     */
    private LayoutDefMainnew setupFramList(Context context) {
        ArrayList<LayoutDefinitionCategoryNew> layoutDefinitionCategories = new ArrayList<LayoutDefinitionCategoryNew>();
        ArrayList<LayoutDefinitionNew> gridAndFreeCollageSimpleFrameArrayList = new ArrayList<LayoutDefinitionNew>();
        gridAndFreeCollageSimpleFrame(gridAndFreeCollageSimpleFrameArrayList, layoutDefinitionCategories);
        return new LayoutDefMainnew(layoutDefinitionCategories);
    }

    /**
     * Appends the built-in layouts to the given list, then adds one category named "Grid" that
     * holds that list. In each entry the framesCount argument equals the number of FrameNew cells
     * added, which filterWithImageCount relies on. Every framePath is null, so built-ins have no
     * foreground bitmap.
     */
    private void gridAndFreeCollageSimpleFrame(ArrayList<LayoutDefinitionNew> layouts, ArrayList<LayoutDefinitionCategoryNew> layoutDefinitionCategories) {

        //Add Defaultable Complete layout
        ArrayList<FrameNew> frame1 = new ArrayList<>();
        frame1.add(new FrameNew(0, 0, 0, 0, 0));
        // A 0x0 canvas makes setshape divide 0 by 0, which gives PORTRAIT.
        layouts.add(new LayoutDefinitionNew(0, frame1, null, "2131624064", 0, 0, 1));

        ArrayList<FrameNew> frame2 = new ArrayList<>();
        frame2.add(new FrameNew(0, 0, 450, 600, 0));
        layouts.add(new LayoutDefinitionNew(1, frame2, null, "2131624063", 450, 600, 1));

        ArrayList<FrameNew> frame3 = new ArrayList<>();
        frame3.add(new FrameNew(0, 0, 450, 450, 0));
        layouts.add(new LayoutDefinitionNew(2, frame3, null, "2131624059", 450, 450, 1));

        //Add points for layout 4
        ArrayList<FrameNew> frames4 = new ArrayList<>();
        frames4.add(new FrameNew(0, 0, 225, 225, R.mipmap.pre_layout4_1));
        frames4.add(new FrameNew(225, 0, 225, 225, R.mipmap.pre_layout4_2));
        frames4.add(new FrameNew(225, 225, 225, 225, R.mipmap.pre_layout4_3));
        frames4.add(new FrameNew(0, 225, 225, 225, R.mipmap.pre_layout4_4));
        layouts.add(new LayoutDefinitionNew(3, frames4, null, "2131624065", 450, 450, 4));

        //2 Layout Stacked
        ArrayList<FrameNew> frames5 = new ArrayList<>();
        frames5.add(new FrameNew(0, 0, 450, 300, R.mipmap.pre_layout5_1));
        frames5.add(new FrameNew(0, 300, 450, 300, R.mipmap.pre_layout5_2));
        layouts.add(new LayoutDefinitionNew(4, frames5, null, "2131624066", 450, 600, 2));

        //2 Layout Side by Side
        ArrayList<FrameNew> frames6 = new ArrayList<>();
        frames6.add(new FrameNew(0, 0, 300, 450, R.mipmap.pre_layout6_1));
        frames6.add(new FrameNew(300, 0, 300, 450, R.mipmap.pre_layout6_2));
        layouts.add(new LayoutDefinitionNew(5, frames6, null, "2131624067", 600, 450, 2));

        //Add points for layout 7
        ArrayList<FrameNew> frames7 = new ArrayList<>();
        frames7.add(new FrameNew(0, 0, 150, 150, R.mipmap.pre_layout7_1));
        frames7.add(new FrameNew(150, 0, 150, 150, R.mipmap.pre_layout7_2));
        frames7.add(new FrameNew(300, 0, 150, 150, R.mipmap.pre_layout7_3));
        frames7.add(new FrameNew(0, 150, 150, 150, R.mipmap.pre_layout7_4));
        frames7.add(new FrameNew(150, 150, 150, 150, R.mipmap.pre_layout7_5));
        frames7.add(new FrameNew(300, 150, 150, 150, R.mipmap.pre_layout7_6));
        frames7.add(new FrameNew(0, 300, 150, 150, R.mipmap.pre_layout7_7));
        frames7.add(new FrameNew(150, 300, 150, 150, R.mipmap.pre_layout7_8));
        frames7.add(new FrameNew(300, 300, 150, 150, R.mipmap.pre_layout7_9));
        layouts.add(new LayoutDefinitionNew(6, frames7, null, "2131624068", 450, 450, 9));

        //3 Parts Vertical
        ArrayList<FrameNew> frames8 = new ArrayList<>();
        frames8.add(new FrameNew(0, 0, 150, 450, R.mipmap.pre_layout8_1));
        frames8.add(new FrameNew(150, 0, 150, 450, R.mipmap.pre_layout8_2));
        frames8.add(new FrameNew(300, 0, 150, 450, R.mipmap.pre_layout8_3));
        layouts.add(new LayoutDefinitionNew(6, frames8, null, "2131624069", 450, 450, 3));

        //Add points for layout 9
        ArrayList<FrameNew> frames9 = new ArrayList<>();
        frames9.add(new FrameNew(0, 0, 300, 300, R.mipmap.pre_layout9_1));
        frames9.add(new FrameNew(300, 0, 150, 150, R.mipmap.pre_layout9_2));
        frames9.add(new FrameNew(300, 150, 150, 150, R.mipmap.pre_layout9_3));
        frames9.add(new FrameNew(300, 300, 150, 150, R.mipmap.pre_layout9_4));
        frames9.add(new FrameNew(150, 300, 150, 150, R.mipmap.pre_layout9_5));
        frames9.add(new FrameNew(0, 300, 150, 150, R.mipmap.pre_layout9_6));
        layouts.add(new LayoutDefinitionNew(7, frames9, null, "2131624070", 450, 450, 6));

        //Add points for layout 10
        ArrayList<FrameNew> frames10 = new ArrayList<>();
        frames10.add(new FrameNew(0, 0, 225, 150, R.mipmap.pre_layout10_1));
        frames10.add(new FrameNew(0, 150, 225, 150, R.mipmap.pre_layout10_2));
        frames10.add(new FrameNew(0, 300, 225, 150, R.mipmap.pre_layout10_3));
        frames10.add(new FrameNew(0, 450, 225, 150, R.mipmap.pre_layout10_4));
        frames10.add(new FrameNew(225, 0, 225, 300, R.mipmap.pre_layout10_5));
        frames10.add(new FrameNew(225, 300, 225, 300, R.mipmap.pre_layout10_6));
        layouts.add(new LayoutDefinitionNew(8, frames10, null, "2131624060", 450, 600, 6));

        //h layout
        ArrayList<FrameNew> frames11 = new ArrayList<>();
        frames11.add(new FrameNew(0, 0, 300, 150, R.mipmap.pre_layout11_1));
        frames11.add(new FrameNew(300, 0, 150, 300, R.mipmap.pre_layout11_2));
        frames11.add(new FrameNew(150, 300, 300, 150, R.mipmap.pre_layout11_3));
        frames11.add(new FrameNew(0, 150, 150, 300, R.mipmap.pre_layout11_4));
        frames11.add(new FrameNew(150, 150, 150, 150, R.mipmap.pre_layout11_5));
        layouts.add(new LayoutDefinitionNew(9, frames11, null, "2131624061", 450, 450, 5));

        //12 layout
        ArrayList<FrameNew> frames12 = new ArrayList<>();
        frames12.add(new FrameNew(0, 0, 150, 150, R.mipmap.pre_layout12_1));
        frames12.add(new FrameNew(150, 0, 150, 150, R.mipmap.pre_layout12_2));
        frames12.add(new FrameNew(300, 0, 150, 450, R.mipmap.pre_layout12_3));
        frames12.add(new FrameNew(0, 150, 300, 300, R.mipmap.pre_layout12_4));

        layouts.add(new LayoutDefinitionNew(10, frames12, null, "2131624062", 450, 450, 4));

        // The category name "Grid" is the key updateFrame uses to match stored categories.
        layoutDefinitionCategories.add(new LayoutDefinitionCategoryNew("Grid", layouts));
    }


    /**
     * Serializes the whole object graph except transient fields. An IOException is printed and
     * swallowed, so the caller is not told when nothing or only part of the file was written.
     */
    public synchronized void saveFrameList(Context context, LayoutDefMainnew list) {
        FileOutputStream f_out = null;
        try {
            f_out = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            ObjectOutputStream obj_out = new ObjectOutputStream(f_out);
            obj_out.writeObject(list);
            obj_out.close();
            f_out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The result is never null: a missing or unreadable file falls back to the built-in catalogue.
     */
    public synchronized LayoutDefMainnew getFrameList(Context context) {

        FileInputStream f_in = null;
        LayoutDefMainnew resultList = null;
        try {
            f_in = context.openFileInput(FILE_NAME);
            ObjectInputStream obj_in = new ObjectInputStream(f_in);
            resultList = (LayoutDefMainnew) obj_in.readObject();
            obj_in.close();
            f_in.close();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        // resultList stays null when the file does not exist yet or when deserialization fails.
        if (resultList == null)
            resultList = setupFramList(context);
        else
            resultList = updateFrame(context, resultList);
        // The catalogue is rewritten on every read, including a freshly built default one.
        saveFrameList(context, resultList);

        return resultList;
    }

    /**
     * Starts from a new built-in catalogue. For each stored category it collects that category's
     * layouts, removes those that pass the previewPath check, and prepends what is left to the
     * built-in category with the same catName. removeFrames is created once, outside the loop, so
     * its contents carry over between categories. A stored category with no matching name adds
     * nothing.
     */
    private LayoutDefMainnew updateFrame(Context context, LayoutDefMainnew layoutDefMain) {
        LayoutDefMainnew defaultFrameList = setupFramList(context);
        ArrayList<LayoutDefinitionNew> removeFrames = new ArrayList<>();
        //Add previous items
        ArrayList<LayoutDefinitionCategoryNew> prevCats = layoutDefMain.categories;
        for (int i = 0; i < prevCats.size(); i++) {
            //Prev Cat
            LayoutDefinitionCategoryNew prevCat = prevCats.get(i);
            ArrayList<LayoutDefinitionNew> prevLayoutDefinitions = prevCat.layoutDefinitions;
            removeFrames.addAll(prevLayoutDefinitions);
            //Remove remove-able layouts
            for (int j = 0; j < prevLayoutDefinitions.size(); j++) {
                LayoutDefinitionNew layoutDef = prevLayoutDefinitions.get(j);
                if (layoutDef.previewPath.startsWith("")) {
                    removeFrames.remove(layoutDef);
                }
            }
            for (int k = 0; k < defaultFrameList.categories.size(); k++) {
                if (defaultFrameList.categories.get(k).catName.equals(prevCats.get(i).catName)) {
                    // Inserting at index 0 puts the kept stored layouts ahead of the built-in
                    // ones.
                    defaultFrameList.categories.get(k).layoutDefinitions.addAll(0, removeFrames);
                    break;
                }
            }
        }
        return defaultFrameList;
    }


    /**
     * Filters only for counts 1 to 9; zero, a negative count or 10 and above return the full
     * catalogue.
     */
    public LayoutDefMainnew getFrameList(Context context, int imageCount) {
        LayoutDefMainnew list = getFrameList(context);
        if (imageCount > 0 && imageCount < 10) {
            filterWithImageCount(list, imageCount);
        }
        return list;
    }

    /**
     * Changes layoutMain in place. Example: imageCount 4 keeps the built-in layouts with ids 3 and
     * 10 in "Grid". Categories left with no layouts are dropped, so the result can have an empty
     * category list.
     */
    private void filterWithImageCount(LayoutDefMainnew layoutMain, int imageCount) {
        ArrayList<LayoutDefinitionCategoryNew> categories = new ArrayList<>();
        for (int cat = 0; cat < layoutMain.categories.size(); cat++) {
            LayoutDefinitionCategoryNew category = layoutMain.categories.get(cat);
            ArrayList<LayoutDefinitionNew> layouts = category.layoutDefinitions;
            ArrayList<LayoutDefinitionNew> resultLayouts = new ArrayList<>();
            for (int i = 0; i < layouts.size(); i++) {
                LayoutDefinitionNew layout = layouts.get(i);
                // framesCount is an Integer and is unboxed for this comparison.
                if (layout.framesCount == imageCount) {
                    resultLayouts.add(layout);
                }
            }
            category.layoutDefinitions = resultLayouts;
            if (resultLayouts.size() > 0) {
                categories.add(category);
            }
        }
        layoutMain.categories = categories;
    }
}
