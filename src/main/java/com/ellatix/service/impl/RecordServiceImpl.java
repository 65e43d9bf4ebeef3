/*
 * Implements RecordService by delegating each call to RecordRepository. create and update share
 * one save call, so an insert or a merge is chosen by the record's id alone, and any ownership
 * check is left to the caller.
 */
package com.ellatix.service.impl;

import com.ellatix.entity.Record;
import com.ellatix.repository.RecordRepository;
import com.ellatix.service.RecordService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 记录服务实现类
 */
@Service
public class RecordServiceImpl implements RecordService {

    @Autowired
    private RecordRepository recordRepository;

    @Override
    public List<Record> findByUserId(Long userId) {
        return recordRepository.findByUserId(userId);
    }

    @Override
    public Record create(Record record) {
        return recordRepository.save(record);
    }

    @Override
    public Record update(Record record) {
        return recordRepository.save(record);
    }
}
