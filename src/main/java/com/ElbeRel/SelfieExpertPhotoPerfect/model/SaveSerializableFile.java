/*
 * Keeps the app's catalogue of collage layouts and stickers as one serialized object in
 * app-private storage, and rebuilds the built-in entries on every load. getFrameList reads the
 * stored LayoutDefMain, merges it into a freshly built default catalogue, writes the result back
 * and returns it. When reading fails, it uses the defaults alone. Most other public methods start
 * from that call. The add methods insert one item and save again, while the category-building
 * methods merge incoming items into the returned lists without saving. The remaining helpers
 * filter layouts by frame count or shape, and resolve a bare font file name to a path.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.model;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * A single shared instance is reached through getInstance. Its only cached state is the lazily
 * built font list, because the catalogue itself is read from storage again on every getFrameList
 * call.
 */
public class SaveSerializableFile
{
    /**
     * Equals the largest frame count among the built-in layouts, which run from one to six frames.
     */
    public final static int maxSelectionPhotos = 6;
    /**
     * Name of the private file used by both openFileOutput and openFileInput; saving and loading
     * must agree on it, or every load falls back to the defaults.
     */
    private final String FILE_NAME = "FramesList";
    /**
     * Filled by getFonts on first use and then returned as the same list on every later call.
     */
    private ArrayList<String> fonts;
    private static SaveSerializableFile saveSerializableFile;

    /**
     * Private so that instances come only from getInstance.
     */
    private SaveSerializableFile() {
    }

    public static SaveSerializableFile getInstance() {
        // Created on the first call; every later call returns the same object.
        if (saveSerializableFile == null) {
            saveSerializableFile = new SaveSerializableFile();
        }
        return saveSerializableFile;
    }


    /**
     * Builds the built-in catalogue from scratch: exactly one layout category named "pip" and one
     * sticker category. A new object is returned on each call, so updateFrame can add stored items
     * into it and getFrameList can hand it out without touching any earlier result.
     */
    private LayoutDefMain setupFramList(Context context) {
        ArrayList<LayoutDefinitionCategory> categoryDefinitions = new ArrayList<>();
        ArrayList<LayoutDefinition> layouts = new ArrayList<>();
        ArrayList<Frame> frames = new ArrayList<>();

        // Each block assigns new lists to frames and texts before filling them, so every
        // LayoutDefinition is given lists of its own. In every block the final LayoutDefinition
        // argument equals the number of frames added, here 1, and the two size values are always
        // 540 and 700.
        frames.add(new Frame(166f, 53f, 239f, 295f,false,null));
        // Every string path passed in setupFramList, for layouts and stickers alike, starts with
        // fonts/. updateFrame relies on that prefix to tell built-in entries apart from added
        // ones.
        layouts.add(new LayoutDefinition(1, frames, null, "fonts/2131231046", "fonts/2131231186", 540f, 700f, 1));

        frames = new ArrayList<>();
        ArrayList<TextStyle> texts = new ArrayList<>();
        frames.add(new Frame(41f, 28f, 490f, 627f,false,null));
        // Each caption font is given with the fonts/ prefix and also appears in getFonts, so
        // downloadedFontPath resolves these names in its first loop.
        texts.add(new TextStyle(20f, 604f, 502f, 32f, TextStyle.CENTER, 20, "fonts/Constantia Bold Italic.ttf", false,false,"#231f20","CHLOE & JOSEPH",1));
        texts.add(new TextStyle(20f, 639f, 502f, 32f, TextStyle.CENTER, 20, "fonts/CooperHewitt-Book.otf", false,false,"#231f20","DECEMBER 25,2016",1));
        layouts.add(new LayoutDefinition(2, frames, texts , "fonts/2131231047", "fonts/2131231187", 540f, 700f, 1));

        frames = new ArrayList<>();
        frames.add(new Frame(126f, 206f, 290f, 290f,false,null));
        layouts.add(new LayoutDefinition(3, frames, null , "fonts/2131231048", "fonts/2131231188", 540f, 700f, 1));

        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(33f, 161f, 482f, 379f,false,null));
        texts.add(new TextStyle(24f, 522f, 138f, 32f, TextStyle.CENTER, 25, "fonts/DancingScript-Regular.ttf", false,false,"#e82539","Summer",1));
        texts.add(new TextStyle(20f, 557f, 162f, 39f, TextStyle.CENTER, 25, "fonts/CooperHewitt-Book.otf", false,false,"#e82539","Holiday",1));
        texts.add(new TextStyle(1f, 596f, 209f, 33f, TextStyle.CENTER, 25, "fonts/DancingScript-Regular.ttf", false,false,"#e82539","It is travel time!",1));
        layouts.add(new LayoutDefinition(4, frames, texts , "fonts/2131231049", "fonts/2131231189", 540f, 700f, 1));


        frames = new ArrayList<>();
        texts = new ArrayList<>();
        // Two-frame layouts start here, and the final argument becomes 2 to match the two frames
        // added.
        frames.add(new Frame(26f, 435f, 261f, 261f,false,null));
        frames.add(new Frame(0f, 0f, 540f, 436f,false,null));
        // The final TextStyle argument here, 5, equals the number of lines the caption is split
        // into by \n. Single-line captions elsewhere pass 1, and the two-line quotes pass 2.
        texts.add(new TextStyle(284f, 467f, 256f, 197f, TextStyle.CENTER, 28, "fonts/Abel-Regular.ttf", false,false,"#1e1e1e","Keep your face\nalways toward the\nsunshine\nand shadows will fall\nbehind you.",5));
        layouts.add(new LayoutDefinition(38, frames, texts , "fonts/2131231050", "fonts/2131231190", 540f, 700f, 2));

        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(28f, 35f, 267f, 296f,false,null));
        frames.add(new Frame(27f, 357f, 486f, 307f,false,null));
        texts.add(new TextStyle(311f, 61f, 226f, 69f, TextStyle.CENTER, 40, "fonts/GreatVibes-Regular.ttf", false,false,"#ffffff","Gurgaon",1));
        texts.add(new TextStyle(307f, 202f, 226f, 69f, TextStyle.CENTER, 30, "fonts/CooperHewitt-Book.otf", false,false,"#ffffff","12/15/2016",1));
        layouts.add(new LayoutDefinition(39, frames, texts , "fonts/2131231051", "fonts/2131231191", 540f, 700f, 2));

        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(0f, 0f, 540f, 344f,false,null));
        frames.add(new Frame(33f, 343f, 507f, 263f,false,null));
        texts.add(new TextStyle(18f, 652f, 322f, 44f, TextStyle.CENTER, 30, "fonts/CooperHewitt-Book.otf", false,false,"#ffffff","12/31/2016",1));
        texts.add(new TextStyle(110f, 605f, 322f, 44f, TextStyle.CENTER, 30, "fonts/CooperHewitt-Book.otf", false,false,"#ffffff","Gurgaon, India",1));
        layouts.add(new LayoutDefinition(40, frames, texts , "fonts/2131231052", "fonts/2131231192", 540f, 700f, 2));

        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(0f, 0f, 540f, 333f,false,null));
        frames.add(new Frame(0f, 370f, 540f, 330f,false,null));
        texts.add(new TextStyle(1f, 324f, 538f, 51f, TextStyle.CENTER, 30, "fonts/CooperHewitt-Book.otf", false,false,"#ffffff","If I know what love is, it is because of you",1));
        layouts.add(new LayoutDefinition(41, frames, texts , "fonts/2131231053", "fonts/2131231193", 540f, 700f, 2));

        frames = new ArrayList<>();
        texts = new ArrayList<>();
        // Three-frame layouts start here; the final argument is 3 in each of the next four blocks.
        frames.add(new Frame(131f, 48f, 173f, 173f,false,null));
        frames.add(new Frame(66f, 264f, 173f, 173f,false,null));
        frames.add(new Frame(111f, 480f, 173f, 173f,false,null));
        texts.add(new TextStyle(258f, 262f, 282f, 177f, TextStyle.CENTER, 28, "fonts/Abel-Regular.ttf", false,false,"#1e1e1e","Happiness is not\nsomething you postpone\nfor the future\nit is something you\ndesign for the present.\n",5));
        layouts.add(new LayoutDefinition(63, frames, texts , "fonts/2131231054", "fonts/2131231194", 540f, 700f, 3));

        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(21f, 10f, 228f, 215f,false,null));
        frames.add(new Frame(291f, 242f, 228f, 215f,false,null));
        frames.add(new Frame(21f, 472f, 228f, 215f,false,null));
        texts.add(new TextStyle(254f, 92f, 247f, 63f, TextStyle.CENTER, 45, "fonts/Lobster_1.3.otf", false,false,"#de3b2c","My Love",1));
        texts.add(new TextStyle(39f, 319f, 247f, 63f, TextStyle.CENTER, 45, "fonts/Lobster_1.3.otf", false,false,"#de3b2c","My Baby",1));
        texts.add(new TextStyle(254f, 557f, 247f, 63f, TextStyle.CENTER, 45, "fonts/Lobster_1.3.otf", false,false,"#de3b2c","My Mom",1));
        layouts.add(new LayoutDefinition(64, frames, texts , "fonts/2131231055", "fonts/2131231195", 540f, 700f, 3));

        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(101f, 161f, 85f, 85f,false,null));
        frames.add(new Frame(224f, 160f, 85f, 85f,false,null));
        frames.add(new Frame(349f, 160f, 85f, 85f,false,null));
        texts.add(new TextStyle(9f, 581f, 521f, 71f, TextStyle.CENTER, 25, "fonts/PoetsenOne-Regular.otf", false,false,"#f18001","The best preparation for tomorrow\nis doing your best today.",2));
        layouts.add(new LayoutDefinition(65, frames, texts , "fonts/2131231056", "fonts/2131231196", 540f, 700f, 3));

        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(40f, 149f, 148f, 148f,false,null));
        frames.add(new Frame(201f, 187f, 148f, 148f,false,null));
        frames.add(new Frame(362f, 106f, 148f, 148f,false,null));
        texts.add(new TextStyle(9f, 590f, 522f, 68f, TextStyle.CENTER, 25, "fonts/BebasNeue Regular.otf", false,false,"#819d49","Keep your face always toward the sunshine\nand shadows will fall behind you.",2));
        layouts.add(new LayoutDefinition(66, frames, texts , "fonts/2131231057", "fonts/2131231197", 540f, 700f, 3));

        frames = new ArrayList<>();
        // The four frames split the 540 by 700 size into halves of 270 and 350, with offsets 0 and
        // 270 across and 0 and 350 down.
        frames.add(new Frame(0f, 0f, 270f, 350f,false,null));
        frames.add(new Frame(270f, 0f, 270f, 350f,false,null));
        frames.add(new Frame(0f, 350f, 270f, 350f,false,null));
        frames.add(new Frame(270f, 350f, 270f, 350f,false,null));
        layouts.add(new LayoutDefinition(88, frames, null , "fonts/2131231058", "fonts/2131231198", 540f, 700f, 4));

        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(33f, 102f, 237f, 160f,false,null));
        frames.add(new Frame(321f, 177f, 170f, 162f,false,null));
        frames.add(new Frame(54f, 360f, 182f, 182f,false,null));
        frames.add(new Frame(319f, 458f, 196f, 196f,false,null));
        texts.add(new TextStyle(10f, 14f, 519f, 58f, TextStyle.CENTER, 55, "fonts/BebasNeue Regular.otf", true,false,"#ffffff","WOODEN LOVE FRAMES",1));
        texts.add(new TextStyle(53f, 601f, 246f, 62f, TextStyle.LEFT, 45, "fonts/BebasNeue Regular.otf", true,false,"#ffffff","12-Dec, 2016",1));
        layouts.add(new LayoutDefinition(89, frames, texts , "fonts/2131231059", "fonts/2131231199", 540f, 700f, 4));

        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(36f, 127f, 223f, 203f,false,null));
        frames.add(new Frame(287f, 124f, 223f, 203f,false,null));
        frames.add(new Frame(36f, 414f, 223f, 203f,false,null));
        frames.add(new Frame(286f, 414f, 223f, 203f,false,null));
        texts.add(new TextStyle(78f, 38f, 388f, 52f, TextStyle.CENTER, 40, "fonts/Lobster_1.3.otf", false,false,"#dbb15f","Saving Moments",1));
        layouts.add(new LayoutDefinition(90, frames, texts , "fonts/2131231060", "fonts/2131231200", 540f, 700f, 4));

        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(22f, 106f, 222f, 193f,false,null));
        frames.add(new Frame(293f, 106f, 222f, 193f,false,null));
        frames.add(new Frame(22f, 448f, 222f, 193f,false,null));
        frames.add(new Frame(293f, 448f, 222f, 193f,false,null));
        texts.add(new TextStyle(14f, 17f, 511f, 54f, TextStyle.CENTER, 40, "fonts/Lucian Schoenschrift CAT.ttf", false,false,"#ff8080","Love Moments",1));
        texts.add(new TextStyle(14f, 345f, 511f, 54f, TextStyle.CENTER, 40, "fonts/Lucian Schoenschrift CAT.ttf", false,false,"#ff8080","Love all, trust a few, do wrong to none.",1));
        layouts.add(new LayoutDefinition(91, frames, texts , "fonts/2131231061", "fonts/2131231201", 540f, 700f, 4));

        frames = new ArrayList<>();
        texts = new ArrayList<>();
        // Five-frame layouts start here; the final argument is 5, matching the five frames added
        // in each of these blocks.
        frames.add(new Frame(2f, 118f, 204f, 185f,false,null));
        frames.add(new Frame(4f, 301f, 201f, 180f,false,null));
        frames.add(new Frame(205f, 124f, 329f, 357f,false,null));
        frames.add(new Frame(3f, 478f, 267f, 222f,false,null));
        frames.add(new Frame(270f, 478f, 267f, 222f,false,null));
        texts.add(new TextStyle(179f, 2f, 350f, 41f, TextStyle.RIGHT, 28, "fonts/Abel-Regular.ttf", false,false,"#282828","7/12/2016",1));
        texts.add(new TextStyle(11f, 84f, 526f, 39f, TextStyle.LEFT, 28, "fonts/Abel-Regular.ttf", false,false,"#282828","Try to be a rainbow in someone's cloud.",1));
        layouts.add(new LayoutDefinition(113, frames, texts , "fonts/2131231062", "fonts/2131231202", 540f, 700f, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(113f, 35f, 138f, 182f,false,null));
        frames.add(new Frame(291f, 35f, 138f, 182f,false,null));
        frames.add(new Frame(127f, 266f, 290f, 169f,false,null));
        frames.add(new Frame(113f, 483f, 138f, 182f,false,null));
        frames.add(new Frame(291f, 483f, 138f, 182f,false,null));
        layouts.add(new LayoutDefinition(114, frames, null , "fonts/2131231063", "fonts/2131231203", 540f, 700f, 5));

        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(0f, 0f, 540f, 402f,false,null));
        frames.add(new Frame(14f, 536f, 132f, 162f,false,null));
        frames.add(new Frame(145f, 536f, 128f, 158f,false,null));
        frames.add(new Frame(272f, 536f, 128f, 158f,false,null));
        frames.add(new Frame(399f, 536f, 128f, 158f,false,null));
        texts.add(new TextStyle(8f, 415f, 523f, 90f, TextStyle.CENTER, 30, "fonts/DancingScript-Regular.ttf", true,false,"#e8a33b","You are the source of my joy, the center of my\nworld and the whole of my heart.",2));
        layouts.add(new LayoutDefinition(115, frames, texts , "fonts/2131231064", "fonts/2131231204", 540f, 700f, 5));

        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(0f, 0f, 270f, 209f,false,null));
        frames.add(new Frame(1f, 206f, 270f, 204f,false,null));
        frames.add(new Frame(1f, 410f, 270f, 204f,false,null));
        frames.add(new Frame(269f, 0f, 270f, 310f,false,null));
        frames.add(new Frame(269f, 309f, 270f, 310f,false,null));
        texts.add(new TextStyle(9f, 615f, 515f, 38f, TextStyle.LEFT, 30, "fonts/DancingScript-Regular.ttf", false,false,"#fc4561","Love Birds",1));
        texts.add(new TextStyle(14f, 658f, 515f, 38f, TextStyle.RIGHT, 30, "fonts/Abel-Regular.ttf", true,false,"#fc4561","Dec. 22, 2016",1));
        layouts.add(new LayoutDefinition(116, frames, texts , "fonts/2131231065", "fonts/2131231205", 540f, 700f, 5));

        frames = new ArrayList<>();
        texts = new ArrayList<>();
        // Six-frame layouts start here, the maximum that maxSelectionPhotos allows for.
        frames.add(new Frame(0f, 0f, 349f, 160f,false,null));
        frames.add(new Frame(347f, 0f, 192f, 160f,false,null));
        frames.add(new Frame(0f, 159f, 193f, 158f,false,null));
        frames.add(new Frame(192f, 160f, 348f, 155f,false,null));
        frames.add(new Frame(219f, 314f, 319f, 266f,false,null));
        frames.add(new Frame(2f, 513f, 222f, 187f,false,null));
        texts.add(new TextStyle(229f, 613f, 299f, 56f, TextStyle.CENTER, 30, "fonts/DancingScript-Regular.ttf", true,false,"#282828","Love me like you do.",1));
        layouts.add(new LayoutDefinition(138, frames, texts , "fonts/2131231066", "fonts/2131231206", 540f, 700f, 6));

        frames = new ArrayList<>();
        frames.add(new Frame(177f, 43f, 94f, 129f,false,null));
        frames.add(new Frame(135f, 174f, 137f, 190f,false,null));
        frames.add(new Frame(100f, 364f, 172f, 122f,false,null));
        frames.add(new Frame(274f, 18f, 139f, 193f,false,null));
        frames.add(new Frame(275f, 213f, 183f, 131f,false,null));
        frames.add(new Frame(275f, 343f, 146f, 203f,false,null));
        layouts.add(new LayoutDefinition(139, frames, null , "fonts/2131231067", "fonts/2131231207", 540f, 700f, 6));

        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(51f, 106f, 56f, 56f,false,null));
        frames.add(new Frame(111f, 24f, 94f, 135f,false,null));
        frames.add(new Frame(211f, 89f, 185f, 137f,false,null));
        frames.add(new Frame(40f, 171f, 143f, 111f,false,null));
        frames.add(new Frame(194f, 238f, 92f, 118f,false,null));
        frames.add(new Frame(306f, 233f, 200f, 107f,false,null));
        texts.add(new TextStyle(9f, 613f, 522f, 81f, TextStyle.CENTER, 30, "fonts/Courgette-Regular.ttf", false,false,"#9a0908","I look at you and see the rest of\nmy life in front of my eyes.",2));
        layouts.add(new LayoutDefinition(140, frames, texts , "fonts/2131231068", "fonts/2131231208", 540f, 700f, 6));

        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(18f, 93f, 133f, 133f,false,null));
        frames.add(new Frame(204f, 93f, 320f, 134f,false,null));
        frames.add(new Frame(17f, 256f, 320f, 134f,false,null));
        frames.add(new Frame(17f, 419f, 135f, 135f,false,null));
        frames.add(new Frame(203f, 419f, 135f, 135f,false,null));
        frames.add(new Frame(391f, 256f, 134f, 298f,false,null));
        texts.add(new TextStyle(9f, 584f, 521f, 96f, TextStyle.CENTER, 30, "fonts/Courgette-Regular.ttf", true,false,"#445f78","All, everything that I understand,\nI only understand because I love.",2));
        layouts.add(new LayoutDefinition(141, frames, texts , "fonts/2131231069", "fonts/2131231209", 540f, 700f, 6));
        // Only this one layout category is created, and updateFrame never adds categories to it.
        // So index 0 of any catalogue returned by getFrameList is this "pip" category, which
        // addLayoutDefinition relies on.
        categoryDefinitions.add(new LayoutDefinitionCategory("pip", layouts));

        //Stickers
        ArrayList<StickerCategory> stickerCategories = new ArrayList<>();
        // Holds the ten built-in stickers; all of them share the category name given to the
        // StickerCategory created after them.
        ArrayList<Sticker> stickers = new ArrayList<>();

        stickers.add(new Sticker(487, 10, "smiley sticker", "fonts/2131231224"));
        stickers.add(new Sticker(488, 10, "smiley sticker", "fonts/2131231226"));
        stickers.add(new Sticker(489, 10, "smiley sticker", "fonts/2131231227"));
        stickers.add(new Sticker(490, 10, "smiley sticker", "fonts/2131231228"));
        stickers.add(new Sticker(491, 10, "smiley sticker", "fonts/2131231229"));
        stickers.add(new Sticker(492, 10, "smiley sticker", "fonts/2131231230"));
        stickers.add(new Sticker(493, 10, "smiley sticker", "fonts/2131231231"));
        stickers.add(new Sticker(494, 10, "smiley sticker", "fonts/2131231232"));
        stickers.add(new Sticker(495, 10, "smiley sticker", "fonts/2131231233"));
        stickers.add(new Sticker(496, 10, "smiley sticker", "fonts/2131231225"));
        stickerCategories.add(new StickerCategory(1, "smiley sticker", stickers));
        // Layout categories go first and sticker categories second; updateFrame and the other
        // methods read them back through the categories and stickerCategory fields.
        return new LayoutDefMain(categoryDefinitions, stickerCategories);
    }


    /**
     * Serializes the whole catalogue into the private file. Everything reachable from
     * layoutDefMain must be Serializable, or writeObject throws NotSerializableException. That is
     * an IOException, so it is caught here like any other write failure, and the caller is not
     * told.
     */
    public synchronized void saveFrameList(Context context, LayoutDefMain layoutDefMain) {
        FileOutputStream fos;
        ObjectOutputStream oos;
        try {
            // Without MODE_APPEND this replaces any existing file, so the file holds only the
            // object from the latest save.
            fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(layoutDefMain);
            // Closing the object stream flushes its buffered data before the file stream is
            // closed.
            oos.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the catalogue, refreshes its built-in part and writes it back, so every call rewrites
     * the file, including calls made by the isDownloaded checks. The result is never null: a
     * missing or unreadable file, or a class that no longer matches, leads to the defaults.
     */
    public synchronized LayoutDefMain getFrameList(Context context) {

        LayoutDefMain layoutDefMain = null;

        try {
            FileInputStream fis = context.openFileInput(FILE_NAME);
            ObjectInputStream ois = new ObjectInputStream(fis);
            // The cast expects a LayoutDefMain, which is the only type saveFrameList writes.
            layoutDefMain = (LayoutDefMain) ois.readObject();
            ois.close();
            fis.close();
        } catch (IOException | ClassNotFoundException e) {
            // On the first run the file does not exist, and openFileInput throws
            // FileNotFoundException. That is an IOException, so the result stays null and the
            // defaults are built below.
            e.printStackTrace();
        }
        LayoutDefMain defMain;
        if (layoutDefMain == null) {
            defMain = setupFramList(context);
        } else {
            // A stored catalogue is merged into fresh defaults rather than returned as it was
            // read. Edits to the built-in entries in setupFramList therefore take effect on the
            // next load, while items added later are carried over.
            defMain = updateFrame(context, layoutDefMain);
        }
        // Saving here persists the merged result for the next load. Any filtering a caller applies
        // to the returned object afterwards, as in the image-count overload, is not written to the
        // file.
        saveFrameList(context, defMain);
        return defMain;
    }

    /**
     * Rebuilds the defaults and adds to them the stored items whose paths do not start with
     * fonts/, which are the ones not created by setupFramList. Kept layouts are prepended to the
     * fresh category that has the same catName. Kept stickers are handled the same way, except
     * that a stored sticker category with no fresh counterpart is appended whole.
     */
    private LayoutDefMain updateFrame(Context context, LayoutDefMain layoutDefMain) {
        LayoutDefMain defMain = setupFramList(context);
        ArrayList<LayoutDefinition> allLayoutDefinitions = new ArrayList<>();
        ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories = layoutDefMain.categories;
        for (int index = 0; index < layoutDefinitionCategories.size(); index++) {
            ArrayList<LayoutDefinition> catLayoutDefinitions = layoutDefinitionCategories.get(index).layoutDefinitions;
            // Everything is copied first and built-in entries are then removed from the copy. The
            // stored list being iterated is never modified inside its own loop.
            allLayoutDefinitions.addAll(catLayoutDefinitions);
            for (int i = 0; i < catLayoutDefinitions.size(); i++) {
                LayoutDefinition layoutDefinition = catLayoutDefinitions.get(i);
                if (layoutDefinition.previewPath.startsWith("fonts/")) {
                    // remove(Object) deletes the first equal element. For example, with stored
                    // entries [X with a custom preview path, Y with a fonts/ path], the copy ends
                    // up as [X].
                    allLayoutDefinitions.remove(layoutDefinition);
                }
            }
            // Layouts join only a category whose name already exists in the defaults. If no name
            // matches, that stored category adds nothing to the result.
            for (int j = 0; j < defMain.categories.size(); j++) {
                if (defMain.categories.get(j).catName.equals(layoutDefinitionCategories.get(index).catName)) {
                    // Inserting at index 0 puts the kept layouts ahead of the built-in ones. For
                    // example, one kept layout X gives [X, layout 1, layout 2, ...].
                    defMain.categories.get(j).layoutDefinitions.addAll(0, allLayoutDefinitions);
                    break;
                }
            }
        }
        // set sticker category
        ArrayList<Sticker> allStickers = new ArrayList<>();
        ArrayList<StickerCategory> stickerCategories = layoutDefMain.stickerCategory;
        for (int index = 0; index < stickerCategories.size(); index++) {
            ArrayList<Sticker> catStickers = stickerCategories.get(index).stickers;
            allStickers.addAll(catStickers);
            for (int i = 0; i < catStickers.size(); i++) {
                Sticker sticker = catStickers.get(i);
                // Built-in stickers are recognised by the same fonts/ prefix test that is used for
                // layouts.
                if (sticker.path.startsWith("fonts/")) {
                    allStickers.remove(sticker);
                }
            }
            // Set to true when a category with the same name is found.
            boolean isCatFound = false;
            for (int j = 0; j < defMain.stickerCategory.size(); j++) {
                if (defMain.stickerCategory.get(j).catName.equals(stickerCategories.get(index).catName)) {
                    defMain.stickerCategory.get(j).stickers.addAll(0, allStickers);
                    isCatFound = true;
                    break;
                }
            }
            // No fresh category has this name, so the stored category object itself is appended,
            // with all of its entries, including any that the prefix test removed from the copy.
            if (!isCatFound) {
                defMain.stickerCategory.add(stickerCategories.get(index));
            }
        }
        return defMain;
    }

    //Getting frameList with image count
    public LayoutDefMain getFrameList(Context context, int imageCount) {
        // The full catalogue is loaded and saved first; the filter below changes only the object
        // returned here.
        LayoutDefMain layoutDefMain = getFrameList(context);
        // Counts outside 1 to 9 return every layout unfiltered. For example, 0 or 10 skip the
        // filter, while 3 keeps only layouts whose framesCount is 3.
        if (imageCount > 0 && imageCount < 10) {
            filterWithImageCount(layoutDefMain, imageCount);
        }
        return layoutDefMain;
    }

    //Filter with image count
    private void filterWithImageCount(LayoutDefMain layoutDefMain, int imageCount) {
        // Collects the categories that still hold layouts after filtering. It replaces the
        // original list, so categories left empty disappear from the result.
        ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories = new ArrayList<>();
        for (int i = 0; i < layoutDefMain.categories.size(); i++) {
            LayoutDefinitionCategory layoutDefinitionCategory = layoutDefMain.categories.get(i);
            ArrayList<LayoutDefinition> layoutDefinitions = layoutDefinitionCategory.layoutDefinitions;

            ArrayList<LayoutDefinition> currLayoutDefinitions = new ArrayList<>();
            for (int j = 0; j < layoutDefinitions.size(); j++) {
                LayoutDefinition layoutDefinition = layoutDefinitions.get(j);
                if (layoutDefinition.framesCount == imageCount) {
                    currLayoutDefinitions.add(layoutDefinition);
                }
            }
            // Each category object is changed in place, so the LayoutDefMain passed in is modified
            // rather than copied.
            layoutDefinitionCategory.layoutDefinitions = currLayoutDefinitions;
            if (currLayoutDefinitions.size() > 0) {
                layoutDefinitionCategories.add(layoutDefinitionCategory);
            }
        }
        layoutDefMain.categories = layoutDefinitionCategories;
    }

    //getting Portrait
    public ArrayList<LayoutDefinition> getPortraitList(ArrayList<LayoutDefinition> layoutDefinitions) {
        // Returns a new list holding only the PORTRAIT layouts, in their original order. The input
        // list is left unchanged, and an empty input gives an empty result.
        ArrayList<LayoutDefinition> filteredLayoutDefinitions = new ArrayList<>();
        for (int i = 0; i < layoutDefinitions.size(); i++) {
            LayoutDefinition layoutDefinition = layoutDefinitions.get(i);
            if (layoutDefinition.shape == LayoutDefinition.LayoutShape.PORTRAIT) {
                filteredLayoutDefinitions.add(layoutDefinition);
            }
        }
        return filteredLayoutDefinitions;
    }

    //getting Square
    public ArrayList<LayoutDefinition> getSquareList(ArrayList<LayoutDefinition> layoutDefinitions) {
        // Same pattern as getPortraitList, keeping only SQUARE layouts in a new list.
        ArrayList<LayoutDefinition> filteredLayoutDefinitions = new ArrayList<>();
        for (int i = 0; i < layoutDefinitions.size(); i++) {
            LayoutDefinition layoutDefinition = layoutDefinitions.get(i);
            if (layoutDefinition.shape == LayoutDefinition.LayoutShape.SQUARE) {
                filteredLayoutDefinitions.add(layoutDefinition);
            }
        }
        return filteredLayoutDefinitions;
    }

    //getting Landscape
    public ArrayList<LayoutDefinition> getLandscapeList(ArrayList<LayoutDefinition> layoutDefinitions) {
        // Same pattern again, keeping only LANDSCAPE layouts in a new list.
        ArrayList<LayoutDefinition> filteredLayoutDefinitions = new ArrayList<>();
        for (int i = 0; i < layoutDefinitions.size(); i++) {
            LayoutDefinition layoutDefinition = layoutDefinitions.get(i);
            if (layoutDefinition.shape == LayoutDefinition.LayoutShape.LANDSCAPE) {
                filteredLayoutDefinitions.add(layoutDefinition);
            }
        }
        return filteredLayoutDefinitions;
    }


    //Get fonts list
    public ArrayList<String> getFonts() {
        // Built once per instance. Each entry carries the fonts/ prefix that downloadedFontPath
        // strips off before comparing names.
        if (fonts == null) {
            fonts = new ArrayList<>();
            fonts.add("fonts/Abel-Regular.ttf");
            fonts.add("fonts/ComicSansMS3.ttf");
            fonts.add("fonts/Constantia Bold Italic.ttf");
            fonts.add("fonts/CooperHewitt-Book.otf");
            fonts.add("fonts/DancingScript-Regular.ttf");
            fonts.add("fonts/Monotype Corsiva.ttf");
            fonts.add("fonts/GreatVibes-Regular.ttf");
            fonts.add("fonts/BebasNeue Regular.otf");
            fonts.add("fonts/Lobster_1.3.otf");
            fonts.add("fonts/Lucian Schoenschrift CAT.ttf");
            fonts.add("fonts/PoetsenOne-Regular.otf");
            fonts.add("fonts/Courgette-Regular.ttf");
        }
        return fonts;
    }

    /**
     * Resolves a bare font file name to a path. Bundled fonts are checked first, so
     * "Lobster_1.3.otf" yields "fonts/Lobster_1.3.otf". Otherwise the captions of the given
     * categories are searched for a font path without the fonts/ prefix whose last segment equals
     * the name. Returns null when neither search matches.
     */
    public String downloadedFontPath(String fontName, ArrayList<LayoutDefinitionCategory> layoutDefinitionsCategory) {
        ArrayList<String> fonts = getFonts();
        for (int i = 0; i < fonts.size(); i++) {
            // replace strips every occurrence of fonts/, so the comparison is made against the
            // bare file name.
            if (fonts.get(i).replace("fonts/", "").equals(fontName)) {
                return fonts.get(i);
            }
        }
        for (int i = 0; i < layoutDefinitionsCategory.size(); i++) {
            ArrayList<LayoutDefinition> layoutDefinitions = layoutDefinitionsCategory.get(i).layoutDefinitions;
            for (int j = 0; j < layoutDefinitions.size(); j++) {
                LayoutDefinition layoutDefinition = layoutDefinitions.get(j);
                // texts may be null, as it is for the built-in layouts created without captions,
                // so those layouts are skipped.
                if (layoutDefinition.texts != null) {
                    for (int k = 0; k < layoutDefinition.texts.size(); k++) {
                        String tempFontName = layoutDefinition.texts.get(k).fontname;
                        if (!tempFontName.startsWith("fonts/")) {
                            // Keeps the part after the last slash, so a/b/Font.ttf gives Font.ttf.
                            // A name with no slash is used whole, because lastIndexOf returns -1
                            // and substring then starts at 0.
                            String downloadedFontName = tempFontName.substring(tempFontName.lastIndexOf("/") + 1);
                            if (downloadedFontName.equals(fontName)) {
                                return tempFontName;
                            }
                        }
                    }
                }
            }

        }
        return null;
    }

    /**
     * Loads the catalogue, which also rewrites it, and returns true as soon as any layout in any
     * category has this ID. A null layoutID is skipped, because unboxing it in the comparison
     * would throw NullPointerException.
     */
    public boolean isDownloaded(Context context, int id) {
        LayoutDefMain layoutDefMain = getFrameList(context);
        for (int i = 0; i < layoutDefMain.categories.size(); i++) {
            ArrayList<LayoutDefinition> layoutDefinitions = layoutDefMain.categories.get(i).layoutDefinitions;
            for (int j = 0; j < layoutDefinitions.size(); j++) {
                LayoutDefinition layoutDefinition = layoutDefinitions.get(j);
                if (layoutDefinition.layoutID != null) {
                    if (layoutDefinition.layoutID == id) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * Runs the same ID search over categories the caller already holds, without the file read and
     * write of the Context version.
     */
    public boolean isDownloaded(int Id, ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories) {
        for (int i = 0; i < layoutDefinitionCategories.size(); i++) {
            ArrayList<LayoutDefinition> layoutDefinitions = layoutDefinitionCategories.get(i).layoutDefinitions;
            for (int j = 0; j < layoutDefinitions.size(); j++) {
                LayoutDefinition layoutDefinition = layoutDefinitions.get(j);
                if (layoutDefinition.layoutID != null) {
                    if (layoutDefinition.layoutID == Id) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * setshape is called before the layout is stored, as it is in getLayoutDefinitionsCategory.
     * The layout's categoryName is not consulted here.
     */
    public void addLayoutDefinition(Context context, LayoutDefinition layoutDefinition) {
        layoutDefinition.setshape();
        LayoutDefMain layoutDefMain = getFrameList(context);
        // Category 0 is always "pip", so the layout goes to the front of it. On later loads
        // updateFrame keeps it there only if its previewPath does not start with fonts/.
        layoutDefMain.categories.get(0).layoutDefinitions.add(0, layoutDefinition);
        saveFrameList(context, layoutDefMain);
    }

    /**
     * Merges incoming layouts into the stored categories and returns them without saving. A layout
     * whose ID is already present is skipped. Otherwise it is appended to every category named in
     * its categoryName, and each name with no existing category becomes a new category holding
     * only this layout. For example, names [pip, love] with only pip stored add it to pip and
     * create a love category.
     */
    public ArrayList<LayoutDefinitionCategory> getLayoutDefinitionsCategory(Context context, ArrayList<LayoutDefinition> layoutDefinitions) {
        ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories = getFrameList(context).categories;
        if (layoutDefinitions != null) {
            for (LayoutDefinition layoutDefinition : layoutDefinitions) {
                // The check runs against the list as it grows, so a later incoming layout with the
                // same ID as an earlier one is skipped as well.
                if (!isDownloaded(layoutDefinition.layoutID, layoutDefinitionCategories)) {
                    layoutDefinition.setshape();
                    // Matched names are crossed off this copy, which leaves the layout's own
                    // categoryName list unchanged; whatever remains needs a new category.
                    ArrayList<String> categoryNames = new ArrayList<>();
                    categoryNames.addAll(layoutDefinition.categoryName);

                    for (int i = 0; i < layoutDefinitionCategories.size(); i++) {
                        LayoutDefinitionCategory layoutDefinitionCategory = layoutDefinitionCategories.get(i);
                        for (int j = 0; j < layoutDefinition.categoryName.size(); j++) {
                            String catName = layoutDefinition.categoryName.get(j);
                            if (catName.equals(layoutDefinitionCategory.catName)) {
                                categoryNames.remove(catName);
                                layoutDefinitionCategory.layoutDefinitions.add(layoutDefinition);
                            }
                        }
                    }
                    for (int i = 0; i < categoryNames.size(); i++) {
                        ArrayList<LayoutDefinition> definitions = new ArrayList<>();
                        definitions.add(layoutDefinition);
                        layoutDefinitionCategories.add(new LayoutDefinitionCategory(categoryNames.get(i), definitions));
                    }
                }
            }
        }
        return layoutDefinitionCategories;
    }

    /**
     * Inserts the sticker at the front of each stored category whose catName matches. When none
     * matches, a new category is built from the sticker's catId and catName. The catalogue is then
     * saved, and later loads keep the sticker only if its path does not start with fonts/.
     */
    public void addSticker(Context context, Sticker sticker) {
        LayoutDefMain layoutDefMain = getFrameList(context);
        boolean isAdded = false;
        for (int i = 0; i < layoutDefMain.stickerCategory.size(); i++) {
            StickerCategory stickerCategory = layoutDefMain.stickerCategory.get(i);
            // The loop does not stop at the first match, so every category sharing this name
            // receives the sticker.
            if (sticker.catName.equals(stickerCategory.catName)) {
                stickerCategory.stickers.add(0, sticker);
                isAdded = true;
            }
        }
        if (!isAdded) {
            ArrayList<Sticker> stickers = new ArrayList<>();
            stickers.add(sticker);
            layoutDefMain.stickerCategory.add(new StickerCategory(sticker.catId, sticker.catName, stickers));
        }
        saveFrameList(context, layoutDefMain);
    }

    /**
     * Sticker counterpart of getLayoutDefinitionsCategory. Stickers with unknown IDs are appended
     * to the end of each matching category, or placed in a new category, and the result is
     * returned without saving.
     */
    public ArrayList<StickerCategory> getStickersCategory(Context context, ArrayList<Sticker> stickers) {
        ArrayList<StickerCategory> stickerCategories = getFrameList(context).stickerCategory;
        if (stickers != null) {
            for (Sticker sticker : stickers) {
                // The check runs against the list as it grows, so a repeated ID within the
                // incoming stickers is added only once.
                if (!isDownloadedSticker(sticker.id, stickerCategories)) {
                    boolean isAdded = false;
                    for (int i = 0; i < stickerCategories.size(); i++) {
                        StickerCategory stickerCategory = stickerCategories.get(i);
                        if (sticker.catName.equals(stickerCategory.catName)) {
                            stickerCategory.stickers.add(sticker);
                            isAdded = true;
                        }
                    }
                    if (!isAdded) {
                        ArrayList<Sticker> newStickers = new ArrayList<>();
                        newStickers.add(sticker);
                        stickerCategories.add(new StickerCategory(sticker.catId, sticker.catName, newStickers));
                    }
                }
            }
        }
        return stickerCategories;
    }

    /**
     * Like the Context version of isDownloaded, it loads and rewrites the catalogue, then searches
     * sticker IDs and skips any that are null.
     */
    public boolean isDownloadedSticker(Context context, int itemId) {
        LayoutDefMain frameList = getFrameList(context);
        for (int i = 0; i < frameList.stickerCategory.size(); i++) {
            ArrayList<Sticker> stickers = frameList.stickerCategory.get(i).stickers;
            for (int j = 0; j < stickers.size(); j++) {
                Sticker sticker = stickers.get(j);
                if (sticker.id != null) {
                    if (sticker.id == itemId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Searches sticker categories that are already loaded, without reading or writing the file.
     */
    public boolean isDownloadedSticker(int itemId, ArrayList<StickerCategory> stickerCategories) {
        for (int i = 0; i < stickerCategories.size(); i++) {
            ArrayList<Sticker> stickers = stickerCategories.get(i).stickers;
            for (int j = 0; j < stickers.size(); j++) {
                Sticker sticker = stickers.get(j);
                if (sticker.id != null) {
                    if (sticker.id == itemId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
