/*
 * Checks and requests runtime permissions for an Activity in two sets: fine location, and camera
 * with external storage read and write. Each request method sets requiredPermissions,
 * checkPermissions gathers the ones not yet granted into mPermissionsToRequest, and on API 23 or
 * later with something missing, an alert asks the user before requestPermissions sends them with
 * request code 5 for location or 3 for camera and storage. The grant results come back through the
 * activity's permission callback, and the activity can check them with
 * areAllRequiredPermissionsGranted.
 */
package org.norvotro.anmol.eanmapp;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.norvotro.anmol.R;

public class AndroidPermissions {
    /**
     * Reference to this instance, used by the anonymous click listeners to reach its fields and
     * private methods.
     */
    private final AndroidPermissions androidPermissions;
    private List<String> mPermissionsToRequest=new ArrayList<>();

    private String[] requiredPermissions;

    private Activity activity;

    public AndroidPermissions(Activity activity) {
        this.activity = activity;
        androidPermissions=this;
    }

    /**
     * requiredPermissions must be set before this is called; returns true only when none are
     * missing, which includes an empty requiredPermissions array.
     */
    private boolean checkPermissions() {
        mPermissionsToRequest.clear();
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(activity,permission)!= PackageManager.PERMISSION_GRANTED) {
                mPermissionsToRequest.add(permission);
            }
        }
        return mPermissionsToRequest.isEmpty();
    }

    private void requestPermissions(final int requestCode) {
        final String[] permissionsArray = mPermissionsToRequest.toArray(new String[mPermissionsToRequest.size()]);
        StringBuilder listPermissionsNeeded = new StringBuilder("Requesting permissions:\n");
        for (String permission : permissionsArray) {
            listPermissionsNeeded.append(permission).append("\n");
        }

        Log.i(AndroidPermissions.class.getSimpleName(), listPermissionsNeeded.toString());
        ActivityCompat.requestPermissions(activity,permissionsArray,requestCode);
    }

    /**
     * A null or empty array gives false; otherwise the result is true only when every entry is
     * granted, so [GRANTED, DENIED] gives false.
     */
    public boolean areAllRequiredPermissionsGranted(int[] grantResults) {
        if (grantResults!=null && grantResults.length >0) {
            for (int result:grantResults)
            {
                if (result!= PackageManager.PERMISSION_GRANTED)
                {
                    return false;
                }
            }
            return true;
        }else
            return false;
    }


    public boolean requestLocationPermission(){
        requiredPermissions=new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        // Below API 23 this returns true without checking, because there are no runtime grants on
        // those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkPermissions()) {
            YVDialog alertDialog = new YVDialog(activity);
            // Snapshot of the missing permissions, so Yes requests exactly the set found when the
            // dialog opened, even if another call refills the shared list meanwhile.
            final List<String> pendingPermissions = new ArrayList<>(mPermissionsToRequest);
            YVDialogUtility.showAlert(alertDialog, activity.getString(R.string.alert), R.drawable.iconbutton_delete, activity.getString(R.string.permission_allow_location_service), false, R.string.yes, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    androidPermissions.mPermissionsToRequest = pendingPermissions;
                    androidPermissions.requestPermissions(5);
                }
            }, R.string.no, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(androidPermissions.activity,R.string.permission_denied_location_services,Toast.LENGTH_LONG).show();
                    alertDialog.dismiss();
                }
            });
            // False means the alert is showing; the grant outcome arrives later through the
            // activity.
            return false;
        }else
            return true;
    }

    public boolean requestCameraAndGalleryPermission(){
        // Same flow as requestLocationPermission, with request code 3, and the result is returned
        // through this flag.
        boolean isAllPermissionGranted=false;
        requiredPermissions=new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkPermissions()) {
            YVDialog alertDialog = new YVDialog(activity);
            final List<String> pendingPermissions = new ArrayList<>(mPermissionsToRequest);
            YVDialogUtility.showAlert(alertDialog, activity.getString(R.string.alert), R.drawable.iconbutton_delete, activity.getString(R.string.permission_allow_camera_external_storage_read_write_gallery), false, R.string.yes, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    androidPermissions.mPermissionsToRequest = pendingPermissions;
                    androidPermissions.requestPermissions(3);
                }
            }, R.string.no, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(androidPermissions.activity,R.string.permission_denied_camera_external_storage_read_write_gallery,Toast.LENGTH_LONG).show();
                    alertDialog.dismiss();
                }
            });
        }else
            isAllPermissionGranted=true;
        return isAllPermissionGranted;
    }
}
