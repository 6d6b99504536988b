/*
 * Pairs a descriptor with a label; getName reads from the descriptor, and BY_TYPE orders items by
 * the descriptor's integer type.
 */
package protocol;

import java.util.Comparator;

/**
 * Pairs a descriptor with a label.
 */
public class Item {

  /**
   * Compares getType() values ascending, so items sharing a type compare as equal.
   */
  public static final Comparator<Item> BY_TYPE = Comparator.comparingInt(item -> item.descriptor.getType());

  public final Descriptor descriptor;

  public final String label;

  public Item(Descriptor descriptor, String label) {

    this.descriptor = descriptor;

    this.label = label;
  }

  public String getName() { return descriptor.getName(); }

  public String getLabel() { return label; }
}
