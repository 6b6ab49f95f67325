package markers;

/**
 * Empty interface that declares no members.
 */
public interface Marker {
}
