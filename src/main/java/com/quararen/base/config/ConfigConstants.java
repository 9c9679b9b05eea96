/*
 * Holds the file cache limit as a long: 10 × 1024 × 1024 = 10,485,760 bytes.
 */
package com.quararen.base.config;

public interface ConfigConstants {

    long FILE_CACHE_SIZE = 10 * 1024 * 1024L;           // 文件缓存为 10 M

}
