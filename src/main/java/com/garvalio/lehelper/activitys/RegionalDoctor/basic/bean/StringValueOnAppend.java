package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**
 * An element that gives its own text, chosen by key, when a list of elements is joined into one
 * string (see CommonUtils and StringUtils join helpers).
 */
public interface StringValueOnAppend {
    String getAppendStringValue(String key);
}
