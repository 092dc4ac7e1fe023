package de.lorletec.core.image // SCRATCH H7 (never promoted): H8's
class VisionManager(a: androidx.fragment.app.FragmentActivity) {
    fun release(bus: org.greenrobot.eventbus.EventBus?) {}
    fun openScannerModeOne() {}
    fun openScannerModeThree() {}
    fun handleVisionResult(requestCode: Int, resultCode: Int, data: android.content.Intent?, gson: com.google.gson.Gson, settings: app.contracts.SessionState,
        d: dagger.Lazy<app.web.DeviceUuid>, w: app.web.ApiEndpoints, s: de.lorletec.core.settings.AppSettings, j: com.birbit.android.jobqueue.JobManager, b: org.greenrobot.eventbus.EventBus, cb: app.contracts.SelectionCallback?) {}
}
