/*
 * Builds and shows MaterialDialog popups that share one typeface name, returning each dialog to
 * the caller. Each builder method also stores the shown dialog in the static materialDialog, so
 * that field refers only to the most recently built dialog. The loading dialog cannot be closed by
 * tapping outside, so callers must close it themselves, for example through dismiss().
 */
package com.ixvevan.tools;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvevan.R;

public class Dialog {
    private static String fontName = "JF.ttf";
    public static MaterialDialog materialDialog;

    public void dismiss(MaterialDialog dialog) {
        dialog.dismiss();
    }

    public MaterialDialog dialogWithLoading(Context context, String content) {
        materialDialog = new MaterialDialog.Builder(context).title("يرجى الإنتظار").content(content)
                .progress(true, 0).canceledOnTouchOutside(false).typeface(fontName, fontName).show();
        return materialDialog;
    }


    public MaterialDialog dialogWithPositive(Context context, String title, String content, String positiveButtonText) {
        materialDialog = new MaterialDialog.Builder(context)
                .title(title)
                .titleGravity(GravityEnum.END)
                .content(content).positiveText(positiveButtonText)
                .contentGravity(GravityEnum.END)
                .positiveColor(context.getResources().getColor(R.color.colorPrimary))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The positive button only closes the dialog and takes no other action.
                        dialog.dismiss();
                    }
                }).typeface(fontName, fontName).show();
        return materialDialog;
    }

}
