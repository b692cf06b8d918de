package com.solrotra.commonlibrary.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.android.framework.util.ToastUtils;
import com.android.framework.network.ProgressListener;
import com.android.framework.network.Progress;
import com.android.framework.network.UploadUtils;
import com.android.framework.utils.JsonData;
import com.solrotra.commonlibrary.R;
import com.solrotra.commonlibrary.extensions.RxExtensionsKt;
import com.solrotra.commonlibrary.api.ApiService;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.api.subscriber.ExceptionHandle;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.FileUtil;
import com.solrotra.commonlibrary.util.StringUtil;
import com.solrotra.commonlibrary.widget.SuperPopupWindow;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.jetbrains.annotations.NotNull;

import top.zibin.luban.Luban;

/**
 * Descriptions: 选择图片(拍照或相册)的基Activity，继承
 */
@Metadata(k = 1, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0|\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010 \n\0\n\u0002\u0010!\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\b&\u0018\u00002\u00020\u00012\u00020\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003J\u0018\u0010\u001b\u001a\u00020\u001c2\u000e\u0010\u001d\u001a\n\u0012\u0004\u0012\u00020\u001a\u0018\u00010\u001eH&J\u0018\u0010\u001f\u001a\u00020\u001c2\u000e\u0010\u001d\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010 H&J\b\u0010!\u001a\u00020\fH\u0002J\b\u0010\"\u001a\u00020\u001cH\u0003J\"\u0010#\u001a\u00020\u001c2\u0006\u0010$\u001a\u00020\b2\u0006\u0010%\u001a\u00020\b2\b\u0010&\u001a\u0004\u0018\u00010'H\u0014J\u0010\u0010(\u001a\u00020\u001c2\u0006\u0010$\u001a\u00020\bH\u0016J\u0010\u0010)\u001a\u00020\u001c2\u0006\u0010$\u001a\u00020\bH\u0016J\u0010\u0010*\u001a\u00020\u001c2\u0006\u0010+\u001a\u00020,H\u0016J\u0010\u0010-\u001a\u00020\u001c2\u0006\u0010.\u001a\u00020/H\u0014J\u0010\u00100\u001a\u00020\u001c2\u0006\u00101\u001a\u00020/H\u0014J\b\u00102\u001a\u00020\u001cH\u0002J\b\u00103\u001a\u00020\u001cH\u0002J\u0018\u00104\u001a\u00020\u001c2\u0006\u00105\u001a\u00020\u00052\u0006\u00106\u001a\u00020\bH\u0002J\u0010\u00107\u001a\u00020\u001c2\u0006\u00108\u001a\u000209H\u0016J\b\u0010:\u001a\u00020\u001cH\u0002J\b\u0010;\u001a\u00020\u001cH\u0016J \u0010<\u001a\u00020\u001c2\u0016\u0010\u001d\u001a\u0012\u0012\u0004\u0012\u00020\u00050=j\b\u0012\u0004\u0012\u00020\u0005`>H&J\u0016\u0010?\u001a\u00020\u001c2\f\u0010\u001d\u001a\b\u0012\u0004\u0012\u00020\u00050=H\u0002J\u001e\u0010@\u001a\u00020\u001c2\u0016\u0010\u001d\u001a\u0012\u0012\u0004\u0012\u00020\u00050=j\b\u0012\u0004\u0012\u00020\u0005`>R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0005X\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0005X\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\bX\u0082D\u00a2\u0006\u0002\n\0R\u001a\u0010\u000b\u001a\u00020\fX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\r\"\u0004\b\u000e\u0010\u000fR\u0010\u0010\u0010\u001a\u0004\u0018\u00010\u0011X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\u0012\u001a\u00020\bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0013\u0010\u0014\"\u0004\b\u0015\u0010\u0016R\u000e\u0010\u0017\u001a\u00020\u0018X\u0082.\u00a2\u0006\u0002\n\0R\u0010\u0010\u0019\u001a\u0004\u0018\u00010\u001aX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006A", d2 = {"Lcom/solrotra/commonlibrary/base/BaseSelectImgActivity;", "Lcom/solrotra/commonlibrary/base/MyBaseActivity;", "Lcom/android/framework/network/FileProgress;", "()V", "IMAGE_DIR", "", "PHOTO_FILE_NAME", "READ_EXTERNAL_STORAGE_REQUEST_CODE", "", "TEMP_FILE_PATH", "WRITE_EXTERNAL_STORAGE_REQUEST_CODE", "isModifyHeadImg", "", "()Z", "setModifyHeadImg", "(Z)V", "mLayoutPop", "Landroid/widget/LinearLayout;", "mMaxSelectCount", "getMMaxSelectCount", "()I", "setMMaxSelectCount", "(I)V", "mPop", "Lcom/solrotra/commonlibrary/widget/SuperPopupWindow;", "tempFile", "Ljava/io/File;", "getImgByLuban", "", "pathList", "", "getImgUrl", "", "hasSdcard", "initPopWin", "onActivityResult", "requestCode", "resultCode", "data", "Landroid/content/Intent;", "onPermissionFail", "onPermissionSuccess", "onProgress", "progress", "Lcom/android/framework/network/Progress;", "onRestoreInstanceState", "savedInstanceState", "Landroid/os/Bundle;", "onSaveInstanceState", "outState", "openCamera", "openGallery", "setUpLoadImageUrl", "jsonStr", "size", "showAtLocation", "v", "Landroid/view/View;", "showCamera", "showGallery", "showImgInView", "Ljava/util/ArrayList;", "Lkotlin/collections/ArrayList;", "startThread", "upLoadImage", "commonlibrary_release"})
public abstract class BaseSelectImgActivity extends MyBaseActivity implements ProgressListener {
    private SuperPopupWindow mPop;
    private LinearLayout mLayoutPop;
    private File tempFile;
    private boolean isModifyHeadImg;
    private HashMap viewCache;
    private final String IMAGE_DIR = (Environment.getExternalStorageDirectory().toString() + "/gridview/");
    private final String PHOTO_FILE_NAME = "temp_photo.jpg";
    private final String TEMP_FILE_PATH = "temp_file_path";
    private final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    private int mMaxSelectCount = 9;

    @NotNull
    public static final SuperPopupWindow getMPop(BaseSelectImgActivity baseSelectImgActivity) {
        SuperPopupWindow superPopupWindow = baseSelectImgActivity.mPop;
        if (superPopupWindow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPop");
        }
        return superPopupWindow;
    }

    public static final void setMLayoutPop(BaseSelectImgActivity baseSelectImgActivity, @org.jetbrains.annotations.Nullable LinearLayout newLayoutPop) {
        baseSelectImgActivity.mLayoutPop = newLayoutPop;
    }

    public static final void setMPop(BaseSelectImgActivity baseSelectImgActivity, @NotNull SuperPopupWindow newPop) {
        baseSelectImgActivity.mPop = newPop;
    }

    public static final void setUpLoadImageUrl(BaseSelectImgActivity baseSelectImgActivity, @NotNull String jsonStr, int index) {
        baseSelectImgActivity.setUpLoadImageUrl(jsonStr, index);
    }

    @org.jetbrains.annotations.Nullable
    public static final LinearLayout getMLayoutPop(BaseSelectImgActivity baseSelectImgActivity) {
        return baseSelectImgActivity.mLayoutPop;
    }

    public static final void openCamera(BaseSelectImgActivity baseSelectImgActivity) {
        baseSelectImgActivity.openCamera();
    }

    public static final void openGallery(BaseSelectImgActivity baseSelectImgActivity) {
        baseSelectImgActivity.openGallery();
    }

    public final void setMMaxSelectCount(int i) {
        this.mMaxSelectCount = i;
    }

    public final int getMMaxSelectCount() {
        return mMaxSelectCount;
    }

    public final void setModifyHeadImg(boolean isHeadImg) {
        this.isModifyHeadImg = isHeadImg;
    }

    public final boolean isModifyHeadImg() {
        return isModifyHeadImg;
    }

    @Override
    protected void onSaveInstanceState(@NotNull Bundle outState) {
        Intrinsics.checkParameterIsNotNull(outState, "outState");
        String str = this.TEMP_FILE_PATH;
        File file = this.tempFile;
        outState.putString(str, file != null ? file.getAbsolutePath() : null);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NotNull Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(savedInstanceState, "savedInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        String absolutePath = savedInstanceState.getString(this.TEMP_FILE_PATH);
        if (absolutePath != null) {
            this.tempFile = new File(absolutePath);
        }
    }

    private final boolean hasSdcard() {
        return Intrinsics.areEqual(Environment.getExternalStorageState(), "mounted");
    }

    @SuppressLint("InflateParams")
    private final void initPopWin() {
        this.mPop = new SuperPopupWindow((Context) this);
        LayoutInflater layoutInflater = getLayoutInflater();
        View contentView = layoutInflater.inflate(R.layout.item_popupwindows, (ViewGroup) null);
        this.mLayoutPop = (LinearLayout) contentView.findViewById(R.id.ll_popup);
        SuperPopupWindow superPopupWindow = this.mPop;
        if (superPopupWindow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPop");
        }
        superPopupWindow.setWidth(-1);
        SuperPopupWindow superPopupWindow2 = this.mPop;
        if (superPopupWindow2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPop");
        }
        superPopupWindow2.setHeight(-2);
        SuperPopupWindow superPopupWindow3 = this.mPop;
        if (superPopupWindow3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPop");
        }
        superPopupWindow3.setBackgroundDrawable(new BitmapDrawable());
        SuperPopupWindow superPopupWindow4 = this.mPop;
        if (superPopupWindow4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPop");
        }
        superPopupWindow4.setFocusable(true);
        SuperPopupWindow superPopupWindow5 = this.mPop;
        if (superPopupWindow5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPop");
        }
        superPopupWindow5.setOutsideTouchable(true);
        SuperPopupWindow superPopupWindow6 = this.mPop;
        if (superPopupWindow6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPop");
        }
        superPopupWindow6.setContentView(contentView);
        View parentView = contentView.findViewById(R.id.parent);
        Button cameraButton = (Button) contentView.findViewById(R.id.item_popupwindows_camera);
        Button galleryButton = (Button) contentView.findViewById(R.id.item_popupwindows_Photo);
        Button cancelButton = (Button) contentView.findViewById(R.id.item_popupwindows_cancel);
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMPop(BaseSelectImgActivity.this).dismiss();
                LinearLayout layoutPop = getMLayoutPop(BaseSelectImgActivity.this);
                if (layoutPop != null) {
                    layoutPop.clearAnimation();
                }
            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera(BaseSelectImgActivity.this);
                getMPop(BaseSelectImgActivity.this).dismiss();
                LinearLayout layoutPop = getMLayoutPop(BaseSelectImgActivity.this);
                if (layoutPop != null) {
                    layoutPop.clearAnimation();
                }
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery(BaseSelectImgActivity.this);
                getMPop(BaseSelectImgActivity.this).dismiss();
                LinearLayout layoutPop = getMLayoutPop(BaseSelectImgActivity.this);
                if (layoutPop != null) {
                    layoutPop.clearAnimation();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMPop(BaseSelectImgActivity.this).dismiss();
                LinearLayout layoutPop = getMLayoutPop(BaseSelectImgActivity.this);
                if (layoutPop != null) {
                    layoutPop.clearAnimation();
                }
            }
        });
    }

    public void showAtLocation(@NotNull View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        if (this.mLayoutPop == null) {
            initPopWin();
        }
        LinearLayout linearLayout = this.mLayoutPop;
        if (linearLayout != null) {
            linearLayout.startAnimation(AnimationUtils.loadAnimation((Context) this, R.anim.activity_translate_in));
        }
        SuperPopupWindow superPopupWindow = this.mPop;
        if (superPopupWindow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPop");
        }
        superPopupWindow.showAtLocation(v, 80, 0, 0);
    }

    private final void openCamera() {
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermission(this.WRITE_EXTERNAL_STORAGE_REQUEST_CODE, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"});
        } else {
            showCamera();
        }
    }

    private final void showCamera() {
        if (hasSdcard()) {
            File file = new File(this.IMAGE_DIR);
            if (!file.exists()) {
                file.mkdir();
            }
            this.tempFile = new File(file, String.valueOf(System.currentTimeMillis()) + "_" + this.PHOTO_FILE_NAME);
            Context context = this;
            File file2 = this.tempFile;
            if (file2 == null) {
                Intrinsics.throwNpe();
            }
            Uri contentUrl = FileProvider.getUriForFile(context, "com.solrotra.jtx.fileprovider", file2);
            Intent takePictureIntent = new Intent();
            takePictureIntent.putExtra("output", contentUrl);
            takePictureIntent.setAction("android.media.action.IMAGE_CAPTURE");
            takePictureIntent.addCategory("android.intent.category.DEFAULT");
            startActivityForResult(takePictureIntent, Constants.REQUEST_CODE_PHOTO_CAREMA);
            this.isModifyHeadImg = true;
            return;
        }
        ToastUtils.showToast(this, "未找到存储卡，无法拍照！");
    }

    private final void openGallery() {
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermission(this.READ_EXTERNAL_STORAGE_REQUEST_CODE, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        } else {
            showGallery();
        }
    }

    public void showGallery() {
        this.isModifyHeadImg = true;
        MultiImageSelector.create((Context) this).showCamera(false).count(this.mMaxSelectCount).multi().origin(new ArrayList<String>()).start((Activity) this, Constants.REQUEST_CODE_PHOTO_GALLERY);
    }

    @Override
    public void onPermissionSuccess(int requestCode) {
        super.onPermissionSuccess(requestCode);
        if (requestCode == this.READ_EXTERNAL_STORAGE_REQUEST_CODE) {
            showGallery();
        } else if (requestCode == this.WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            showCamera();
        }
    }

    @Override
    public void onPermissionFail(int requestCode) {
        super.onPermissionFail(requestCode);
        if (requestCode == this.READ_EXTERNAL_STORAGE_REQUEST_CODE) {
            ToastUtils.showToast(this, "获取相册权限失败，请再设置中给予权限");
        } else if (requestCode == this.WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            ToastUtils.showToast(this, "获取相机权限失败，请再设置中给予权限");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_CODE_PHOTO_CAREMA) {
            if (resultCode != 0) {
                if (hasSdcard()) {
                    File file = this.tempFile;
                    if (file != null) {
                        String path = FileUtil.getRealFilePathFromUri((Context) this, Uri.fromFile(file));
                        ArrayList pathList = new ArrayList();
                        Intrinsics.checkExpressionValueIsNotNull(path, "path");
                        pathList.add(path);
                        startThread(pathList);
                        return;
                    }
                    ToastUtils.showToast(this, "相机异常请稍后再试！");
                    return;
                }
                ToastUtils.showToast(this, "未找到存储卡，无法存储照片！");
            }
        } else if (requestCode == Constants.REQUEST_CODE_PHOTO_GALLERY && resultCode == -1 && data != null) {
            ArrayList selectedPaths = data.getStringArrayListExtra("select_result");
            Intrinsics.checkExpressionValueIsNotNull(selectedPaths, "pathList");
            startThread(selectedPaths);
        }
    }

    private final void startThread(final ArrayList<String> pathList) {
        Observable.<String>create(emitter -> emitter.onNext("")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
            }

            @Override
            public void onNext(@NotNull String observableList) {
                Intrinsics.checkParameterIsNotNull(observableList, "observableList");
                BaseSelectImgActivity.this.showImgInView(pathList);
            }

            @Override
            public void onError(@NotNull Throwable e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public final void upLoadImage(@NotNull final ArrayList<String> pathList) {
        Intrinsics.checkParameterIsNotNull(pathList, "pathList");
        Flowable.just(pathList).observeOn(Schedulers.io()).map(new Function<List<String>, List<File>>() {
            @NotNull
            @Override
            public List<File> apply(@org.jetbrains.annotations.Nullable List<String> list) throws IOException {
                List<File> files = Luban.with(BaseSelectImgActivity.this).load(list).get();
                Intrinsics.checkExpressionValueIsNotNull(files, "Luban.with(this@BaseSele\u2026gActivity).load(it).get()");
                return files;
            }
        }).subscribe(new Consumer<List<? extends File>>() {
            @Override
            public void accept(final List<? extends File> fileList) {
                ApiService apiService = NetWorkUtil.Companion.create();
                Intrinsics.checkExpressionValueIsNotNull(fileList, "fileList");
                Observable<String> observable = apiService.uploadImage(UploadUtils.fromFiles(fileList).build(BaseSelectImgActivity.this))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                Intrinsics.checkExpressionValueIsNotNull(observable, "NetWorkUtil.create().upl\u2026dSchedulers.mainThread())");
                RxExtensionsKt.mySubscribe(observable, (Function1<String, Unit>) response -> {
                    Log.e("头像上传", response);
                    if (Intrinsics.areEqual("200", JsonData.create(response).optString("code"))) {
                        BaseSelectImgActivity.this.getImgByLuban(fileList);
                        Intrinsics.checkExpressionValueIsNotNull(response, "it");
                        setUpLoadImageUrl(BaseSelectImgActivity.this, response, pathList.size());
                    } else {
                        ToastUtils.showToast(BaseSelectImgActivity.this, "上传图片失败");
                        BaseSelectImgActivity.this.getImgUrl(null);
                    }
                    return Unit.INSTANCE;
                }, (Function1<ExceptionHandle.ResponeThrowable, Unit>) error -> {
                    Intrinsics.checkParameterIsNotNull(error, "it");
                    ToastUtils.showToast(BaseSelectImgActivity.this, "上传图片失败");
                    BaseSelectImgActivity.this.getImgUrl(null);
                    return Unit.INSTANCE;
                });
            }
        }, throwable -> runOnUiThread(() -> {
            ToastUtils.showToast(BaseSelectImgActivity.this, "上传图片失败");
            BaseSelectImgActivity.this.getImgUrl(null);
        }));
    }

    private final void setUpLoadImageUrl(String jsonStr, int size) {
        List pathList = new ArrayList();
        JsonData jdObj = JsonData.create(jsonStr).optJson("files");
        if (size >= 0) {
            int i = 0;
            while (true) {
                JsonData json = jdObj.optJson("file" + i);
                String url = json.optString("filePath");
                if (!StringUtil.isEmpty(url)) {
                    Intrinsics.checkExpressionValueIsNotNull(url, "url");
                    pathList.add(url);
                }
                if (i == size) {
                    break;
                }
                i++;
            }
        }
        getImgUrl(pathList);
    }

    public abstract void getImgUrl(@org.jetbrains.annotations.Nullable List<String> list);

    public abstract void showImgInView(@NotNull ArrayList<String> arrayList);

    public abstract void getImgByLuban(@org.jetbrains.annotations.Nullable List<? extends File> list);

    @Override
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        HashMap hashMap = this.viewCache;
        View view = (View) hashMap.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        hashMap.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onProgress(@NotNull Progress progress) {
        Intrinsics.checkParameterIsNotNull(progress, "progress");
    }
}
