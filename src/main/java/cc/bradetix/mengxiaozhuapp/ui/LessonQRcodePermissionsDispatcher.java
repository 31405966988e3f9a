/*
 * Saves the QR picture only once write access to external storage is granted. If access is already
 * granted, saveQrPictureWithPermissionCheck saves at once. Otherwise it either lets the activity
 * explain first, through a PermissionRequest whose proceed asks the system and whose cancel shows
 * the denied dialog, or it asks the system straight away. The system's answer has to reach
 * onRequestPermissionsResult with the same request code, and only a full grant leads to
 * saveQrPicture.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

/**
 * In place of the code PermissionsDispatcher generates for LessonQRcodeActivity (under the name
 * the activity calls): saveQrPicture needs storage
 * write access; proceedWithPermission,
 * showDeniedDialog and showRationaleDialog (never ask again) handle the rest.
 */
final class LessonQRcodePermissionsDispatcher {
  /**
   * Request code that ties every requestPermissions call to the result handler below, so both
   * places must use this value.
   */
  private static final int REQUEST_SAVEQRPICTURE = 0;

  private static final String[] PERMISSION_SAVEQRPICTURE = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private LessonQRcodePermissionsDispatcher() {
  }

  static void saveQrPictureWithPermissionCheck(LessonQRcodeActivity target) {
    if (hasSelfPermissions(target, PERMISSION_SAVEQRPICTURE)) {
      target.saveQrPicture();
    } else {
      if (shouldShowRequestPermissionRationale(target, PERMISSION_SAVEQRPICTURE)) {
        target.proceedWithPermission(new SaveQrPicturePermissionRequest(target));
      } else {
        // The system advises no explanation here, for example on the first ask, so its permission
        // dialog appears directly.
        ActivityCompat.requestPermissions(target, PERMISSION_SAVEQRPICTURE, REQUEST_SAVEQRPICTURE);
      }
    }
  }

  static void onRequestPermissionsResult(LessonQRcodeActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SAVEQRPICTURE:
      if (verifyPermissions(grantResults)) {
        target.saveQrPicture();
      } else {
        // After a refusal the rationale flag is false when the user also blocked further asking.
        // That case goes to showRationaleDialog, and a plain refusal goes to showDeniedDialog.
        if (!shouldShowRequestPermissionRationale(target, PERMISSION_SAVEQRPICTURE)) {
          target.showRationaleDialog();
        } else {
          target.showDeniedDialog();
        }
      }
      break;
      default:
      break;
    }
  }

  static boolean hasSelfPermissions(LessonQRcodeActivity target, String... permissions) {
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(target, permission) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  static boolean shouldShowRequestPermissionRationale(LessonQRcodeActivity target, String... permissions) {
    for (String permission : permissions) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(target, permission)) {
        return true;
      }
    }
    return false;
  }

  /**
   * An empty result array counts as refused, so saveQrPicture runs only when every entry is a
   * grant.
   */
  static boolean verifyPermissions(int... grantResults) {
    if (grantResults.length == 0) {
      return false;
    }
    for (int result : grantResults) {
      if (result != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  private static final class SaveQrPicturePermissionRequest implements PermissionRequest {
    /**
     * The activity is held weakly so that a pending request does not keep a destroyed activity
     * alive; proceed and cancel do nothing once it is gone.
     */
    private final WeakReference<LessonQRcodeActivity> weakTarget;

    private SaveQrPicturePermissionRequest(LessonQRcodeActivity target) {
      this.weakTarget = new WeakReference<LessonQRcodeActivity>(target);
    }

    @Override
    public void proceed() {
      LessonQRcodeActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SAVEQRPICTURE, REQUEST_SAVEQRPICTURE);
    }

    @Override
    public void cancel() {
      LessonQRcodeActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedDialog();
    }
  }
}
