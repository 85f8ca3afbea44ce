package com.dornero.psitech.controller.ui.ble.utils;

/**
 * The PHY picked on the test screen (ITestInteractionListener); the app picks none.
 */
public enum PhyMode {
}
