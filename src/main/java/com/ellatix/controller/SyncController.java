/*
 * Thin REST layer for syncing under /api/sync. Each handler passes the required userId query
 * parameter, plus either the JSON body or an optional timestamp, straight to SyncService. It
 * returns the service's map unchanged as the JSON response, so the response shape is whatever the
 * service builds.
 */
package com.ellatix.controller;

import com.ellatix.service.SyncService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 同步接口
 */
@RestController
@RequestMapping("/api/sync")
public class SyncController {

    @Autowired
    private SyncService syncService;

    /**
     * The body is bound as an untyped map, so any JSON object is accepted here, including one
     * whose records value is not a list; the test expects the service to report that as success
     * false.
     */
    @PostMapping("/to-server")
    public Map<String, Object> syncToServer(@RequestParam Long userId, @RequestBody Map<String, Object> syncData) {
        return syncService.syncToServer(userId, syncData);
    }

    /**
     * lastSyncTime may be omitted and is then passed on as null; a missing userId is rejected by
     * Spring before the service runs.
     */
    @GetMapping("/from-server")
    public Map<String, Object> syncFromServer(@RequestParam Long userId, @RequestParam(required = false) Long lastSyncTime) {
        return syncService.syncFromServer(userId, lastSyncTime);
    }
}
