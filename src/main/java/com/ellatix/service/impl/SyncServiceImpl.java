/*
 * Applies one user's batch of client-side category and record changes and returns that user's full
 * data back to the client. syncToServer handles the categories list first, then the records list.
 * It turns each raw map into an entity through mapToCategory or mapToRecord, creates it when it
 * has no id, and updates it only when the id is among the user's own. Each item ends up in either
 * a success id list or a failed list. The two injected services are the only shared state, and
 * nothing is kept between calls.
 */
package com.ellatix.service.impl;

import com.ellatix.entity.Category;
import com.ellatix.entity.Record;
import com.ellatix.service.CategoryService;
import com.ellatix.service.RecordService;
import com.ellatix.service.SyncService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 同步服务实现类
 */
@Service
public class SyncServiceImpl implements SyncService {
    
    @Autowired
    private CategoryService categoryService;
    
    @Autowired
    private RecordService recordService;
    
    @Override
    public Map<String, Object> syncToServer(Long userId, Map<String, Object> syncData) {
        // The result starts as success and only the outer catch flips it, so failures of single
        // items leave success true and show up only in the failed lists.
        Map<String, Object> result = new HashMap<>();
        result.put("success", true);
        result.put("message", "同步成功");
        
        try {
            // 处理分类同步
            if (syncData.containsKey("categories")) {
                // The cast is unchecked. A payload that is not a list of maps fails with
                // ClassCastException during iteration and reaches the outer catch.
                List<Map<String, Object>> categoriesData = (List<Map<String, Object>>) syncData.get("categories");
                List<Long> successCategoryIds = new ArrayList<>();
                List<Map<String, Object>> failedCategories = new ArrayList<>();
                // The user's ids are read once before the loop, so an update whose id is not in
                // this set is rejected without calling the service.
                Set<Long> ownedCategoryIds = new HashSet<>();
                for (Category owned : categoryService.findByUserId(userId)) {
                    ownedCategoryIds.add(owned.getId());
                }
                
                for (Map<String, Object> categoryData : categoriesData) {
                    try {
                        // Missing required keys or unparsable numbers throw here, and the inner
                        // catch moves the entry to failed, so one bad entry does not stop the
                        // rest.
                        Category category = mapToCategory(categoryData, userId);
                        
                        if (category.getId() == null) {
                            // 新增分类
                            Category createdCategory = categoryService.create(category);
                            successCategoryIds.add(createdCategory.getId());
                            // Adding the new id keeps the ownership set in step with what now
                            // exists for the remaining entries.
                            ownedCategoryIds.add(createdCategory.getId());
                        } else {
                            // 更新分类
                            if (!ownedCategoryIds.contains(category.getId())) {
                                failedCategories.add(categoryData);
                                continue;
                            }
                            Category updatedCategory = categoryService.update(category);
                            successCategoryIds.add(updatedCategory.getId());
                        }
                    } catch (Exception e) {
                        // 记录失败项
                        failedCategories.add(categoryData);
                    }
                }
                
                // success holds the ids returned by the service, while failed holds the original
                // input maps, so the client can resend exactly those entries.
                result.put("categories", Map.of("success", successCategoryIds, "failed", failedCategories));
            }
            
            // 处理记录同步
            if (syncData.containsKey("records")) {
                List<Map<String, Object>> recordsData = (List<Map<String, Object>>) syncData.get("records");
                List<Long> successRecordIds = new ArrayList<>();
                List<Map<String, Object>> failedRecords = new ArrayList<>();
                // This applies the same ownership guard to records as to categories.
                Set<Long> ownedRecordIds = new HashSet<>();
                for (Record owned : recordService.findByUserId(userId)) {
                    ownedRecordIds.add(owned.getId());
                }
                // Read after the categories list is applied, so a record may name a category created
                // in the same batch, but never another user's.
                Set<Long> userCategoryIds = new HashSet<>();
                for (Category owned : categoryService.findByUserId(userId)) {
                    userCategoryIds.add(owned.getId());
                }
                
                for (Map<String, Object> recordData : recordsData) {
                    try {
                        Record record = mapToRecord(recordData, userId);
                        if (!userCategoryIds.contains(record.getCategoryId())) {
                            failedRecords.add(recordData);
                            continue;
                        }
                        
                        if (record.getId() == null) {
                            // 新增记录
                            Record createdRecord = recordService.create(record);
                            successRecordIds.add(createdRecord.getId());
                            ownedRecordIds.add(createdRecord.getId());
                        } else {
                            // 更新记录
                            if (!ownedRecordIds.contains(record.getId())) {
                                failedRecords.add(recordData);
                                continue;
                            }
                            Record updatedRecord = recordService.update(record);
                            successRecordIds.add(updatedRecord.getId());
                        }
                    } catch (Exception e) {
                        // 记录失败项
                        failedRecords.add(recordData);
                    }
                }
                
                result.put("records", Map.of("success", successRecordIds, "failed", failedRecords));
            }
            
        } catch (Exception e) {
            // This is reached only for errors outside the per-item catch, such as a null syncData
            // or a non-list payload. A "categories" entry already stored stays in the result, and
            // this method does not roll back entities already saved.
            result.put("success", false);
            result.put("message", "同步失败：" + e.getMessage());
        }
        
        return result;
    }
    
    @Override
    public Map<String, Object> syncFromServer(Long userId, Long lastSyncTime) {
        Map<String, Object> result = new HashMap<>();
        // Server time in epoch milliseconds is taken before the two reads. The lists returned are
        // the user's complete data, not only changes.
        result.put("lastSyncTime", System.currentTimeMillis());
        
        // 获取最新的分类数据
        List<Category> categories = categoryService.findByUserId(userId);
        
        // 获取最新的记录数据
        List<Record> records = recordService.findByUserId(userId);
        
        result.put("categories", categories);
        result.put("records", records);
        
        return result;
    }
    
    /**
     * 将Map转换为Category对象
     */
    private Category mapToCategory(Map<String, Object> map, Long userId) {
        Category category = new Category();
        
        if (map.containsKey("id")) {
            // The id value may arrive as a number or a string, since toString then parseLong
            // accepts both 12 and "12". A value such as 12.0 throws NumberFormatException, and a
            // null value throws NullPointerException.
            category.setId(Long.parseLong(map.get("id").toString()));
        }
        
        // The owner always comes from the caller and never from the map, so an entry cannot name a
        // different user.
        category.setUserId(userId);
        category.setName(map.get("name").toString());
        category.setType(Integer.parseInt(map.get("type").toString()));
        category.setIcon(map.getOrDefault("icon", "").toString());
        // Absent optional keys default to an empty icon, colour "#000000" and isDefault 0. A key
        // that is present but mapped to null makes getOrDefault return null, and toString then
        // throws.
        category.setColor(map.getOrDefault("color", "#000000").toString());
        category.setIsDefault(Integer.parseInt(map.getOrDefault("isDefault", "0").toString()));
        
        return category;
    }
    
    /**
     * 将Map转换为Record对象
     */
    private Record mapToRecord(Map<String, Object> map, Long userId) {
        Record record = new Record();
        
        if (map.containsKey("id")) {
            record.setId(Long.parseLong(map.get("id").toString()));
        }
        
        record.setUserId(userId);
        record.setCategoryId(Long.parseLong(map.get("categoryId").toString()));
        // Building the BigDecimal from the text keeps the digits as written. For example, "12.50"
        // gives scale 2.
        record.setAmount(new BigDecimal(map.get("amount").toString()));
        record.setType(Integer.parseInt(map.get("type").toString()));
        // date must be epoch milliseconds. An ISO-formatted string fails parseLong, and the whole
        // record lands in failed.
        record.setDate(new Date(Long.parseLong(map.get("date").toString())));
        record.setRemark(map.getOrDefault("remark", "").toString());
        record.setLocation(map.getOrDefault("location", "").toString());
        record.setImage(map.getOrDefault("image", "").toString());
        
        return record;
    }
}
