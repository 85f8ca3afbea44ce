/*
 * Three connection states: disconnected, connecting and connected.
 */
package com.dornero.psitech.controller.ui.ble.utils;

public enum ConnectionState {
	DISCONNECTED,
	CONNECTING,
	CONNECTED
}
