package com.dornero.psitech.controller.ui.home;

import com.dornero.psitech.controller.models.LastBooking;

import java.util.List;

/**
 * Finished jobs, drawn and opened like the jobs in progress.
 */
public class HistoryAdapter extends ProcessAdapter {

    /**
     * This adds nothing to ProcessAdapter, and only the type tells the two lists apart.
     */
    public HistoryAdapter(List<LastBooking> myDataset) {
        super(myDataset);
    }
}
