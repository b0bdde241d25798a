package app.model;

/**
 * Stream format choices; declaration order fixes each constant's ordinal and compareTo order.
 */
public enum StreamFormat { AUTO, HLS, TS }
