/*
 * One-method callback that hands a single image path string to its implementer through
 * onUploadResult.
 */
package com.bravomex.experience.ui;

public interface IUpLoad {
    void onUploadResult(String imagePath);
}
