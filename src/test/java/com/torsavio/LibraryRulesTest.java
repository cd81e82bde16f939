/*
 * Tests library code the screens depend on, called directly rather than through a screen. It
 * covers request logging, setting up a schedule, validating a scan, forgetting a saved Wi-Fi
 * network, and parsing and comparing device models. Each test builds its own inputs and checks one
 * result, so the tests share no state beyond what AppTest sets up.
 */
package com.torsavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.google.zxing.integration.android.IntentIntegrator;
import com.mitenia.agilelink.AppTest;
import com.torsavio.ayla.devices.device.TorsavioWiFiSetup;
import com.torsavio.ayla.schedule.helper.AylaDayOfWeek;
import com.torsavio.ayla.schedule.helper.ScheduleId;
import com.torsavio.ayla.schedule.model.ScheduleDayModel;
import com.torsavio.ayla.schedule.model.ScheduleModel;
import com.torsavio.ayla.schedule.model.ScheduleSet;
import com.torsavio.entity.aws.models.response.CustomerDeviceDetailsModel;
import com.torsavio.entity.aws.models.response.CustomerDeviceModel;
import com.torsavio.entity.portal.EntityFactory;
import com.torsavio.entity.portal.entites.RegistrationEntity;
import com.torsavio.ui.QRUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;

/**
 * The library rules that the screens rest on: requests, schedules, scans, Wi-Fi and device models.
 */
public class LibraryRulesTest extends AppTest {

    @Test
    public void aReleaseBuildLogsNoResponseBodies() throws Exception {
        // The request is actually executed, and nothing may then be logged under the "Http
        // Response" tag.
        EntityFactory.create(RegistrationEntity.class).getDealer(EMAIL).execute();
        assertTrue(ShadowLog.getLogsForTag("Http Response").isEmpty());
    }

    @Test
    public void aNewScheduleWhoseRunTimesDoNotOverlapIsSetUp() {
        ScheduleModel schedule = new ScheduleModel(ScheduleId.A);
        ScheduleDayModel monday = new ScheduleDayModel();
        // Monday runs 6:00 to 7:00, and the new evening entry runs 18:00 to 19:00 on the same day.
        // setupNewModel must accept it because the two do not overlap.
        monday.setRunTimes(6, 0, 7, 0);
        schedule.setDay(AylaDayOfWeek.MONDAY, monday);
        ScheduleDayModel evening = new ScheduleDayModel();
        evening.setRunTimes(18, 0, 19, 0);
        assertTrue(schedule.setupNewModel("Evenings", Collections.singletonList(AylaDayOfWeek.MONDAY), evening));
        assertEquals("Evenings", schedule.getName());
        // A new ScheduleSet starts empty.
        assertEquals(0, new ScheduleSet().size());
    }

    @Test
    public void aCancelledScanFailsValidation() {
        // A cancelled result gives contents that validateScanResult must reject.
        String contents = QRUtil.getScanResults(IntentIntegrator.REQUEST_CODE, Activity.RESULT_CANCELED, new Intent());
        assertFalse(QRUtil.validateScanResult(contents));
    }

    @Test
    public void aSavedNetworkIsForgottenByItsQuotedName() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration saved = new WifiConfiguration();
        // The saved configuration holds the name in quotes while the scan result holds it bare.
        // forgetSSID must still remove the saved network.
        saved.SSID = "\"torsavio-1234\"";
        wifi.addNetwork(saved);
        ScanResult result = new ScanResult();
        result.SSID = "torsavio-1234";
        result.BSSID = "02:00:00:00:00:01";
        TorsavioWiFiSetup.forgetSSID(context, result);
        assertTrue(wifi.getConfiguredNetworks().isEmpty());
    }

    @Test
    public void deviceModelsKeepEveningTimesAndHashLikeTheirEquality() throws Exception {
        // Only the twelfth argument is set. It uses a 12-hour time with PM, which must parse to
        // 21:30 in the given -0500 zone.
        CustomerDeviceDetailsModel details = new CustomerDeviceDetailsModel(null, null, null, null, null,
                null, null, null, null, null, null, "03/15/2021 09:30PM -0500", null, null);
        assertEquals(new SimpleDateFormat("MM/dd/yyyy HH:mm Z", Locale.US).parse("03/15/2021 21:30 -0500"),
                details.getDate());
        CustomerDeviceModel ok = new CustomerDeviceModel(false, true, "1", 0, "u1", "Lee", "Ann");
        // This model differs from ok in its two booleans and its number (57 versus 0), yet the two
        // must be equal and share a hash code, as equal objects must.
        CustomerDeviceModel failing = new CustomerDeviceModel(true, false, "1", 57, "u1", "Lee", "Ann");
        assertEquals(ok, failing);
        assertEquals(ok.hashCode(), failing.hashCode());
    }
}
