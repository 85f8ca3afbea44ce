package com.dornero.psitech.controller.ui.ble.interfaces;

import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.os.Parcelable;

/**
 * An abstract interface used to describe a Bluetooth Device
 */

public interface BluetoothDeviceRepresentation extends Parcelable {
  /**
   * @return Name of the device
   */
  String getName();

  /**
   * @return MAC Address
   */
  String getAddress();

  /**
   * @return Bonding State
   */
  int getBondState();

  /**
   * @param context  shared context
   * @param callback callback
   * @param autoConn whether auto connection is enabled
   * @return BluetoothGattRepresentation
   */
  BluetoothGattRepresentation connectGatt(Context context, BluetoothGattCallback callback, boolean autoConn);
}
