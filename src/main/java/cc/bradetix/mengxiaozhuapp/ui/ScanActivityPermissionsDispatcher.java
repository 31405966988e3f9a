/*
 * Opens the photo album only once read access to external storage is granted. If access is already
 * granted, showAlbumWithCheck goes straight to showAlbum. When the system advises an explanation,
 * it hands a ShowAlbumPermissionRequest to showRationaleForStorage; otherwise it asks the system
 * at once. ScanActivity must forward its permission result here: a full grant opens the album, and
 * a refusal ends in onStorageNeverAskAgain or onStorageDenied.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

/**
 * In place of the code PermissionsDispatcher generates for ScanActivity: showAlbum needs storage
 * read access; showRationaleForStorage, onStorageDenied and onStorageNeverAskAgain handle the rest.
 */
final class ScanActivityPermissionsDispatcher {
  /**
   * The same code is sent with each request and checked in onRequestPermissionsResult; any other
   * code falls to the empty default.
   */
  private static final int REQUEST_SHOWALBUM = 0;

  private static final String[] PERMISSION_SHOWALBUM = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};

  private ScanActivityPermissionsDispatcher() {
  }

  static void showAlbumWithCheck(ScanActivity target) {
    if (hasSelfPermissions(target, PERMISSION_SHOWALBUM)) {
      target.showAlbum();
    } else {
      if (shouldShowRequestPermissionRationale(target, PERMISSION_SHOWALBUM)) {
        target.showRationaleForStorage(new ShowAlbumPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWALBUM, REQUEST_SHOWALBUM);
      }
    }
  }

  static void onRequestPermissionsResult(ScanActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWALBUM:
      if (verifyPermissions(grantResults)) {
        target.showAlbum();
      } else {
        // A false flag after a refusal means the user also blocked further asking, so it goes to
        // onStorageNeverAskAgain.
        if (!shouldShowRequestPermissionRationale(target, PERMISSION_SHOWALBUM)) {
          target.onStorageNeverAskAgain();
        } else {
          target.onStorageDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  /**
   * True only when every listed permission is granted; with the single entry used here, it checks
   * that one alone.
   */
  static boolean hasSelfPermissions(ScanActivity target, String... permissions) {
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(target, permission) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  static boolean shouldShowRequestPermissionRationale(ScanActivity target, String... permissions) {
    for (String permission : permissions) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(target, permission)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Zero results mean no answer was given, and they are treated as a refusal.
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

  private static final class ShowAlbumPermissionRequest implements PermissionRequest {
    private final WeakReference<ScanActivity> weakTarget;

    private ShowAlbumPermissionRequest(ScanActivity target) {
      this.weakTarget = new WeakReference<ScanActivity>(target);
    }

    @Override
    public void proceed() {
      ScanActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWALBUM, REQUEST_SHOWALBUM);
    }

    @Override
    public void cancel() {
      ScanActivity target = weakTarget.get();
      if (target == null) return;
      target.onStorageDenied();
    }
  }
}
