package net.rentarex.api;

/**
 * Marker for classes that hold API endpoint paths.
 */
public interface Endpoint {
}
