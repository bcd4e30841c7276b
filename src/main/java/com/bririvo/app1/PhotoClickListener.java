/*
 * Single-method callback that receives the position of a photo to open.
 */
package com.bririvo.app1;

public interface PhotoClickListener {
    void openPhotoDetail(int position);
}
