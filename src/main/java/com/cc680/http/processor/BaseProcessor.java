/*
 * Maps a deserialized response object to the model delivered to callbacks.
 */
package com.cc680.http.processor;

public interface BaseProcessor<ResponseT, ModelT> {
    ModelT onProcessor(ResponseT t);
}
