/*
 * Runs the send-to-customer sequence off the main thread as three blocking calls. First it checks
 * the price of the booking and its selected add-ons. Then it uploads the images, which may be
 * followed by a promotion-code recheck of the billed amount. Last it sends the notes, prices,
 * add-ons and uploaded image URLs. A null or unsuccessful response at any step throws, and the
 * shared catch turns that exception, or any other, into a false result. onPostExecute hands that
 * result to the callback on the main thread.
 */
package com.dornero.psitech.controller.ui.detailBooking;

import android.os.AsyncTask;
import android.util.Log;

import com.dornero.psitech.controller.manager.BookingManager;
import com.dornero.psitech.controller.manager.ServiceManager;
import com.zaldevex.moudle.network.model.booking.ImageResponse;
import com.dornero.psitech.controller.models.LastBooking;
import com.dornero.psitech.controller.models.RequestAfterRepairCar;
import com.dornero.psitech.controller.models.ResponsePromotionCode;
import com.dornero.psitech.network.api.ApiResponse;

import java.io.File;
import java.util.List;

import retrofit2.Response;

/**
 * Takes no input or progress values and returns nothing; the outcome travels in isSendToCustomer
 * instead.
 */
public class SendToCustomerAsyncTask extends AsyncTask<Void, Void, Void> {

    List<AddOnAdapter.ItemCount> mItemAddOnSelected;
    String notes;
    List<File> mImageToUploadList;
    /**
     * Not set by the constructor; filled from the upload response in doInBackground and then
     * passed to the send call.
     */
    List<String> mImageUrlList;
    LastBooking mLastBooking;
    ServiceManager.OnCallBackV2<Boolean> mOnCallBack;

    /**
     * Starts true and is cleared only by the catch block, so it stays true only if all three steps
     * finish without throwing.
     */
    boolean isSendToCustomer = true;

    public SendToCustomerAsyncTask(LastBooking lastBooking, List<AddOnAdapter.ItemCount> itemAddOnSelected, String text, List<File> imageList, ServiceManager.OnCallBackV2<Boolean> callBack) {
        mLastBooking = lastBooking;
        mItemAddOnSelected = itemAddOnSelected;
        notes = text;
        mImageToUploadList = imageList;
        this.mOnCallBack = callBack;
    }


    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // actionBill is the amount billed and totalPrice the amount before discount; both are
            // overwritten in step 1, or the method throws before using them.
            Double actionBill = 0D;
            Double totalPrice = 0D;
            // 1 Kiểm tra giá

            Response<ApiResponse> checkPriceResponse = BookingManager.getInstance().checkPrice(mLastBooking, mItemAddOnSelected);
            // Step 1 accepts any 2xx response that has a body, and takes both prices from that
            // body.
            if (checkPriceResponse != null && checkPriceResponse.isSuccessful() && checkPriceResponse.body() != null) {
                actionBill = checkPriceResponse.body().getPrice();
                totalPrice = checkPriceResponse.body().getPriceBeforeDiscount();
            } else {
                throw new Exception("Kiểm tra giá thất bại, vui lòng thử lại");
            }

            // 2 Upload hình ảnh
            Response<ImageResponse> uploadImageResponse = ServiceManager.getInstance().doUploadImageSync(mImageToUploadList);
            // The upload counts as successful only on exactly HTTP 200, not the whole 2xx range
            // used for the price check.
            if (uploadImageResponse != null && uploadImageResponse.code() == 200) {
                mImageUrlList = uploadImageResponse.body().getImages();
                // With a promotion code, the step-1 billed amount is rechecked along with
                // location, distance and distance surcharge, and the returned total replaces
                // actionBill; totalPrice keeps the pre-discount value.
                if (mLastBooking.getPromotionCodeInfo() != null) {
                    String code = mLastBooking.getPromotionCodeInfo().getPromotionCode().getCode();
                    double lat = mLastBooking.getLat();
                    double lng = mLastBooking.getLng();
                    double distance = mLastBooking.getDistance();
                    // The surcharge passes through floatValue(), so it reaches the promo check
                    // with float precision.
                    double price = mLastBooking.getDistanceSurchargePrice().floatValue();
                    Response<ApiResponse<ResponsePromotionCode>> responseValidate = ServiceManager.getInstance().checkPricePromoCode(mLastBooking, code, actionBill, lat, lng, distance, price);
                    ApiResponse<ResponsePromotionCode> res = responseValidate.body();
                    ResponsePromotionCode responsePromotionCode = res.getData();
                    actionBill = responsePromotionCode.getTotalPrice();
                }
            } else {
                throw new Exception("Upload hình thất bại, vui lòng thử lại");
            }

            Response<ApiResponse<RequestAfterRepairCar>> sendToCustomerApi = BookingManager.getInstance().doSendToCustomer(notes, actionBill, mItemAddOnSelected, mImageUrlList, totalPrice);
            // A 200 response needs no action and just falls through to the return.
            if (sendToCustomerApi != null && sendToCustomerApi.code() == 200) {
            } else {
                throw new Exception("Gởi cho khách hàng thất bịa");
            }
        } catch (Exception e) {
            // The error is logged and printed but not rethrown; the caller sees only the false
            // flag, not the message.
            Log.e("Thach", "Error" + e.getMessage());
            isSendToCustomer = false;
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the main thread after doInBackground; the callback reference is dropped once it
        // has been told the result.
        mOnCallBack.onCompleted(isSendToCustomer);
        mOnCallBack = null;
    }
}
