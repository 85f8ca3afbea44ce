/*
 * Checked exception with a fixed message saying some parameters are invalid.
 */
package com.dornero.psitech.controller.ui.ble.utils;

public class WrongParameterException extends Exception {
    public WrongParameterException() {
        super("Some of the parameters are invalid!");
    }
}
