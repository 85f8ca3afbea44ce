/*
 * Retrofit callback for the location update that ServiceManager.updateLocation sends. It only
 * writes to the log: status 200 logs success, while any other status or a transport failure logs
 * failure, and no caller is told the result.
 */
package com.dornero.psitech.controller.manager;

import android.util.Log;

import com.dornero.psitech.network.api.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LocationUpdateCallback implements Callback<ApiResponse> {

    final ServiceManager serviceManager;

    LocationUpdateCallback(ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.code() == 200) {
            Log.e("Orin", "update location success");
        } else {
            Log.e("Orin", "update location failure");
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        Log.e("Orin", "update location failure");
    }
}
