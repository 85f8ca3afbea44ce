/*
 * Contract for an object that listens under an identifier and passes each accepted DataStream to
 * its Delegate while listening.
 */
package com.dornero.psitech.controller.ui.ble.server;

import androidx.annotation.NonNull;

import com.dornero.psitech.controller.ui.ble.datapump.DataStream;

public interface DataStreamListener {

  String identifier();
  void setDelegate(Delegate delegate);

  boolean isListening();
  void startListen();
  void stopListen();

  interface Delegate {
    void dataStreamListenerAccepted(@NonNull DataStreamListener listener, @NonNull DataStream dataStream);
  }
}
