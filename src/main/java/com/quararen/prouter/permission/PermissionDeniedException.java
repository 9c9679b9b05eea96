package com.quararen.prouter.permission;

/**
 * Interrupts a navigation whose destination needs a permission the user refused.
 */
public class PermissionDeniedException extends RuntimeException {

    private final String permission;

    public PermissionDeniedException(String permission) {
        super("permission denied: " + permission);
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
