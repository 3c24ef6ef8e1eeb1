/*
 * Round-trips ReactivateAccountMutation through Apollo: composeJsonRequest writes the request body
 * into a JSON string, and parseJsonResponse reads canned response bodies. One mutation instance
 * serves all three tests, with only its first variable present.
 */
package app.graphql

import app.graphql.operations.ReactivateAccountMutation
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.buildJsonString
import com.apollographql.apollo3.api.parseJsonResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Runs ReactivateAccountMutation through Apollo's request composer and response parser, with the
 * operation's own variable writer and response adapter.
 */
class ReactivateAccountMutationTest {
    /**
     * The second variable is Absent, so the composed request must leave it out entirely rather
     * than write it as null.
     */
    private val mutation = ReactivateAccountMutation(Optional.Present("jo@example.com"), Optional.Absent)

    @Test
    fun requestCarriesOnlyPresentVariables() {
        val request = buildJsonString { mutation.composeJsonRequest(this, CustomScalarAdapters.Empty) }

        assertTrue(request, request.contains("\"operationName\":\"ReactivateAccount\""))
        assertTrue(request, request.contains("\"variables\":{\"email\":\"jo@example.com\"}"))
        // Absent drops the key itself, so the text username": must appear nowhere in the body, not
        // even with a null value.
        assertFalse(request, request.contains("username\":"))
    }

    @Test
    fun parsesTheRequiredField() {
        val response = mutation.parseJsonResponse("{\"data\":{\"sendReactivation\":true}}")

        assertEquals(true, response.data!!.sendReactivation)
    }

    @Test
    fun missingRequiredFieldFails() {
        // A data object without the required field makes the response adapter throw. Any Exception
        // subtype satisfies the assertion.
        assertThrows(Exception::class.java) {
            mutation.parseJsonResponse("{\"data\":{}}")
        }
    }
}
