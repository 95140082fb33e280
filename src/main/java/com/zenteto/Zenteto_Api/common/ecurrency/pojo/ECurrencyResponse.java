/*
 * Outgoing currency view that adds the id and returns the image as raw bytes instead of a path,
 * omitting linked rates.
 */
package com.zenteto.Zenteto_Api.common.ecurrency.pojo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ECurrencyResponse {
    private Long id;
    private String currencyName;
    private String address;
    private Boolean buyStatus;
    private Boolean sellStatus;
    private byte[] imageFile;
    private String note;

}
