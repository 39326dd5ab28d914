/*
 * Checks how async2, asyncServer and asyncLocal turn a block's value, a null or a thrown exception
 * into a GameResult. Each case is compared with assertEquals, so GameResult and ErrorData must
 * compare by value.
 */
package com.dalranex.enjoy4fun.data

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class GameResultTest {
    /**
     * Returns Nothing, so it fits in a block of any result type and makes each helper meet an
     * IllegalStateException whose message is boom.
     */
    private fun fail(): Nothing = throw IllegalStateException("boom")

    @Test
    fun async2KeepsNullApartFromThrows() = runBlocking {
        assertEquals(GameResult.Success(1), async2 { 1 })
        // A null value becomes ErrorData.unKnow(), not an exception error, so an empty answer
        // stays apart from a failure.
        assertEquals(GameResult.Error(ErrorData.unKnow()), async2<Int> { null })
        // The thrown exception's message becomes the apiException text.
        assertEquals(GameResult.Error(ErrorData.apiException("boom")), async2<Int> { fail() })
    }

    @Test
    fun asyncServerUnwrapsTheResponseData() = runBlocking {
        // The block yields a BaseResponse, and the Success holds only the list it wraps.
        assertEquals(GameResult.Success(listOf(7)), asyncServer { BaseResponse(listOf(7)) })
        assertEquals(GameResult.Error(ErrorData.unKnow()), asyncServer<Int> { null })
        assertEquals(GameResult.Error(ErrorData.apiException("boom")), asyncServer<Int> { fail() })
    }

    @Test
    fun asyncLocalReportsDatabaseErrors() = runBlocking {
        assertEquals(GameResult.Success("row"), asyncLocal { "row" })
        // For local work a null becomes a databaseException with the text no data find, unlike the
        // unKnow error of the other two helpers.
        assertEquals(GameResult.Error(ErrorData.databaseException("no data find")), asyncLocal<String?> { null })
        assertEquals(GameResult.Error(ErrorData.databaseException("boom")), asyncLocal<String> { fail() })
    }
}
