/*
 * A form-body request sent with the POST method; everything else comes from BodyRequestBuilder.
 */
package com.quararen.renovace2.request;

import com.quararen.renovace2.config.Config;

public class PostRequestBuilder extends BodyRequestBuilder {
    public PostRequestBuilder(Class<? extends Config> configClass) {
        super(configClass, "POST");
    }
}
