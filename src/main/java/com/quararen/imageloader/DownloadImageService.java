/*
 * Runnable that downloads an image through Glide at its original size and writes it as a JPEG into
 * a folder under the public Pictures directory. It can also insert the image into MediaStore,
 * always broadcasts a media scan, and reports to an optional listener. run drives the flow and
 * calls saveBitmap; savedFile and fileName are shared between the two.
 */
package com.quararen.imageloader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownloadImageService implements Runnable {
    private String url;
    private ImageLoadListener listener;
    private Context context;

    private File savedFile;
    private boolean notifyMediaStore;
    private String fileName;

    /**
     * fileName names the subfolder of Pictures, not the image file; notify decides whether the
     * MediaStore insert runs.
     */
    public DownloadImageService(Context context, String imgUrl, boolean notify, String fileName, ImageLoadListener listener) {

        this.url = imgUrl;
        this.listener = listener;
        this.context = context;
        this.notifyMediaStore = notify;
        this.fileName = fileName;
    }

    private void saveBitmap(Context context, Bitmap bitmap) {
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        File dir = new File(path, fileName);
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }

        // From here fileName holds the generated name, for example <millis>.jpg, which insertImage
        // also uses as the title.
        fileName = System.currentTimeMillis() + ".jpg";
        savedFile = new File(dir, fileName);

        FileOutputStream fos = null;
        // Write errors are rethrown so run reports them through onFailed; run also checks
        // exists() before calling onSuccess.
        try {
            fos = new FileOutputStream(savedFile);//文件路径
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        if (notifyMediaStore) {
            try {
                // A failed insert is only logged; the file stays saved and the scan broadcast
                // still goes out.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), savedFile.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Sent whether or not notifyMediaStore is set, so the saved file is scanned either way.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(savedFile.getPath()))));
    }

    @Override
    public void run() {
        try{
            // get() blocks the calling thread until Glide decodes the image. Load or decode
            // failures surface as exceptions that are caught below and passed to onFailed.
            Bitmap bitmap = Glide.with(context).asBitmap().load(url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            if(bitmap!=null){
                saveBitmap(context, bitmap);
            }
            // onSuccess fires only for a non-null bitmap whose file exists. A null bitmap
            // fires neither callback.
            if(listener!=null){
                if(bitmap!=null){
                    if(savedFile.exists()){
                        listener.onSuccess(bitmap);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            if(listener!=null){
                listener.onFailed(e);
            }
        }




    }



}
