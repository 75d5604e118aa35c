package core;

/**
 * Root of the MVI result contracts; declares nothing.
 */
public interface BaseContract {
}
