/*
 * Reports whether an owner is alive; dead owners release their callbacks.
 */
package com.smile.lifeful;

public interface Lifecycle {

    boolean isAlive();
}
