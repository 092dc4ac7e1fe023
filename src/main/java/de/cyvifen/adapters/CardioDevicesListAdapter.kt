/*
 * Shows BLE devices in a recycler list, each row with name and subtitle, plus MAC and signal
 * strength for devices that are not the current one. Stable ids come from the MAC's hash, and
 * updateRssi finds a device by MAC, changes its rssi in place and has only that row rebound.
 */
package de.cyvifen.adapters

import recycler.FieldViewAdapter
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import ble.BleDevice
import de.lorletec.R
import app.util2.ViewUtils

class CardioDevicesListAdapter :
    FieldViewAdapter.BaseItemAdapter<BleDevice, CardioDevicesListAdapter.DeviceListHolder>(
        R.layout.device_list_item
    ) {
    private fun registerHolder(holder: FieldViewAdapter.BaseViewHolder) {
        attachHolder(holder)
    }

    init {
        setHasStableIds(true)
    }

    /**
     * Updates rssi of device (and the corresponding view)
     */
    fun updateRssi(mac: String, rssi: Int): Boolean {
        // Maybe optimize and use a map ?
        val items = mItems
        if (items != null) {
            // A linear scan that updates just the first match; false comes back when the list is
            // null or no MAC matches.
            for ((idx, item) in items.withIndex()) {
                if (mac == item.mac) {
                    item.rssi = rssi
                    notifyItemChanged(idx)
                    return true
                }
            }
        }
        return false
    }

    override fun getItemId(position: Int): Long {
        // use hash of mac for ids
        return mItems[position].mac.hashCode().toLong()
    }

    inner class DeviceListHolder
        @Keep constructor(itemView: View) :
            FieldViewAdapter.BaseItemViewHolder<BleDevice>(itemView) {
        private val nameView: TextView = itemView.findViewById<TextView>(R.id.device_name)
        private val subtitleView: TextView = itemView.findViewById<TextView>(R.id.device_subtitle)
        private val macView: TextView = itemView.findViewById<TextView>(R.id.device_mac)
        private val signalView: TextView = itemView.findViewById<TextView>(R.id.device_signal)

        init {
            // Each holder goes to the adapter's attachHolder as soon as it is constructed.
            registerHolder(this)
        }

        override fun bind(item: BleDevice) {
            nameView.text = item.name
            subtitleView.text = item.subtitle

            val isCurrentDevice = item.isCurrent
            ViewUtils.setVisible(macView, !isCurrentDevice)
            ViewUtils.setVisible(signalView, !isCurrentDevice)

            // Text is written only while the views are visible; rows for the current device keep
            // whatever text they had.
            if (!isCurrentDevice) {
                macView.text = item.mac
                signalView.text = "Signal: " + item.rssi
            }
        }
    }
}
