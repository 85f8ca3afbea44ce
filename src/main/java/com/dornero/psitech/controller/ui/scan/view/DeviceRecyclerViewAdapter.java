/*
 * Backs a RecyclerView with a list of BluetoothDevice rows kept in the order they were added.
 * BluetoothController feeds devices in through addDevice and calls notifyDataSetChanged itself,
 * while cleanView empties the list and refreshes in one step. The listener is shared: row clicks
 * come from here, and loading calls come from BluetoothController through getListener.
 */
package com.dornero.psitech.controller.ui.scan.view;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornero.psitech.controller.ui.scan.bluetooth.BluetoothController;

import java.util.ArrayList;
import java.util.List;

/**
 * The Bluetooth devices found (paired or discovered), one row each: name and address. A tap
 * goes to the listener.
 */
public class DeviceRecyclerViewAdapter extends RecyclerView.Adapter<DeviceRecyclerViewAdapter.ViewHolder> {
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private final ListInteractionListener<BluetoothDevice> listener;

    public DeviceRecyclerViewAdapter(ListInteractionListener<BluetoothDevice> listener) {
        this.listener = listener;
    }

    public ListInteractionListener<BluetoothDevice> getListener() {
        return listener;
    }

    /** A device seen again (paired and discovered) stays one row. */
    public void addDevice(BluetoothDevice device) {
        // contains uses BluetoothDevice.equals, which compares addresses. Nothing is notified
        // here, so callers must refresh the view themselves.
        if (!devices.contains(device)) {
            devices.add(device);
        }
    }

    public void cleanView() {
        devices.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BluetoothDevice device = devices.get(position);
        holder.name.setText(BluetoothController.getDeviceName(device));
        holder.address.setText(device.getAddress());
        // The lambda captures this row's device, so a recycled row gets a fresh listener on each
        // bind.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(device));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(android.R.id.text1);
            address = view.findViewById(android.R.id.text2);
        }
    }
}
