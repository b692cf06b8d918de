/*
 * Runs the liveness check for identity certification on top of the face SDK's liveness screen,
 * requiring an eye action and a mouth action. When the check succeeds, the best captured frame is
 * decoded from base64 and written to a temporary JPEG. That file is uploaded as multipart data,
 * together with the name and ID number taken from the intent, to an identity verification
 * endpoint. On success the stored user status is set to 1, a user-info change event is posted and
 * the success page opens. On failure, or if the image cannot be written, the fail page opens with
 * the same name and ID number. The activity registers itself with AppManageHelper from onCreate
 * until onDestroy, so that it can find and close the other certification screens.
 */
package com.solrotra.jtx.certification

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import com.baidu.idl.face.platform.FaceConfig
import com.baidu.idl.face.platform.FaceSDKManager
import com.baidu.idl.face.platform.FaceStatusEnum
import com.baidu.idl.face.platform.LivenessTypeEnum
import com.baidu.idl.face.platform.ui.FaceLivenessActivity
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.util.AppManageHelper
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.widget.dialog.LoadingDialog
import com.solrotra.jtx.App
import com.solrotra.jtx.config.FaceLicenseConfig
import com.solrotra.jtx.widget.dialog.FaceTimeOutDialog
import com.android.framework.extensions.startActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

/**
 * 活体认证
 */
class FaceLiveVerifyActivity : FaceLivenessActivity() {

    /**
     * Set only after the temporary JPEG has been fully written, and then passed straight to
     * policeVerify.
     */
    private var filePath: String? = null //本地照片路径，用作网络请求参数
    private var faceTimeOutDialog: FaceTimeOutDialog? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Replaced by getIntentData with the "name" extra, which may be null. policeVerify
     * dereferences it with !!, so a missing extra throws there.
     */
    private var userName: String? = "" //姓名
    private var idCardNumber: String? = "" //身份证号码
    /**
     * Never null after getIntentData, because getBooleanExtra falls back to false.
     */
    private var fromFailPage: Boolean? = false //从失败页面过来的

    /**
     * The shared liveness list is reset to Eye and Mouth before initLib, because setFaceConfig
     * reads that list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManageHelper.addActivity(this)
        (App.Companion).livenessList.clear()
        (App.Companion).livenessList.add(LivenessTypeEnum.Eye)
        (App.Companion).livenessList.add(LivenessTypeEnum.Mouth)
        initLib()
        getIntentData()
    }

    private fun initLib() {
        FaceSDKManager.getInstance().initialize(
                this,
                FaceLicenseConfig.licenseId,
                FaceLicenseConfig.licenseKey
        )
        setFaceConfig()
    }

    /**
     * Copies the shared liveness list and the random-order flag from App into the SDK's config,
     * sets the quality thresholds, and then writes the config object back to the manager.
     */
    private fun setFaceConfig() {
        val config: FaceConfig = FaceSDKManager.getInstance().faceConfig
        config.setLivenessTypeList((App.Companion).livenessList)
        config.setLivenessRandom((App.Companion).isLivenessRandom)
        // 设置模糊度阀值
        config.setBlurnessValue(0.5f)

        // 设置光照阀值
        config.setBrightnessValue(40.0f)

        // 设置裁剪人脸大小
        config.setCropFaceValue(400)

        // 设置人脸俯仰角
        config.setHeadPitchValue(10)

        // 设置人脸翻滚角
        config.setHeadRollValue(10)

        // 设置人脸偏航角
        config.setHeadYawValue(10)

        // 设置最小检测人脸（在图片人脸能够被检测到最小值）
        config.setMinFaceSize(200)

        // 设置人脸置信度阀值
        config.setNotFaceValue(0.6f)

        // 设置遮挡阀值
        config.setOcclusionValue(0.5f)

        // 设置是否进行质量检测
        config.setCheckFaceQuality(true)

        //设置识别线程数
        config.setFaceDecodeNumberOfThreads(2)
        FaceSDKManager.getInstance().faceConfig = config
    }


    override fun onLivenessCompletion(
            status: FaceStatusEnum?,
            message: String?,
            base64ImageMap: HashMap<String?, String?>?
    ) {

    super.onLivenessCompletion(status, message, base64ImageMap)
        // A success status is acted on only while the inherited mIsCompletion flag is true. All
        // three timeout statuses share one dialog, and any other status is left to the superclass.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            saveImage(base64ImageMap)
        } else if (status == FaceStatusEnum.Error_DetectTimeout || status == FaceStatusEnum.Error_LivenessTimeout || status == FaceStatusEnum.Error_Timeout) {
            showFaceTimeOutMessageDialog("活体检测", "采集超时")
        }
    }

    private fun saveImage(base64ImageMap: HashMap<String?, String?>?) {
        // Only the "bestImage0" entry is used. If the map or that entry is null, nothing further
        // happens and no page is opened.
        val base64Image = base64ImageMap?.get("bestImage0")
        if (base64Image != null) {
            val bitmap: Bitmap = FaceLivenessActivity.base64ToBitmap(base64Image)
            try {
                val file = File.createTempFile("face", ".jpg")
                val fos = FileOutputStream(file)

                // The image is compressed as JPEG at quality 80. The stream is closed before the
                // path is recorded and the upload starts.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.close()

                filePath = file.absolutePath
                LogUtils.e("GAT", filePath + "")

                policeVerify(filePath)
            }
            catch (e: IOException) {
                e.printStackTrace()
                //显示失败页面
                val intent = Intent()
                intent.putExtra("name", userName)
                intent.putExtra("idCardNumber", idCardNumber)
                startActivity(CertificationFailActivity::class.java, intent)
            }
        }
    }


    /**
     * Both the success and the failure callback call this, so CertificationThirdActivity is closed
     * whatever the result, provided AppManageHelper is tracking it.
     */
    private fun finishCertificationThirdActivity() {
        val activity = AppManageHelper.findActivity(CertificationThirdActivity::class.java)
        if (activity != null) AppManageHelper.finishActivity(activity)
    }

    private fun getIntentData(){
        if(intent!=null){
            userName=intent.getStringExtra("name")
            idCardNumber=intent.getStringExtra("idCardNumber")
            fromFailPage=intent.getBooleanExtra("fromFailPage",false)
        }
        // When the user arrives from the fail page, that earlier fail page is closed, so a new
        // result does not stack on top of it.
        if(fromFailPage!!){
            val activity = AppManageHelper.findActivity(CertificationFailActivity::class.java)
            if (activity != null) AppManageHelper.finishActivity(activity)
        }
    }

    /**
     * The dialog is created once and reused. It is not shown while the activity is finishing.
     */
    fun showLoadingDialog() {
        if(loadingDialog== null){
            loadingDialog= LoadingDialog(this)
        }
        if (!isFinishing){
            loadingDialog?.show()
        }
    }


    /**
     * 网络请求，调用后台接口
     */
    private fun policeVerify(filePath: String?) {
        // Returns without a request and without a dialog if the path is empty or the file is gone.
        if(TextUtils.isEmpty(filePath)) return
        val file = File(filePath)
        if(!file.exists()) return
        LogUtils.e("GAT", "公安身份核实中...")
        val body = RequestBody.create(MediaType.parse("image/jpg"), file)
        val bodyFile = MultipartBody.Part.createFormData("file", file.name, body)
        // Both text parts are sent as multipart form fields. A null name or ID number throws here,
        // before the loading dialog is shown.
        val bodyName = RequestBody.create(MediaType.parse("multipart/form-data"), userName!!)
        val bodyCardNo = RequestBody.create(MediaType.parse("multipart/form-data"), idCardNumber!!)
        showLoadingDialog()
        // The request runs on the IO scheduler, and both callbacks run on the main thread, where
        // they close the dialog and start activities.
        val api = NetWorkUtil.create().verifyGonganIdentity(bodyName, bodyCardNo, bodyFile)
        api
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .mySubscribe({
                          dismissLoadingDialog()
                          LogUtils.i(it)
                          finishCertificationThirdActivity()
                          val userInfo = LoginUtil.getUserInfo()
                          // The status is changed on the locally stored user info and saved.
                          // Listeners are then told through EventBus before the success page
                          // opens.
                          userInfo?.status=1
                          LoginUtil.saveUserInfo(this,userInfo)
                          EventBus.getDefault().post(MessageEvent(EventCode.USER_INFO_CHANGE, "用户信息改变了", null))
                          startActivity(CertificationSuccessActivity::class.java)
                },{
                          dismissLoadingDialog()
                          finishCertificationThirdActivity()
                          //                    显示失败页面
                          val intent = Intent()
                          intent.putExtra("name", userName)
                          intent.putExtra("idCardNumber", idCardNumber)
                          startActivity(CertificationFailActivity::class.java, intent)
                })
    }

    /**
     * The dialog is built once and cannot be cancelled. Its click handler dismisses it and reopens
     * CertificationThirdActivity with the same extras only when the user came from the fail page.
     * In every case it then finishes this activity.
     */
    private fun showFaceTimeOutMessageDialog(
            title: String?,
            content: String?
    ) {
        if (faceTimeOutDialog == null) {
            faceTimeOutDialog = FaceTimeOutDialog(this)
            faceTimeOutDialog!!.setCancelable(false)
            faceTimeOutDialog!!.setOnClickListener{
                faceTimeOutDialog?.dismiss()
                if(fromFailPage!!){
                    val intent = Intent()
                    intent.putExtra("name", userName)
                    intent.putExtra("idCardNumber", idCardNumber)
                    startActivity(CertificationThirdActivity::class.java, intent)
                }
                finish()
            }
        }
        faceTimeOutDialog!!.show()
    }

    override fun onDestroy() {
        // This activity is removed from AppManageHelper before the superclass teardown, so lookups
        // elsewhere no longer return it.
        AppManageHelper.removeActivity(this)
        super.onDestroy()
    }

    fun dismissLoadingDialog() {
        if (loadingDialog != null) {
            // The dialog is dismissed only while it is showing and the activity is not finishing,
            // so a callback that arrives after finish leaves it untouched.
            if (loadingDialog!!.isShowing && !isFinishing) {
                loadingDialog?.dismiss()
            }
        }
    }


}
