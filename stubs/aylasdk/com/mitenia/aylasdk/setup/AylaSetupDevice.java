// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk.setup;

import com.mitenia.aylasdk.AylaDevice;

/**
 * The module being set up, as AylaSetup answers it: its DSN, its registration type and its LAN
 * address.
 */
public class AylaSetupDevice extends AylaDevice {
}
