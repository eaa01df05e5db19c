/*
 * Six named crop presets, from a plain rectangle to a custom one.
 */
package com.ralvirix.camera_v2;

enum CropDemoPreset {
    RECT,
    CIRCULAR,
    CUSTOMIZED_OVERLAY,
    MIN_MAX_OVERRIDE,
    SCALE_CENTER_INSIDE,
    CUSTOM
}
