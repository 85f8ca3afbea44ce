package com.dornero.psitech.controller.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImagesUtils {

    /**
     * One titled group of photo URLs for a send-to-customer request: {"type": title, "image": urls}.
     */
    public static Map<String, Object> createParamsForBlock(String title, List<String> imageUrls) {
        Map<String, Object> block = new HashMap<>();
        // The keys type and image match PSImage's serialized names. The list is stored, not
        // copied.
        block.put("type", title);
        block.put("image", imageUrls);
        return block;
    }
}
