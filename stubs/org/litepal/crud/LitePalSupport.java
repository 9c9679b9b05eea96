/* Stand-in for LitePal (not served): a model that save() stores (once) in the in-memory store
 * that org.litepal.LitePal queries and updates. */
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    public boolean save() {
        LitePal.store(this);
        return true;
    }
}
