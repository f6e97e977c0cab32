/*
 * Single-method callback interface whose execute takes no arguments and returns nothing.
 */
package com.selrenix.acekid.utils.DownloadFile;

public interface TaskCallback{
    void execute();
}
