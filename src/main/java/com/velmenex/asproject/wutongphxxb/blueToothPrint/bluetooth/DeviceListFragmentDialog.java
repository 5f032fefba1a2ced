/*
 * Dialog that fills its list with the adapter's paired devices when it is created and with
 * discovery broadcasts while it is started. Row labels live in the ArrayAdapter and the matching
 * addresses in a parallel list. A tap stops any running discovery, passes the tapped row's address
 * to the listener and dismisses the dialog. The dialog never starts discovery itself, so found
 * devices appear only if other code has started it.
 */
package com.velmenex.asproject.wutongphxxb.blueToothPrint.bluetooth;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Printer chooser: lists the paired Bluetooth devices and those found by the running discovery;
 * tapping one hands its address to the listener and closes the dialog.
 */
public class DeviceListFragmentDialog extends DialogFragment {
    /**
     * Index i here holds the address of adapter row i, because addDevice appends to both together.
     * The list also serves as the duplicate check, so a device seen both as paired and as found is
     * listed once.
     */
    private final List<String> addresses = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private onBlueDialogItemClickListener listener;
    /**
     * Guards registering and unregistering so each runs once per start and stop; unregistering a
     * receiver that is not registered throws.
     */
    private boolean receiverRegistered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                addDevice(device);
            }
        }
    };

    public DeviceListFragmentDialog() {
    }

    public void setOnBlueDialogItemClickListener(onBlueDialogItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
            // An ongoing discovery slows a connection opened right after it, so discovery is
            // cancelled before the address goes out.
            if (bt != null && bt.isDiscovering()) {
                bt.cancelDiscovery();
            }
            // Skips the callback when no listener is set or the row has no address; the dialog
            // still closes.
            if (listener != null && position < addresses.size()) {
                listener.getAddress(addresses.get(position));
            }
            dismiss();
        });
        // Runs after the adapter exists, because addDevice returns early while the adapter is
        // null.
        loadBondedDevices();
        return new AlertDialog.Builder(context)
                .setTitle("选择打印机")
                .setView(listView)
                .setNegativeButton("取消", null)
                .create();
    }

    @SuppressLint("MissingPermission")
    private void loadBondedDevices() {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        if (bt == null) return;
        try {
            Set<BluetoothDevice> bonded = bt.getBondedDevices();
            if (bonded != null) {
                for (BluetoothDevice device : bonded) addDevice(device);
            }
        } catch (SecurityException e) {
            // Without Bluetooth permission the paired devices are skipped, and the list starts
            // empty.
            e.printStackTrace();
        }
    }

    @SuppressLint("MissingPermission")
    private void addDevice(BluetoothDevice device) {
        if (device == null || adapter == null || addresses.contains(device.getAddress())) return;
        String name = null;
        try {
            name = device.getName();
        } catch (SecurityException ignored) {
        }
        addresses.add(device.getAddress());
        adapter.add((TextUtils.isEmpty(name) ? "未知设备" : name) + "\n" + device.getAddress());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!receiverRegistered && getActivity() != null) {
            getActivity().registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
            receiverRegistered = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (receiverRegistered && getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    public interface onBlueDialogItemClickListener {
        void getAddress(String address);
    }
}
