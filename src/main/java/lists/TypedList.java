package lists;

import java.util.List;

import marker.IterableMarker;

/**
 * Adds no members; a List that also carries the IterableMarker type.
 */
public interface TypedList extends List, IterableMarker {}
