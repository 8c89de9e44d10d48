/*
 * Checks SCCommon's date, duration and ordinal helpers against fixed inputs, then makes two SCApi
 * calls through the server that TestApp points Fuel at. One answer must decode as a Success and
 * the other as a Failure carrying a typed error.
 */
package com.seldedor.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CommonAndApiTest {
    @Test
    fun dateAndDurationHelpers() {
        assertEquals("June 4, 2023", SCCommon.formatDate("2023-06-04T10:00:00"))
        assertEquals("Jun 4", SCCommon.formatDate("2023-06-04", "MMM d"))
        // Text that does not parse as a date comes back unchanged.
        assertEquals("not a date", SCCommon.formatDate("not a date"))
        val day = 24 * 3600 * 1000L
        // Date(2 * day + 5) is two days and 5 ms after Date(0), and the expected result is 2, so
        // the extra milliseconds do not add a day.
        assertEquals(2, SCCommon.compareDates(Date(0), Date(2 * day + 5)))
        assertEquals(-1, SCCommon.compareDates(null, Date()))
        // Under an hour the result is minutes and seconds, with 75 s giving "1:15". From an hour
        // up the hours lead, so 3725 s gives "1:02:05".
        assertEquals("1:15", SCCommon.secondsToDuration(75))
        assertEquals("1:02:05", SCCommon.secondsToDuration(3725))
        assertEquals(listOf("1st", "2nd", "3rd", "4th", "11th", "12th", "13th", "21st", "22nd"),
            listOf(1, 2, 3, 4, 11, 12, 13, 21, 22).map { SCCommon.getDayOfMonthSuffix(it) })
    }

    @Test
    fun apiDecodesSuccessBodiesAndErrorBodies() {
        var answer: Result<CodeRequestResponse, ApiError>? = null
        SCApi.requestLoginCode("5555550199") { answer = it }
        // The answer is delivered through the main looper, so waitFor idles it until the callback
        // has set the variable.
        waitFor { answer != null }
        assertTrue((answer as Success).value.formattedPhone.isNotBlank())

        var login: Result<LoginResponse, ApiError>? = null
        SCApi.attemptLogin("5555550199", "000000") { login = it }
        waitFor { login != null }
        // The cast fails the test if the code "000000" was accepted.
        val details = (login as Failure).error.details
        assertEquals(ApiError.ErrorType.LoginFailed, details.type)
        assertTrue(details.code >= 400 && details.message.isNotBlank())
    }
}
