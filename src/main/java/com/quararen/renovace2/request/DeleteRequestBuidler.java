/*
 * A form-body request sent with the DELETE method.
 */
package com.quararen.renovace2.request;

import com.quararen.renovace2.config.Config;

public class DeleteRequestBuidler extends BodyRequestBuilder {
    public DeleteRequestBuidler(Class<? extends Config> configClass) {
        super(configClass, "DELETE");
    }

    /**
     * Narrows the return type, so a chain stays a DeleteRequestBuidler.
     */
    @Override
    public DeleteRequestBuidler url(String url) {
        super.url(url);
        return this;
    }
}
