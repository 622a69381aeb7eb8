/*
 * Immutable value naming one ad placement by source, numeric type, type name and placement id.
 * equals and hashCode cover all four fields and accept null strings, so two placements built from
 * the same values match in hash-based sets and maps.
 */
package ads.core;

import java.util.Objects;

public final class Placement {

  private final String source;
  /**
   * There is no getter for type; it shows up only through equals, hashCode and toString.
   */
  private final int type;
  private final String typeName;
  private final String placementId;

  public final String getPlacementId() { return this.placementId; }

  public final String getSource() { return this.source; }

  public final String getTypeName() { return this.typeName; }

  public Placement(String source, int type, String typeName, String placementId) {
    super();

    this.source = source;
    this.type = type;
    this.typeName = typeName;
    this.placementId = placementId;
  }

  @Override
  public boolean equals(Object o) {
    // Same reference returns true at once. A null argument or any other class fails the instanceof
    // test and returns false.
    if (this != o) {
      if (o instanceof Placement) {
        Placement other = (Placement) o;
        if (Objects.equals(this.source, other.source) && this.type == other.type
            && Objects.equals(this.typeName, other.typeName)
            && Objects.equals(this.placementId, other.placementId)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // A null string adds 0. For example, all strings null with type 2 gives 2, then 2*31=62, then
    // 62*31=1922.
    int result = this.source != null ? this.source.hashCode() : 0;
    result = result * 31 + this.type;
    result = result * 31 + (this.typeName != null ? this.typeName.hashCode() : 0);
    result = result * 31 + (this.placementId != null ? this.placementId.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "Placement(source=" + this.source + ", type=" + this.type + ", typeName=" + this.typeName
        + ", placementId=" + this.placementId + ")";
  }

}
