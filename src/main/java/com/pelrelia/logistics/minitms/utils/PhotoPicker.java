/*
 * Lets the user take a photo or pick one from the gallery and turns the result into a file path.
 * show opens a two-item action sheet, and each item starts another activity for a result. The
 * hosting activity must pass its own onActivityResult arguments to this class's onActivityResult
 * to get the path back. For a photo the path is chosen before the camera starts and kept in a
 * static field, so every PhotoPicker shares it; for a gallery pick the returned content URI is
 * resolved through MediaStore. load then decodes the file and shows it in an ImageView.
 */
package com.pelrelia.logistics.minitms.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.pelrelia.logistics.minitms.widget.dialog.ActionSheetDialog;

import java.io.File;

import org.xutils.x;

/**
 * 上传图片：弹出“拍照 / 手机选取”，在 Activity 的 onActivityResult 中取回图片的文件路径
 */
public class PhotoPicker {

    // 拍照功能用到的requestCode
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    // 打开相册用到的requestCode
    private static final int PICK_IMAGE_ACTIVITY_REQUEST_CODE = 200;

    // 图片的全路径名称，拍照的时候会根据系统时间生成图片
    private static String picFileFullName;

    private final Activity activity;

    public PhotoPicker(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        show("上传图片");
    }

    public void show(String title) {
        // Outside taps and the back key don't close the sheet, so it closes through its cancel row
        // or a choice; the index passed to onClick is not used.
        new ActionSheetDialog(activity)
                .builder()
                .setTitle(title)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem2("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                takePicture();
                            }
                        })
                .addSheetItem2("手机选取", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                openAlbum();
                            }
                        }).show();
    }

    // 启动系统的拍照功能
    private void takePicture() {
        // Without mounted external storage nothing is started and nothing is reported.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            // The file name is the current time in milliseconds. Its path is stored before
            // launching because the camera result carries no path, and each new capture overwrites
            // it.
            File outFile = new File(outDir, System.currentTimeMillis() + ".jpg");
            picFileFullName = outFile.getAbsolutePath();
            // EXTRA_OUTPUT asks the camera app to write the full-size image to that file.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            activity.startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * 打开相册选择照片
     */
    private void openAlbum() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chosen image comes back as a URI in the result Intent's data.
        activity.startActivityForResult(intent, PICK_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    /**
     * 拍照或选取的图片路径；不是拍照/选取的结果或已取消时返回 null
     */
    public String onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result gives null for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Returns the path stored by takePicture; the file holds whatever the camera app wrote
            // there.
            return picFileFullName;
        } else if (requestCode == PICK_IMAGE_ACTIVITY_REQUEST_CODE && data != null && data.getData() != null) {
            // Reached only with a non-null URI; a missing URI or any other request code ends in
            // null.
            return getRealPathFromURI(data.getData());
        }
        return null;
    }

    /**
     * 读取图片（缩小一半）并显示在 imageView 中
     */
    public Bitmap load(String realPath, ImageView imageView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 decodes at half width and half height, a quarter of the pixels;
        // decodeFile returns null if the file can't be decoded.
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(realPath, options);
        // The ImageView is filled by the xUtils image loader from the path, separately from the
        // bitmap that is returned.
        x.image().bind(imageView, realPath);
        return bitmap;
    }

    /**
     * 获取文件路径
     */
    private String getRealPathFromURI(Uri contentUri) {
        String res = null;
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Reads the MediaStore DATA column; a null cursor, a missing column or an empty result
            // throws inside the try and falls back to the URI's own path.
            cursor = activity.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            res = cursor.getString(column_index);
        } catch (Exception e) {
            res = contentUri.getPath();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return res;
    }
}
