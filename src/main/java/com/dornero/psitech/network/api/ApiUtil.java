package com.dornero.psitech.network.api;

import android.net.Uri;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Helpers for building the API service and multipart request parts.
 */
public class ApiUtil {

    public static final String MULTIPART_FORM_DATA = "multipart/form-data";

    /**
     * Each call builds a new OkHttp client and service instance, so callers should keep the result
     * rather than call this per request.
     */
    public static ApiService createAPIService() {
        return ServiceGenerator.createService(ApiService.class);
    }

    // build a multipart JPEG file part from a file Uri
    public static MultipartBody.Part prepareFilePart(String partName, Uri uri) {

        // use the FileUtils to get the actual file by the uri's path
        File file = FileUtils.getFileByPath(uri.getPath());
        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // MultipartBody.Part is used to send also the actual file name

        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * Plain-text form field for multipart requests, sent with the form media type.
     */
    public static RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MultipartBody.FORM, descriptionString);
    }
}
