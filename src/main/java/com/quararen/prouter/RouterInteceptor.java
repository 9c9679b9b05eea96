package com.quararen.prouter;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * Sees every navigation of PRouter before it starts and returns the postcard to go on with
 * (the same one, or another).
 */
public interface RouterInteceptor {
    Postcard intercept(Postcard postcard);
}
