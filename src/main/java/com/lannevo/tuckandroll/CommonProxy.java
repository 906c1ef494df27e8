/*
 * Base proxy with no-op hooks, used as-is on dedicated servers.
 */
package com.lannevo.tuckandroll;

public class CommonProxy {

    public void preInit() {
    }

    public void init() {
    }
}
