// Stand-in for AndroidImagePicker (com.pizidea.imagepicker, not served by Maven Central): picks one
// image with the system's picker and hands back a copy of it in the app's cache as an ImageItem.
// The system picker decides whether a camera is offered.
package com.pizidea.imagepicker;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.util.Log;

import com.pizidea.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

public class AndroidImagePicker {

    public interface OnImagePickCompleteListener {
        void onImagePickComplete(List<ImageItem> items);
    }

    private static final AndroidImagePicker INSTANCE = new AndroidImagePicker();
    private static final int REQUEST_PICK = 0x1d0;
    private static final String FRAGMENT_TAG = "android_image_picker";
    private OnImagePickCompleteListener listener;

    public static AndroidImagePicker getInstance() {
        return INSTANCE;
    }

    /**
     * showCamera is ignored here, while the library's pickSingle opens its own image grid, which
     * offers a camera entry when showCamera is true.
     */
    public void pickSingle(Activity activity, boolean showCamera, OnImagePickCompleteListener listener) {
        this.listener = listener;
        Fragment old = activity.getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (old != null) {
            activity.getFragmentManager().beginTransaction().remove(old).commitNow();
        }
        activity.getFragmentManager().beginTransaction().add(new PickFragment(), FRAGMENT_TAG).commitNow();
    }

    /** Forgets the listener of the last pick. */
    public void onDestroy() {
        listener = null;
    }

    public static class PickFragment extends Fragment {
        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commit();
            OnImagePickCompleteListener listener = INSTANCE.listener;
            if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null
                    || data.getData() == null || listener == null) {
                return;
            }
            File copy = new File(getActivity().getCacheDir(), "picked_" + System.currentTimeMillis());
            try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | NullPointerException e) {
                Log.e("AndroidImagePicker", "could not read the picked image " + data.getData(), e);
                return;
            }
            listener.onImagePickComplete(Collections.singletonList(new ImageItem(copy.getPath())));
        }
    }
}
