// Stand-in for the TakePhoto library: a small working replacement. Picks from the gallery or the
// camera, crops around the centre to the aspect, writes it to the output uri's file, then writes a
// compressed copy beside it.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Unlike the library, which opens a crop screen for the user, this stub crops on its own with no
 * user step, inside onActivityResult.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int REQ_PICK = 1001;
    private static final int REQ_CAPTURE = 1002;

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private Uri outUri;
    private CropOptions cropOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        outUri = outPutUri;
        cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQ_PICK);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        outUri = outPutUri;
        cropOptions = options;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile()));
        activity.startActivityForResult(intent, REQ_CAPTURE);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // The showCompressDialog flag is ignored here, whereas the library shows a progress dialog
        // while compressing when it is true.
        compressConfig = config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        outUri = savedInstanceState.getParcelable("takephoto_outUri");
        cropOptions = (CropOptions) savedInstanceState.getSerializable("takephoto_crop");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takephoto_outUri", outUri);
        outState.putSerializable("takephoto_crop", cropOptions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQ_PICK && requestCode != REQ_CAPTURE) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        TImage image = new TImage(outUri.getPath());
        TResult result = new TResult(image);
        try {
            Bitmap src;
            if (requestCode == REQ_PICK) {
                if (data == null || data.getData() == null) throw new IOException("no image picked");
                InputStream in = activity.getContentResolver().openInputStream(data.getData());
                src = BitmapFactory.decodeStream(in);
                in.close();
            } else {
                src = BitmapFactory.decodeFile(captureFile().getPath());
            }
            if (src == null) throw new IOException("image cannot be decoded");
            Bitmap cropped = crop(src);
            write(cropped, 100, image.getOriginalPath());
            if (compressConfig != null) {
                String path = image.getOriginalPath().replaceFirst("(\\.[^./]*)?$", "_compress.jpg");
                write(compress(cropped), path);
                image.setCompressPath(path);
            }
        } catch (Exception e) {
            listener.takeFail(result, e.toString());
            return;
        }
        listener.takeSuccess(result);
    }

    private File captureFile() {
        return new File(activity.getCacheDir(), "takephoto_capture.jpg");
    }

    // 按比例居中裁剪
    private Bitmap crop(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int ax = cropOptions.getAspectX(), ay = cropOptions.getAspectY();
        if (ax <= 0 || ay <= 0) return src;
        int cw = w, ch = h;
        if ((long) w * ay > (long) h * ax) cw = h * ax / ay;
        else ch = w * ay / ax;
        return Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }

    // 缩小到最大边长，逐步降低质量直到不超过最大字节数
    private byte[] compress(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight(), longer = Math.max(w, h);
        int maxPixel = compressConfig.getMaxPixel();
        if (longer > maxPixel) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, w * maxPixel / longer), Math.max(1, h * maxPixel / longer), true);
        }
        ByteArrayOutputStream out;
        int quality = 100;
        do {
            out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > compressConfig.getMaxSize() && quality > 0);
        return out.toByteArray();
    }

    private void write(Bitmap bitmap, int quality, String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        write(out.toByteArray(), path);
    }

    private void write(byte[] bytes, String path) throws IOException {
        FileOutputStream fos = new FileOutputStream(path);
        try {
            fos.write(bytes);
        } finally {
            fos.close();
        }
    }
}
