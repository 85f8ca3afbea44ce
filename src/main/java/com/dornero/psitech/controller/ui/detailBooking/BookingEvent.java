/*
 * Groups the event objects passed between booking steps. These are per-step enums naming the
 * action, marker classes with no fields, and classes carrying data such as reject reasons, notes,
 * photo files, chosen add-ons and a booking id. All of them only store what their constructors and
 * setters receive.
 */
package com.dornero.psitech.controller.ui.detailBooking;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.util.List;

public class BookingEvent {

    public enum Step3EventData {
        SHOW, HIDE, SHOW_ADD_ON, HIDE_ADD_ON, ADD_PICTURE, DELETE_PICTURE, SEND_TO_CUSTOMER, SEND_TO_CUSTOMER_DONE
    }

    public enum Step4EventData {
        SHOW, HIDE, FINISH, BACK_TO_HOME
    }

    public enum Step2EventData {
        SHOW, HIDE, DO_REJECT
    }

    public static class OnCapturePhotoEvent {
    }

    public static class BackToHomeEvent {
    }

    public static class OnCapturePhotoSuccessEvent {
        Image image;

        public OnCapturePhotoSuccessEvent(Image image) {
            this.image = image;
        }
    }

    /**
     * The reject reason is set after construction and stays null unless setReasonReject is called.
     */
    public static class Step2Event {
        Step2EventData data;
        String mReasonReject;

        public String getReasonReject() {
            return mReasonReject;
        }

        public void setReasonReject(String reasonReject) {
            this.mReasonReject = reasonReject;
        }

        public Step2Event(Step2EventData data) {
            this.data = data;
        }
    }

    public static class Step3Event {
        public Step3EventData data;
        public String notes;
        public List<File> photoPaths;
        List<AddOnAdapter.ItemCount> addOnSelected;

        public Step3Event(Step3EventData data, List<AddOnAdapter.ItemCount> itemCountList,
                          String notes, List<File> photoPaths) {
            this.data = data;
            this.notes = notes;
            this.photoPaths = photoPaths;
            this.addOnSelected = itemCountList;
        }

        /**
         * Only the action is set here; notes, photo paths and add-ons stay null.
         */
        public Step3Event(Step3EventData data){
            this.data = data;
        }
    }

    /**
     * Carries a step-four action together with its notes, photo files and the id of the booking
     * they belong to.
     */
    public static class Step4Event {
        public Long bookingId;
        Step4EventData data;
        public String notes;
        public List<File> photoPaths;

        public Step4Event(Step4EventData data, String notes, List<File> photoPaths, Long bookingId) {
            this.data = data;
            this.notes = notes;
            this.photoPaths = photoPaths;
            this.bookingId = bookingId;
        }

    }
}
