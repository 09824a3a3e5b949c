/*
 * Unit tests for SQLUtil: whether a query has a WHERE at its top level, and which connector
 * appendWhere adds to a buffer as a result.
 */
package org.talend.sql;

import static org.junit.Assert.*;

import org.junit.Test;

public class SQLUtilTest {

    /**
     * appendWhere edits a StringBuffer in place, so this wraps the starting text in one and
     * returns the edited contents for comparison.
     */
    private static String append(String buffer, String select) {
        StringBuffer sql = new StringBuffer(buffer);
        SQLUtil.appendWhere(sql, select);
        return sql.toString();
    }

    @Test
    public void hasTopLevelWhere() {
        assertTrue(SQLUtil.hasTopLevelWhere("SELECT * FROM t WHERE a = 1"));
        assertFalse(SQLUtil.hasTopLevelWhere("SELECT * FROM t"));
        assertFalse(SQLUtil.hasTopLevelWhere("SELECT * FROM (SELECT * FROM t WHERE a = 1) s"));
        assertFalse(SQLUtil.hasTopLevelWhere(" "));
        assertFalse(SQLUtil.hasTopLevelWhere(null));
    }

    @Test
    public void otherStatementsCountAsHavingWhere() {
        // An UPDATE, a UNION, and a bare WHERE keyword all return true here, even without a usable
        // top-level filter.
        assertTrue(SQLUtil.hasTopLevelWhere("UPDATE t SET a = 1"));
        assertTrue(SQLUtil.hasTopLevelWhere("SELECT a FROM t UNION SELECT a FROM u"));
        assertTrue(SQLUtil.hasTopLevelWhere("SELECT FROM WHERE"));
    }

    @Test
    public void appendWhere() {
        // Output keeps the buffer text, then two spaces, the keyword and one space, so "q" becomes
        // "q  AND ".
        assertEquals("q  AND ", append("q", "SELECT * FROM t WHERE a = 1"));
        assertEquals("  AND ", append("", "select * from orders where status = 'open'"));
        assertEquals("  AND ", append("", "SELECT * FROM orders Where total > 10"));
        assertEquals("q  WHERE ", append("q", "SELECT * FROM t"));
        // The only WHERE sits inside the parenthesised subquery, so WHERE is appended rather than
        // AND.
        assertEquals("  WHERE ", append("", "select * from (select * from orders where total > 10) o"));
    }
}
