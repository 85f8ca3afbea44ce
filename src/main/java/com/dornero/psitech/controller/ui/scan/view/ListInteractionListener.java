package com.dornero.psitech.controller.ui.scan.view;

/**
 * What a list reports to its screen: a picked item and the loading state.
 */
public interface ListInteractionListener<T> {
    void onItemClick(T item);

    void startLoading();

    /**
     * False reports a failed load; BluetoothController always passes true.
     */
    void endLoading(boolean successfully);

    void endLoadingWithDialog(boolean error, T item);
}
