/*
 * Adds no members, so an extractor input is a ReadableInput under another type.
 */
package unnamed;

public interface ExtractorInput extends ReadableInput {
}
