/*
 * JPA entity for a category owned by one user, stored with a database-generated key and plain
 * columns for its name, type and display fields. The sync test creates categories by pushing them
 * without an id and updates them by pushing them with the id it got back.
 */
package com.ellatix.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

/**
 * 分类实体
 */
@Entity
public class Category {

    /**
     * Stays null until the first save, when the IDENTITY column assigns it; a non-null id makes a
     * Spring Data save merge into the existing row instead of inserting.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    /**
     * Scopes the category to its owner; findByUserId filters on this column.
     */
    private Long userId;
    private String name;
    private Integer type;
    private String icon;
    private String color;
    private Integer isDefault;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getUserId() { return userId; }
    public void setUserId(Long userId) { this.userId = userId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public Integer getIsDefault() { return isDefault; }
    public void setIsDefault(Integer isDefault) { this.isDefault = isDefault; }
}
