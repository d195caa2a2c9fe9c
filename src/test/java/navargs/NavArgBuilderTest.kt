/*
 * Checks that NavArgBuilder.arg keeps arguments in declaration order, that its third parameter
 * sets nullability, and how a default is recorded.
 */
package navargs

import com.nordadex.beautyplusvideo.BvTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Routes declare their arguments with arg(name, type, nullable, default), as AlbumScreen's title and target route do. */
@RunWith(BvTestRunner::class)
class NavArgBuilderTest {
    @Test
    fun theThirdParameterSaysWhetherTheArgumentMayBeNull() {
        val builder = NavArgBuilder().apply {
            arg("title", ArgType.STRING, false, null)
            arg("target_screen_route", ArgType.STRING, true, null)
            arg("task_id", ArgType.IntType, false, 3)
        }
        val args = builder.arguments
        assertEquals(listOf("title", "target_screen_route", "task_id"), args.keys.toList())
        assertFalse(args.getValue("title").isNullable)
        // A non-nullable argument given a null default reports no default value.
        assertFalse(args.getValue("title").isDefaultValuePresent)
        assertTrue(args.getValue("target_screen_route").isNullable)
        // A nullable argument given a null default does report a default value.
        assertTrue(args.getValue("target_screen_route").isDefaultValuePresent)
        assertEquals(3, args.getValue("task_id").defaultValue)
    }
}
