/*
 * Groups three int codes for release, trial and development versions; SOURCE retention drops the
 * annotation after compilation.
 */
package cn.velrivik.sdkpay.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AnnotationType {
    /**
     * 正式版
     */
    int TYPE_RELEASE = 0;
    /**
     * 体验版
     */
    int TYPE_TEST = 1;
    /**
     * 开发版
     */
    int TYPE_PREVIEW = 2;
}
