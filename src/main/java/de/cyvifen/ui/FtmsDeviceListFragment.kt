/*
 * Shows a dialog listing BLE devices found by a scan and passes the tapped one to a
 * DeviceSelectionListener. The owner calls show to create it with the listener, then feeds scan
 * hits through addDevice, which lets updateRssi handle a known entry or adds a new BleDevice and
 * swaps the progress bar for the list. updateState hides the list and shows connection progress
 * text. When the dialog is dismissed without setSelectionMade(true), the listener's
 * onSelectionCancelled runs.
 */
package de.cyvifen.ui

import recycler.FieldViewAdapter
import ftms.FtmsStatus
import de.lorletec.R
import app.util2.ViewUtils
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import ble.BleDevice
import de.cyvifen.adapters.CardioDevicesListAdapter
import android.bluetooth.le.ScanRecord

class FtmsDeviceListFragment : DialogFragment() {
    /**
     * Set by the owner through setSelectionMade; a tap on a device does not set it.
     */
    private var selectionMade = false
    private var statusText: TextView? = null
    private var deviceList: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    private var clickController: FieldViewAdapter<BleDevice, CardioDevicesListAdapter.DeviceListHolder>? =
        null
    private var adapter: CardioDevicesListAdapter? = null
    /**
     * Assigned only in show; while it is null, taps and dismissals are not reported.
     */
    private var listener: DeviceSelectionListener? = null

    interface DeviceSelectionListener {
        fun onDeviceSelected(device: BleDevice)
        /**
         * The default does nothing, so listeners may ignore cancellation.
         */
        fun onSelectionCancelled() {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Views are looked up before setupAdapter, which needs deviceList to be set.
        val view = inflater.inflate(R.layout.device_list_dialog, container, false)
        statusText = view.findViewById(R.id.status_text)
        deviceList = view.findViewById(R.id.device_list)
        progressBar = view.findViewById(R.id.progress_bar)

        val cancelBtn = view.findViewById<View>(R.id.cancel_button)
        cancelBtn.setOnClickListener(View.OnClickListener { cancelSelection() })
        setupAdapter()
        return view
    }

    private fun setupAdapter() {
        adapter = CardioDevicesListAdapter()
        // FieldViewAdapter ties the adapter to the RecyclerView and forwards item taps; only the
        // tapped item is used.
        clickController = FieldViewAdapter(deviceList!!, adapter!!).also {
            it.setOnItemClickListener { deviceItem, _, _, _ ->
                listener?.onDeviceSelected(deviceItem)
            }
        }
    }

    private fun cancelSelection() {
        // Clearing the flag makes onDismiss report a cancellation.
        selectionMade = false
        this.dismiss()
    }

    fun addDevice(
        mac: String,
        result: ScanResult?,
        bleDevice: BluetoothDevice,
        rssi: Int,
        restart: Boolean,
    ) {
        // Scan results that arrive before the view exists, while the dialog is hidden, or after it
        // detaches are dropped.
        if (context == null || !this.isVisible || adapter == null) return
        val adapter = adapter!!
        // When updateRssi reports the MAC as handled, nothing is added.
        val localyUpdated = adapter.updateRssi(mac, rssi)
        if (localyUpdated) return
        // Devices without a name or without a scan record are not listed.
        val name = bleDevice.getName()
        if (name.isNullOrEmpty()) return
        val scanRecord = result?.scanRecord
        if (scanRecord == null) return
        val device = BleDevice.create(mac, name, rssi, scanRecord, bleDevice, 6182, 6166, 6168)
        // A null from BleDevice.create likewise keeps the device out of the list.
        if (device == null) return
        // The first accepted device replaces the progress bar with the list.
        ViewUtils.hide(progressBar)
        ViewUtils.show(deviceList)
        this.adapter?.addItem(device)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancellation is reported unless setSelectionMade(true) was called before dismissal.
        if (!selectionMade) {
            listener?.onSelectionCancelled()
        }
    }

    fun updateState(state: FtmsStatus?, extraData: Any?) {
        // The list is hidden for every state; only connecting and discoveringServices change the
        // text, and a connecting state with an Int extra formats that number into the message.
        ViewUtils.hide(deviceList)

        when (state) {
            FtmsStatus.connecting -> if (extraData is Int) {
                statusText?.text = getString(R.string.connecting_format, extraData)
            } else {
                statusText?.text = getString(R.string.connecting)
            }

            FtmsStatus.discoveringServices -> statusText?.text = getString(R.string.discovering_services)
            else -> {}
        }
    }

    fun setSelectionMade(selectionMade: Boolean) {
        this.selectionMade = selectionMade
    }

    companion object {
        /**
         * Builds the dialog, attaches the listener before showing it under the tag "ftms", and
         * returns it so the caller can push scan results and state.
         */
        fun show(
            supportFragmentManager: FragmentManager,
            callback: DeviceSelectionListener,
        ): FtmsDeviceListFragment {
            val dialog = FtmsDeviceListFragment()
            dialog.listener = callback
            dialog.show(supportFragmentManager, "ftms")
            return dialog
        }
    }
}
