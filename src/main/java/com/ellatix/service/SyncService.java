/*
 * Contract for both sync directions: push a user's changes as a JSON-like map, and pull that
 * user's data, optionally given a last sync time.
 */
package com.ellatix.service;

import java.util.Map;

/**
 * 同步服务接口
 */
public interface SyncService {

    Map<String, Object> syncToServer(Long userId, Map<String, Object> syncData);

    Map<String, Object> syncFromServer(Long userId, Long lastSyncTime);
}
