/*
 * Stand-in for the list-adapter helper library's multi-item entity (not served by the registry),
 * under the shrunk names its callers use: an item that names its row type.
 */
package c.b.a.a.a.f;

public interface c_2 {
    /** The row type, as registered with the multi-item adapter's c(type, layout). */
    int o();
}
