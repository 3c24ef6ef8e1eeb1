/*
 * Builds a cache key from a list, a separator character, a weight and two strings. Its hash code
 * is computed only from the separator, the value and the key, so the items and the weight have no
 * effect on it.
 */
package app.cache;

import hashing.HashCombiner;

import java.util.ArrayList;
import java.util.List;

public final class CacheKey {
  public final List items;
  public final char separator;
  public final double weight;
  public final String key;
  public final String value;

  public CacheKey(ArrayList items, char separator, double weight, String key, String value) {
    this.items = items;
    this.separator = separator;
    this.weight = weight;
    this.key = key;
    this.value = value;
  }

  /**
   * Folds the separator, multiplied by 31, and the value together through HashCombiner, then adds
   * the key's hash. The key must not be null, because key.hashCode() would throw
   * NullPointerException.
   */
  public static int combineHash(char separator, String value, String key) {
    int combined = HashCombiner.combine(separator * 31, 31, value);
    return key.hashCode() + combined;
  }

  @Override
  public final int hashCode() {
    return combineHash(this.separator, this.value, this.key);
  }
}
