/*
 * Integration tests that boot the full application context and drive the sync endpoints through
 * MockMvc. They check the per-item success and failed lists returned by a push and the data
 * returned by a pull. Each test uses its own user ids, so rows left in the shared database by one
 * test never match another test's queries. The helpers build requests and take the ids of newly
 * created rows from push responses, so later pushes can refer to them.
 */
package com.ellatix;

import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * 同步接口测试
 */
@SpringBootTest
@AutoConfigureMockMvc
class SyncControllerTest {

    @Autowired
    private MockMvc mockMvc;

    /**
     * Sends userId as a query parameter and the JSON body as is, matching the controller's
     * bindings.
     */
    private ResultActions push(long userId, String body) throws Exception {
        return mockMvc.perform(post("/api/sync/to-server").param("userId", "" + userId)
                .contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /**
     * Sends no lastSyncTime, so the controller passes null and the tests expect every row of that
     * user back.
     */
    private ResultActions pull(long userId) throws Exception {
        return mockMvc.perform(get("/api/sync/from-server").param("userId", "" + userId));
    }

    /**
     * Builds a record with a fixed amount string, type and numeric date; callers add an id by
     * replacing its opening brace.
     */
    private static String record(int categoryId) {
        return "{\"categoryId\":" + categoryId + ",\"amount\":\"12.50\",\"type\":1,\"date\":1765000000000}";
    }

    /**
     * Reads the first id of the named list's success array, for example $.categories.success[0],
     * and throws if the push produced no such entry.
     */
    private int firstId(ResultActions pushed, String list) throws Exception {
        return JsonPath.read(pushed.andReturn().getResponse().getContentAsString(), "$." + list + ".success[0]");
    }

    @Test
    void syncToServer() throws Exception {
        // Creates a category first, so that the records below point at a category of the same
        // user.
        int id = firstId(push(1, "{\"categories\":[{\"name\":\"工资\",\"type\":2}]}"), "categories");
        // Two identical records are both expected to succeed, so duplicates are stored as separate
        // rows.
        push(1, "{\"categories\":[{\"name\":\"餐饮\",\"type\":1}],\"records\":[" + record(id) + "," + record(id) + "]}")
                .andExpect(jsonPath("$.success").value(true))
                .andExpect(jsonPath("$.categories.success", hasSize(1)))
                .andExpect(jsonPath("$.records.success", hasSize(2)));
    }

    @Test
    void syncFromServer() throws Exception {
        int id = firstId(push(2, "{\"categories\":[{\"name\":\"餐饮\",\"type\":1}]}"), "categories");
        push(2, "{\"records\":[" + record(id) + "]}");
        // User 3's category must not show up in user 2's pull, which checks that pull filters by
        // userId.
        push(3, "{\"categories\":[{\"name\":\"其他\",\"type\":1}]}");
        pull(2).andExpect(jsonPath("$.categories", hasSize(1)))
                .andExpect(jsonPath("$.categories[0].name").value("餐饮"))
                .andExpect(jsonPath("$.records", hasSize(1)))
                .andExpect(jsonPath("$.records[0].date").value(1765000000000L));
    }

    @Test
    void syncRules() throws Exception {
        int id = firstId(push(4, "{\"categories\":[{\"name\":\"餐饮\",\"type\":1}]}"), "categories");
        int recordId = firstId(push(4, "{\"records\":[" + record(id) + "]}"), "records");
        int otherId = firstId(push(5, "{\"categories\":[{\"name\":\"其他\",\"type\":1}]}"), "categories");

        // Pushing the owner's own category id is expected to update it in place, echoing the same
        // id, and the later pull sees the new name.
        push(4, "{\"categories\":[{\"id\":" + id + ",\"name\":\"交通\",\"type\":1}]}")
                .andExpect(jsonPath("$.categories.success[0]").value(id));
        // User 5 reuses user 4's category id and sends two records, one carrying user 4's record
        // id and one pointing at user 4's category, and all three are expected to fail.
        push(5, "{\"categories\":[{\"id\":" + id + ",\"name\":\"其他\",\"type\":1}],"
                + "\"records\":[" + record(otherId).replace("{", "{\"id\":" + recordId + ",") + "," + record(id) + "]}")
                .andExpect(jsonPath("$.categories.failed", hasSize(1)))
                .andExpect(jsonPath("$.records.failed", hasSize(2)));
        pull(4).andExpect(jsonPath("$.categories[0].name").value("交通"));
        // After those failures user 5 still has only its own category and no records.
        pull(5).andExpect(jsonPath("$.categories[0].name").value("其他")).andExpect(jsonPath("$.records", hasSize(0)));

        // A category with no name is expected back under failed with its fields echoed, while the
        // valid category beside it still succeeds.
        push(6, "{\"categories\":[{\"type\":1},{\"name\":\"餐饮\",\"type\":1}]}")
                .andExpect(jsonPath("$.categories.success", hasSize(1)))
                .andExpect(jsonPath("$.categories.failed[0].type").value(1));

        // A records value that is not a list is expected to fail the whole push, with success
        // false and a message starting with the failure prefix.
        push(7, "{\"records\":\"x\"}")
                .andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.message", startsWith("同步失败")));
    }
}
