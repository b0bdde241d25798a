package app.model;

/**
 * Video scaling choices; two of the constants name fixed aspect ratios.
 */
public enum ScaleMode { FIT, FILL, RATIO_16_9, RATIO_4_3 }
