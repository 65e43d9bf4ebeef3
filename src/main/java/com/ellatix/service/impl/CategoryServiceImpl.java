/*
 * Implements CategoryService as a direct pass-through to CategoryRepository, with no checks of its
 * own. create and update make the same save call, so whether a row is inserted or merged depends
 * only on whether the entity's id is null.
 */
package com.ellatix.service.impl;

import com.ellatix.entity.Category;
import com.ellatix.repository.CategoryRepository;
import com.ellatix.service.CategoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 分类服务实现类
 */
@Service
public class CategoryServiceImpl implements CategoryService {

    @Autowired
    private CategoryRepository categoryRepository;

    @Override
    public List<Category> findByUserId(Long userId) {
        return categoryRepository.findByUserId(userId);
    }

    @Override
    public Category create(Category category) {
        return categoryRepository.save(category);
    }

    /**
     * Callers must set the id of an existing row and settle ownership themselves before calling,
     * since save merges the given fields over that row.
     */
    @Override
    public Category update(Category category) {
        return categoryRepository.save(category);
    }
}
