/*
 * JPA entity for one named setting. The database assigns the id on insert, and the unique column
 * stops two rows from sharing a settingsName.
 */
package com.zenteto.Zenteto_Api.common.settings.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import lombok.Data;

@Entity
@Data
public class Settings {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    @Column(unique = true)
    private String settingsName;
    private String settingsValue;
}
