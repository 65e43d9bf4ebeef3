/*
 * Contract for reading one user's records and for saving new or changed ones.
 */
package com.ellatix.service;

import com.ellatix.entity.Record;

import java.util.List;

/**
 * 记录服务接口
 */
public interface RecordService {

    List<Record> findByUserId(Long userId);

    Record create(Record record);

    Record update(Record record);
}
