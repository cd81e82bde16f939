package com.torsavio.ui;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Barcode scan entry point plus serial-number checks and formatting for scanned or typed text.
 */
public class QRUtil {
    private static final String LOG_TAG = QRUtil.class.getCanonicalName();
    public static final int CAMERA_PERMISSION = 678;

    /* Entry point for initiating Barcode Scanner.  Calling this method will cause Fragment to wait in background
       for Serial number scan.  See: parseScanResultForSerialNumber()
     */
    public static void initiateScan(Fragment fragment) {
        IntentIntegrator intentIntegrator = IntentIntegrator.forSupportFragment(fragment);
        intentIntegrator.setPrompt("Begin Scanning");
        intentIntegrator.addExtra("SCAN_WIDTH", 640);
        intentIntegrator.addExtra("SCAN_HEIGHT", 480);
        // Only QR codes are accepted; other barcode types are not offered to the scanner.
        intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE).initiateScan();
    }

    public static boolean validateScanResult(String serialNumber) {

        // Two pairs of capital letters then six digits. find() accepts the pattern anywhere, so
        // extra text around it still passes.
        Pattern pattern = Pattern.compile("[A-Z]{2}[A-Z]{2}\\d{6}");
        Matcher matcher = pattern.matcher(serialNumber);
        return matcher.find();
    }

    // Parse serialNum contents from initiateScan() raw result for use in future API calls
    public static String parseScanResultForSerialNumber(String serialNumber) {

        String strProcessed = serialNumber;
        Pattern pattern = Pattern.compile("[A-Z]{2}[A-Z]{2}\\d{6}");
        Matcher matcher = pattern.matcher(serialNumber);
        if (matcher.find()) {
            serialNumber = matcher.group();
            int intFirstGrpIdx = 2;
            int intSecondGrpIdx = 4;
            int intThirdGrpIdx = 10;
            // Splits the first match at 2 and 4: "ABCD123456" becomes "AB.CD-123456".
            strProcessed = serialNumber.substring(0,intFirstGrpIdx) + "." +
                    serialNumber.substring(intFirstGrpIdx, intSecondGrpIdx) + "-" +
                    serialNumber.substring(intSecondGrpIdx, intThirdGrpIdx);
        }
        return strProcessed;
    }

    /*  Get contents from barcode scanner rather than from manual input */
    public static String getScanResults(int requestCode, int resultCode, Intent data) {
        // The request and result codes must be the ones handed back for the scan started by
        // initiateScan.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode,
                resultCode,
                data);
        // A cancelled scan has no contents and gives an empty text, which fails validation.
        String serialnumber = scanResult.getContents() != null ? scanResult.getContents() : "";
        return serialnumber;
    }

}
