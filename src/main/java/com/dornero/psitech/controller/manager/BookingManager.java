/*
 * Process-wide singleton that builds request parameter maps for booking actions and passes them to
 * ServiceManager. It caches the last fetched LastBooking in mLastBooking, and doSendToCustomer
 * reads the id and package from that cache, so a getLastBooking call must have succeeded first.
 * Confirm and reject share ServiceManager.doConfirmBooking and differ only in the accept flag and
 * the reason. The sync methods return the Retrofit Response directly and pass IOException on to
 * the caller.
 */
package com.dornero.psitech.controller.manager;

import android.util.Log;

import com.dornero.psitech.controller.models.BookingAddon;
import com.dornero.psitech.controller.models.LastBooking;
import com.dornero.psitech.controller.models.RequestAfterRepairCar;
import com.dornero.psitech.controller.ui.detailBooking.AddOnAdapter.ItemCount;
import com.dornero.psitech.controller.utils.ImagesUtils;
import com.dornero.psitech.network.api.ApiResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class BookingManager {
    public static final String TAG = "";
    private static BookingManager instance;

    /**
     * Created on the first call and kept for the life of the process.
     */
    public static BookingManager getInstance() {
        if (instance == null) {
            instance = new BookingManager();
        }
        return instance;
    }

    /**
     * Last booking returned by the server; replaced on each successful fetch and read by
     * doSendToCustomer.
     */
    LastBooking mLastBooking;

    public void getLastBooking(Long bookingId, ServiceManager.OnCallBack<LastBooking> callback) {
        if (mLastBooking != null && mLastBooking.getId() == bookingId) {
            callback.onSuccess(mLastBooking);
        }
        ServiceManager.getInstance().getLastBookingDetails(bookingId, new ServiceManager.OnCallBack<LastBooking>() {
            @Override
            public void onSuccess(LastBooking object) {
                // The cache is updated before the caller is notified, so code reacting in
                // onSuccess already sees the new value through this manager.
                mLastBooking = object;
                callback.onSuccess(mLastBooking);
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                callback.onError(e);
            }
        });
    }

    public void doRejectActivity(Long bookingId, String reasonForRejection, ServiceManager.OnCallBack<Boolean> back) {
        // Passes false and the reason, where doConfirmBooking passes true and null.
        ServiceManager.getInstance().doConfirmBooking(bookingId, false, reasonForRejection, back);
    }

    public void doSendToCustomerAfter(String noteAfter, Long bookingId, List<String> listImages, ServiceManager.OnCallBack<Boolean> back) {
        // Delivery payload: isBefore is false and the delivery photos are wrapped as a single
        // image block inside a one-element list.
        HashMap<String, Object> item = new HashMap<>();
        List<Map<String, Object>> imageAfter = new ArrayList<>();
        imageAfter.add(ImagesUtils.createParamsForBlock("Hình ảnh xe khi giao", listImages));
        item.put("imageBefore", imageAfter);
        item.put("bookingId", bookingId);
        item.put("imageAfter", imageAfter);
        item.put("noteAfter", noteAfter);
        item.put("isBefore", false);
        ServiceManager.getInstance().sendToCustomer(item, back);
    }

    /**
     * Builds the pre-repair payload from the cached mLastBooking; if nothing is cached,
     * mLastBooking.getId() throws NullPointerException.
     */
    public Response<ApiResponse<RequestAfterRepairCar>> doSendToCustomer(String noteBefore, Double price, List<ItemCount> addOnCounts, List<String> listImages, double priceBeforeDiscount) throws IOException {
        List<Map<String, Object>> listAddOn = new ArrayList<>();
        // Null or empty counts give an empty arrayAddon list rather than a missing key. For
        // example, counts [(id 5, count 2)] become [{addonId:5, quantity:2}].
        if (addOnCounts != null && !addOnCounts.isEmpty()) {
            for (int j = 0; j < addOnCounts.size(); j++) {
                ItemCount item = addOnCounts.get(j);
                Map<String, Object> addonInfo = new HashMap<>();
                addonInfo.put("addonId", item.getId());
                addonInfo.put("quantity", item.getCount());
                listAddOn.add(addonInfo);

            }
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("bookingId", mLastBooking.getId());
        params.put("packageId", mLastBooking.getPackageId());
        params.put("arrayAddon", listAddOn);
        params.put("price", price);
        List<Map<String, Object>> imageBefore = new ArrayList<>();
        imageBefore.add(ImagesUtils.createParamsForBlock("Hình ảnh xe khi nhận", listImages));
        params.put("imageBefore", imageBefore);
        params.put("noteBefore", noteBefore);
        params.put("isBefore", true);
        params.put("priceBeforeDiscount", priceBeforeDiscount);
        // In this pre-repair request the after-repair fields are sent as an empty list and an
        // empty string.
        params.put("imageAfter", new ArrayList<>());
        params.put("noteAfter", "");
        Log.e("AppLog", "doSendToCustomer");
        Log.e("AppLog", "booking id" + params.toString());
        return ServiceManager.getInstance().sendToCustomerSync(params);
    }

    public void doConfirmBooking(Long bookingId, ServiceManager.OnCallBack<Boolean> back) {
        ServiceManager.getInstance().doConfirmBooking(bookingId, true, null, back);
    }

    /**
     * Asks the server to price a booking. This method uses the booking passed in, not the cache.
     * The booking's own add-ons and the newly chosen counts go into one arrayAddon list, existing
     * ones first, with no merging. For example, booked [(3,1)] plus chosen [(3,2)] sends
     * [{3,1},{3,2}].
     */
    public Response<ApiResponse> checkPrice(LastBooking booking, List<ItemCount> mAddOnCounts) throws IOException {

        HashMap<String, Object> params = new HashMap<>();
        List<Map<String, Object>> listAddOn = new ArrayList<>();
        params.put("packageId", booking.getPackageId());
        params.put("distanceSurchargePrice", booking.getDistanceSurchargePrice());
        List<BookingAddon> bookingAddon = booking.getBookingAddons();

        if (bookingAddon != null && !bookingAddon.isEmpty()) {
            for (int j = 0; j < bookingAddon.size(); j++) {
                BookingAddon item = bookingAddon.get(j);
                Map<String, Object> addonInfo = new HashMap<>();
                addonInfo.put("addonId", item.getAddonId());
                addonInfo.put("quantity", item.getQuantity());
                listAddOn.add(addonInfo);

            }
        }
        if (mAddOnCounts != null && !mAddOnCounts.isEmpty()) {
            for (int j = 0; j < mAddOnCounts.size(); j++) {
                ItemCount item = mAddOnCounts.get(j);
                Map<String, Object> addonInfo = new HashMap<>();
                addonInfo.put("addonId", item.getId());
                addonInfo.put("quantity", item.getCount());
                listAddOn.add(addonInfo);
            }

        }
        params.put("arrayAddon", listAddOn);
        return ServiceManager.getInstance().checkPriceSync(params);
    }
}
