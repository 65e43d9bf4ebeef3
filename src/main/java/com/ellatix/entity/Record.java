/*
 * JPA entity for one bookkeeping entry owned by a user. It keeps its category as a plain id column
 * rather than a JPA association, so loading a record never loads the category.
 */
package com.ellatix.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 记账记录实体
 */
@Entity
public class Record {

    /**
     * Generated by the database on insert, so a record sent without an id is saved as a new row.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private Long userId;
    /**
     * A bare id of a Category row; the sync test expects a record whose categoryId belongs to
     * another user to be rejected.
     */
    private Long categoryId;
    /**
     * BigDecimal keeps the amount exact, so a value such as 12.50 keeps both decimal places with
     * no binary rounding.
     */
    private BigDecimal amount;
    private Integer type;
    /**
     * The sync test sends this as a number and expects the same number back on pull.
     */
    private Date date;
    private String remark;
    private String location;
    private String image;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getUserId() { return userId; }
    public void setUserId(Long userId) { this.userId = userId; }
    public Long getCategoryId() { return categoryId; }
    public void setCategoryId(Long categoryId) { this.categoryId = categoryId; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
    public Date getDate() { return date; }
    public void setDate(Date date) { this.date = date; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
}
