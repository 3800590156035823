package com.eltenex.app.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.ToastUtils;
import com.eltenex.app.common.view.materialwidget.DialogAction;
import com.eltenex.app.common.view.materialwidget.MaterialDialog;
import com.eltenex.app.data.DataManager;
import com.eltenex.app.entity.param.UpgradeParam;
import com.eltenex.app.entity.result.ResultUpgrade;

import rx.Subscriber;

/**
 * Asks the server for the latest build. When its build is newer than the installed versionCode,
 * a dialog shows the server's message and offers the download; a required update cannot be put
 * off or cancelled.
 */
public class AppVersionChecker {

    /**
     * @param showLatest whether to tell the user when there is nothing new or the check failed;
     *                   the automatic check of the home screen passes false and stays silent.
     */
    public void requestCheck(final Context context, final boolean showLatest) {
        DataManager.getInstance().checkVer().subscribe(new Subscriber<ResultUpgrade>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (showLatest) ToastUtils.show(context, "检查更新失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(ResultUpgrade result) {
                if (result.status == HttpConstants.RESULT_OK && result.data != null
                        && result.data.build > installedBuild(context)) {
                    showUpgrade(context, result.data);
                } else if (showLatest) {
                    ToastUtils.show(context, "已是最新版本", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private static int installedBuild(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static void showUpgrade(final Context context, final UpgradeParam param) {
        // The answer may come after the screen that asked has gone.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        boolean required = param.required == 1;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title("发现新版本 " + param.version)
                .content(param.message)
                .positiveText("立即更新")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The download link opens in the browser.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(param.url)));
                    }
                });
        if (!required) builder.negativeText("以后再说");
        MaterialDialog dialog = builder.build();
        dialog.setCancelable(!required);
        dialog.show();
    }
}
