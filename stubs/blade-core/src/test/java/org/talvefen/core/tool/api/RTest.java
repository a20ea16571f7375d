package org.talvefen.core.tool.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.junit.jupiter.api.Test;

class RTest {

	@Test
	void answersAsJsonAndFailsWithAnErrorCode() throws Exception {
		JsonNode json = new ObjectMapper().valueToTree(R.data(List.of(1, 2)));
		assertEquals(200, json.get("code").asInt());
		assertEquals(true, json.get("success").asBoolean());
		assertEquals(2, json.get("data").size());
		assertEquals("操作成功", json.get("msg").asText());

		// As the map queries do: a success whose code is then set to an error code is a failure.
		R<Object> result = R.status(true);
		result.setCode(5001);
		assertFalse(result.isSuccess());
		assertFalse(R.fail("x").isSuccess());
	}
}
