package app.model;

/**
 * Where data is stored, either internal or external storage.
 */
public enum StorageLocation { INTERNAL, EXTERNAL }
