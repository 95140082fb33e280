/*
 * JPA entity naming a set of Permissions rows. Because the link is many-to-many, one Permissions
 * row can sit in several groups at once, and the pairs live in a join table that JPA derives from
 * its defaults.
 */
package com.zenteto.Zenteto_Api.admin.features.permissions.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToMany;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Entity
public class PermissionGroup {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String permissionGroupName;
    /**
     * Loaded with the group, since PermissionCheckInterceptor reads it on every admin request.
     */
    @ManyToMany(fetch = FetchType.EAGER)
    private List<Permissions> userPermissions;
}
