/*
 * Runs a feedback form screen where the user picks a problem type from a server list, writes
 * content and an email, attaches up to five images from the camera or gallery, and submits them.
 * Taps go through onViewClicked: the type row fetches titles and ids into the parallel lists list
 * and listId once, then opens a wheel popup whose confirmed index is kept in selectedPosition.
 * Image picks go through chooseHeadImage, a permission check, takePhoto or choosePhoto, and
 * onActivityResult. That method re-encodes the image into the cache and hands it to setImg, which
 * uploads it and appends the returned URL to imgUrlList, the list the thumbnail adapter shows.
 * Submitting joins imgUrlList into one string and posts it with listId.get(selectedPosition).
 */
package com.cw.hichange.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.cw.hichange.R;
import com.cw.hichange.adapter.FeedbackAdapder;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseFragment;
import com.cw.hichange.bean.CodeBean;
import com.cw.hichange.bean.CoopreaBean;
import com.cw.hichange.bean.PictureBean;
import com.cw.hichange.bean.ProblemReportBean;
import com.cw.hichange.dialog.LoadingDialog;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.FileUtil;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.MyNetUtils;
import com.cw.hichange.utils.PhotoBitmapUtils;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.cw.hichange.utils.ScreenUtils;
import com.cw.hichange.utils.SetUpUtil;
import com.cw.hichange.utils.TextUtil;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.zyyoona7.wheel.WheelView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import io.reactivex.functions.Consumer;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;

/**
 * Relies on BaseFragment for the layout hooks it overrides and for showToast, showDialog, exit and
 * jumpLogin, which the error handlers below use.
 */
public class FeedbackFragment extends BaseFragment {


    @BindView(R.id.feedback_sv)
    HorizontalScrollView feedbackSv;
    @BindView(R.id.feedback_spinner)
    TextView feedbackSpinner;
    @BindView(R.id.feedback_spinner_layout)
    RelativeLayout feedbackSpinnerLayout;
    @BindView(R.id.feedback_et)
    EditText feedbackEt;
    @BindView(R.id.feedback_et2)
    EditText feedbackEt2;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.feedback_rl)
    RelativeLayout feedbackRl;
    @BindView(R.id.feedback_rv)
    RecyclerView feedbackRv;
    @BindView(R.id.feedback_tv)
    TextView feedbackTv;
    /**
     * Output Uri handed to the camera app; it is read back in onActivityResult for request code 1,
     * so it must still refer to the file takePhoto created.
     */
    Uri mUri;
    /**
     * Absolute path of the same capture file as mUri. The file name is fixed, so each capture
     * overwrites the previous one before it is re-encoded.
     */
    String mTempPhotoPath;
    /**
     * Problem type titles shown in the wheel; index i lines up with index i of listId, so both are
     * cleared and filled together.
     */
    ArrayList<String> list = new ArrayList<>();
    ArrayList<Uri> uriList = new ArrayList<>();
    /**
     * Raw list of problem type ids, filled in step with list; postProblemReport reads the entry at
     * selectedPosition as type_id.
     */
    ArrayList listId = new ArrayList<>();
    /**
     * Shared by the type wheel popup and the image source popup; dismissPopupWindow closes
     * whichever one was created last.
     */
    private PopupWindow popupWindow;
    /**
     * Wheel index confirmed last, starting at 0; it reopens the wheel at the previous choice and
     * picks the id sent on submit.
     */
    private int selectedPosition = 0;
    private boolean isSelect = false;
    /**
     * URLs returned by successful uploads, in upload order; the adapter gets this same list, so
     * changes here need a notify call to show.
     */
    ArrayList<String> imgUrlList = new ArrayList<>();
    FeedbackAdapder adapder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Thumbnails scroll horizontally in one row.
        feedbackRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapder = new FeedbackAdapder(getContext(), imgUrlList);
        feedbackRv.setAdapter(adapder);
        // Tapping a thumbnail removes that image from the pending upload set.
        adapder.setOnItemClickListener(new FeedbackAdapder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Removing an entry always leaves fewer than five images, so the add button hidden
                // at five is shown again: with 5 images, removing one leaves 4 and feedbackRl
                // becomes visible.
                imgUrlList.remove(position);
                adapder.notifyItemRemoved(position);
                adapder.notifyItemChanged(0,imgUrlList.size());
                adapder.notifyDataSetChanged();
                feedbackRl.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 获取报告问题
     */
    private void getProblemReport() {
        // Shown before the request; the success and error consumers both cancel it, so every
        // finished request clears it.
        LoadingDialog.showDialogForLoading(getActivity());
        // Falls back to zh-CN when no language preference is stored; setImg and postProblemReport
        // build the same header the same way.
        String tmpLanguage = PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", "");
        RxHttp.get(Api.PROBLEM_REPORT)
                .addHeader("version", SetUpUtil.getLocalVersion(getContext()))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(getContext()))
                .addHeader("sign", MyApp.getSign(getContext()))
                .addHeader("Accept-Language", tmpLanguage)
                .asClass(ProblemReportBean.class)
                .as(RxLife.asOnMain(this))//感知生命周期
                .subscribe(new Consumer<ProblemReportBean>() {
                    @Override
                    public void accept(ProblemReportBean problemReportBean) throws Exception {
                        LoadingDialog.cancelDialogForLoading();
                        Log.e("TAG", "--------wheelView" + problemReportBean);
                        // Both lists are cleared before refilling, so a repeated fetch does not
                        // append duplicates or shift titles out of line with their ids.
                        list.clear();
                        listId.clear();
                        for (int i = 0; i < problemReportBean.getData().getList().size(); i++) {
                            list.add(problemReportBean.getData().getList().get(i).getTitle());
                            listId.add(problemReportBean.getData().getList().get(i).getId());
                        }
                        // An empty server list leaves the popup closed; the next tap on the type
                        // row fetches again because list.size() is still 0.
                        if (list == null || list.size() == 0) {
                        } else {
                            showPopupWindow(feedbackSpinnerLayout);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingDialog.cancelDialogForLoading();
                        Log.e("TAG", "--------wheelView" + throwable);
                        // Only HTTP status failures produce UI. Other throwables, such as
                        // connection errors, are only logged after the dialog is cancelled.
                        if (throwable instanceof HttpStatusCodeException) {
                            HttpStatusCodeException httpStatusCodeException = ((HttpStatusCodeException) throwable);
                            String msg = httpStatusCodeException.getResult();
                            CodeBean codeBean = CodeBean.from(msg);
                            // A 403 whose body carries a positive server_time shows a restart
                            // dialog whose confirm runs exit(). A 401 clears stored preferences,
                            // deletes the JPush alias with sequence 1 and goes to login. Any other
                            // status shows the server's message.
                            if (httpStatusCodeException.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                                final RestartDialog dialog = new RestartDialog(getContext());
                                dialog.show();
                                dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                    @Override
                                    public void doConfirm() {
                                        exit();
                                        dialog.dismiss();
                                    }
                                });
                            } else if (httpStatusCodeException.getStatusCode().equals("401")) {
                                showToast(getResources().getString(R.string.login_failure));
                                SPUtils.clear(getContext());
                                JPushInterface.deleteAlias(getContext(), 1);
                                jumpLogin();
                            } else {
                                showToast(codeBean.getMessage());
                            }

                        }

                    }
                });
    }

    /**
     * 选择问题
     */
    private void showPopupWindow(View view) {
//加载弹出框的布局
        View contentView = getLayoutInflater().inflate(R.layout.popupwindow_language, null);
        // Spans the screen width and is as tall as its content; it is shown at the bottom below.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Reuses the language picker layout, changing only the title text to the comment type
        // prompt.
        final WheelView wheelView = contentView.findViewById(R.id.wheelview);
        ImageView iv = contentView.findViewById(R.id.language_iv);
        TextView tv = contentView.findViewById(R.id.language_tv);
        TextView text1 = contentView.findViewById(R.id.text1);
        text1.setText(R.string.Select_comment_type);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.language_iv:
                        dismissPopupWindow();
                        break;
                    // Confirm stores the wheel position and writes its title into feedbackSpinner.
                    // postProblemReport compares that text with the placeholder string to decide
                    // whether a type was chosen.
                    case R.id.language_tv:
                        // Any exception while reading the selection still closes the popup,
                        // leaving the previous selection in place.
                        try {
                            Log.e("TAG", "--------" + wheelView.getSelectedItemData());
                            Log.e("TAG", "--------" + wheelView.getSelectedItemPosition());
                            selectedPosition = wheelView.getSelectedItemPosition();
                            if (!TextUtils.isEmpty(wheelView.getSelectedItemData().toString())) {
                                feedbackSpinner.setText(wheelView.getSelectedItemData().toString());
                            }
                            dismissPopupWindow();

                        } catch (Exception e) {
                            dismissPopupWindow();
                        }
                        break;
                }
            }
        };
        iv.setOnClickListener(onClickListener);
        tv.setOnClickListener(onClickListener);
        wheelView.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScrollStateChanged(int state) {
                // Confirm is disabled while the wheel moves and enabled only when idle, so it
                // always reads a settled position.
                if (state == WheelView.SCROLL_STATE_IDLE) { //滚动结束
                    tv.setEnabled(true);
                } else {
                    tv.setEnabled(false);
                }
            }

            @Override
            public void onWheelScroll(int scrollOffsetY) {

            }

            @Override
            public void onWheelItemChanged(int oldPosition, int newPosition) {
            }

            @Override
            public void onWheelSelected(int position) {
            }
        });
        // The wheel shows the titles, so its positions match listId indices directly.
        wheelView.setData(list);
        wheelView.setTextSize(14f, true);
        wheelView.setDrawSelectedRect(true);//边框
        wheelView.setSelectedRectColorRes(R.color.wheel_background);
        wheelView.setNormalItemTextColorRes(R.color.wheel_text);
        wheelView.setSelectedItemTextColorRes(R.color.all_black);
        wheelView.setLineSpacing(15, true);
        wheelView.setCyclic(false);
        // Restores the last confirmed index; on first open this is 0, the first type.
        wheelView.setSelectedItemPosition(selectedPosition);
        //设置最多能看到多少行数据
        wheelView.setVisibleItems(5);
        popupWindow.setFocusable(true);
        // Sets a background drawable and makes the popup focusable so it takes touch and key input
        // while open.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置外部不能点击
        popupWindow.setOutsideTouchable(false);
        // Shown before its dismiss listener is set; the listener is still in place before any
        // dismissal can happen, so the dim is always undone.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(() -> setAlpha(1f, getActivity()));
        // Dims the host window to 70% while the wheel is open; the dismiss listener restores 1.
        setAlpha(0.7f, getActivity());

    }


    private void dismissPopupWindow() {
        popupWindow.dismiss();
    }


    /**
     * 设置背景透明度
     */
    private static void setAlpha(float alpha, Activity activity) {
        // Changes the alpha of the whole activity window; the modified attributes must be set back
        // on the window to take effect.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 选择图片来源
     */
    private void chooseHeadImage(View view) {
        View inflate = getLayoutInflater().inflate(R.layout.popupwindow_picture_select, null);
        // A second popup that reuses the popupWindow field, replacing the reference to the wheel
        // popup.
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout photo, album, cancel;
        photo = inflate.findViewById(R.id.photograph);
        album = inflate.findViewById(R.id.album);
        cancel = inflate.findViewById(R.id.cancel);
        RelativeLayout rl_pop = inflate.findViewById(R.id.rl_popup_window);
        // Any touch on the rl_popup_window area closes the popup and consumes the event.
        rl_pop.setOnTouchListener((view1, motionEvent) -> {
            dismissPopupWindow();
            return true;
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.photograph:
                        // Without camera permission, it asks for it with code 6, and
                        // onRequestPermissionsResult starts the camera if the user grants it.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            Log.e("TAG-----", ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) + "");
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
                        } else {
                            takePhoto();
                        }
                        break;
                    case R.id.album:
                        // The gallery path checks write storage permission and uses code 7,
                        // resumed the same way.
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
                        } else {
                            choosePhoto();
                        }
                        break;
                    case R.id.cancel:
                        dismissPopupWindow();
                        break;
                }
                // Runs after every branch, so the popup closes even while a permission prompt is
                // pending.
                dismissPopupWindow();
            }
        };
        photo.setOnClickListener(onClickListener);
        album.setOnClickListener(onClickListener);
        cancel.setOnClickListener(onClickListener);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Unlike the wheel popup, touches outside close this one.
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(() -> setAlpha(1f, getActivity()));
        // Dims more heavily, to 50%, and the dismiss listener restores full opacity.
        setAlpha(0.5f, getActivity());
    }

    private void choosePhoto() {
        // Opens the system gallery picker; the result comes back with request code 2 and the
        // chosen image Uri in data.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);
    }

    /**
     * Permission request codes, kept apart from the activity result codes 1 and 2 used for camera
     * and gallery.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 6;
    private static final int STORAGE_PERMISSION_REQUEST = 7;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            // Only one permission is requested per call, so the first grant result decides; a
            // denial shows an explanation dialog.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                showDialog(getString(R.string.camera_permissions));
            }
        }
        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto();
            } else {
                showDialog(getString(R.string.album_permissions));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private void takePhoto() {
        // The capture file lives in the app's internal files dir under images; the folder is
        // created on first use.
        String path = getContext().getFilesDir() + File.separator + "images" + File.separator;
        File photoFile = new File(path, "test.jpg");
        if (!photoFile.getParentFile().exists()) {
            photoFile.getParentFile().mkdirs();
        }
        mTempPhotoPath = photoFile.getAbsolutePath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mUri = FileProvider.getUriForFile(
                    getContext(),
                    getContext().getPackageName() + ".fileprovider",
                    photoFile);//通过FileProvider创建一个content类型的Uri
        } else {
            mUri = Uri.fromFile(photoFile);
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image to mUri and does not return it in the
        // result Intent, so the result handler reads it from mTempPhotoPath.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TAG", "---------requestCode0");
        // Code 1 is the camera result. A cancelled capture returns a result other than RESULT_OK
        // and falls through to the final log.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Named by the current time in milliseconds, so each attached image gets its own file
            // in the external cache. The bytes written are JPEG at quality 90 whatever the
            // extension says.
            File file = new File(getContext().getExternalCacheDir(), System.currentTimeMillis() + ".png");
            try {
                Bitmap bitmap = PhotoBitmapUtils.amendRotatePhoto(mTempPhotoPath, getContext(), mUri);
                Log.e("TAG--->", file.length() + "------");
                // try-with-resources closes the stream even if compress or flush throws.
                try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
                        new FileOutputStream(file))) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bufferedOutputStream);
                    bufferedOutputStream.flush();
                }
                // Uploads only while fewer than five images are attached; the upload that brings
                // the count to five hides the add button in setImg.
                if (imgUrlList.size() < 5) {
                    Log.e("TAG--->", file.length() + "");
                    setImg(file);
                } else {
                    feedbackRl.setVisibility(View.GONE);
                    showToast("您最多可以上传五张图片");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                Uri imageUri = data.getData();
                File file = new File(getContext().getExternalCacheDir(), System.currentTimeMillis() + ".png");
                try {
                    // The picked image is loaded from both its resolved file path and its Uri,
                    // then re-encoded the same way as a camera shot.
                    Bitmap bitmap = PhotoBitmapUtils.amendRotatePhoto(FileUtil.getFilePathByUri(getContext(), imageUri), getContext(), imageUri);
                    Log.e("TAG--->", file.length() + "--------");
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
                            new FileOutputStream(file));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bufferedOutputStream);
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                    // The same five-image limit applies; here the add button's visibility is left
                    // unchanged.
                    if (imgUrlList.size() < 5) {
                        Log.e("TAG--->", file.length() + "");
                        setImg(file);
                    } else {
                        showToast("您最多可以上传五张图片");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {

            }

        } else {
            Log.e("TAG", "---------123456789");
        }
    }

    /**
     * Decodes in two passes so a large image is never fully loaded at full resolution.
     */
    public Bitmap getBitmapFormUri(Uri uri) throws FileNotFoundException, IOException {
        InputStream input = getContext().getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        // inJustDecodeBounds makes the first decode fill only outWidth and outHeight, without
        // allocating pixels.
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.RGB_565;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // A size of -1 means the stream could not be decoded as an image, so null is returned.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;

        float screenheight = ScreenUtils.getScreenHeight(getContext());
        float screenwidth = ScreenUtils.getHeight(getContext());
        int be = 1;

        // Landscape images wider than screenwidth are scaled by width and portrait images taller
        // than screenheight by height; square images keep 1. For example, a width of 4000 with
        // screenwidth 1080 gives be = (int) 3.70 = 3.
        if (originalWidth > originalHeight && originalWidth > screenwidth) {
            be = (int) (originalWidth / screenwidth);
        } else if (originalWidth < originalHeight && originalHeight > screenheight) {
            be = (int) (originalHeight / screenheight);
        }
        // Guards against a sample size below 1.
        if (be <= 0)
            be = 1;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;//optional
        // The first stream was consumed and closed by the bounds pass, so the Uri is opened again.
        input = getContext().getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();

        // The downsampled bitmap is then shrunk in JPEG size by compressImage.
        return compressImage(bitmap);
    }

    public Bitmap compressImage(Bitmap image) {

        // Re-encodes at falling JPEG quality until the encoded size is at most 100 KB, in whole KB
        // by integer division, so up to 102399 bytes passes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // The first pass encodes at 100 again, then at 90, 80 and so on. After encoding at 10,
        // options reaches 0 and the loop stops, even if the result is still over the limit.
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
            if (options <= 0) break;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // Decodes the final JPEG bytes back into a Bitmap, which keeps the quality loss but not
        // the byte size.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    private void setImg(File file) {
        // Sends the file as multipart form field picture with the same device headers as the other
        // requests, plus the stored user token.
        LoadingDialog.showDialogForLoading(getActivity());
        String tmpLanguage = PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", "");
        RxHttp.postForm(Api.IMAGES)
                .addHeader("version", SetUpUtil.getLocalVersion(getContext()))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(getContext()))
                .addHeader("sign", MyApp.getSign(getContext()))
                .addHeader("Accept-Language", tmpLanguage)
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(getContext(), "token", ""))))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .addFile("picture", file)
                .asClass(PictureBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<PictureBean>() {
                    @Override
                    public void accept(PictureBean pictureBean) throws Exception {
                        LoadingDialog.cancelDialogForLoading();
                        // Appends in completion order, so if uploads finish out of order the URL
                        // order follows the server replies.
                        imgUrlList.add(pictureBean.getData().getUrl());
                        // At five images the add button is hidden, which stops further picks
                        // through feedbackRl.
                        if (imgUrlList.size() >= 5) {
                            feedbackRl.setVisibility(View.GONE);
                        }
                        adapder.notifyDataSetChanged();
                        Log.e("TAG", "-------------成功" + imgUrlList.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingDialog.cancelDialogForLoading();
                        if (throwable instanceof HttpStatusCodeException) {
                            HttpStatusCodeException httpStatusCodeException = ((HttpStatusCodeException) throwable);
                            String msg = httpStatusCodeException.getResult();
                            CodeBean codeBean = CodeBean.from(msg);
                            // Same status handling as the type fetch, except that a 401 here also
                            // finishes the host activity.
                            if (httpStatusCodeException.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                                final RestartDialog dialog = new RestartDialog(getContext());
                                dialog.show();
                                dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                    @Override
                                    public void doConfirm() {
                                        exit();
                                        dialog.dismiss();
                                    }
                                });
                            } else if (httpStatusCodeException.getStatusCode().equals("401")) {
                                showToast(getResources().getString(R.string.login_failure));
                                SPUtils.clear(getContext());
                                JPushInterface.deleteAlias(getContext(), 1);
                                jumpLogin();
                                getActivity().finish();
                            } else {
                                showToast(codeBean.getMessage());
                            }

                        }
                        Log.e("TAG", "-------------失败" + throwable);
                    }
                });
    }

    /**
     * 提交问题
     */
    private void postProblemReport(String url) {
        // Checks run in order and only the first failing rule shows a toast. For example, empty
        // content together with a 40-character email reports the email length first.
        if (feedbackEt.getText().length() > 225) {
            showToast(getString(R.string.Maximum_length_of_content));
        } else if (feedbackEt2.getText().length() > 32) {
            showToast(getString(R.string.Maximum_mailbox_length));
        } else if (feedbackEt.getText().toString().isEmpty()) {
            showToast(getString(R.string.Enter_your_comments));
        } else if (feedbackSpinner.getText().toString().equals(getString(R.string.Please_select_the_opinion_type))) {
            showToast(getString(R.string.Please_select_the_opinion_type));
        } else if (feedbackEt2.getText().toString().isEmpty()) {
            showToast(getString(R.string.Please_enter_email));
        } else if (!TextUtil.isEmail(feedbackEt2.getText().toString())) {
            showToast(getString(R.string.Mailbox_format_error));
        } else if (url.isEmpty()) {
            showToast(getString(R.string.Choose_a_picture));
        } else {
            LoadingDialog.showDialogForLoading(getActivity());
            String tmpLanguage = PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", "");
            RxHttp.postJson(Api.PROBLEM_REPORT)
                    .addHeader("version", SetUpUtil.getLocalVersion(getContext()))
                    .addHeader("os", "android")
                    .addHeader("os-version", Build.VERSION.RELEASE)
                    .addHeader("model", Build.MODEL)
                    .addHeader("udid", Installation.getDeviceId(getContext()))
                    .addHeader("sign", MyApp.getSign(getContext()))
                    .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(getContext(), "token", ""))))
                    .addHeader("Accept-Language", tmpLanguage)
                    .addHeader("content-type", "application/x-www-form-urlencoded")
                    .add("type_id", listId.get(selectedPosition).toString())
                    .add("content", feedbackEt.getText().toString())
                    .add("email", feedbackEt2.getText().toString())
                    .add("images", url)
                    .asClass(CoopreaBean.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<CoopreaBean>() {
                        @Override
                        public void accept(CoopreaBean coopreaBean) throws Exception {
                            LoadingDialog.cancelDialogForLoading();
                            Log.e("TAG", "-------------sss:" + coopreaBean);
                            showToast(coopreaBean.getMessage());
                            // A successful submit shows the server message and closes the host
                            // activity.
                            getActivity().finish();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LoadingDialog.cancelDialogForLoading();
                            Log.e("TAG", "-------------throwable:" + throwable);
                            if (throwable instanceof HttpStatusCodeException) {
                                HttpStatusCodeException httpStatusCodeException = ((HttpStatusCodeException) throwable);
                                String msg = httpStatusCodeException.getResult();
                                CodeBean codeBean = CodeBean.from(msg);
                                // Same 403, 401 and fallback handling as the upload request,
                                // including finishing the activity on 401.
                                if (httpStatusCodeException.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                                    final RestartDialog dialog = new RestartDialog(getContext());
                                    dialog.show();
                                    dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                        @Override
                                        public void doConfirm() {
                                            exit();
                                            dialog.dismiss();
                                        }
                                    });
                                } else if (httpStatusCodeException.getStatusCode().equals("401")) {
                                    showToast(getResources().getString(R.string.login_failure));
                                    SPUtils.clear(getContext());
                                    JPushInterface.deleteAlias(getContext(), 1);
                                    jumpLogin();
                                    getActivity().finish();
                                } else {
                                    showToast(codeBean.getMessage());
                                }

                            }

                        }
                    });

        }


    }

    /**
     * ButterKnife routes clicks on the type row, the add image area and the submit text here.
     */
    @OnClick({R.id.feedback_spinner_layout, R.id.feedback_rl, R.id.feedback_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.feedback_spinner_layout:
                // Only the type row checks connectivity first, and a disconnected tap shows a
                // toast and does nothing else.
                if (!MyNetUtils.isNetConnected(getActivity())) {
                    showToast(getString(R.string.Network_not_available));
                    return;
                }
                // Fetches types only while the cached list is empty; later taps reopen the wheel
                // with the cached titles.
                if (list.size() == 0) {
                    getProblemReport();
                } else {
                    showPopupWindow(view);
                }
                break;
            case R.id.feedback_rl:
                chooseHeadImage(view);
                break;
            case R.id.feedback_tv:
                // Strips the brackets from ArrayList.toString: [a, b] becomes "a, b" with
                // comma-space separators, and an empty list gives [] and then "", which
                // postProblemReport rejects.
                String url = imgUrlList.toString().substring(1, imgUrlList.toString().length() - 1);
                postProblemReport(url);
                break;
        }
    }
}
