/*
 * Spring Data repository for categories, where findByUserId is a derived query that returns every
 * category with a matching userId, or an empty list.
 */
package com.ellatix.repository;

import com.ellatix.entity.Category;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 分类数据访问接口
 */
public interface CategoryRepository extends JpaRepository<Category, Long> {

    List<Category> findByUserId(Long userId);
}
