/*
 * Wraps a single string so it goes out as JSON with one response field.
 */
package com.zenteto.Zenteto_Api.common.pojo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class NonObjectResponseWrapper {
    private String response;
}
