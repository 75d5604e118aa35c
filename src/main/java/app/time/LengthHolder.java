/*
 * Reports a length as a double and whether that length is fixed.
 */
package app.time;

public interface LengthHolder {

    double getLength();

    boolean isFixed();

}
