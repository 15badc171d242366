package com.garvalio.lehelper.util;

/**
 * Association between a name and value.
 *
 */
public interface Paired {
    
    /**
     * Return the paired name. 
     * 
     * @return The paired name. 
     */
    String getPairedName(); 
    
    /**
     * Return the paired value. 
     * 
     * @return The paired value. 
     */
    Object getPairedValue(); 
}
