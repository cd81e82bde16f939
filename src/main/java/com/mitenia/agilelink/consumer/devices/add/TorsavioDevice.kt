/*
 * Subclasses AylaDevice to let callers set its DSN and registration type, the latter stored as the
 * type's string value.
 */
package com.mitenia.agilelink.consumer.devices.add

import com.mitenia.aylasdk.AylaDevice

class TorsavioDevice : AylaDevice() {
    fun setDsn(dsn: String) {
        this.dsn = dsn
    }

    fun setRegistrationType(registrationType: AylaDevice.RegistrationType) {
        this.registrationType = registrationType.stringValue()
    }
}
