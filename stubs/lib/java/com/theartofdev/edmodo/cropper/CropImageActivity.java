// Stand-in for the crop screen of the Android Image Cropper library (com.theartofdev.edmodo),
// which no registry serves here. It asks for an image (ACTION_GET_CONTENT, image/*) and returns
// the picked uri unchanged as the crop result that CropImage.getActivityResult reads. A cancelled
// pick returns RESULT_CANCELED; a pick without a uri returns CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE_REQUEST_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST_CODE) {
            return;
        }
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
        } else {
            Uri uri = data == null ? null : data.getData();
            Intent result = new Intent();
            if (uri != null) {
                result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_URI, uri);
                setResult(RESULT_OK, result);
            } else {
                result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_ERROR, new Exception("No image picked"));
                setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
            }
        }
        finish();
    }
}
