/*
 * Chooses the keyword to append before a new filter so that it joins the SQL's own top-level WHERE
 * with " AND " or starts one with " WHERE ". appendWhere runs a case-insensitive substring check
 * first and parses with JSqlParser only when "WHERE" appears somewhere.
 */
package org.talend.sql;

import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;

public class SQLUtil {

    private SQLUtil() {
    }

    /**
     * Statements that are not plain selects, or that cannot be parsed, are
     * reported as having a WHERE clause.
     */
    public static boolean hasTopLevelWhere(String sql) {
        if (sql == null || sql.trim().isEmpty()) {
            return false;
        }
        try {
            Statement statement = CCJSqlParserUtil.parse(sql);
            if (!(statement instanceof Select)) {
                return true;
            }

            Select select = (Select) statement;
            if (!(select.getSelectBody() instanceof PlainSelect)) {
                return true;
            }

            PlainSelect plainSelect = (PlainSelect) select.getSelectBody();
            // Only the outer query's WHERE counts, so "SELECT * FROM (SELECT a FROM t WHERE a > 1)
            // x" returns false.
            return plainSelect.getWhere() != null;
        } catch (Exception e) {
            return true;
        }
    }

	public static void appendWhere(StringBuffer finalSql, String select) {
        // The substring test also matches subquery clauses or names like NOWHERE, which the parse
        // then settles; a null select throws NullPointerException here.
        if (select.toUpperCase().contains("WHERE")) {
            if(hasTopLevelWhere(select)) {
                finalSql.append("  AND ");
            }else {
                finalSql.append("  WHERE ");
            }
        } else {
            finalSql.append("  WHERE ");
        }
    }
}
