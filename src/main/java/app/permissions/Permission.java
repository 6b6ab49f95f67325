package app.permissions;

/**
 * One runtime permission of a request and whether the user granted it.
 */
public final class Permission {
    public final String name;
    /** The request code the permission was asked with, -1 while it has not been asked. */
    public final int requestCode;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this(name, -1, granted);
    }

    public Permission(String name, int requestCode, boolean granted) {
        this.name = name;
        this.requestCode = requestCode;
        this.granted = granted;
    }

    public String getName() {
        return name;
    }

    public boolean isGranted() {
        return granted;
    }
}
