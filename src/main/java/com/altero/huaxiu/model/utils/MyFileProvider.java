/*
 * FileProvider subclass that adds nothing, so its behavior is FileProvider's own.
 */
package com.altero.huaxiu.model.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
    // 7.0以上系统在Android应用间共享文件须通过FileProvider授权
}
