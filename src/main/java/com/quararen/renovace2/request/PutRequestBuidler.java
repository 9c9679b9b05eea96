/*
 * A form-body request sent with the PUT method.
 */
package com.quararen.renovace2.request;

import com.quararen.renovace2.config.Config;

public class PutRequestBuidler extends BodyRequestBuilder {
    public PutRequestBuidler(Class<? extends Config> configClass) {
        super(configClass, "PUT");
    }

    /**
     * Narrows the return type, so a chain stays a PutRequestBuidler.
     */
    @Override
    public PutRequestBuidler url(String url) {
        super.url(url);
        return this;
    }
}
