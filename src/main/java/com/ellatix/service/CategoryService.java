/*
 * Contract for reading one user's categories and for saving new or changed ones.
 */
package com.ellatix.service;

import com.ellatix.entity.Category;

import java.util.List;

/**
 * 分类服务接口
 */
public interface CategoryService {

    List<Category> findByUserId(Long userId);

    Category create(Category category);

    Category update(Category category);
}
