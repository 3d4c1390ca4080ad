/*
 * One static helper shows a yes/no exit prompt over the given activity. The activity ends only
 * when the user presses Yes.
 */
package com.lorvarex.catcpnskesehatan.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class AlertDialogManager {

    /**
     * Asks whether to leave the app: yes finishes the activity, no dismisses the dialog.
     */
    public static void showDialogAlert(final Activity activity) {
        // The builder keeps its default cancelable setting, so Back also closes the dialog without
        // finishing the activity. The labels are literal strings, not resources.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Exit");
        builder.setMessage("Do you want to leave the app?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
