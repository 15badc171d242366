package com.garvalio.lehelper.util;

/**
 * String-based identifier.
 *
 */
public interface Named {

    /**
     * Return the name. 
     * 
     * @return The name. 
     */
    String getName(); 
    
    /**
     * Set the name.
     *
     * @param name name
     */
    void setName(String name);
}
