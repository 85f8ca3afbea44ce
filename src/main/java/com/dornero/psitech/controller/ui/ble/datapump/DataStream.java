package com.dornero.psitech.controller.ui.ble.datapump;

/**
 * A stream of data accepted by a DataStreamListener.
 */
public interface DataStream {
}
