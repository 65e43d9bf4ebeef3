/*
 * Spring Data repository for records, where findByUserId is a derived query returning every record
 * of that user, possibly empty.
 */
package com.ellatix.repository;

import com.ellatix.entity.Record;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 记录数据访问接口
 */
public interface RecordRepository extends JpaRepository<Record, Long> {

    List<Record> findByUserId(Long userId);
}
