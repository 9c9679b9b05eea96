/* Stand-in for LitePal (not served): a query by where() conditions over the in-memory store. */
package org.litepal;

public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> T findFirst(Class<T> modelClass) {
        return LitePal.findFirst(modelClass, conditions);
    }
}
