/*
 * Collects a person's name, ID number, mobile number and three photos (ID front, ID back, business
 * license) and submits them for review. Tapping a photo slot records that slot in currentImageId
 * and offers camera or gallery. The returned image is decoded through decodeView, compressed and
 * uploaded by DxCheckPresenter, and the upload result is kept as that slot's view tag. submit
 * checks the text fields and all three tags, then sends the texts, tags and store id. Presenter
 * callbacks close the progress dialog and then update a slot, confirm the submission, or send the
 * user to log in.
 */
package com.eltenex.app.module.dx.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltenex.app.R;
import com.eltenex.app.common.utils.BitmapUtils;
import com.eltenex.app.common.utils.DisplayUtils;
import com.eltenex.app.common.utils.SharedPreferencesUtils;
import com.eltenex.app.common.utils.StringUtils;
import com.eltenex.app.common.utils.ToastUtils;
import com.eltenex.app.common.view.dialog.LoadingProgressDialog;
import com.eltenex.app.common.view.materialwidget.DialogAction;
import com.eltenex.app.common.view.materialwidget.MaterialDialog;
import com.eltenex.app.common.view.nicewidget.ClearEditText;
import com.eltenex.app.common.view.swipebacklayout.SwipeBackActivity;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.result.CommResult;
import com.eltenex.app.entity.result.ResultImage;
import com.eltenex.app.module.dx.presenter.DxCheckView;
import com.eltenex.app.module.dx.presenter.impl.DxCheckPresenter;
import com.eltenex.app.module.ui.UIHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 代销资质认证
 */
public class DxCheckActivity extends SwipeBackActivity implements DxCheckView {
    /**
     * Request codes that onActivityResult uses to tell a camera return from a gallery return.
     */
    private static final int TAKEPHOTO = 10;
    private static final int GETPHOTO = 11;

    DxCheckPresenter presenter;
    LoadingProgressDialog progressDialog;
    /**
     * Camera output file: takePhoto points the camera at it, and setPic() reads it back.
     */
    private File pic;
    private File picCroped;
    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.idImgZ)
    ImageView idImgZ; // 身份证正面
    @Bind(R.id.idImgF)
    ImageView idImgF; // 身份证反面
    @Bind(R.id.licenseImg)
    ImageView licenseImg;// 营业执照
    @Bind(R.id.name)
    ClearEditText name;
    @Bind(R.id.idNumber)
    ClearEditText idNumber;
    @Bind(R.id.mobile)
    ClearEditText mobile;
    /**
     * The view id of the image slot the pending photo belongs to. It is set when a slot is clicked
     * and read both when the photo returns and when the upload succeeds. Picking another slot
     * before an upload finishes sends that upload's result to the new slot. It is kept in the saved
     * state, so a photo that returns to a recreated screen still finds its slot.
     */
    private int currentImageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            currentImageId = savedInstanceState.getInt("currentImageId");
        }
        setContentView(R.layout.activity_dx_check);
        setSwipeBackEnable(false);
        // bind must run after setContentView, and initView after bind, because initView writes to
        // the bound title.
        ButterKnife.bind(this);
        initView();
        // initData creates and attaches the presenter, which the click and result handlers rely
        // on.
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentImageId", currentImageId);
    }

    void initView() {
        title.setText("信息审核");
        // The user cannot cancel the progress dialog; only the presenter callbacks here close it.
        progressDialog = LoadingProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    /**
     * An off-screen view used only to decode the chosen photo into a Drawable for compression. Its
     * drawable is cleared after each upload, so the next photo in the same file is decoded anew.
     */
    ImageView decodeView;

    void initData() {
        decodeView = new ImageView(this);
        // Fixed file names in the app's own folder, so each new camera photo overwrites the
        // previous one.
        File dir = getExternalFilesDir(null);
        pic = new File(dir, "yld.jpg");
        picCroped = new File(dir, "yldCrop.jpg");
        // Attaching makes this activity the receiver of the upload, submit, failure and
        // not-logged-in callbacks.
        presenter = new DxCheckPresenter();
        presenter.attachView(this);
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        this.finish();
    }

    /**
     * 选择身份证正面
     */
    @OnClick(R.id.idImgZ)
    void chooseIdImgZ() {
        // Recorded before the dialog opens, so the returned photo goes to the ID-front slot
        // whichever source the user picks.
        currentImageId = idImgZ.getId();
        new MaterialDialog.Builder(DxCheckActivity.this)
                .content("选择身份证正面照")
                .positiveText("拍照")
                .negativeText("相册")
                .positiveColorRes(R.color.main_blue_bg)
                .negativeColorRes(R.color.main_blue_bg)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        takePhoto();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        getPhoto();
                    }
                })
                .show();
    }

    /**
     * 选择身份证反面
     */
    @OnClick(R.id.idImgF)
    void chooseIdImgF() {
        // Marks the ID-back slot as the one the next photo fills.
        currentImageId = idImgF.getId();
        new MaterialDialog.Builder(DxCheckActivity.this)
                .content("选择身份证反面照")
                .positiveText("拍照")
                .negativeText("相册")
                .positiveColorRes(R.color.main_blue_bg)
                .negativeColorRes(R.color.main_blue_bg)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        takePhoto();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        getPhoto();
                    }
                })
                .show();
    }


    /**
     * 选择营业执照
     */
    @OnClick(R.id.licenseImg)
    void chooselicenseImg() {
        // Marks the license slot. The dialog's positive button opens the camera and its negative
        // button opens the gallery.
        currentImageId = licenseImg.getId();
        new MaterialDialog.Builder(DxCheckActivity.this)
                .content("选择营业执照")
                .positiveText("拍照")
                .negativeText("相册")
                .positiveColorRes(R.color.main_blue_bg)
                .negativeColorRes(R.color.main_blue_bg)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        takePhoto();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        getPhoto();
                    }
                })
                .show();
    }

    @OnClick(R.id.submit)
    void submit() {
        // validForm shows its own message when a check fails, so nothing is sent and nothing more
        // is shown here.
        if (validForm()) {
            Map<String, Object> params = new HashMap<>();
            params.put("name", name.getText().toString());
            params.put("idCard", idNumber.getText().toString());
            params.put("mobile", mobile.getText().toString());
            // Each photo tag holds the data returned by that slot's upload in onUploadImgSuccess,
            // not a local file.
            params.put("idImgZ", idImgZ.getTag());
            params.put("idImgF", idImgF.getTag());
            params.put("licenseImg", licenseImg.getTag());
            params.put("storeId", EntityConstants.storeId);
            // No progress dialog is shown for this request, unlike photo uploads.
            presenter.submitIdInfo(params);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) { // 请求码
            case TAKEPHOTO: // 相机
                // With EXTRA_OUTPUT set, the camera writes into pic, so only the result code is
                // checked and data is not read.
                if (resultCode == RESULT_OK) {
                    setPic();
                }
                // The photo has been read into memory for the upload, so the file is not kept.
                pic.delete();
                break;
            case GETPHOTO: // 相册
                // A cancelled pick, or one with no URI, does nothing. Errors while decoding or
                // uploading are reported through onFailure.
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        Uri selectedImage = data.getData(); //获取系统返回的照片的Uri
                        if (selectedImage != null) {
                            setPic(selectedImage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(e.toString());
                    }
                }
                break;
        }
    }

    /**
     * Loads pic through decodeView, turns its drawable into a compressed bitmap and hands that to
     * the presenter, then shows the progress dialog until a callback closes it. The three branches
     * upload the same way; the slot only matters when the result comes back.
     */
    void setPic() {
        decodeView.setImageURI(Uri.fromFile(pic));
        if (currentImageId == idImgZ.getId()) {
            presenter.uploadImg(BitmapUtils.compressImage(BitmapUtils.drawableToBitmap(decodeView.getDrawable())));
        } else if (currentImageId == idImgF.getId()) {
            presenter.uploadImg(BitmapUtils.compressImage(BitmapUtils.drawableToBitmap(decodeView.getDrawable())));
        } else if (currentImageId == licenseImg.getId()) {
            presenter.uploadImg(BitmapUtils.compressImage(BitmapUtils.drawableToBitmap(decodeView.getDrawable())));
        }
        progressDialog.setMessage("照片上传中...");
        progressDialog.show();

    }

    /**
     * Gallery counterpart of setPic(): the same decode, compress and upload steps, reading from
     * the picked content URI instead of the camera file.
     */
    void setPic(Uri uri) {
        decodeView.setImageURI(uri);
        if (currentImageId == idImgZ.getId()) {
            presenter.uploadImg(BitmapUtils.compressImage(BitmapUtils.drawableToBitmap(decodeView.getDrawable())));
        } else if (currentImageId == idImgF.getId()) {
            presenter.uploadImg(BitmapUtils.compressImage(BitmapUtils.drawableToBitmap(decodeView.getDrawable())));
        } else if (currentImageId == licenseImg.getId()) {
            presenter.uploadImg(BitmapUtils.compressImage(BitmapUtils.drawableToBitmap(decodeView.getDrawable())));
        }
        progressDialog.setMessage("照片上传中...");
        progressDialog.show();
    }

    /**
     * 开始照相
     */
    void takePhoto() {
        // 启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The full-size photo goes to pic, which setPic() later reads. Without this extra the
        // camera returns only a small thumbnail in the intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(pic));
        startActivityForResult(intent, TAKEPHOTO);
    }

    /**
     * 选择照片
     */
    void getPhoto() {
        // Asks for any image type from the external images store. The chosen item comes back as a
        // URI in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT); // 系统照片
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GETPHOTO);
    }


    @Override
    public void notLogin() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.show(DxCheckActivity.this, "您还没有登录", Toast.LENGTH_SHORT);
        // The stored login_token is reset to 0 before the login screen opens. This screen then
        // closes, so entered text and uploaded photos are lost.
        SharedPreferencesUtils.getInstance().putInt("login_token", 0);
        UIHelper.showLogin(DxCheckActivity.this);
        this.finish();
    }

    @Override
    public void onUploadImgSuccess(ResultImage result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The upload's result data goes into the slot's tag, which validForm and submit read, and
        // is also shown as the slot's picture. If currentImageId matches no slot, the result is
        // not stored.
        if (currentImageId == idImgZ.getId()) {
            idImgZ.setTag(result.data);
            DisplayUtils.displayLowQualityInImage(result.data, idImgZ);
        } else if (currentImageId == idImgF.getId()) {
            idImgF.setTag(result.data);
            DisplayUtils.displayLowQualityInImage(result.data, idImgF);
        } else if (currentImageId == licenseImg.getId()) {
            licenseImg.setTag(result.data);
            DisplayUtils.displayLowQualityInImage(result.data, licenseImg);
        }

        decodeView.setImageDrawable(null);
        decodeView.refreshDrawableState();
    }

    @Override
    public void onSubmitSuccess(CommResult result) {
        // The screen stays open until the user confirms, and confirming finishes it.
        new MaterialDialog.Builder(this)
                .content("提交成功，请等待审核！")
                .positiveText("确定")
                .positiveColorRes(R.color.main_blue_bg)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        DxCheckActivity.this.finish();
                    }
                })
                .show();
    }

    private boolean validForm() {
        // Checks run in order and stop at the first gap, so the user sees one message at a time:
        // name, ID number, mobile, then the three photo tags. An empty field fails, and so does a
        // slot whose upload never succeeded because its tag is still null.
        boolean valid = false;
        if (StringUtils.isEmpty(name.getText().toString())) {
            ToastUtils.show(DxCheckActivity.this, "请输入姓名", Toast.LENGTH_SHORT);
        }
        else if (StringUtils.isEmpty(idNumber.getText().toString())) {
            ToastUtils.show(DxCheckActivity.this, "请输入身份证号", Toast.LENGTH_SHORT);
        }
        else if (StringUtils.isEmpty(mobile.getText().toString())) {
            ToastUtils.show(DxCheckActivity.this, "请输入手机号", Toast.LENGTH_SHORT);
        }
        else if (idImgZ.getTag() == null) {
            ToastUtils.show(DxCheckActivity.this, "请重新上传身份证正面照", Toast.LENGTH_SHORT);
        }
        else if (idImgF.getTag() == null) {
            ToastUtils.show(DxCheckActivity.this, "请重新上传身份证反面照", Toast.LENGTH_SHORT);
        }
        else if (licenseImg.getTag() == null) {
            ToastUtils.show(DxCheckActivity.this, "请重新上传营业执照", Toast.LENGTH_SHORT);
        }
        else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onFailure(String message) {

        // Closes the upload dialog if it is open and drops the decoded photo so it is not reused.
        // The toast text is fixed and does not include message.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        decodeView.setImageDrawable(null);
        ToastUtils.show(DxCheckActivity.this, "提交失败", Toast.LENGTH_SHORT);
    }

}
