package layout.hierarchic.impl.contour;

/**
 * The distance between the tops of two neighbouring layers.
 */
public class LayoutDataSource {
  final double layerDistance;

  public LayoutDataSource(final double _layerDistance) {
    layerDistance = _layerDistance;
  }
}
