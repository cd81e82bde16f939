/*
 * Connects the update screen to the cloud OTA API and to device property updates. It builds a
 * FirmwareOta client once, at construction. It sends an update request for the current device's
 * DSN until one request has completed, and forwards each firmware version property change to the
 * view as an integer. The view has to subscribe and unsubscribe around its visible lifetime to get
 * those changes.
 */
package com.mitenia.agilelink.consumer.about.firmwareOta

import android.content.Context
import com.mitenia.agilelink.consumer.auth.ConsumerAuthStore
import com.mitenia.aylasdk.AylaProperty
import com.torsavio.ayla.AylaUtil
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil
import com.torsavio.ayla.devices.device.AylaPropertyRefresher
import com.torsavio.ayla.devices.properties.AylaPropertyUtil
import com.torsavio.ayla.properties.TorsavioAboutInformationProperties
import com.torsavio.entity.aws.Entity
import com.torsavio.entity.aws.api.FirmwareOta
import com.torsavio.entity.aws.models.response.FirmwareOtaUpdateResponse
import com.torsavio.util.callback.ApiResult
import com.torsavio.util.callback.ErrorMessage

class FirmwareUpdatePresenter(
    private val firmwareUpdateContract: FirmwareUpdateContract,
    context: Context
) : AylaPropertyRefresher {

    private val entity: FirmwareOta
    /**
     * Set in onAlways, so it only becomes true once a request finishes, whether it succeeded or
     * failed. Calls made while the first request is still in flight are not blocked.
     */
    private var otaRequested = false

    init {
        this.entity = Entity(
            ConsumerAuthStore.getInstance(context),
            AylaUtil.getAppServiceType()
        ).create(FirmwareOta::class.java)
    }

    fun requestFirmwareUpdate() {
        if (otaRequested) {
            return
        }
        FirmwareOtaUtil.requestOtaUpdate(
            AylaDeviceManagerUtil.getDevice().dsn,
            entity,
            object : ApiResult<FirmwareOtaUpdateResponse> {
                // The response body is unused; progress is seen through firmware version property
                // changes.
                override fun onResult(result: FirmwareOtaUpdateResponse) {

                }

                override fun onError(errorMessage: ErrorMessage?) {
                    // A null message becomes an empty string.
                    firmwareUpdateContract.updateError(errorMessage?.message ?: "")
                }

                override fun onAlways() {
                    otaRequested = true
                }
            })
    }

    override fun onPropertiesChanged(aylaProperties: MutableList<AylaProperty<Any?>>?) {
        aylaProperties?.forEach {
            // Every property other than the firmware version is ignored.
            if (it.name == TorsavioAboutInformationProperties.FW_VERSION.getKey()) {
                firmwareUpdateContract.updateCurrentVersion(AylaPropertyUtil.convertInt(it.value))
            }
        }
    }

    /**
     * Refresher errors and LAN state changes are deliberately ignored by this presenter.
     */
    override fun onError(errorMessage: ErrorMessage?) {

    }

    override fun onLanStateChanged(lanState: Boolean) {

    }

    fun subscribeToDeviceProperties() {
        AylaDeviceManagerUtil.subscribeToDeviceProperties(this)
    }

    fun unSubscribeToDeviceProperties() {
        AylaDeviceManagerUtil.unsubscribeFromDeviceProperties(this)
    }


}
