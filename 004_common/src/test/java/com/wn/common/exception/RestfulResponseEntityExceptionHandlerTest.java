/*
 * Drives a small controller through a standalone MockMvc that has
 * RestfulResponseEntityExceptionHandler as advice, so Validator failures come back as HTTP 200
 * ResultDTO bodies. The test also calls Validator directly to see which exception types it throws.
 * The Err enum supplies the codes and the message templates, and each %s takes the extra argument
 * passed to Validator.
 */
package com.wn.common.exception;

import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;
import com.wn.common.validator.Validator;

import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class RestfulResponseEntityExceptionHandlerTest {

    /**
     * Each constant pairs a code with a format template; the answers show %s filled with the
     * argument given to Validator.
     */
    enum Err implements LocalError {
        NAME_BLANK("100201", "name of order %s is blank"),
        CODE_SIZE("100202", "code %s must have 4 characters");

        private final String code;
        private final String message;

        Err(String code, String message) {
            this.code = code;
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    @RestController
    static class OrderController extends BaseController {
        @GetMapping("/order")
        public ResponseEntity<ResultDTO<String>> order(@RequestParam String name, @RequestParam String code) {
            // The code is passed as the format argument, so a blank name reports the order by its
            // code, e.g. name of order A001 is blank.
            Validator.notBlank(name, Err.NAME_BLANK, code);
            // Size 4 is the exact length required: A001 passes, and A1 fails with its own code.
            Validator.isSizeParameter(code, 4, Err.CODE_SIZE, code);
            return success(name);
        }
    }

    /**
     * Without setControllerAdvice the handler would not be applied, and failures would not become
     * ResultDTO answers.
     */
    private final MockMvc mvc = MockMvcBuilders.standaloneSetup(new OrderController())
            .setControllerAdvice(new RestfulResponseEntityExceptionHandler()).build();

    @Test
    void validatorFailuresAnswerAsResultDTO() throws Exception {
        mvc.perform(get("/order").param("name", "cow").param("code", "A001"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value("0"))
                .andExpect(jsonPath("$.success").value(true))
                .andExpect(jsonPath("$.data").value("cow"));

        // A name of only spaces counts as blank for notBlank.
        mvc.perform(get("/order").param("name", "  ").param("code", "A001"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value("100201"))
                .andExpect(jsonPath("$.message").value("name of order A001 is blank"))
                .andExpect(jsonPath("$.success").value(false));

        mvc.perform(get("/order").param("name", "cow").param("code", "A1"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value("100202"))
                .andExpect(jsonPath("$.message").value("code A1 must have 4 characters"));
    }

    @Test
    void validatorThrowsTypedCodedExceptions() {
        BusinessException business = assertThrows(BusinessException.class, () -> Validator.isTrue(false, Err.NAME_BLANK, "7"));
        assertEquals("100201", business.getCode());
        assertEquals("name of order 7 is blank", business.getMessage());
        // A null parameter check throws IllegalParameterException rather than BusinessException.
        assertThrows(IllegalParameterException.class, () -> Validator.notNullParameter(null, Err.CODE_SIZE));
        // notEmpty accepts a single space, unlike notBlank.
        Validator.notEmpty(" ", Err.NAME_BLANK);
        // A length of five is outside the range 2 to 4.
        assertThrows(BusinessException.class, () -> Validator.isSize("abcde", 2, 4, Err.CODE_SIZE));
    }
}
