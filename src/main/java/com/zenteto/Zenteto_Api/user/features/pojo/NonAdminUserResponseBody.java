/*
 * Holds a user's id, first and last name, email and phone number as a Lombok data object with a
 * builder, a no-argument constructor and an all-argument constructor.
 */
package com.zenteto.Zenteto_Api.user.features.pojo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class NonAdminUserResponseBody {
    private Long id;
    private String firstname;
    private String lastname;
    private String email;
    private String phoneNumber;
}
