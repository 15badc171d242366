/*
 * Accepts either a typed value or a text string.
 */
package com.smile.lifeful;

public interface Sink<T> {

    void accept(T t);

    void acceptText(String text);
}
