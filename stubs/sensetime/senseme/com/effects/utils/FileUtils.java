// Stand-in for the SenseTime effects SDK's material lists (SDK not served): lists the material
// files the app ships under assets/<folder>, one item per file; none when the folder is absent.
package sensetime.senseme.com.effects.utils;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

import sensetime.senseme.com.effects.view.FilterItem;
import sensetime.senseme.com.effects.view.MakeupItem;
import sensetime.senseme.com.effects.view.ObjectItem;
import sensetime.senseme.com.effects.view.StickerItem;

public class FileUtils {

    private static String[] files(Context context, String folder) {
        try {
            String[] names = context.getAssets().list(folder);
            return names == null ? new String[0] : names;
        } catch (IOException e) {
            return new String[0];
        }
    }

    private static String title(String file) {
        int dot = file.lastIndexOf('.');
        return dot > 0 ? file.substring(0, dot) : file;
    }

    /** The stickers of a folder. */
    public static ArrayList<StickerItem> d(Context context, String folder) {
        ArrayList<StickerItem> list = new ArrayList<>();
        for (String f : files(context, folder)) {
            list.add(new StickerItem(title(f), null, folder + "/" + f));
        }
        return list;
    }

    /** The filters of a folder; position 0 is "no filter". */
    public static ArrayList<FilterItem> getFilterItems(Context context, String folder) {
        ArrayList<FilterItem> list = new ArrayList<>();
        list.add(new FilterItem("original", null, null));
        for (String f : files(context, folder)) {
            list.add(new FilterItem(title(f), null, folder + "/" + f));
        }
        return list;
    }

    /** The makeups of a folder; position 0 is "none". */
    public static ArrayList<MakeupItem> getMakeupFiles(Context context, String folder) {
        ArrayList<MakeupItem> list = new ArrayList<>();
        list.add(new MakeupItem("none", null, null));
        for (String f : files(context, folder)) {
            list.add(new MakeupItem(title(f), null, folder + "/" + f));
        }
        return list;
    }

    /** The trackable objects: none without the SDK's models. */
    public static ArrayList<ObjectItem> a_7() {
        return new ArrayList<>();
    }
}
