/*
 * Groups devices into active, recent and all lists and exposes them as one indexed sequence sized
 * by getSize.
 */
package com.torsavio.entity.aws.models.response

data class MonitoringUnitsModel(
    var active: List<CustomerDeviceModel>,
    var recent: List<CustomerDeviceModel>,
    var all: List<CustomerDeviceModel>
) {

    /**
     * Sums the list sizes, so a device in two lists counts twice.
     */
    fun getSize(): Int {
        return active.size + recent.size + all.size
    }

    // indexes across active, then recent, then all
    operator fun get(index: Int): CustomerDeviceModel {
        // With active size 2 and recent size 3, index 4 falls through to recent[2].
        if ( index in 0 until active.size ) {
            return active[index]
        }
        else if((index - active.size) in 0 until recent.size){
                return recent[index - active.size]
        }
        else if((index - active.size - recent.size) in 0 until all.size){
            return all[index - active.size - recent.size]
        }
        else{
            // Negative indexes also land here.
            throw ArrayIndexOutOfBoundsException()
        }
    }
}
