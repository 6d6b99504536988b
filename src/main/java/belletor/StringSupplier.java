package belletor;

/**
 * Supplies a string on demand; NewESUploader calls it for the Authorization header on each link
 * refresh.
 */
@FunctionalInterface
public interface StringSupplier {
  String get();
}
