/*
 * Carries incoming currency fields with the image as an uploaded file, and no id.
 */
package com.zenteto.Zenteto_Api.common.ecurrency.pojo;

import lombok.Data;
import org.springframework.web.multipart.MultipartFile;

@Data
public class ECurrencyRequest {
    private String currencyName;
    private String address;
    private Boolean buyStatus;
    private Boolean sellStatus;
    private MultipartFile imageFile;
    private String note;
}
