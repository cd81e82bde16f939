/*
 * Base for pairing screens; factory methods set modulePairing after construction, not through
 * arguments.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing

import com.mitenia.agilelink.consumer.devices.add.ModulePairing
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment

abstract class ModulePairingFragment : ActionBarBaseFragment() {

    var modulePairing: ModulePairing? = null
}
