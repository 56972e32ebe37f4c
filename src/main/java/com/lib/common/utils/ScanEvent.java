/*
 * Holds a single result string, set once when constructed.
 */
package com.lib.common.utils;

public class ScanEvent {

    public String result;

    public ScanEvent(String result) {
        this.result = result;
    }
}
