/*
 * Declares a single operation that maps one object to another object.
 */
package unnamed;

public interface Converter {
    Object convert(Object obj);
}
