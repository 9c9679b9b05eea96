/*
 * Package-private contract: given a request and a parameter map, return a request carrying those
 * parameters.
 */
package com.quararen.base.config.httpconver;

import java.util.Map;

import okhttp3.Request;

interface IRequestParam {
    Request applyParams(Request request, Map<String, String> params);
}
