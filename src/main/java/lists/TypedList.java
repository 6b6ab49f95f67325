package lists;

import java.util.List;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Adds no members; a List that also carries the KMappedMarker type.
 */
public interface TypedList extends List, KMappedMarker {}
