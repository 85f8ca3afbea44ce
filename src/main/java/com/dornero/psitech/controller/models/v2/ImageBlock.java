package com.dornero.psitech.controller.models.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One titled group of booking photos (the object form of ImagesUtils.createParamsForBlock).
 */
public class ImageBlock {
    /**
     * There are no accessors here, because Gson reads and writes these fields by reflection.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("image")
    @Expose
    private List<String> image;
}
