/*
 * Temp folder as a file: URI string, ending in a separator so names can be appended.
 */
package com.alnovan.android.common;

import java.io.File;

public class Paths {
    
    public static final String tempDir = "file:///sdcard/uyao" + File.separator + "tmp" + File.separator;
}
