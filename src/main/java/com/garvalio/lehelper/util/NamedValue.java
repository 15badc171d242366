package com.garvalio.lehelper.util;

/**
 * A value with a name.
 *
 */
public interface NamedValue extends Named, Paired, ValueTrait {

    /**
     * This combines name, pairing and a settable value in one type.
     */
    Object getValue();

    void setValue(Object value);

}
