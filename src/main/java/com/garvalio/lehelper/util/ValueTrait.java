package com.garvalio.lehelper.util;

/**
 * Something that holds a value (NamedValue adds the name, the pairing and the setter).
 */
public interface ValueTrait {

    Object getValue();
}
