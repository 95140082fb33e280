/*
 * JPA entity linking one user, by email, to the global Settings rows they hold through a
 * many-to-many join table. The join table's settings column is named user_setting_id and its
 * foreign key is written out by hand with on delete cascade, a definition that takes effect only
 * when Hibernate generates the schema.
 */
package com.zenteto.Zenteto_Api.common.settings.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.ForeignKey;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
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
public class UserSettings {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String email;
    /**
     * The global settings this user holds. Deleting a global setting drops it from every user.
     */
    @ManyToMany
    @JoinTable(inverseJoinColumns = @JoinColumn(name = "user_setting_id", foreignKey = @ForeignKey(
            foreignKeyDefinition = "foreign key (user_setting_id) references settings on delete cascade")))
    private List<Settings> userSetting;
}
